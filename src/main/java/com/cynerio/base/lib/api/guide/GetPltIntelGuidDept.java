/*
 * Requests the hospital departments mapped to one symptom-guide department id, sent as the public
 * field baiduDepartmentId; the reply is a list of hospital and department code-and-name pairs read
 * from the hosDeptList key.
 */
package com.cynerio.base.lib.api.guide;

import com.cynerio.base.lib.http.BaseHttp;
import com.tzj.http.response.IListKey;

/**
 * 平台智能导诊: the hospital departments that match a symptom-guide department
 */
public class GetPltIntelGuidDept extends BaseHttp
{
    /**
     * 导诊科室代码
     */
    public String baiduDepartmentId;

    /**
     * The id is stored as given, with no check for null or empty.
     */
    public GetPltIntelGuidDept(String baiduDepartmentId)
    {
        super();
        this.baiduDepartmentId = baiduDepartmentId;
    }

    /**
     * One hospital and department pair.
     */
    public static class Rsp implements IListKey
    {
        /**
         * 医院代码
         */
        private String hosCode;

        /**
         * 医院名称
         */
        private String hosName;

        /**
         * 医院科室代码
         */
        private String hosDeptCode;

        /**
         * 医院科室名称
         */
        private String hosDeptName;

        /**
         * Code and name come as pairs: hosCode with hosName for the hospital, hosDeptCode with
         * hosDeptName for its department.
         */
        public String getHosCode()
        {
            return hosCode;
        }

        public void setHosCode(String hosCode)
        {
            this.hosCode = hosCode;
        }

        public String getHosName()
        {
            return hosName;
        }

        public void setHosName(String hosName)
        {
            this.hosName = hosName;
        }

        public String getHosDeptCode()
        {
            return hosDeptCode;
        }

        public void setHosDeptCode(String hosDeptCode)
        {
            this.hosDeptCode = hosDeptCode;
        }

        public String getHosDeptName()
        {
            return hosDeptName;
        }

        public void setHosDeptName(String hosDeptName)
        {
            this.hosDeptName = hosDeptName;
        }

        /**
         * IListKey hook: names the key of the reply body that holds the list of Rsp items.
         */
        @Override
        public String listKeyName()
        {
            return "hosDeptList";
        }
    }
}
