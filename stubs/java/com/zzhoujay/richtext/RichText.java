// Stand-in for com.zzhoujay.richtext's RichText (not served): renders HTML into a TextView with
// android.text.Html; <img> pictures are fetched with Glide and fitted to the TextView's width;
// links are tappable.
package com.zzhoujay.richtext;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.regex.Pattern;

public final class RichText {
    /** A start or end tag, or a character entity: what tells HTML from plain text. */
    private static final Pattern MARKUP = Pattern.compile("<\\s*/?\\s*[a-zA-Z][^>]*>|&(#\\d+|#x[0-9a-fA-F]+|[a-zA-Z]+);");

    private final String source;
    private final boolean html;

    private RichText(String source, boolean html) {
        this.source = source == null ? "" : source;
        this.html = html;
    }

    /** Text that is rendered as HTML when it holds markup, else shown as it is. */
    public static RichText from(String text) {
        return new RichText(text, text != null && MARKUP.matcher(text).find());
    }

    public static RichText fromHtml(String html) {
        return new RichText(html, true);
    }

    public void into(TextView textView) {
        if (!html) {
            textView.setText(source);
            return;
        }
        Html.ImageGetter images = new GlideImageGetter(textView);
        Spanned spanned;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY, images, null);
        } else {
            spanned = Html.fromHtml(source, images, null);
        }
        textView.setText(spanned);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** Gives each <img> an empty placeholder that takes the picture once Glide has it. */
    private static final class GlideImageGetter implements Html.ImageGetter {
        private final TextView textView;

        GlideImageGetter(TextView textView) {
            this.textView = textView;
        }

        @Override
        public Drawable getDrawable(String src) {
            final LevelListDrawable holder = new LevelListDrawable();
            holder.setBounds(0, 0, 0, 0);
            if (src == null || src.trim().isEmpty()) {
                return holder;
            }
            Glide.with(textView.getContext()).load(src.trim()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                    BitmapDrawable picture = new BitmapDrawable(textView.getResources(), bitmap);
                    int width = bitmap.getWidth(), height = bitmap.getHeight();
                    int room = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                    if (room > 0 && width > 0) {
                        height = Math.round(height * (room / (float) width));
                        width = room;
                    }
                    picture.setBounds(0, 0, width, height);
                    holder.addLevel(1, 1, picture);
                    holder.setBounds(0, 0, width, height);
                    holder.setLevel(1);
                    // Setting the same text again lays it out with the picture's size.
                    textView.setText(textView.getText());
                }
            });
            return holder;
        }
    }
}
