/*
 * Lists path strings of the form /group/Name, one for each screen, kept in one place so that
 * modules refer to a screen through the same constant.
 */
package com.cynerio.base.lib.env;

public class RouterConfig {

    /**
     * The first segment is the group: MainActivity sits under app, while all the hospital screens
     * share hos.
     */
    public static final String MainActivity = "/app/MainActivity";
    public static final String HosListFragment = "/hos/HosListFragment";
    public static final String HosListActivity = "/hos/HosListActivity";
    public static final String HosInfoFragment = "/hos/HosInfoFragment";
    public static final String DepListActivity = "/hos/DepListActivity";
    public static final String DepScheduleActivity = "/hos/DepScheduleActivity";
    public static final String ReserverActivity = "/hos/ReserverActivity";
    public static final String OrderActivity = "/hos/OrderActivity";
    public static final String MineOrderActivity = "/hos/MineOrderActivity";
    public static final String MinePayActivity = "/hos/MinePayActivity";
    /**
     * The medical, report, drug and user screens each use their own group segment.
     */
    public static final String MedicalListActivity = "/medical/MedicalListActivity";
    public static final String ReportListActivity = "/report/ReportListActivity";
    public static final String SearchReportActivity = "/report/SearchReportActivity";

    public static final String DrugListAcitivty = "/drug/DrugListAcitivty";
    public static final String CommUserActivity = "/user/CommUserActivity";
}
