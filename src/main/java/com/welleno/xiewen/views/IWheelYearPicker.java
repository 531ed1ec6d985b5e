/*
 * Contract for a year picker whose selected year sits in a start-to-end range, settable together
 * through setYearFrame.
 */
package com.welleno.xiewen.views;

public interface IWheelYearPicker {

    int getSelectedYear();

    void setSelectedYear(int selectedYear);

    int getYearStart();

    void setYearStart(int start);

    int getYearEnd();

    void setYearEnd(int end);

    void setYearFrame(int start, int end);

    int getCurrentYear();
}
