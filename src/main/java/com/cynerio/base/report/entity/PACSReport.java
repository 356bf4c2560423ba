/*
 * Holds one row of a PACS-type report in thirteen text fields. Only part, description, result,
 * diagnosis and suggestion feed the Report.Item view; the rest are carried through getters and the
 * Parcel. The view joins pairs of fields into two-line name and value cells, and uses the
 * suggestion both as suggest() and as the range that Report.check compares against. title()
 * supplies the header row that Report.itemList places before these rows, and all rows render with
 * the normal layout and holder.
 */
package com.cynerio.base.report.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.cynerio.base.report.R;
import com.cynerio.base.report.holder.ReportNormalHolder;
import com.tzj.recyclerview.IViewType;
import com.tzj.recyclerview.holder.TzjViewHolder;

public class PACSReport implements Report.Item,Parcelable,IViewType {

    private String outReportFlow;
    private String outDesc;
    private String outDiagnose;
    private String outSuggestion;
    private String outCheckNo;
    private String outPatientFrom;
    private String outReportType;
    private String outTimes;
    private String outDeptType;
    private String outCheckPart;
    private String outCheckMethod;
    private String outCompare;
    private String outCheckResult;

    public PACSReport(){}


    /**
     * Fills the five fields that the Item methods read with column labels, so the name, value and
     * suggestion cells show as headings. As with NormalReport.title, none of these label
     * characters survives Report's filter, so result() on the header comes out 0.
     */
    public static PACSReport title() {
        PACSReport title = new PACSReport();
        title.setOutCheckPart("部位");
        title.setOutDesc("描述");
        title.setOutCheckResult("结果");
        title.setOutDiagnose("诊断");
        title.setOutSuggestion("建议");
        return title;
    }

    public String getOutReportFlow() {
        return outReportFlow;
    }

    public void setOutReportFlow(String outReportFlow) {
        this.outReportFlow = outReportFlow;
    }

    public String getOutDesc() {
        return outDesc;
    }

    public void setOutDesc(String outDesc) {
        this.outDesc = outDesc;
    }

    public String getOutDiagnose() {
        return outDiagnose;
    }

    public void setOutDiagnose(String outDiagnose) {
        this.outDiagnose = outDiagnose;
    }

    public String getOutSuggestion() {
        return outSuggestion;
    }

    public void setOutSuggestion(String outSuggestion) {
        this.outSuggestion = outSuggestion;
    }

    public String getOutCheckNo() {
        return outCheckNo;
    }

    public void setOutCheckNo(String outCheckNo) {
        this.outCheckNo = outCheckNo;
    }

    public String getOutPatientFrom() {
        return outPatientFrom;
    }

    public void setOutPatientFrom(String outPatientFrom) {
        this.outPatientFrom = outPatientFrom;
    }

    public String getOutReportType() {
        return outReportType;
    }

    public void setOutReportType(String outReportType) {
        this.outReportType = outReportType;
    }

    public String getOutTimes() {
        return outTimes;
    }

    public void setOutTimes(String outTimes) {
        this.outTimes = outTimes;
    }

    public String getOutDeptType() {
        return outDeptType;
    }

    public void setOutDeptType(String outDeptType) {
        this.outDeptType = outDeptType;
    }

    public String getOutCheckPart() {
        return outCheckPart;
    }

    public void setOutCheckPart(String outCheckPart) {
        this.outCheckPart = outCheckPart;
    }

    public String getOutCheckMethod() {
        return outCheckMethod;
    }

    public void setOutCheckMethod(String outCheckMethod) {
        this.outCheckMethod = outCheckMethod;
    }

    public String getOutCompare() {
        return outCompare;
    }

    public void setOutCompare(String outCompare) {
        this.outCompare = outCompare;
    }

    public String getOutCheckResult() {
        return outCheckResult;
    }

    public void setOutCheckResult(String outCheckResult) {
        this.outCheckResult = outCheckResult;
    }

    @Override
    public String suggest() {
        return this.outSuggestion;
    }

    @Override
    public String name() {
        // A null field becomes the text "null", so a row missing its description shows "null" on
        // the second line.
        return outCheckPart+"\n"+outDesc;
    }

    @Override
    public String value() {
        return outCheckResult+"\n"+outDiagnose;
    }

    @Override
    public String unit() {
        return "";
    }

    @Override
    public String range() {
        // The suggestion doubles as the range, so result() compares the findings against
        // suggestion text rather than a numeric reference.
        return this.outSuggestion;
    }

    @Override
    public int result() {
        // check returns 0 on an empty or null range, so any row without a suggestion scores 0.
        // Otherwise both texts are filtered first. If the value keeps one of the three CJK
        // characters that RANG allows, the row is 0 only when the filtered suggestion contains the
        // same filtered text. A value with no number left fails to parse and gives 0, and digits
        // from both value lines are joined before parsing.
        return Report.check(value(),range());
    }

    /**
     * Reads the thirteen strings in declaration order, matching writeToParcel; the two lists must
     * change together.
     */
    protected PACSReport(Parcel in) {
        outReportFlow = in.readString();
        outDesc = in.readString();
        outDiagnose = in.readString();
        outSuggestion = in.readString();
        outCheckNo = in.readString();
        outPatientFrom = in.readString();
        outReportType = in.readString();
        outTimes = in.readString();
        outDeptType = in.readString();
        outCheckPart = in.readString();
        outCheckMethod = in.readString();
        outCompare = in.readString();
        outCheckResult = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(outReportFlow);
        dest.writeString(outDesc);
        dest.writeString(outDiagnose);
        dest.writeString(outSuggestion);
        dest.writeString(outCheckNo);
        dest.writeString(outPatientFrom);
        dest.writeString(outReportType);
        dest.writeString(outTimes);
        dest.writeString(outDeptType);
        dest.writeString(outCheckPart);
        dest.writeString(outCheckMethod);
        dest.writeString(outCompare);
        dest.writeString(outCheckResult);
    }

    @Override
    public int type() {
        return R.layout.item_report_normal;
    }

    @Override
    public Class<? extends TzjViewHolder> holder() {
        return ReportNormalHolder.class;
    }

    public static final Creator<PACSReport> CREATOR = new Creator<PACSReport>() {
        @Override
        public PACSReport createFromParcel(Parcel in) {
            return new PACSReport(in);
        }

        @Override
        public PACSReport[] newArray(int size) {
            return new PACSReport[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
