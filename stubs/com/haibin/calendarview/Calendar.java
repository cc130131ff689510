// Stand-in for haibin CalendarView's Calendar: one day (month 1-based).
package com.haibin.calendarview;

public class Calendar {
    int year, month, day;

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
