/*
 * Holds one top-level report row plus a list of nested Algres sub-rows, lets both levels appear as
 * list rows, and lets both be passed between Android components in a Parcel. The outer row
 * supplies its cell text through Report.Item and takes its flag from the nested rows. Each Algres
 * row scores itself through Report.check on its own value and reference. Through IViewType the
 * outer row uses the mic layout and holder, while each nested row reuses the normal ones. At both
 * levels the Parcel read and write must keep the same field order.
 */
package com.cynerio.base.report.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.cynerio.base.report.R;
import com.cynerio.base.report.holder.ReportMicHolder;
import com.cynerio.base.report.holder.ReportNormalHolder;
import com.tzj.recyclerview.IViewType;
import com.tzj.recyclerview.holder.TzjViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MicReport implements Report.Item,Parcelable,IViewType {

    private String valueTypetp;
    private String bactName;
    private String bactCode;
    private String itemValue;
    private String testMethods;
    private String bactNum;
    private String resultId;
    private String substrate;
    private String testTime;
    private String testCondition;
    /**
     * Starts as an empty list, so result() on a freshly built object returns 0. setAlgresList or
     * Parcel reading can replace it, and result() iterates it without a null check, so it must
     * hold a list.
     */
    private List<Algres> algresList = new ArrayList<>();

    public MicReport() {
    }

    /**
     * Reads the ten strings and then the Algres list in exactly the order writeToParcel writes
     * them. Parcel stores no field names, so reordering either side shifts every later value into
     * the wrong field.
     */
    protected MicReport(Parcel in) {
        valueTypetp = in.readString();
        bactName = in.readString();
        bactCode = in.readString();
        itemValue = in.readString();
        testMethods = in.readString();
        bactNum = in.readString();
        resultId = in.readString();
        substrate = in.readString();
        testTime = in.readString();
        testCondition = in.readString();
        // Replaces the initial empty list with a new list built through Algres.CREATOR; a list
        // written as null comes back as null.
        algresList = in.createTypedArrayList(Algres.CREATOR);
    }

    /**
     * Lets Android rebuild MicReport objects and arrays from a Parcel through the protected
     * constructor.
     */
    public static final Creator<MicReport> CREATOR = new Creator<MicReport>() {
        @Override
        public MicReport createFromParcel(Parcel in) {
            return new MicReport(in);
        }

        @Override
        public MicReport[] newArray(int size) {
            return new MicReport[size];
        }
    };

    public String getValueTypetp() {
        return valueTypetp;
    }

    public void setValueTypetp(String valueTypetp) {
        this.valueTypetp = valueTypetp;
    }

    public String getBactName() {
        return bactName;
    }

    public void setBactName(String bactName) {
        this.bactName = bactName;
    }

    public String getBactCode() {
        return bactCode;
    }

    public void setBactCode(String bactCode) {
        this.bactCode = bactCode;
    }

    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    public String getTestMethods() {
        return testMethods;
    }

    public void setTestMethods(String testMethods) {
        this.testMethods = testMethods;
    }

    public String getBactNum() {
        return bactNum;
    }

    public void setBactNum(String bactNum) {
        this.bactNum = bactNum;
    }

    public String getResultId() {
        return resultId;
    }

    public void setResultId(String resultId) {
        this.resultId = resultId;
    }

    public String getSubstrate() {
        return substrate;
    }

    public void setSubstrate(String substrate) {
        this.substrate = substrate;
    }

    public String getTestTime() {
        return testTime;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    public String getTestCondition() {
        return testCondition;
    }

    public void setTestCondition(String testCondition) {
        this.testCondition = testCondition;
    }

    public List<Algres> getAlgresList() {
        return algresList;
    }

    public void setAlgresList(List<Algres> algresList) {
        this.algresList = algresList;
    }


    /**
     * One nested result line of the outer row. It is itself a Report.Item, so it can be listed and
     * flagged on its own.
     */
    public static class Algres implements Report.Item,Parcelable ,IViewType{

        private String bacterialid;
        private String bactFlowId;
        private String itemCode;
        private String itemName;
        private String testResult;
        private String outCheckWay;
        private String outMICMIC;
        private String outYJH;
        private String outReference;

        public Algres(){}

        public String getBacterialid() {
            return bacterialid;
        }

        public void setBacterialid(String bacterialid) {
            this.bacterialid = bacterialid;
        }

        public String getBactFlowId() {
            return bactFlowId;
        }

        public void setBactFlowId(String bactFlowId) {
            this.bactFlowId = bactFlowId;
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

        public String getTestResult() {
            return testResult;
        }

        public void setTestResult(String testResult) {
            this.testResult = testResult;
        }

        public String getOutCheckWay() {
            return outCheckWay;
        }

        public void setOutCheckWay(String outCheckWay) {
            this.outCheckWay = outCheckWay;
        }

        public String getOutMICMIC() {
            return outMICMIC;
        }

        public void setOutMICMIC(String outMICMIC) {
            this.outMICMIC = outMICMIC;
        }

        public String getOutYJH() {
            return outYJH;
        }

        public void setOutYJH(String outYJH) {
            this.outYJH = outYJH;
        }

        public String getOutReference() {
            return outReference;
        }

        public void setOutReference(String outReference) {
            this.outReference = outReference;
        }

        @Override
        public String suggest() {
            return "";
        }

        @Override
        public String name() {
            // A null field shows as the text "null", because string concatenation converts it.
            return itemName+"\n"+itemCode;
        }

        @Override
        public String value() {
            // This joined text is what result() scores. check strips letters and line breaks, so
            // any digits in outCheckWay are joined to those of testResult: "MIC\n4" becomes "4",
            // but "A1\n4" becomes "14".
            return outCheckWay+"\n"+testResult;
        }

        @Override
        public String unit() {
            return "";
        }

        @Override
        public String range() {
            return outReference;
        }

        @Override
        public int result() {
            // Example: value "MIC\n4" with reference "0.5-2" filters to 4 against min 0.5 and max
            // 2, giving 1. An empty or null reference gives 0.
            return Report.check(value(),range());
        }

        /**
         * Reads the nine strings in the same order writeToParcel writes them; the two lists must
         * change together.
         */
        protected Algres(Parcel in) {
            bacterialid = in.readString();
            bactFlowId = in.readString();
            itemCode = in.readString();
            itemName = in.readString();
            testResult = in.readString();
            outCheckWay = in.readString();
            outMICMIC = in.readString();
            outYJH = in.readString();
            outReference = in.readString();
        }

        public static final Creator<Algres> CREATOR = new Creator<Algres>() {
            @Override
            public Algres createFromParcel(Parcel in) {
                return new Algres(in);
            }

            @Override
            public Algres[] newArray(int size) {
                return new Algres[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(bacterialid);
            dest.writeString(bactFlowId);
            dest.writeString(itemCode);
            dest.writeString(itemName);
            dest.writeString(testResult);
            dest.writeString(outCheckWay);
            dest.writeString(outMICMIC);
            dest.writeString(outYJH);
            dest.writeString(outReference);
        }

        @Override
        public int type() {
            // Nested rows reuse the normal row layout and holder, so a list that contains Algres
            // entries shows them like NormalReport rows.
            return R.layout.item_report_normal;
        }

        @Override
        public Class<? extends TzjViewHolder> holder() {
            return ReportNormalHolder.class;
        }
    }

    @Override
    public String suggest() {
        return "";
    }

    @Override
    public String name() {
        return bactName;
    }

    @Override
    public String value() {
        return itemValue;
    }

    @Override
    public String unit() {
        return bactNum;
    }

    @Override
    public String range() {
        // The outer row has no range of its own; result() below ignores it and derives the flag
        // from the sub-rows instead.
        return "";
    }

    // Abnormal (-1) as soon as any sub-item is not normal
    @Override
    public int result() {
        // An empty list skips the loop and gives 0. A sub-row flagged high (1) also returns -1
        // here, so this row never reports 1. For example, sub-rows scoring 0, 1, 0 stop at the
        // second one and return -1.
        for (Algres algres:algresList) {
            if(algres.result()!=0){
                return -1;
            }
        }
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the Parcel constructor: ten strings in the same order, then the typed list,
        // which writes each Algres through its own writeToParcel.
        dest.writeString(valueTypetp);
        dest.writeString(bactName);
        dest.writeString(bactCode);
        dest.writeString(itemValue);
        dest.writeString(testMethods);
        dest.writeString(bactNum);
        dest.writeString(resultId);
        dest.writeString(substrate);
        dest.writeString(testTime);
        dest.writeString(testCondition);
        dest.writeTypedList(algresList);
    }

    @Override
    public int type() {
        // Uses the mic layout and ReportMicHolder, unlike the nested rows.
        return R.layout.item_report_mic;
    }

    @Override
    public Class<? extends TzjViewHolder> holder() {
        return ReportMicHolder.class;
    }
}
