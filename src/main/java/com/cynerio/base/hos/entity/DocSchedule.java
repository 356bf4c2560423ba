/*
 * Doctor, or an ordinary slot with no expert, together with its sorted list of Schedule entries.
 * Identity is the pair of department id and expert id, used by hashCode and equals. Ordering puts
 * experts before common entries and then goes by first schedule, and the search text is
 * expertName. The entity crosses screens as a Parcelable, so the parcel constructor and
 * writeToParcel must keep the same field order.
 */
package com.cynerio.base.hos.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tzj.baselib.utils.UtilSearch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DocSchedule implements Comparable<DocSchedule>, Parcelable, UtilSearch.Search {

    /**
     * Empty by default, which makes common() true when ordinaryFlag is also unset.
     */
    private String expertId = "";
    private String expertTitle;
    /**
     * Default display name, kept when setExpertName receives null or empty text.
     */
    private String expertName = "普通号";
    private String ordinaryFlag;
    private String departmentId = "";
    private String departmentName;
    private String imgUrl = "";
    private String expertDesc;
    private String expertSpeciality;
    private List<Schedule> schedules = new ArrayList<>();


    public DocSchedule() {
    }

    /**
     * Copies the descriptive fields but starts with an empty schedule list, so the copy can hold a
     * different set of schedules.
     */
    public DocSchedule(DocSchedule save) {
        this.schedules = new ArrayList<>();
        ordinaryFlag = save.getOrdinaryFlag();
        expertId = save.getExpertId();
        expertTitle = save.getExpertTitle();
        expertName = save.getExpertName();
        departmentId = save.getDepartmentId();
        departmentName = save.getDepartmentName();
        imgUrl = save.getImgUrl();
        expertDesc = save.getExpertDesc();
        expertSpeciality = save.getExpertSpeciality();
    }

    public List<Schedule> getSchedules() {
        return schedules;
    }

    /**
     * A null or empty date returns the held list itself, so changes to it affect this object; any
     * other date gives a new list of exact matches.
     */
    public List<Schedule> getSchedules(String clinicDate) {
        if (TextUtils.isEmpty(clinicDate)) {
            return schedules;
        }
        List<Schedule> list = new ArrayList<>();
        for (Schedule schedule : schedules) {
            if (schedule.getClinicDate().equals(clinicDate)) {
                list.add(schedule);
            }
        }
        return list;
    }

    /**
     * The merge drops duplicates as Schedule.equals defines them, then sorts. The held list object
     * is cleared and refilled rather than replaced.
     */
    public void addSchedules(List<Schedule> schedules) {
        Set<Schedule> set = new HashSet<>();
        set.addAll(this.schedules);
        set.addAll(schedules);
        this.schedules.clear();
        this.schedules.addAll(set);
        Collections.sort(this.schedules);
    }

    /**
     * Keeps the caller's list and sorts it in place, so the caller sees the new order.
     */
    public void setSchedules(List<Schedule> schedules) {
        this.schedules = schedules;
        Collections.sort(this.schedules);
    }

    public String getOrdinaryFlag() {
        return ordinaryFlag;
    }

    public void setOrdinaryFlag(String ordinaryFlag) {
        this.ordinaryFlag = ordinaryFlag;
    }

    public String getExpertId() {
        return expertId;
    }

    public void setExpertId(String expertId) {
        this.expertId = expertId;
    }

    public String getExpertTitle() {
        return expertTitle;
    }

    public void setExpertTitle(String expertTitle) {
        this.expertTitle = expertTitle;
    }

    public String getExpertName() {
        return expertName;
    }

    public void setExpertName(String expertName) {
        if (!TextUtils.isEmpty(expertName)) {
            this.expertName = expertName;
        }
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    /**
     * A set ordinaryFlag decides alone: "1" means common, and any other value means expert. Only
     * when it is null does an empty expertId mean common.
     */
    public boolean common() {
        if (ordinaryFlag != null) {
            return "1".equals(ordinaryFlag);
        }
        return TextUtils.isEmpty(expertId);
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getExpertDesc() {
        return expertDesc;
    }

    public void setExpertDesc(String expertDesc) {
        this.expertDesc = expertDesc;
    }

    public String getExpertSpeciality() {
        return expertSpeciality;
    }

    public void setExpertSpeciality(String expertSpeciality) {
        this.expertSpeciality = expertSpeciality;
    }

    /**
     * True as soon as any schedule has a remaining count above zero; an empty list gives false.
     */
    public boolean canOrder() {
        for (Schedule schedule : schedules) {
            if (schedule.gitRemainCount() > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hash of the joined ids: department "12" with expert "3" hashes "123", and so does
        // department "1" with expert "23". equals compares each id on its own and tells those two
        // apart.
        return (departmentId + expertId).hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Object.equals here is the identity check.
        if (super.equals(obj)) return true;
        if (obj instanceof DocSchedule) {
            DocSchedule doc = (DocSchedule) obj;
            return departmentId.equals(doc.getDepartmentId())
                    && expertId.equals(doc.getExpertId());
        }
        return false;
    }

    @Override
    public int compareTo(@NonNull DocSchedule o) {
        // A side with no schedules compares equal to anything. Otherwise the order is experts
        // before common ones (as common() tells, so an unset ordinaryFlag counts too), then the
        // first schedule of each side.
        if (schedules.size() == 0 || o.getSchedules().size() == 0) {
            return 0;
        }
        // Boolean.compare ranks false below true, so an expert (false) against a common entry
        // (true) gives -1.
        int compare = Boolean.compare(common(), o.common());
        if (compare == 0) {
            return schedules.get(0).compareTo(o.getSchedules().get(0));
        }
        return compare;
    }

    /**
     * Groups by clinic date in a LinkedHashMap, so keys keep first-seen order and each list keeps
     * input order; an empty input gives an empty map.
     */
    public static Map<String, List<Schedule>> gitMap(List<Schedule> schedules) {
        Map<String, List<Schedule>> map = new LinkedHashMap<>();
        for (Schedule entry : schedules) {
            List<Schedule> list = map.get(entry.getClinicDate());
            if (list == null) {
                list = new ArrayList<>();
                map.put(entry.getClinicDate(), list);
            }
            list.add(entry);
        }
        return map;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a field added to one must be
     * added at the same place in the other.
     */
    protected DocSchedule(Parcel in) {
        schedules = in.createTypedArrayList(Schedule.CREATOR);
        ordinaryFlag = in.readString();
        expertId = in.readString();
        expertTitle = in.readString();
        expertName = in.readString();
        departmentId = in.readString();
        departmentName = in.readString();
        imgUrl = in.readString();
        expertDesc = in.readString();
        expertSpeciality = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(schedules);
        dest.writeString(ordinaryFlag);
        dest.writeString(expertId);
        dest.writeString(expertTitle);
        dest.writeString(expertName);
        dest.writeString(departmentId);
        dest.writeString(departmentName);
        dest.writeString(imgUrl);
        dest.writeString(expertDesc);
        dest.writeString(expertSpeciality);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DocSchedule> CREATOR = new Creator<DocSchedule>() {
        @Override
        public DocSchedule createFromParcel(Parcel in) {
            return new DocSchedule(in);
        }

        @Override
        public DocSchedule[] newArray(int size) {
            return new DocSchedule[size];
        }
    };

    /**
     * The text handed to UtilSearch is expertName, so an entry never given a name carries the
     * default name.
     */
    @Override
    public String text() {
        return expertName;
    }
}
