/*
 * Requests a patient's register records of one RegisterType, page by page, and fixes up the
 * returned list. The constructor stores the type as its code string; changeRsp runs the base
 * handling, then, for an ok response, turns that code back into a RegisterType, tags every record
 * with it and fills a null idno or patient name from the values this request was built with. Rsp
 * is the serializable record shape, with expertName defaulting to a fixed label and a status
 * lookup through Type.HisState.
 */
package com.cynerio.base.hos.api.order;

import android.text.TextUtils;

import com.cynerio.base.hos.entity.RegisterHis;
import com.cynerio.base.lib.api.Type;
import com.cynerio.base.lib.http.BaseHttp;
import com.tzj.http.response.IListKey;
import com.tzj.http.response.IResponse;

import java.io.Serializable;
import java.util.List;

public class QueryRegister extends BaseHttp
{
    /**
     * Also copied into returned records whose idno is null.
     */
    public String idNo;
    
    public String patientId;
    
    /**
     * Holds type.getCode() rather than the enum, and changeRsp maps it back.
     */
    public String queryType;
    
    /**
     * Page values are held as decimal strings, like the other public fields.
     */
    public String pageNo;
    
    public String pageSize;
    
    /**
     * Unlike the other fields this one is private, and within this class it is read only by
     * changeRsp, to fill records that lack a patient name.
     */
    private String patientName;
    
    /**
     * type must be non-null because its code is read here; paging ints become decimal strings,
     * e.g. pageSize 20 becomes "20".
     */
    public QueryRegister(String idNo,
                         String patientId,
                         String patientName,
                         Type.RegisterType type,
                         int pageNo,
                         int pageSize)
    {
        this.idNo = idNo;
        this.patientId = patientId;
        this.patientName = patientName;
        this.queryType = type.getCode();
        this.pageNo = pageNo + "";
        this.pageSize = pageSize + "";
    }
    
    @Override
    public <T> void changeRsp(IResponse<T> rs)
    {
        super.changeRsp(rs);
        
        if (rs.isOk())
        {
            // The body is read as a list of RegisterHis; with an empty list the loop does nothing.
            List<RegisterHis> list = (List<RegisterHis>) rs.body();
            
            // The type is recovered from the stored code rather than kept as an object, so
            // RegisterType.value must map back each code that getCode produced.
            Type.RegisterType type = Type.RegisterType.value(queryType);
            
            for (RegisterHis r : list)
            {
                // Every record gets the same type, the one this request asked for.
                r.setType(type);
                
                // Only a null idno is replaced, and it takes this request's idNo. An empty
                // string is kept as is.
                if (r.getIdno() == null)
                {
                    r.setIdno(idNo);
                }
                
                // Same rule as for idno: only a null name takes the request's patientName.
                if (r.getPatientName() == null)
                {
                    r.setPatientName(patientName);
                }
            }
        }
    }
    
    /**
     * One register record; fields are strings as received, and listKeyName ties the type to the
     * "queryList" key.
     */
    public static class Rsp implements IListKey, Serializable
    {
        private String sourceName;
        
        private String orderNo;
        
        private String diagnoseFee;
        
        private String registerFee;
        
        private String totalFee;
        
        private String verifyCode;
        
        private String registerFlag;
        
        private String registerFlow;
        
        /**
         * Default label kept whenever setExpertName gets null or an empty string.
         */
        private String expertName = "普通号";
        
        /**
         * Starts as an empty string rather than null, so gitStatus passes "" to HisState.value
         * when no status was set.
         */
        private String statusCode = "";
        
        private String clinicDate;
        
        private String seeTime;
        
        private String patientName;
        
        private String idno;
        
        private String expertId;
        
        private String imgUrl;
        
        private String cardNo;
        
        private String cardNoType;
        
        /**
         * Flag kept as a raw string; nothing in this class interprets it.
         */
        private String canDoFlag;
        
        private String canCancelFlag;
        
        private String position; // 医生职称
        
        /**
         * Fees here are strings as received; no sum or parse is done in this class.
         */
        private String additionalFee;
        
        private String registerTypeId;
        
        /**
         * Spelled scheduleFlow here, unlike scheduFlow in PreRegisterConfirm.
         */
        private String scheduleFlow;
        
        private String departmentId;
        
        private String departmentName;
        
        private String phonenum;
        
        private String payStatus; // 支付状态
        
        private String periodStartTime; // 号源时段开始时间
        
        private String periodEndTime; // 号源时段结束时间
        
        private String notCanDoReson;// 不能做的原因
        
        public String getPosition()
        {
            return position;
        }
        
        public void setPosition(String position)
        {
            this.position = position;
        }
        
        public String getScheduleFlow()
        {
            return scheduleFlow;
        }
        
        public void setScheduleFlow(String scheduleFlow)
        {
            this.scheduleFlow = scheduleFlow;
        }
        
        public String getDiagnoseFee()
        {
            return diagnoseFee;
        }
        
        public void setDiagnoseFee(String diagnoseFee)
        {
            this.diagnoseFee = diagnoseFee;
        }
        
        public String getVerifyCode()
        {
            return verifyCode;
        }
        
        public void setVerifyCode(String verifyCode)
        {
            this.verifyCode = verifyCode;
        }
        
        public String getExpertId()
        {
            return expertId;
        }
        
