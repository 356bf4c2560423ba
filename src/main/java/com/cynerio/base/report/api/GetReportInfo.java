/*
 * Builds a report query and defines Rsp, a parcelable report record. The constructor fills the
 * query fields from its arguments, leaving the page settings at their defaults and the card fields
 * unset. Rsp pairs a Parcel constructor with writeToParcel, which must read and write the same
 * fields in the same order, and exposes CREATOR so parcels and intent extras can rebuild it.
 */
package com.cynerio.base.report.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.cynerio.base.lib.http.BaseHttp;
import com.cynerio.base.report.entity.MicReport;
import com.cynerio.base.report.entity.NormalReport;
import com.cynerio.base.report.entity.PACSReport;
import com.tzj.http.response.IListKey;

import java.util.ArrayList;
import java.util.List;

public class GetReportInfo extends BaseHttp {
    /**
     * idNo is stored both as idNo and as patientId, so both fields hold the same value after
     * construction; cardNoType and cardNo stay null.
     */
    public GetReportInfo(String hosCode, String queryType, String barCode, String idNo, String patientName) {
        this.hosCode = hosCode;
        this.queryType = queryType;
        this.barCode = barCode;
        this.idNo = idNo;
        this.patientId = idNo;
        this.patientName = patientName;
    }

    public String hosCode;
    /**
     * Page number "0" and page size "50" by default, held as strings like every other query field.
     */
    public String pageNo = "0";
    public String pageSize = "50";
    public String queryType;
    public String cardNoType;
    public String cardNo;
    public String barCode;
    public String idNo;
    public String patientId;
    public String patientName;

    /**
     * Report record made of string fields for hospital, patient, report identity, print and audit
     * details, remark, result and diagnosis, plus three lists of report detail entries.
     */
    public static class Rsp implements Parcelable, IListKey {

        private String hosCode;
        private String hosName;

        private String patientId;
        private String patientName;
        private String reportId;
        private String barCode;
        private String reportClass;
        private String reportType;
        private String reportDate;
        private String printFlag;
        private String printTime;
        private String auditDate;
        private String remark;
        private String resultId;
        private String diagType;
        private String diagCode;
        private String diagName;
        private String memo;

        /**
         * The lists start empty so a newly constructed Rsp returns non-null lists; after
         * unparcelling they hold whatever was written, which is null where a null list was
         * written.
         */
        private List<NormalReport> normalReportList = new ArrayList<>();
        private List<MicReport> micReportList = new ArrayList<>();
        private List<PACSReport> pacsReportList = new ArrayList<>();

        public String getHosCode() {
            return hosCode;
        }

        public void setHosCode(String hosCode) {
            this.hosCode = hosCode;
        }

        public String getHosName() {
            return hosName;
        }

        public void setHosName(String hosName) {
            this.hosName = hosName;
        }

        public String getPatientId() {
            return patientId;
        }

        public void setPatientId(String patientId) {
            this.patientId = patientId;
        }

        public String getPatientName() {
            return patientName;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public String getReportId() {
            return reportId;
        }

        public void setReportId(String reportId) {
            this.reportId = reportId;
        }

        public String getBarCode() {
            return barCode;
        }

        public void setBarCode(String barCode) {
            this.barCode = barCode;
        }

        public String getReportClass() {
            return reportClass;
        }

        public void setReportClass(String reportClass) {
            this.reportClass = reportClass;
        }

        public String getReportType() {
            return reportType;
        }

        public void setReportType(String reportType) {
            this.reportType = reportType;
        }

        public String getReportDate() {
            return reportDate;
        }

        public void setReportDate(String reportDate) {
            this.reportDate = reportDate;
        }

        public String getPrintFlag() {
            return printFlag;
        }

        public void setPrintFlag(String printFlag) {
            this.printFlag = printFlag;
        }

        public String getPrintTime() {
            return printTime;
        }

        public void setPrintTime(String printTime) {
            this.printTime = printTime;
        }

        public String getAuditDate() {
            return auditDate;
        }

        public void setAuditDate(String auditDate) {
            this.auditDate = auditDate;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getResultId() {
            return resultId;
        }

        public void setResultId(String resultId) {
            this.resultId = resultId;
        }

        public String getDiagType() {
            return diagType;
        }

        public void setDiagType(String diagType) {
            this.diagType = diagType;
        }

        public String getDiagCode() {
            return diagCode;
        }

        public void setDiagCode(String diagCode) {
            this.diagCode = diagCode;
        }

        public String getDiagName() {
            return diagName;
        }

        public void setDiagName(String diagName) {
            this.diagName = diagName;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public List<NormalReport> getNormalReportList() {
            return normalReportList;
        }

        public void setNormalReportList(List<NormalReport> normalReportList) {
            this.normalReportList = normalReportList;
        }

        public List<MicReport> getMicReportList() {
            return micReportList;
        }

        public void setMicReportList(List<MicReport> micReportList) {
            this.micReportList = micReportList;
        }

        public List<PACSReport> getPacsReportList() {
            return pacsReportList;
        }

        public void setPacsReportList(List<PACSReport> pacsReportList) {
            this.pacsReportList = pacsReportList;
        }

        /**
         * Leaves every string null and every list empty.
         */
        public Rsp() {
        }

        /**
         * Returns the fixed name "rspData" for IListKey.
         */
        @Override
        public String listKeyName() {
            return "rspData";
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; inserting, removing or
         * reordering a field on one side only shifts every later value into the wrong field.
         */
        protected Rsp(Parcel in) {
            hosCode = in.readString();
            hosName = in.readString();
            patientId = in.readString();
            patientName = in.readString();
            reportId = in.readString();
            barCode = in.readString();
            reportClass = in.readString();
            reportType = in.readString();
            reportDate = in.readString();
            printFlag = in.readString();
            printTime = in.readString();
            auditDate = in.readString();
            remark = in.readString();
            resultId = in.readString();
            diagType = in.readString();
            diagCode = in.readString();
            diagName = in.readString();
            memo = in.readString();
            // Each list is rebuilt with its element type's CREATOR, so NormalReport, MicReport and
            // PACSReport must each be Parcelable with a CREATOR.
            normalReportList = in.createTypedArrayList(NormalReport.CREATOR);
            micReportList = in.createTypedArrayList(MicReport.CREATOR);
            pacsReportList = in.createTypedArrayList(PACSReport.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(hosCode);
            dest.writeString(hosName);
            dest.writeString(patientId);
            dest.writeString(patientName);
            dest.writeString(reportId);
            dest.writeString(barCode);
            dest.writeString(reportClass);
            dest.writeString(reportType);
            dest.writeString(reportDate);
            dest.writeString(printFlag);
            dest.writeString(printTime);
            dest.writeString(auditDate);
            dest.writeString(remark);
            dest.writeString(resultId);
            dest.writeString(diagType);
            dest.writeString(diagCode);
            dest.writeString(diagName);
            dest.writeString(memo);
            // The three lists go last, after all 18 strings, matching the read order in the Parcel
            // constructor.
            dest.writeTypedList(normalReportList);
            dest.writeTypedList(micReportList);
            dest.writeTypedList(pacsReportList);
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        /**
         * Parcels and intent extras use this to rebuild Rsp instances from their written form;
         * newArray only allocates an empty array of the given size.
         */
        public static final Creator<Rsp> CREATOR = new Creator<Rsp>() {
            @Override
            public Rsp createFromParcel(Parcel in) {
                return new Rsp(in);
            }

            @Override
            public Rsp[] newArray(int size) {
                return new Rsp[size];
            }
        };
    }
}
