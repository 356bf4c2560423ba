/*
 * Builds a booking confirmation request from either a doctor schedule plus time slot, or an
 * earlier RegisterHis record, then lets callers chain setUser and setCard to overwrite the patient
 * and card fields. Each setter ignores a null argument and returns the same instance, so calls can
 * be chained in any order; calling setUser after the RegisterHis constructor replaces its idNo,
 * phonenum and patientName. Rsp holds the booking result values.
 */
package com.cynerio.base.hos.api.order;

import com.cynerio.base.hos.entity.DocSchedule;
import com.cynerio.base.hos.entity.RegisterHis;
import com.cynerio.base.hos.entity.Schedule;
import com.cynerio.base.lib.http.BaseHttp;
import com.cynerio.base.user.entity.Card;
import com.cynerio.base.user.entity.CommUser;
import com.cynerio.base.user.env.UserEnv;

public class PreRegisterConfirm extends BaseHttp
{
    public String expertId;
    
    public String verifyCode;
    
    public String typeId;
    
    public String departmentId;
    
    public String departmentName;
    
    public String scheduFlow;
    
    public String patientId;
    
    public String registerTypeId;
    
    public String operUserIdNo;
    
    public String cardNo;
    
    public String cardNoType;
    
    public String patientName;
    
    public String idNo;
    
    public String phonenum;
    
    public String personalType;
    
    public String personalTypeName;
    
    public String seeTime;
    
    public String startTime;
    
    public String endTime;
    
    public String clinicDate;
    
    public String expertName;
    
    public String diagnoseFee;
    
    public String additionalFee;
    
    public String sectionFlow;
    
    public String totalFee;
    
    public String registerFee;
    
    /**
     * With a null schedule every field stays null and sche is not read; otherwise sche must be
     * non-null, as it supplies everything but the expert and department name.
     */
    public PreRegisterConfirm(DocSchedule schedule, Schedule sche)
    {
        if (null != schedule)
        {
            expertId = schedule.getExpertId();
            
            expertName = schedule.getExpertName();
            
            departmentName = schedule.getDepartmentName();
            // typeId carries the slot's register flag, not a separate type id.
            typeId = sche.getRegisterFlag();
            registerTypeId = sche.getRegisterTypeId();
            scheduFlow = sche.getScheduFlow();
            diagnoseFee = sche.getDiagnoseFee();
            clinicDate = sche.getClinicDate();
            totalFee = sche.getTotalFee();
            seeTime = sche.getSeeTime();
            additionalFee = sche.getAdditionalFee();
            departmentId = sche.getDepartmentId();
            registerFee = sche.getRegisterFee();
        }
    }
    
    /**
     * Copies nearly every field from the record; personalType, personalTypeName and operUserIdNo
     * stay null unless setCard or setUser is called.
     */
    public PreRegisterConfirm(RegisterHis his)
    {
        diagnoseFee = his.getDiagnoseFee();
        verifyCode = his.getVerifyCode();
        expertId = his.getExpertId();
        cardNoType = his.getCardNoType();
        expertName = his.getExpertName();
        clinicDate = his.getClinicDate();
        cardNo = his.getCardNo();
        totalFee = his.getTotalFee();
        seeTime = his.getSeeTime();
        patientName = his.getPatientName();
        additionalFee = his.getAdditionalFee();
        registerFee = his.getRegisterFee();
        idNo = his.getIdno();
        scheduFlow = his.getScheduleFlow();
        departmentId = his.getDepartmentId();
        departmentName = his.getDepartmentName();
        phonenum = his.getPhonenum();
        typeId = his.getRegisterFlag();
        // sectionFlow takes the record's register flow, while scheduFlow takes its schedule flow.
        sectionFlow = his.getRegisterFlow();
        registerTypeId = his.getRegisterTypeId();
    }
    
    public PreRegisterConfirm setUser(CommUser user)
    {
        if (null == user)
        {
            return this;
        }
        // The operator id comes from UserEnv.CURRENT, not from user, so the operator and the
        // patient can be different people.
        operUserIdNo = UserEnv.CURRENT.getCommUserIdNo();
        // These overwrite any patient values copied by the RegisterHis constructor.
        idNo = user.getCommUserIdNo();
        phonenum = user.getCommUserPhone();
        patientName = user.getCommUserName();
        
        return this;
    }
    
    public PreRegisterConfirm setCard(Card card)
    {
        if (null == card)
        {
            return this;
        }
        // Card values replace those copied from a RegisterHis, even when the card's own values are
        // null.
        cardNo = card.getCardNo();
        cardNoType = card.getCardNoType();
        personalType = card.getPersonalType();
        personalTypeName = card.getPersonalTypeName();
        return this;
    }
    
    /**
     * Result of the confirmation as plain getters and setters; nothing here is derived.
     */
    public static class Rsp
    {
        private String verifyCode;
        
        private String preRegisterFlow;//预约流水号
        
        private String registerAddress;//取号地点
        
        private String yyNo; //预约号
        
        private String scheduleTime; //排班日期
        
        private String zfrq;//值班日期
        
        public String getVerifyCode()
        {
            return verifyCode;
        }
        
        public void setVerifyCode(String verifyCode)
        {
            this.verifyCode = verifyCode;
        }
        
        public String getPreRegisterFlow()
        {
            return preRegisterFlow;
        }
        
        public void setPreRegisterFlow(String preRegisterFlow)
        {
            this.preRegisterFlow = preRegisterFlow;
        }
        
        public String getRegisterAddress()
        {
            return registerAddress;
        }
        
        public void setRegisterAddress(String registerAddress)
        {
            this.registerAddress = registerAddress;
        }
        
        public String getYyNo()
        {
            return yyNo;
        }
        
        public void setYyNo(String yyNo)
        {
            this.yyNo = yyNo;
        }
        
        public String getScheduleTime()
        {
            return scheduleTime;
        }
        
        public void setScheduleTime(String scheduleTime)
        {
            this.scheduleTime = scheduleTime;
        }
        
        public String getZfrq()
        {
            return zfrq;
        }
        
        public void setZfrq(String zfrq)
        {
            this.zfrq = zfrq;
        }
        
    }
}
