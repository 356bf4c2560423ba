/*
 * Holds one doctor's clinic slot for a day: fees, booked and remaining counts, status flags and a
 * see-time string, all kept as strings, with the date inherited from ScheduleDate. Typed readers
 * such as gitRemainCount, stopFlag and registerFlag turn those strings into ints, booleans and
 * Type values. The static helpers turn see-time strings into display text, and gitAPM,
 * gitSeeTimeEnd and pre15MMin each fall back on gitSeeTime. Identity rests on sectionId,
 * scheduFlow, seeTime and the clinic date, which equals, hashCode and the ordering all read. The
 * object is passed between Android components as a Parcelable whose read and write orders must
 * stay the same.
 */
package com.cynerio.base.hos.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cynerio.base.lib.api.Type;
import com.tzj.baselib.utils.UtilDate;

import java.util.Date;
import java.util.List;

public class Schedule extends ScheduleDate implements Comparable<Schedule>, Parcelable {
    private String departmentId;//科室编码
    /**
     * 请求 挂号/取消 的流水
     */
    private String scheduFlow = "";
    private String sectionId = "";//出诊医生编码
    private String sectionCode;
    private String registerFlag;
    private String registerTypeId;//号类ID
    private String registerCount;//预约数
    private String remainCount;//剩余号数
    private String waitNo;
    /**
     * 时间段 在{@link Type.SeeTime}
     */
    private String seeTime = "";//出诊时间
    private String totalFee;//挂号费合计
    private String registerFee;
    private String diagnoseFee;//诊查费
    private String additionalFee;//附加费
    private String stopFlag;//停诊标志
    private String subListFlag;//子项目表标志

    public String getDiagnoseFee() {
        return diagnoseFee;
    }

    public void setDiagnoseFee(String diagnoseFee) {
        this.diagnoseFee = diagnoseFee;
    }

    public Schedule() {
    }

    public String getScheduFlow() {
        return scheduFlow;
    }

    public void setScheduFlow(String scheduFlow) {
        this.scheduFlow = scheduFlow;
    }

    public String getWaitNo() {
        return waitNo;
    }

    public void setWaitNo(String waitNo) {
        this.waitNo = waitNo;
    }

    public String getStopFlag() {
        return stopFlag;
    }

    /**
     * Only the exact string "1" counts as stopped, and null or any other value reads as open;
     * comparing from the literal side avoids a null dereference.
     */
    public boolean stopFlag() {
        return "1".equals(stopFlag);
    }

    public void setStopFlag(String stopFlag) {
        this.stopFlag = stopFlag;
    }

    public String getRegisterFlag() {
        return registerFlag;
    }

    /**
     * Same rule as stopFlag: true only for the string "1".
     */
    public boolean gitRegisterFlag() {
        return "1".equals(registerFlag);
    }

