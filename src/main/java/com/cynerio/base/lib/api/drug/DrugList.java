/*
 * Requests one page of a user's medication list and defines the response shapes. The request sends
 * the user code with paging fields that default to page "0" and "10" rows. Rsp describes one
 * medication entry and names its list key "drugList". RemindTime is a single reminder time that
 * both Rsp and AddDrug use.
 */
package com.cynerio.base.lib.api.drug;

import com.cynerio.base.lib.http.BaseHttp;
import com.tzj.http.response.IListKey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的用药
 */
public class DrugList extends BaseHttp
{

    /**
     * 用户代号
     */
    public String userId;

    /**
     * 当前页
     */
    public String currentPage = "0";

    /**
     * 页面显示行数
     */
    public String pageRows = "10";

    /**
     * 根据用户代号获取我的用药
     *
     * @param username 用户代号
     */
    public DrugList(String username)
    {
        super();
        // Only the user code is set here, so currentPage and pageRows keep "0" and "10" unless a
        // caller reassigns them.
        userId = username;
    }

    /**
     * Describes one medication entry of the response through private fields with plain getters and
     * setters. It implements Serializable, so an entry can be serialized whole, including its
     * RemindTime list, which is Serializable too.
     */
    public static class Rsp implements IListKey, Serializable
    {

        /**
         * 药品代码
         */
        private String drugId;

        /**
         * 药品名称
         */
        private String drugName;

        /**
         * 给药时间
         */
        private String drugMethods;

        /**
         * 提醒标志
         */
        private String remindFlag;

        /**
         * 提醒时间数组
         */
        private List<RemindTime> remindTimes = new ArrayList<>();

        /**
         * 开始时间
         */
        private String remindStartTime;

        /**
         * 重复次数
         */
        private String repeatTimes;

        /**
         * 患者姓名
         */
        private String patinetName;

        /**
         * 用药用量
         */
        private String drugNumber;

        /**
         * 用药单位
         */
        private String drugUnit;

        /**
         * 用药原因
         */
        private String eatReason;

        /**
         * 用药描述
         */
        private String eatDesc;

        /**
         * 药图片地址
         */
        private String imageUrl;

        public String getDrugId()
        {
            return drugId;
        }

        public void setDrugId(String drugId)
        {
            this.drugId = drugId;
        }

        public String getDrugName()
        {
            return drugName;
        }

        public void setDrugName(String drugName)
        {
            this.drugName = drugName;
        }

        public String getDrugMethods()
        {
            return drugMethods;
        }

        public void setDrugMethods(String drugMethods)
        {
            this.drugMethods = drugMethods;
        }

        public String getRemindFlag()
        {
            return remindFlag;
        }

        public void setRemindFlag(String remindFlag)
        {
            this.remindFlag = remindFlag;
        }

        public String getRemindStartTime()
        {
            return remindStartTime;
        }

        public void setRemindStartTime(String remindStartTime)
        {
            this.remindStartTime = remindStartTime;
        }

        public String getRepeatTimes()
        {
            return repeatTimes;
        }

        public void setRepeatTimes(String repeatTimes)
        {
            this.repeatTimes = repeatTimes;
        }

        public String getPatinetName()
        {
            return patinetName;
        }

        public void setPatinetName(String patinetName)
        {
            this.patinetName = patinetName;
        }

        public String getDrugNumber()
        {
            return drugNumber;
        }

        public void setDrugNumber(String drugNumber)
        {
            this.drugNumber = drugNumber;
        }

        public String getDrugUnit()
        {
            return drugUnit;
        }

        public void setDrugUnit(String drugUnit)
        {
            this.drugUnit = drugUnit;
        }

        public String getEatReason()
        {
            return eatReason;
        }

        public void setEatReason(String eatReason)
        {
            this.eatReason = eatReason;
        }

        public String getEatDesc()
        {
            return eatDesc;
        }

        public void setEatDesc(String eatDesc)
        {
            this.eatDesc = eatDesc;
        }

        public String getImageUrl()
        {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl)
        {
            this.imageUrl = imageUrl;
        }

        /**
         * Returns the stored list itself, so changes the caller makes to it change this entry.
         */
        public List<RemindTime> getRemindTimes()
        {
            return remindTimes;
        }

        /**
         * Stores the given reference as is; a null argument replaces the default empty list with
         * null.
         */
        public void setRemindTimes(List<RemindTime> remindTimes)
        {
            this.remindTimes = remindTimes;
        }

        /**
         * Gives IListKey the key name "drugList" for this response type.
         */
        @Override
        public String listKeyName()
        {
            return "drugList";
        }
    }

    /**
     * Wraps one reminder time as a string. It is Serializable so that it can travel inside a
     * serialized Rsp.
     */
    public static class RemindTime implements Serializable
    {
        private String remindTime;

        /**
         * No-argument constructor, so an instance can be created empty and filled through
         * setRemindTime.
         */
        public RemindTime()
        {
        }

        /**
         * Builds a reminder from a given time string, as a caller does when it fills
         * AddDrug.remindTimes.
         */
        public RemindTime(String remindTime)
        {
            this.remindTime = remindTime;
        }

        public String getRemindTime()
        {
            return remindTime;
        }

        public void setRemindTime(String remindTime)
        {
            this.remindTime = remindTime;
        }
    }
}