        public void setExpertId(String expertId)
        {
            this.expertId = expertId;
        }
        
        public String getCardNoType()
        {
            return cardNoType;
        }
        
        public void setCardNoType(String cardNoType)
        {
            this.cardNoType = cardNoType;
        }
        
        public String getExpertName()
        {
            return expertName;
        }
        
        public void setExpertName(String expertName)
        {
            // TextUtils.isEmpty is true for null and length zero, so setExpertName("") keeps "普通号"
            // while setExpertName("X") stores "X".
            if (!TextUtils.isEmpty(expertName))
            {
                this.expertName = expertName;
            }
        }
        
        public String getRegisterFlag()
        {
            return registerFlag;
        }
        
        public void setRegisterFlag(String registerFlag)
        {
            this.registerFlag = registerFlag;
        }
        
        public String getClinicDate()
        {
            return clinicDate;
        }
        
        public void setClinicDate(String clinicDate)
        {
            this.clinicDate = clinicDate;
        }
        
        public String getStatusCode()
        {
            return statusCode;
        }
        
        /**
         * Converts the stored code to its HisState constant and returns that constant's enum name,
         * not the code; the result depends on what HisState.value returns for the code.
         */
        public String gitStatus()
        {
            return Type.HisState.value(statusCode).name();
        }
        
        /**
         * Unlike setExpertName this stores null or empty values as given, replacing the empty
         * default.
         */
        public void setStatusCode(String statusCode)
        {
            this.statusCode = statusCode;
        }
        
        public String getCardNo()
        {
            return cardNo;
        }
        
        public void setCardNo(String cardNo)
        {
            this.cardNo = cardNo;
        }
        
        public String getImgUrl()
        {
            return imgUrl;
        }
        
        public void setImgUrl(String imgUrl)
        {
            this.imgUrl = imgUrl;
        }
        
        public String getTotalFee()
        {
            return totalFee;
        }
        
        public void setTotalFee(String totalFee)
        {
            this.totalFee = totalFee;
        }
        
        public String getSeeTime()
        {
            return seeTime;
        }
        
        public void setSeeTime(String seeTime)
        {
            this.seeTime = seeTime;
        }
        
        public String getOrderNo()
        {
            return orderNo;
        }
        
        public void setOrderNo(String orderNo)
        {
            this.orderNo = orderNo;
        }
        
        public String getPatientName()
        {
            return patientName;
        }
        
        public void setPatientName(String patientName)
        {
            this.patientName = patientName;
        }
        
        public String getAdditionalFee()
        {
            return additionalFee;
        }
        
        public void setAdditionalFee(String additionalFee)
        {
            this.additionalFee = additionalFee;
        }
        
        public String getRegisterFlow()
        {
            return registerFlow;
        }
        
        public void setRegisterFlow(String registerFlow)
        {
            this.registerFlow = registerFlow;
        }
        
        public String getRegisterFee()
        {
            return registerFee;
        }
        
        public void setRegisterFee(String registerFee)
        {
            this.registerFee = registerFee;
        }
        
        public String getIdno()
        {
            return idno;
        }
        
        public void setIdno(String idno)
        {
            this.idno = idno;
        }
        
        public String getSourceName()
        {
            return sourceName;
        }
        
        public void setSourceName(String sourceName)
        {
            this.sourceName = sourceName;
        }
        
        /**
         * IListKey hook: returns the constant "queryList" for every instance.
         */
        @Override
        public String listKeyName()
        {
            return "queryList";
        }
        
        public String getCanDoFlag()
        {
            return canDoFlag;
        }
        
        public void setCanDoFlag(String canDoFlag)
        {
            this.canDoFlag = canDoFlag;
        }
        
        public String getCanCancelFlag()
        {
            return canCancelFlag;
        }
        
        public void setCanCancelFlag(String canCancelFlag)
        {
            this.canCancelFlag = canCancelFlag;
        }
        
        public String getDepartmentName()
        {
            return departmentName;
        }
        
        public void setDepartmentName(String departmentName)
        {
            this.departmentName = departmentName;
        }
        
        public String getRegisterTypeId()
        {
            return registerTypeId;
        }
        
        public void setRegisterTypeId(String registerTypeId)
        {
            this.registerTypeId = registerTypeId;
        }
        
        public String getPhonenum()
        {
            return phonenum;
        }
        
        public void setPhonenum(String phonenum)
        {
            this.phonenum = phonenum;
        }
        
        public String getDepartmentId()
        {
            return departmentId;
        }
        
        public void setDepartmentId(String departmentId)
        {
            this.departmentId = departmentId;
        }
        
        public String getPeriodEndTime()
        {
            return periodEndTime;
        }
        
        public void setPeriodEndTime(String periodEndTime)
        {
            this.periodEndTime = periodEndTime;
        }
        
        public String getPayStatus()
        {
            return payStatus;
        }
        
        public void setPayStatus(String payStatus)
        {
            this.payStatus = payStatus;
        }
        
        public String getPeriodStartTime()
        {
            return periodStartTime;
        }
        
        public void setPeriodStartTime(String periodStartTime)
        {
            this.periodStartTime = periodStartTime;
        }
        
        public String getNotCanDoReson()
        {
            return notCanDoReson;
        }
        
        public void setNotCanDoReson(String notCanDoReson)
        {
            this.notCanDoReson = notCanDoReson;
        }
    }
}
