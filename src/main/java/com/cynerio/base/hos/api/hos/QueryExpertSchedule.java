package com.cynerio.base.hos.api.hos;

import com.cynerio.base.lib.api.Type;
import com.cynerio.base.lib.http.BaseHttp;

/**
 * 查询医生排班
 */
public class QueryExpertSchedule extends BaseHttp
{
    /**
     * 科室代码
     */
    public String departmentId;

    /**
     * 医生代码
     */
    public String expertId;

    /**
     * 挂号行为 "1"(挂号) "2"(预约) "3"(取号)
     */
    public String registerFlag;

    /**
     * type must not be null, because its code is read at once.
     */
    public QueryExpertSchedule(String departmentId, String expertId, Type.Action type)
    {
        super();
        this.departmentId = departmentId;
        this.expertId = expertId;
        this.registerFlag = type.code();
    }

    /**
     * Same shape as the department schedule; expertBody holds the one doctor.
     */
    public static class Rsp extends QuerySchudele.Rsp
    {

    }
}
