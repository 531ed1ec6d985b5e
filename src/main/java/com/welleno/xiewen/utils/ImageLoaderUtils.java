package com.welleno.xiewen.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.io.File;

/**
 * Image loading through Glide. Loads are not cross-faded, so circle image views show the image
 * itself rather than staying on the placeholder.
 */
public class ImageLoaderUtils {

    /**
     * url is anything Glide loads (a web address, a File, a Uri, ...); defaultRes shows while it
     * loads, when it fails and when url is null or empty.
     */
    public static void initImage(Context context, Object url, ImageView imageView, int defaultRes) {
        if (url == null || (url instanceof String && TextUtils.isEmpty((String) url))) {
            imageView.setImageResource(defaultRes);
            return;
        }
        Glide.with(context).load(url).placeholder(defaultRes).error(defaultRes).dontAnimate().into(imageView);
    }

    /**
     * Center-cropped, with corners rounded by radiusDp.
     */
    public static void initRoundImage(Context context, String url, ImageView imageView, int radiusDp, int defaultRes) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(defaultRes);
            return;
        }
        Glide.with(context).load(url).placeholder(defaultRes).error(defaultRes).dontAnimate()
                .transform(new CenterCrop(context), new RoundCorners(context, DensityUtils.dp2px(context, radiusDp)))
                .into(imageView);
    }

    /**
     * path is a file on the device: a plain path, or a file:// or content:// address.
     */
    public static void displayFromSDCard(String path, ImageView imageView) {
        if (TextUtils.isEmpty(path)) {
            imageView.setImageDrawable(null);
            return;
        }
        Context context = imageView.getContext();
        if (path.startsWith("file://") || path.startsWith("content://")) {
            Glide.with(context).load(Uri.parse(path)).dontAnimate().into(imageView);
        } else {
            Glide.with(context).load(new File(path)).dontAnimate().into(imageView);
        }
    }

    private static class RoundCorners extends BitmapTransformation {
        private final int radius;

        RoundCorners(Context context, int radius) {
            super(context);
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            return "ImageLoaderUtils.RoundCorners(" + radius + ")";
        }
    }
}
