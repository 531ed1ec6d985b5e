// Stand-in for com.bigkoo:pickerview 3.x TimePickerView (not served): year to second wheels (as
// chosen by setType) in a bottom sheet, kept within a date range; submit reports the date.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};
    /** Years offered when no range is set. */
    private static final int FIRST_YEAR = 1900, LAST_YEAR = 2100;

    private final Builder builder;
    private final Calendar date = Calendar.getInstance();

    private TimePickerView(Builder builder) {
        this.builder = builder;
        clampToRange(date);
    }

    /** The date the wheels start at (moved into the range when outside it). */
    public void setDate(Calendar date) {
        this.date.setTimeInMillis(date.getTimeInMillis());
        clampToRange(this.date);
    }

    public void show() {
        final WheelDialog dialog = new WheelDialog(builder.context, "取消", 0xFF057DFF, "", 18,
                "确定", 0xFF057DFF, 17, 1.6f);
        final Calendar current = (Calendar) date.clone();
        // As in the options picker, each wheel is a platform NumberPicker from WheelDialog rather
        // than the library's own wheel view.
        final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            if (builder.type[i]) {
                wheels[i] = dialog.addWheel();
            }
        }
        final int[] offsets = new int[FIELDS.length];
        refresh(current, wheels, offsets);
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] == null) {
                continue;
            }
            final int index = i;
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    setField(current, FIELDS[index], offsets[index] + newVal);
                    clampToRange(current);
                    refresh(current, wheels, offsets);
                }
            });
        }
        dialog.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                date.setTimeInMillis(current.getTimeInMillis());
                dialog.dismiss();
                if (builder.listener != null) {
                    builder.listener.onTimeSelect(date.getTime(), v);
                }
            }
        });
        dialog.show();
    }

    /** Refills every wheel with the values allowed for the fields above it. */
    private void refresh(Calendar current, NumberPicker[] wheels, int[] offsets) {
        for (int i = 0; i < FIELDS.length; i++) {
            int min = naturalMin(i), max = naturalMax(i, current);
            if (builder.start != null && sameAbove(current, builder.start, i)) {
                min = Math.max(min, builder.start.get(FIELDS[i]));
            }
            if (builder.end != null && sameAbove(current, builder.end, i)) {
                max = Math.min(max, builder.end.get(FIELDS[i]));
            }
            if (wheels[i] == null) {
                continue;
            }
            String[] texts = new String[max - min + 1];
            for (int v = min; v <= max; v++) {
                int shown = FIELDS[i] == Calendar.MONTH ? v + 1 : v;
                texts[v - min] = (shown < 10 && i > 0 ? "0" : "") + shown + UNITS[i];
            }
            offsets[i] = min;
            WheelDialog.fill(wheels[i], texts, current.get(FIELDS[i]) - min, false);
        }
    }

    private int naturalMin(int i) {
        if (i == 0) {
            return builder.start != null ? builder.start.get(Calendar.YEAR) : FIRST_YEAR;
        }
        return FIELDS[i] == Calendar.DAY_OF_MONTH ? 1 : 0;
    }

    private int naturalMax(int i, Calendar current) {
        switch (FIELDS[i]) {
            case Calendar.YEAR:
                return builder.end != null ? builder.end.get(Calendar.YEAR) : LAST_YEAR;
            case Calendar.MONTH:
                return 11;
            case Calendar.DAY_OF_MONTH:
                return current.getActualMaximum(Calendar.DAY_OF_MONTH);
            case Calendar.HOUR_OF_DAY:
                return 23;
            default:
                return 59;
        }
    }

    /** Whether the two dates agree on every field above FIELDS[i]. */
    private static boolean sameAbove(Calendar a, Calendar b, int i) {
        for (int k = 0; k < i; k++) {
            if (a.get(FIELDS[k]) != b.get(FIELDS[k])) {
                return false;
            }
        }
        return true;
    }

    /** Sets one field, keeping the day within the new month instead of rolling over. */
    private static void setField(Calendar calendar, int field, int value) {
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (field == Calendar.DAY_OF_MONTH) {
            calendar.set(field, value);
            return;
        }
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(field, value);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    private void clampToRange(Calendar calendar) {
        if (builder.start != null && calendar.before(builder.start)) {
            calendar.setTimeInMillis(builder.start.getTimeInMillis());
        }
        if (builder.end != null && calendar.after(builder.end)) {
            calendar.setTimeInMillis(builder.end.getTimeInMillis());
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        /** Which of year, month, day, hour, minute, second get a wheel. */
        private boolean[] type = {true, true, true, true, true, true};
        private Calendar start, end;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            if (type == null || type.length != FIELDS.length) {
                throw new IllegalArgumentException("type needs six flags: year, month, day, hour, minute, second");
            }
            this.type = type.clone();
            return this;
        }

        /**
         * Limits the dates offered to [startDate, endDate]; either may be null. An end before the
         * start is dropped, leaving the range open above the start.
         */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.start = startDate == null ? null : (Calendar) startDate.clone();
            this.end = endDate == null ? null : (Calendar) endDate.clone();
            if (start != null && end != null && end.before(start)) {
                end = null;
            }
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
