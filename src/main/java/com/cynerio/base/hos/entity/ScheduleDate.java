/*
 * Holds a clinic date as a "yyyy-MM-dd" string plus a flag marking whether that date has
 * schedules. Equality, hashing and ordering depend on the date alone, and the git methods reparse
 * it with UtilDate for display.
 */
package com.cynerio.base.hos.entity;

import android.support.annotation.NonNull;

import com.tzj.baselib.utils.UtilDate;

import java.util.Date;

public class ScheduleDate implements Comparable<Schedule> {
    private String clinicDate = "";//出诊日期
    private boolean schedule;

    public boolean schedule() {
        return schedule;
    }

    public void schedule(boolean schedule) {
        this.schedule = schedule;
    }

    public String getClinicDate() {
        return clinicDate;
    }

    public void setClinicDate(String clinicDate) {
        this.clinicDate = clinicDate;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ScheduleDate) {
            ScheduleDate other = (ScheduleDate) obj;
            return clinicDate.equals(other.getClinicDate());
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return clinicDate.hashCode();
    }

    @Override
    public int compareTo(@NonNull Schedule o) {
        // Plain string order matches date order because the zero-padded, fixed-width format puts
        // year, month and day in order of weight.
        return getClinicDate().compareTo(o.getClinicDate());
    }

    public String gitClinicDate() {
        Date d = UtilDate.toDate(clinicDate, "yyyy-MM-dd");
        return UtilDate.toStr(d, "yyyy-MM-dd EEE");
    }

    public String gitDay() {
        Date d = UtilDate.toDate(clinicDate, "yyyy-MM-dd");
        return UtilDate.toStr(d, "dd");
    }

    public String gitWeek() {
        Date d = UtilDate.toDate(clinicDate, "yyyy-MM-dd");
        String weekday = UtilDate.toStr(d, "EEE");
        // Keeps only the last character of the short weekday name, so a name such as "周三" gives
        // "三".
        return "" + weekday.charAt(weekday.length() - 1);
    }

    /**
     * The empty clinic date marks the entry that ChoideDateHolder shows as 全部.
     */
    public static ScheduleDate createAll() {
        return new ScheduleDate();
    }

}
