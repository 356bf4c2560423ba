/*
 * Collects the fields of a registration summary request from one of several sources and holds the
 * reply in Rsp. A request is built from a doctor schedule plus a schedule, from a registration
 * history entry, or empty for subclasses to fill. setUser and setCard then add patient and card
 * details and return the same object, so calls can be chained. The reply gives a receipt stream
 * number, a total fee in fen and the payment methods offered, which match the two inputs
 * RegisterOrderConfirm's constructor takes.
 */
package com.cynerio.base.hos.api.pay;

import android.text.TextUtils;

import com.cynerio.base.hos.entity.DocSchedule;
import com.cynerio.base.hos.entity.PayMethodInfo;
import com.cynerio.base.hos.entity.RegisterHis;
import com.cynerio.base.hos.entity.Schedule;
import com.cynerio.base.lib.http.BaseHttp;
import com.cynerio.base.user.entity.Card;
import com.cynerio.base.user.entity.CommUser;
import com.cynerio.base.user.env.UserEnv;
import com.tzj.baselib.utils.UtilTo;

import java.util.ArrayList;
import java.util.List;

public class RegisterSummary extends BaseHttp {

    public String oneAcctBaseReq;// 一账通通用信息
    public String operUserIdNo;// 操作员证件号码
    /**
     * Defaults to 3. The schedule and history constructors replace it with the register flag's
     * code, while the no-argument constructor keeps it.
     */
    public String typeId = "3";// 查询类别
    public String departmentId;// 院区编码
    public String departmentName;// 院区名称
    public String expertId;// 专家编号
    public String expertName;// 专家名称
    public String diagnoseFee;// 诊金
    public String registerFee;// 挂号费
    public String totalFee;// 费用合计
    public String clinicDate;// 就诊日期
    public String seeTime;// 看诊时间
    public String sectionFlow;// 排班编号
    public String verifyCode;// 确认编号
    public String additionalFee;// 急诊诊疗费
    public String siInfo;// 卡信息
    public String flow;// 排班编号

    public String registerTypeId;
    public String cardNo;// 就诊的卡号
    public String cardNoType;// 卡类型
    public String personalType;// 本人或亲子关系
    public String personalTypeName;
    public String patientName;// 就诊人
    public String patientId;// 就诊人Id
    public String phonenum;// 手机号码
    public String idno;// 身份证号
    public String scheduleFlow;// 排班编号


    /**
     * Leaves every field null except typeId; subclasses such as PrenosSummary set the fields
     * themselves.
     */
    public RegisterSummary() {

    }

    public RegisterSummary(DocSchedule docSchedule, Schedule schedule) {

        expertId = docSchedule.getExpertId();
        expertName = docSchedule.getExpertName();
        departmentName = docSchedule.getDepartmentName();
        departmentId = docSchedule.getDepartmentId();

        //根据type判断是挂号还是充值
        typeId = schedule.registerFlag().code();
        registerTypeId = schedule.getRegisterTypeId();
        scheduleFlow = schedule.getScheduFlow();
        flow = schedule.getScheduFlow();
        diagnoseFee = schedule.getDiagnoseFee();
        clinicDate = schedule.getClinicDate();
        totalFee = schedule.getTotalFee();
        seeTime = schedule.getSeeTime();
        additionalFee = schedule.getAdditionalFee();
        // TextUtils.isEmpty treats null and empty alike, so the schedule's department id is used
        // whenever the doctor schedule gives none.
        if (TextUtils.isEmpty(departmentId)) {
            departmentId = schedule.getDepartmentId();
        }
        registerFee = schedule.getRegisterFee();
    }

    public RegisterSummary(RegisterHis his) {
        diagnoseFee = his.getDiagnoseFee();
        verifyCode = his.getVerifyCode();
        expertId = his.getExpertId();
        expertName = his.getExpertName();
        cardNo = his.getCardNo();
        cardNoType = his.getCardNoType();
        clinicDate = his.getClinicDate();
        cardNo = his.getCardNo();
        totalFee = his.getTotalFee();
        seeTime = his.getSeeTime();
        patientName = his.getPatientName();
        additionalFee = his.getAdditionalFee();
        registerFee = his.getRegisterFee();
        idno = his.getIdno();
        departmentId = his.getDepartmentId();
        departmentName = his.getDepartmentName();
        phonenum = his.getPhonenum();
        typeId = his.registerFlag().code();
        registerTypeId = his.getRegisterTypeId();
        scheduleFlow = his.getScheduleFlow();
        // Both schedule fields take the schedule flow, while flow takes the registration flow
        // instead, unlike the schedule constructor where flow is the schedule flow.
        sectionFlow = his.getScheduleFlow();
        flow = his.getRegisterFlow();
    }


    public RegisterSummary setUser(CommUser commUser) {
        // The operator id is set before the null check, so it is filled even when no common user
        // is given; the patient fields are then left as they were.
        operUserIdNo = UserEnv.LOGINUSER.getUserIdNo();
        if (commUser == null) {
            return this;
        }
        idno = commUser.getCommUserIdNo();
        phonenum = commUser.getCommUserPhone();
        patientName = commUser.getCommUserName();
        return this;
    }


    public RegisterSummary setCard(Card card) {
        // A null card leaves all card fields unchanged.
        if (card == null) {
            return this;
        }
        cardNo = card.getCardNo();
        cardNoType = card.getCardNoType();
        personalType = card.getPersonalType();
        personalTypeName = card.getPersonalTypeName();
        return this;
    }

    //挂号小结
    public static class Rsp {

        private String rcptStreamNo;// 收据流水号
        private String totalFee;// 应缴纳费用(分)
        private List<PayMethodInfo> payMethodList = new ArrayList<>();

        public Rsp() {

        }

        /**
         * Copies only the fee and receipt number; the copy's payment method list starts empty.
         */
        public Rsp(Rsp rsp) {
            this.totalFee = rsp.getTotalFee();
            this.rcptStreamNo = rsp.getRcptStreamNo();
        }

        public String getTotalFee() {
            return totalFee;
        }

        public void setTotalFee(String totalFee) {
            this.totalFee = totalFee;
        }

        public String getRcptStreamNo() {
            return rcptStreamNo;
        }

        public void setRcptStreamNo(String rcptStreamNo) {
            this.rcptStreamNo = rcptStreamNo;
        }

        public List<PayMethodInfo> getPayMethodList() {
            return payMethodList;
        }

        public void setPayMethodList(List<PayMethodInfo> payMethodList) {
            this.payMethodList = payMethodList;
        }

        /**
         * Converts the fee from fen to whole units before formatting, so 1250 becomes 12.5.
         * totalFee must be a numeric string, because null or non-numeric text makes Double.valueOf
         * throw.
         */
        public String gitTotalFee() {
            return UtilTo.format(Double.valueOf(totalFee) / 100.0);
        }

    }
}
