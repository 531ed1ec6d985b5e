// Stand-in for com.hedgehog.ratingbar's RatingBar (not served): a row of five stars; a tap on a
// star rates that many stars and tells the listener; setStar shows a rating (halves too).
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Ignores the layout's attributes: there are always five stars of 20dp with 4dp gaps, drawn as
 * grey and gold shapes, and every star can be tapped. The library's RatingBar takes these from its
 * attributes instead: the star count, the empty, full and half star images, the star size and
 * padding, and whether taps change the rating.
 */
public class RatingBar extends LinearLayout {
    private static final int STAR_COUNT = 5;
    private static final int STAR_SIZE_DP = 20;
    private static final int STAR_GAP_DP = 4;

    private final StarDrawable[] stars = new StarDrawable[STAR_COUNT];
    private OnRatingChangeListener listener;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int size = dp(STAR_SIZE_DP);
        for (int i = 0; i < STAR_COUNT; i++) {
            final int count = i + 1;
            stars[i] = new StarDrawable(size);
            ImageView star = new ImageView(context);
            star.setImageDrawable(stars[i]);
            star.setContentDescription(count + "星");
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setStar(count);
                    if (listener != null) {
                        listener.onRatingChange(count);
                    }
                }
            });
            LayoutParams params = new LayoutParams(size, size);
            if (i > 0) {
                params.leftMargin = dp(STAR_GAP_DP);
            }
            addView(star, params);
        }
    }

    /** Shows the rating (0 to 5) without telling the listener. */
    public void setStar(float rating) {
        float clamped = Math.max(0, Math.min(STAR_COUNT, rating));
        for (int i = 0; i < STAR_COUNT; i++) {
            stars[i].setFill(Math.max(0, Math.min(1, clamped - i)));
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public interface OnRatingChangeListener {
        /** The user tapped a star: the new rating, a whole number of stars. */
        void onRatingChange(float RatingCount);
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    /** A five-pointed star, grey, filled in gold from the left over the given fraction. */
    private static class StarDrawable extends Drawable {
        private final int size;
        private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private float fill;

        StarDrawable(int size) {
            this.size = size;
            emptyPaint.setColor(0xFFDDDDDD);
            fillPaint.setColor(0xFFFFB400);
        }

        void setFill(float fill) {
            this.fill = fill;
            invalidateSelf();
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            path.reset();
            float cx = bounds.exactCenterX(), cy = bounds.exactCenterY();
            float outer = Math.min(bounds.width(), bounds.height()) / 2f, inner = outer * 0.4f;
            for (int k = 0; k < 10; k++) {
                double angle = Math.PI / 5 * k - Math.PI / 2;
                float r = k % 2 == 0 ? outer : inner;
                float x = cx + (float) (r * Math.cos(angle)), y = cy + (float) (r * Math.sin(angle));
                if (k == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawPath(path, emptyPaint);
            if (fill > 0) {
                Rect b = getBounds();
                int saved = canvas.save();
                canvas.clipRect(b.left, b.top, b.left + b.width() * fill, b.bottom);
                canvas.drawPath(path, fillPaint);
                canvas.restoreToCount(saved);
            }
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            emptyPaint.setAlpha(alpha);
            fillPaint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            emptyPaint.setColorFilter(colorFilter);
            fillPaint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
