package com.cynerio.base.hos.api.hos;

import android.text.TextUtils;

import com.cynerio.base.hos.entity.DocSchedule;
import com.cynerio.base.hos.entity.Schedule;
import com.cynerio.base.hos.entity.ScheduleDate;
import com.cynerio.base.lib.api.Type;
import com.cynerio.base.lib.http.BaseHttp;
import com.tzj.http.response.IResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询科室排班
 */
public class QuerySchudele extends BaseHttp
{
    /**
     * 科室代码
     */
    public String departmentId;

    /**
     * 挂号行为 "1"(挂号) "2"(预约) "3"(取号)
     */
    public String registerFlag;

    /**
     * type must not be null, because its code is read at once.
     */
    public QuerySchudele(String departmentId, Type.Action type)
    {
        super();
        this.departmentId = departmentId;
        this.registerFlag = type.code();
    }

    /**
     * A date of timeBody can be picked only when some doctor has a schedule on it, so each date
     * is marked here once the response has arrived.
     */
    @Override
    public <T> void changeRsp(IResponse<T> rs)
    {
        super.changeRsp(rs);
        if (!rs.isOk()) return;
        Rsp rsp = (Rsp) rs.body();
        for (ScheduleDate date : rsp.getTimeBody())
        {
            date.schedule(!Rsp.gitDate(rsp.getExpertBody(), date.getClinicDate()).isEmpty());
        }
    }

    /**
     * The doctors of the department with their schedules, and the strip of clinic dates. Both
     * lists are mutable: the caller puts the "全部" date in front.
     */
    public static class Rsp
    {
        /**
         * 医生及其排班
         */
        private List<DocSchedule> expertBody = new ArrayList<>();

        /**
         * 出诊日期
         */
        private List<ScheduleDate> timeBody = new ArrayList<>();

        public List<DocSchedule> getExpertBody()
        {
            return expertBody;
        }

        public void setExpertBody(List<DocSchedule> expertBody)
        {
            this.expertBody = expertBody;
        }

        public List<ScheduleDate> getTimeBody()
        {
            return timeBody;
        }

        public void setTimeBody(List<ScheduleDate> timeBody)
        {
            this.timeBody = timeBody;
        }

        /**
         * An empty date (the "全部" cell) returns a copy of the whole list. Otherwise only the
         * doctors with a schedule on that date are kept, each as a copy holding just that date's
         * schedules, so the given list and its doctors stay unchanged.
         */
        public static List<DocSchedule> gitDate(List<DocSchedule> expertBody, String clinicDate)
        {
            if (TextUtils.isEmpty(clinicDate))
            {
                return new ArrayList<>(expertBody);
            }
            List<DocSchedule> list = new ArrayList<>();
            for (DocSchedule doc : expertBody)
            {
                List<Schedule> schedules = doc.getSchedules(clinicDate);
                if (schedules.size() > 0)
                {
                    DocSchedule copy = new DocSchedule(doc);
                    copy.setSchedules(schedules);
                    list.add(copy);
                }
            }
            return list;
        }
    }
}
