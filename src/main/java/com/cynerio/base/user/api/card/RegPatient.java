/*
 * Builds a patient registration request from a CommUser, or from a User by first wrapping it in a
 * CommUser and then adding the address. Fields that neither constructor sets, such as barcode,
 * patientId or relation, stay null unless the caller assigns them directly, since all are public.
 */
package com.cynerio.base.user.api.card;

import com.cynerio.base.lib.http.BaseHttp;
import com.cynerio.base.user.entity.CommUser;
import com.cynerio.base.user.entity.User;

public class RegPatient extends BaseHttp {

    public String idenNo;// 身份证号码
    public String name;// 姓名
    public String homeTel;// 手机
    public String cardNo;// 证件号
    public String sexCode;// 性别代码
    public String birthday;// 出生日期
    public String oneAcctBaseReq;// 是否使用一户通金额
    public String barcode;// 条形码
    public String patientId;// 病人 id
    public String ybParam; // 社保参数
    public String siCardNo; // 社保卡号
    public String cardNoType; // 证件类型
    public String relation; // 亲属关系
    public String contactName; // 抚养人姓名
    public String contactIdNo; // 抚养人身份证号码
    public String home; // 家庭住址


    public RegPatient(CommUser commUser) {
        this.idenNo = commUser.getCommUserIdNo();
        this.name = commUser.getCommUserName();
        this.homeTel = commUser.getCommUserPhone();
        // cardNo reuses the identity number also stored in idenNo, paired with the fixed
        // cardNoType "0".
        this.cardNo = commUser.getCommUserIdNo();
        this.sexCode = commUser.sex();
        this.birthday = commUser.gitBirthday();
        this.cardNoType = "0";
    }


    public RegPatient(User user) {
        this(new CommUser(user));
        // 住址
        this.home = user.getAddress();
    }
}
