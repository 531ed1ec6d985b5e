/*
 * Contract for a day picker holding a selected day together with a year and month.
 */
package com.welleno.xiewen.views;

public interface IWheelDayPicker {

    int getSelectedDay();

    void setSelectedDay(int day);

    void setYear(int year);

    void setMonth(int month);

    void setYearAndMonth(int year, int month);

    int getCurrentDay();

    int getMonth();

    int getYear();
}
