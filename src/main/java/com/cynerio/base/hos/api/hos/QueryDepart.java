/*
 * Builds the department-list request from a hospital code and a Type.Action, and describes each
 * department that the answer holds. The constructor stores the action as its code string in
 * registerFlag, so the request carries that code rather than the enum. Rsp is found in the answer
 * through IListKey. Through UtilSearch.Search, a search filter matches departments by the text
 * that text() returns.
 */
package com.cynerio.base.hos.api.hos;

import com.cynerio.base.lib.api.Type;
import com.cynerio.base.lib.http.BaseHttp;
import com.tzj.baselib.utils.UtilSearch;
import com.tzj.http.response.IListKey;

import java.io.Serializable;

/**
 * 查询科室列表
 */
public class QueryDepart extends BaseHttp
{
    /**
     * 医院代码
     */
    public String hosCode;

    /**
     * 挂号行为 "1"(挂号) "2"(预约) "3"(取号)
     */
    public String registerFlag;

    /**
     * type must not be null: type.code() is called on it, so a null action throws
     * NullPointerException here.
     */
    public QueryDepart(String hosCode, Type.Action type)
    {
        super();
        this.hosCode = hosCode;
        // Only the code string is kept, so the request never refers to the Type.Action enum after
        // construction.
        this.registerFlag = type.code();
    }

    /**
     * One department. Dep extends it, and it travels in Intents, so it stays Serializable. The
     * list is read from the key given by listKeyName.
     */
    public static class Rsp implements IListKey, Serializable, UtilSearch.Search
    {
        /**
         * 科室代码
         */
        private String departmentId;

        /**
         * 科室名称
         */
        private String departmentName;

        /**
         * 父科室代码
         */
        private String parentDeptId;

        /**
         * 父科室名称
         */
        private String parentDeptName;

        /**
         * 科室介绍
         */
        private String deptDescription;

        /**
         * 是否有排班 "1" 有
         */
        private String schedueFlag;

        public String getDepartmentId()
        {
            return departmentId;
        }

        public void setDepartmentId(String departmentId)
        {
            this.departmentId = departmentId;
        }

        public String getDepartmentName()
        {
            return departmentName;
        }

        public void setDepartmentName(String departmentName)
        {
            this.departmentName = departmentName;
        }

        public String getParentDeptId()
        {
            return parentDeptId;
        }

        public void setParentDeptId(String parentDeptId)
        {
            this.parentDeptId = parentDeptId;
        }

        public String getParentDeptName()
        {
            return parentDeptName;
        }

        public void setParentDeptName(String parentDeptName)
        {
            this.parentDeptName = parentDeptName;
        }

        public String getDeptDescription()
        {
            return deptDescription;
        }

        public void setDeptDescription(String deptDescription)
        {
            this.deptDescription = deptDescription;
        }

        /**
         * The flag is returned as the raw string with no check against "1", so each caller decides
         * what a null or other value means.
         */
        public String getSchedueFlag()
        {
            return schedueFlag;
        }

        public void setSchedueFlag(String schedueFlag)
        {
            this.schedueFlag = schedueFlag;
        }

        /**
         * The search matches the department name.
         */
        @Override
        public String text()
        {
            // A department with no name gives null here, and that null is what the search filter
            // receives for it.
            return departmentName;
        }

        @Override
        public String listKeyName()
        {
            // This string names the field of the answer that the department list is read from, so
            // it has to match the server's key exactly.
            return "deptList";
        }
    }
}
