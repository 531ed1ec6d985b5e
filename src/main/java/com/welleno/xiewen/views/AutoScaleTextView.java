/*
 * All sizing goes through refitText, which onTextChanged calls with the current width and
 * onSizeChanged calls when the width changes. Each refit starts again from preferredTextSize, read
 * once from the layout, so a size set later from outside is replaced at the next refit.
 */
package com.welleno.xiewen.views;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line text view that shrinks its text size (down to 8sp) until the text fits its width,
 * and goes back up to the size from the layout when the text gets shorter.
 */
public class AutoScaleTextView extends TextView {
    private final Paint testPaint = new Paint();
    private float preferredTextSize;
    private float minTextSize;

    public AutoScaleTextView(Context context) {
        this(context, null);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        preferredTextSize = getTextSize();
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8,
                context.getResources().getDisplayMetrics());
        setSingleLine(true);
    }

    private void refitText(String text, int textWidth) {
        // Before the first layout the width is 0, so fitting waits for onSizeChanged.
        if (textWidth <= 0 || text == null) {
            return;
        }
        int available = textWidth - getPaddingLeft() - getPaddingRight();
        float size = preferredTextSize;
        testPaint.set(getPaint());
        testPaint.setTextSize(size);
        // Shrinks 1px at a time on a copy of the view's paint. With 48px preferred, a 24px minimum
        // and 500px available, text measuring 600px steps down to about 40px.
        while (size > minTextSize && testPaint.measureText(text) > available) {
            size -= 1;
            if (size < minTextSize) {
                size = minTextSize;
            }
            testPaint.setTextSize(size);
        }
        // Skipping an unchanged size avoids a needless relayout.
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText(text.toString(), getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            refitText(getText().toString(), w);
        }
    }
}
