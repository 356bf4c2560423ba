/*
 * Extends the report response from GetReportInfo.Rsp with display helpers, leaving all fields and
 * Parcel data to the parent. itemList() flattens the three result lists into one list of rows.
 * check() is the shared rule those rows use to score a value against its reference text.
 */
package com.cynerio.base.report.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.cynerio.base.report.api.GetReportInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Report extends GetReportInfo.Rsp implements Parcelable {

    public Report(){}

    /**
     * The row contract shared by NormalReport, MicReport, its Algres rows and PACSReport.
     */
    public interface Item{
        String name();
        String value();
        String unit();
        String range();
        String suggest();
        int result();
    }

    public String printState(){
        return "1".equals(getPrintFlag())?"已打印":"未打印";
    }

    /**
     * The order is fixed: normal rows under their header, then mic rows with no header, then PACS
     * rows under theirs. A header is added only when its list is non-empty. The getters are used
     * without null checks, so each must return a list.
     */
    public List<Item> itemList(){
        List<Item> items = new ArrayList<>();
        if(getNormalReportList().size()>0){
            items.add(NormalReport.title());
            items.addAll(getNormalReportList());
        }
        items.addAll(getMicReportList());
        if(getPacsReportList().size()>0){
            items.add(PACSReport.title());
            items.addAll(getPacsReportList());
        }
        return items;
    }

    private static final Pattern RANG = Pattern.compile("[^0-9\\.\\<\\>\\=\\+\\-\\阴\\阳\\性]");
    private static final Pattern NUMBER = Pattern.compile("[^0-9\\.]");
    private static final Pattern CN = Pattern.compile("[\\u4E00-\\u9FA5]{1,}");

    // Returns 0 for normal, -1 for low/abnormal and 1 for high
    public static int check(String value,String rang) {
        if(TextUtils.isEmpty(value) || TextUtils.isEmpty(rang)){
            return 0;
        }
        value = RANG.matcher(value).replaceAll("");
        rang = RANG.matcher(rang).replaceAll("");
        Matcher cnMatcher = Report.CN.matcher(value);
        if(cnMatcher.find()){
            return rang.contains(value)?0:-1;
        }else{
            try{
                Float result = Float.valueOf(RANG.matcher(value).replaceAll(""));
                Float min = 0f;
                Float max = Float.MAX_VALUE;
                // Only the first matching operator applies: "<5" sets max to 5, ">10" sets min to
                // 10, and "3.9-6.1" splits into min 3.9 and max 6.1. With none of them, the bounds
                // stay at 0 and Float.MAX_VALUE, so any non-negative value scores 0.
                if (rang.contains("<")) {
                    max = Float.valueOf(NUMBER.matcher(rang).replaceAll(""));
                } else if (rang.contains(">")) {
                    min = Float.valueOf(NUMBER.matcher(rang).replaceAll(""));
                } else if (rang.contains("-")) {
                    String[] bounds = rang.split("-");
                    min = Float.valueOf(bounds[0]);
                    max = Float.valueOf(bounds[bounds.length - 1]);
                }
                if (result < min) {
                    return -1;
                }
                if (result > max) {
                    return 1;
                }
            }catch (Exception e){
                // Any parse failure, such as a value with no digits left, is logged and falls
                // through to 0.
                e.printStackTrace();
            }

            return 0;
        }

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected Report(Parcel in) {
        super(in);
    }

    public static final Creator<Report> CREATOR = new Creator<Report>() {
        @Override
        public Report createFromParcel(Parcel in) {
            return new Report(in);
        }

        @Override
        public Report[] newArray(int size) {
            return new Report[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
