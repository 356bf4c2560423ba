/*
 * A shared-account record that serves both as the SearchCommUser response model and as a row in
 * the local UserDB database. Identity rests on the id number: hashCode, toString, insert, delete
 * and the phone update all key on commUserIdNo. Selection works through the isSelect column:
 * select clears the flag on all rows and then writes this record, and selected reads it back,
 * falling back to the logged-in User. Sex and birthday are derived from the id number, and the
 * phone and id getters return masked values.
 */
package com.cynerio.base.user.entity;

import android.content.ContentValues;

import com.cynerio.base.lib.api.Type;
import com.cynerio.base.user.api.comm.SearchCommUser;
import com.cynerio.base.user.db.UserDB;
import com.cynerio.base.user.env.UserEnv;
import com.tzj.baselib.utils.UtilCheck;
import com.tzj.baselib.utils.UtilCipher;
import com.tzj.db.info.IDbinfo;

import java.io.Serializable;
import java.util.List;

/**
 * 共用账户
 */

public class CommUser extends SearchCommUser.Rsp implements Serializable {

    private boolean isSelect;

    public CommUser() {
    }

    /**
     * Copies only the id number, name, platform id and phone; a null user leaves every field
     * unset.
     */
    public CommUser(User user) {
        if (user != null) {
            setCommUserIdNo(user.getUserIdNo());
            setCommUserName(user.getUserName());
            setCommUserPltId(user.getPltUserId());
            setCommUserPhone(user.getPhoneNumber());
        }
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public int hashCode() {
        // Needs a non-null id number; two records with the same id number hash alike.
        return getCommUserIdNo().hashCode();
    }

    @Override
    public String toString() {
        return getCommUserIdNo();
    }

    /**
     * Case-insensitive, so an id number ending in x matches the logged-in user's ending in X.
     */
    public boolean izMain() {
        if (UserEnv.LOGINUSER != null) {
            return getCommUserIdNo().equalsIgnoreCase(UserEnv.LOGINUSER.getUserIdNo());
        }
        return false;
    }

    /**
     * 性别
     */
    public String sex() {
        // The sex code is derived from the id number, not from a stored field.
        if (izMan())
           return Type.Sex.男.getCode();
        else
            return Type.Sex.女.getCode();
    }

    /**
     * 生日
     */
    public String gitBirthday() {
        return UtilCheck.ID.getBirthday(getCommUserIdNo());
    }

    /**
     * 是否是男人
     */
    public boolean izMan() {
        return UtilCheck.ID.isMan(getCommUserIdNo());
    }

    /**
     * 获取 中间* 手机号码
     */
    public String gitPhone() {
        return UtilCipher.transformation(getCommUserPhone());
    }

    /**
     * 获取 中间* 身份证号
     */
    public String gitIdNo() {
        return UtilCipher.transformation(getCommUserIdNo());
    }

    //********数据库**********************************************************************

    /**
     * 数据库中账户的数量
     */
    public int count() {
        return count(null);
    }

    /**
     * 插入数据
     */
    public void insert() {
        // Writes this record with the id-number condition, which pairs with delete and
        // updatePhone.
        insert("commUserIdNo=?", getCommUserIdNo());
    }

    /**
     * 删除数据
     */
    public void delete() {
        delete("commUserIdNo=?", getCommUserIdNo());
    }

    /**
     * 查找所有数据
     */
    public List<CommUser> AllUser() {
        return select(null);
    }

    /**
     * 获取选中的用户
     */
    public CommUser selected() {
        // When logged out, every stored selection is cleared so no stale account comes back after
        // the next login.
        if(!UserEnv.isLogin()) {
            clearSelect();
            return null;
        }

        // Boolean columns are compared as 1 here.
        CommUser commUser = selectFirst("isSelect=1");
        //如果没有查询出来则设置主账户被选中
        if (commUser == null) {
            // Fallback: the logged-in main account is persisted as selected, so later calls find
            // it through the query.
            User user = new User().loginUser();
            if (user != null) {
                commUser = new CommUser(user);
                commUser.select(true);
            }
        }
        return commUser;
    }

    /**
     * 选中该用户
     */
    public void select(boolean select) {
        // Clearing first keeps any previously selected row from staying flagged alongside this
        // one.
        clearSelect();
        setSelect(select);
        insert("commUserIdNo=?", getCommUserIdNo());
    }

    /**
     * 清除选中的状态
     */
    public void clearSelect() {
        ContentValues values = new ContentValues();
        values.put("isSelect", false);
        // A null condition updates every row.
        update(values, null);
    }

    /**
     * 更新手机号
     */
    public void updatePhone() {
        ContentValues values = new ContentValues();
        values.put("commUserPhone", getCommUserPhone());
        update(values, "commUserIdNo=?", getCommUserIdNo());
    }

    @Override
    public IDbinfo upgrade() {
        // Shares the UserDB definition with User.
        return new UserDB();
    }
}
