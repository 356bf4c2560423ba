/*
 * A local copy of a login response, extended with a stored password and a login flag, and
 * persisted through UserDB. loginUpdate sets the flag and writes the row keyed by phone number,
 * logoutUpdate clears the flag on every row, and loginUser reads back the first row whose flag is
 * set. Other lookups go by id number or phone. As in CommUser, sex and birthday come from the id
 * number and the phone and id getters return masked values.
 */
package com.cynerio.base.user.entity;

import android.content.ContentValues;

import com.cynerio.base.lib.api.Type;
import com.cynerio.base.user.api.user.Login;
import com.cynerio.base.user.db.UserDB;
import com.tzj.baselib.utils.UtilCheck;
import com.tzj.baselib.utils.UtilCipher;
import com.tzj.db.info.IDbinfo;

import java.util.List;

/**
 * 本地用户数据
 */

public class User extends Login.Rsp {

    /**
     * Stored locally; updatePwd changes it by id number.
     */
    private String pwd;
    private boolean isLogin;

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    /**
     * 是否是男人
     */
    public boolean izMan() {
        return UtilCheck.ID.isMan(getUserIdNo());
    }

    /**
     * 性别
     */
    public String sex() {
        if (izMan())
            return Type.Sex.男.getCode();
        else
            return Type.Sex.女.getCode();
    }

    /**
     * 生日
     */
    public String gitBirthday() {
        return UtilCheck.ID.getBirthday(getUserIdNo());
    }

    /**
     * 获取 中间* 手机号
     */
    public String gitPhone() {
        return UtilCipher.transformation(getPhoneNumber());
    }

    /**
     * 获取 中间* 身份证号
     */
    public String gitIdNo() {
        return UtilCipher.transformation(getUserIdNo());
    }

    @Override
    public int hashCode() {
        return getUserIdNo().hashCode();
    }

    @Override
    public String toString() {
        return getUserIdNo();
    }

    /**
     * 第一个用户
     */
    public User firstUser() {
        // Returns the first stored row with no condition, or whatever selectFirst gives when the
        // table is empty.
        return selectFirst(null);
    }


    /**
     * 查所有用户
     */
    public List<User> allUser() {
        return select(null);
    }

    /**
     * 获取当前登录用户
     */
    public User loginUser() {
        // The flag is matched as the string "1", the stored form of true.
        return selectFirst("isLogin=?", "1");
    }

    /**
     * 通过 身份证号 查询
     */
    public User findById(String idNo) {
        return selectFirst("userIdNo=?", idNo);
    }

    /**
     * 通过 手机号 查询
     */
    public User findByPhone(String phone) {
        return selectFirst("phoneNumber=?", phone);
    }

    /**
     * 添加本地 已经 通过 手机号 的用户
     */
    public void addPhoneUser() {
        // Same write as loginUpdate but without setting the login flag.
        insert("phoneNumber=?", getPhoneNumber());
    }

    public void deleteByPhone(String phone) {
        delete("phoneNumber=?", phone);
    }

    /**
     * 更新密码
     */
    public void updatePwd(String idNo, String pwd) {
        ContentValues values = new ContentValues();
        values.put("pwd", pwd);
        // Keyed by the id number passed in, not by this object's own fields.
        update(values, "userIdNo=?", idNo);
    }

    /**
     * 更新手机号
     */
    public void updatePhone() {
        ContentValues values = new ContentValues();
        values.put("phoneNumber", getPhoneNumber());
        update(values, "userIdNo=?", getUserIdNo());
    }

    /**
     * 备份该用户 并且 被选中
     */
    public User loginUpdate() {
        // The flag is set before the insert so the stored row carries it; other rows are not reset
        // here, which is left to logoutUpdate.
        setLogin(true);
        insert("phoneNumber=?", getPhoneNumber());
        return this;
    }

    public void logoutUpdate() {
        ContentValues values = new ContentValues();
        values.put("isLogin", false);
        // A null condition clears the login flag on every stored user.
        update(values, null);
    }

    @Override
    public IDbinfo upgrade() {
        return new UserDB();
    }
}
