/*
 * Holds one row of a plain result table: name, value, unit and reference text, plus other fields
 * that are only carried through getters and the Parcel. result() passes the value and the
 * reference to Report.check. title() builds the header row that Report.itemList puts before these
 * rows. The Parcel constructor and writeToParcel must list the eight strings in the same order.
 */
package com.cynerio.base.report.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.cynerio.base.report.R;
import com.cynerio.base.report.holder.ReportNormalHolder;
import com.tzj.recyclerview.IViewType;
import com.tzj.recyclerview.holder.TzjViewHolder;

public class NormalReport implements Report.Item,Parcelable,IViewType {

    private String itemCode;
    private String itemName;
    private String itemValue;
    private String itemUnit;
    private String itemRefrence;
    private String valueType;
    private String testMethods;
    private String itemResult;

    public NormalReport(){}

    /**
     * Builds the header row with the three column labels in the name, value and reference slots;
     * its unit stays null. result() on this header still yields 0. None of the label characters is
     * kept by Report's filter, so both strings become empty, Float.valueOf fails, and check's
     * catch falls through to 0.
     */
    public static NormalReport title(){
        NormalReport title = new NormalReport();
        title.setItemName("项目");
        title.setItemValue("结果");
        title.setItemRefrence("正常值");
        return title;
    }


    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    public String getItemUnit() {
        return itemUnit;
    }

    public void setItemUnit(String itemUnit) {
        this.itemUnit = itemUnit;
    }

    public String getItemRefrence() {
        return itemRefrence;
    }

    public void setItemRefrence(String itemRefrence) {
        this.itemRefrence = itemRefrence;
    }

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    public String getTestMethods() {
        return testMethods;
    }

    public void setTestMethods(String testMethods) {
        this.testMethods = testMethods;
    }

    public String getItemResult() {
        return itemResult;
    }

    public void setItemResult(String itemResult) {
        this.itemResult = itemResult;
    }

    @Override
    public String suggest() {
        return "";
    }

    @Override
    public String name() {
        return itemName;
    }

    @Override
    public String value() {
        return itemValue;
    }

    @Override
    public String unit() {
        return itemUnit;
    }

    @Override
    public String range() {
        return itemRefrence;
    }

    @Override
    public int result() {
        // Example: value "5.6" with reference "3.9-6.1" gives 0, "7.2" gives 1 and "3.1" gives -1.
        // A reference like "<5" sets only the upper bound. The stored itemResult is not consulted.
        return Report.check(value(),range());
    }

    /**
     * Reads the eight strings in the same order writeToParcel writes them; reordering one side
     * shifts every later field.
     */
    protected NormalReport(Parcel in) {
        itemCode = in.readString();
        itemName = in.readString();
        itemValue = in.readString();
        itemUnit = in.readString();
        itemRefrence = in.readString();
        valueType = in.readString();
        testMethods = in.readString();
        itemResult = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemCode);
        dest.writeString(itemName);
        dest.writeString(itemValue);
        dest.writeString(itemUnit);
        dest.writeString(itemRefrence);
        dest.writeString(valueType);
        dest.writeString(testMethods);
        dest.writeString(itemResult);
    }

    @Override
    public int type() {
        return R.layout.item_report_normal;
    }

    @Override
    public Class<? extends TzjViewHolder> holder() {
        return ReportNormalHolder.class;
    }


    public static final Creator<NormalReport> CREATOR = new Creator<NormalReport>() {
        @Override
        public NormalReport createFromParcel(Parcel in) {
            return new NormalReport(in);
        }

        @Override
        public NormalReport[] newArray(int size) {
            return new NormalReport[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