    public void setRegisterFlag(String registerFlag) {
        this.registerFlag = registerFlag;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getRemainCount() {
        return remainCount;
    }

    public void setRemainCount(String remainCount) {
        this.remainCount = remainCount;
    }

    /**
     * Parses remainCount as a decimal int and gives 0 when it is null, blank or not a number, so
     * "12" gives 12 and "abc" gives 0.
     */
    public int gitRemainCount() {
        int count = 0;
        try {
            count = Integer.valueOf(remainCount);
        } catch (Exception e) {
        }
        return count;
    }

    public String getRegisterCount() {
        return registerCount;
    }

    public void setRegisterCount(String registerCount) {
        this.registerCount = registerCount;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    /**
     * @return {@link Type.SeeTime}
     */
    public String getSeeTime() {
        return seeTime;
    }

    public void setSeeTime(String seeTime) {
        this.seeTime = seeTime;
    }

    public String getAdditionalFee() {
        return additionalFee;
    }

    public void setAdditionalFee(String additionalFee) {
        this.additionalFee = additionalFee;
    }

    public String getRegisterTypeId() {
        return registerTypeId;
    }

    public void setRegisterTypeId(String registerTypeId) {
        this.registerTypeId = registerTypeId;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getRegisterFee() {
        return registerFee;
    }

    public void setRegisterFee(String registerFee) {
        this.registerFee = registerFee;
    }

    public String getSectionCode() {
        return sectionCode;
    }

    public void setSectionCode(String sectionCode) {
        this.sectionCode = sectionCode;
    }

    public String getSubListFlag() {
        return subListFlag;
    }

    public void setSubListFlag(String subListFlag) {
        this.subListFlag = subListFlag;
    }

    /**
     * 时间转换
     */
    public static String gitSeeTime(String seeTime) {
        // Returns the raw string when it maps to the concrete time-range constant, and otherwise
        // the name of the matching Type.SeeTime constant.
        Type.SeeTime time = Type.SeeTime.value(seeTime);
        if (Type.SeeTime.具体时间段 == time) {
            return seeTime;
        } else {
            return time.name();
        }
    }

    /**
     * 时间转换
     */
    public static String gitSeeTimeEnd(String seeTime) {
        // For a range such as "08:00-08:30" this returns "08:30", the segment after the first
        // dash; a string without a dash goes through gitSeeTime instead.
        if (!TextUtils.isEmpty(seeTime) && seeTime.contains("-")) {
            return seeTime.split("-")[1];
        }
        return gitSeeTime(seeTime);
    }

    public static String gitAPM(String apmList, String seeTime) {
        if (TextUtils.isEmpty(apmList)) {
            return "";
        } else {
            // The pipe is escaped because split takes a regular expression. Only the last segment
            // decides, and only when there are at least two, so "a|3" gives 下午 while a lone "1"
            // falls through to gitSeeTime.
            String[] split = apmList.split("\\|");
            if (split.length > 1) {
                if ("1".equals(split[split.length - 1])) {
                    return "上午";
                }
                if ("3".equals(split[split.length - 1])) {
                    return "下午";
                }
            }
            return gitSeeTime(seeTime);
        }
    }


    /**
     * 获得离就诊时间15分钟前
     */
    public static String pre15MMin(String time) {
        try {
            // Takes the end of the range, so "08:00-08:30" parses "08:30", moves it back 900000 ms
            // and returns "08:15".
            String[] split = time.split("-");
            Date d = UtilDate.toDate(split[1], "HH:mm");
            d.setTime(d.getTime() - 15 * 60 * 1000L);
            return UtilDate.toStr(d, "HH:mm");
        } catch (Exception e) {
            // Any failure, such as a string with no dash or an unparsable time, falls back to
            // gitSeeTimeEnd, which for a string without a dash returns gitSeeTime.
            e.printStackTrace();
            return gitSeeTimeEnd(time);
        }
    }

    public static int totalRemainCount(List<Schedule> data) {
        int totalRemainCount = 0;
        // Skips stopped slots and slots without a positive count, so counts "3", "-1" and a
        // stopped "5" add up to 3.
        for (Schedule schedule : data) {
            int remainCount = schedule.gitRemainCount();
            if (!schedule.stopFlag() && remainCount > 0) {
                totalRemainCount += remainCount;
            }
        }
        return totalRemainCount;
    }

    public Type.Action registerFlag() {
        // Maps the raw flag string onto a Type.Action through Type.Action.value.
        return Type.Action.value(this.registerFlag);
    }

    @Override
    public int compareTo(@NonNull Schedule o) {
        // Orders by clinic date first, then on the same date by plain string comparison of
        // seeTime, so "08:00-08:30" sorts before "14:00-14:30".
        int compareTo = super.compareTo(o);
        if (compareTo == 0) {
            return seeTime.compareTo(o.getSeeTime());
        }
        return compareTo;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal slots always share a hash.
        return (sectionId + scheduFlow + seeTime + getClinicDate()).hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Schedule) {
            Schedule other = (Schedule) obj;
            return sectionId.equals(other.getSectionId())
                    && scheduFlow.equals(other.getScheduFlow())
                    && seeTime.equals(other.getSeeTime())
                    && getClinicDate().equals(other.getClinicDate());
        }
        // Any argument that is not a Schedule goes to ScheduleDate.equals, which matches any
        // ScheduleDate with the same clinic date.
        return super.equals(obj);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so moving or adding a field on
     * one side only shifts every later value. The clinic date goes through the setter because its
     * field is private to ScheduleDate. The superclass schedule flag is not carried, so it comes
     * back false.
     */
    protected Schedule(Parcel in) {
        departmentId = in.readString();
        scheduFlow = in.readString();
        sectionId = in.readString();
        sectionCode = in.readString();
        registerFlag = in.readString();
        registerTypeId = in.readString();
        registerCount = in.readString();
        remainCount = in.readString();
        waitNo = in.readString();
        setClinicDate(in.readString());
        seeTime = in.readString();
        totalFee = in.readString();
        registerFee = in.readString();
        diagnoseFee = in.readString();
        additionalFee = in.readString();
        stopFlag = in.readString();
        subListFlag = in.readString();
    }

    /**
     * Lets Android rebuild single Schedule objects and arrays from a Parcel through the protected
     * constructor.
     */
    public static final Creator<Schedule> CREATOR = new Creator<Schedule>() {
        @Override
        public Schedule createFromParcel(Parcel in) {
            return new Schedule(in);
        }

        @Override
        public Schedule[] newArray(int size) {
            return new Schedule[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field for field.
        dest.writeString(departmentId);
        dest.writeString(scheduFlow);
        dest.writeString(sectionId);
        dest.writeString(sectionCode);
        dest.writeString(registerFlag);
        dest.writeString(registerTypeId);
        dest.writeString(registerCount);
        dest.writeString(remainCount);
        dest.writeString(waitNo);
        dest.writeString(getClinicDate());
        dest.writeString(seeTime);
        dest.writeString(totalFee);
        dest.writeString(registerFee);
        dest.writeString(diagnoseFee);
        dest.writeString(additionalFee);
        dest.writeString(stopFlag);
        dest.writeString(subListFlag);
    }

    @Override
    public String toString() {
        return "Schedule{" +
                "departmentId='" + departmentId + '\'' +
                ", scheduFlow='" + scheduFlow + '\'' +
                ", sectionId='" + sectionId + '\'' +
                ", sectionCode='" + sectionCode + '\'' +
                ", registerFlag='" + registerFlag + '\'' +
                ", registerTypeId='" + registerTypeId + '\'' +
                ", registerCount='" + registerCount + '\'' +
                ", remainCount='" + remainCount + '\'' +
                ", waitNo='" + waitNo + '\'' +
                ", clinicDate='" + getClinicDate() + '\'' +
                ", seeTime='" + seeTime + '\'' +
                ", totalFee='" + totalFee + '\'' +
                ", registerFee='" + registerFee + '\'' +
                ", diagnoseFee='" + diagnoseFee + '\'' +
                ", additionalFee='" + additionalFee + '\'' +
                ", stopFlag='" + stopFlag + '\'' +
                ", subListFlag='" + subListFlag + '\'' +
                '}';
    }
}
