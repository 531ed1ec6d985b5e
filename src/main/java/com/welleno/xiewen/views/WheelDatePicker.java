package com.welleno.xiewen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Year, month and day wheels; months count from 1.
 */
public class WheelDatePicker extends DatePicker implements IWheelYearPicker, IWheelMonthPicker, IWheelDayPicker {
    private int yearStart = 1900, yearEnd = 2100;

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getSelectedYear() {
        return getYear();
    }

    @Override
    public void setSelectedYear(int selectedYear) {
        updateDate(selectedYear, super.getMonth(), getDayOfMonth());
    }

    @Override
    public int getYearStart() {
        return yearStart;
    }

    @Override
    public void setYearStart(int start) {
        setYearFrame(start, yearEnd);
    }

    @Override
    public int getYearEnd() {
        return yearEnd;
    }

    @Override
    public void setYearEnd(int end) {
        setYearFrame(yearStart, end);
    }

    @Override
    public void setYearFrame(int start, int end) {
        yearStart = start;
        yearEnd = end;
        Calendar calendar = Calendar.getInstance();
        calendar.set(start, Calendar.JANUARY, 1);
        setMinDate(calendar.getTimeInMillis());
        calendar.set(end, Calendar.DECEMBER, 31);
        setMaxDate(calendar.getTimeInMillis());
    }

    @Override
    public int getCurrentYear() {
        return getYear();
    }

    @Override
    public int getSelectedMonth() {
        return getMonth();
    }

    @Override
    public void setSelectedMonth(int selectedMonth) {
        setMonth(selectedMonth);
    }

    @Override
    public int getCurrentMonth() {
        return getMonth();
    }

    @Override
    public int getSelectedDay() {
        return getDayOfMonth();
    }

    @Override
    public void setSelectedDay(int day) {
        updateDate(getYear(), super.getMonth(), day);
    }

    @Override
    public void setYear(int year) {
        setSelectedYear(year);
    }

    @Override
    public void setMonth(int month) {
        updateDate(getYear(), month - 1, getDayOfMonth());
    }

    @Override
    public void setYearAndMonth(int year, int month) {
        updateDate(year, month - 1, getDayOfMonth());
    }

    @Override
    public int getCurrentDay() {
        return getDayOfMonth();
    }

    @Override
    public int getMonth() {
        return super.getMonth() + 1;
    }
}
