/*
 * Holds the parameters of a request that adds a medication reminder as public string fields of a
 * BaseHttp subclass. The single constructor fills them from its arguments and turns the reminder
 * switch into a string flag. The reminder times use DrugList.RemindTime, the same type that
 * DrugList.Rsp returns.
 */
package com.cynerio.base.lib.api.drug;

import com.cynerio.base.lib.http.BaseHttp;

import java.util.ArrayList;
import java.util.List;

/**
 * 增加用药提醒
 */
public class AddDrug extends BaseHttp
{
    /**
     * 用户代号
     */
    public String userId;

    /**
     * 药品代码
     */
    public String drugId;

    /**
     * 药品名称
     */
    public String drugName;

    /**
     * 患者姓名
     */
    public String patinetName;

    /**
     * 用药用量
     */
    public String drugNumber;

    /**
     * 用药单位
     */
    public String drugUnit;

    /**
     * 用药原因
     */
    public String eatReason;

    /**
     * 用药描述
     */
    public String eatDesc;

    /**
     * 开始时间
     */
    public String remindStartTime;

    /**
     * 给药时间
     */
    public String drugMethods;

    /**
     * 是否开启提醒
     */
    public String remindFlag;

    /**
     * 药图片地址
     */
    public String imageUrl;

    /**
     * 药重复次数
     */
    public String repeatTimes;

    /**
     * 提醒时间数组
     */
    public List<DrugList.RemindTime> remindTimes = new ArrayList<>();

    /**
     * 添加药品
     */
    public AddDrug(String drugId, String username, String patinetName, String drugName, String descripeurl, String dose, String unit, String useReason, String startTime, String repeatTimes, List<DrugList.RemindTime> remindTimes, boolean flag)
    {
        this.drugId = drugId;
        this.userId = username;
        this.drugName = drugName;
        this.patinetName = patinetName;
        this.drugNumber = dose;
        this.drugUnit = unit;
        this.eatReason = useReason;
        // The constructor argument named descripeurl ends up in eatDesc, not in imageUrl. The
        // constructor never sets imageUrl or drugMethods, so they stay null unless a caller
        // assigns them.
        this.eatDesc = descripeurl;
        this.remindStartTime = startTime;
        this.repeatTimes = repeatTimes;
        // Keeps the caller's list reference in place of the default empty ArrayList, so passing
        // null leaves this field null.
        this.remindTimes = remindTimes;
        // Encodes the boolean as "1" when true and "0" when false.
        this.remindFlag = flag ? "1" : "0";
    }

}
