/*
 * Reports months from 1 to 12 instead of DatePicker's 0 to 11, and the getCurrent methods just
 * return year, month and day.
 */
package com.welleno.xiewen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;

/**
 * Year, month and day wheels; months count from 1.
 */
public class WheelDatePicker extends DatePicker {

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentYear() {
        return getYear();
    }

    public int getCurrentMonth() {
        return getMonth();
    }

    public int getCurrentDay() {
        return getDayOfMonth();
    }

    @Override
    public int getMonth() {
        // DatePicker's March is 2, so this returns 3, and getCurrentMonth returns the same.
        return super.getMonth() + 1;
    }
}
