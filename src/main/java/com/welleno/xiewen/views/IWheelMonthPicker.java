/*
 * Contract for a month picker with a selected and a current month.
 */
package com.welleno.xiewen.views;

public interface IWheelMonthPicker {
    int getSelectedMonth();

    void setSelectedMonth(int selectedMonth);

    int getCurrentMonth();
}
