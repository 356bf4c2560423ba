/*
 * Post-processes the common-user search response. After the base handling in super.changeRsp, a
 * successful body is treated as a list of CommUser, and the entry whose identity number matches
 * UserEnv.CURRENT is marked selected. Every entry is then inserted through its own insert() call.
 * The nested Rsp is a separate database-backed row type holding platform id, identity number, name
 * and phone, and it reports "commUserList" as its list key.
 */
package com.cynerio.base.user.api.comm;

import com.cynerio.base.lib.http.BaseHttp;
import com.cynerio.base.user.entity.CommUser;
import com.cynerio.base.user.env.UserEnv;
import com.tzj.db.BaseDB;
import com.tzj.db.info.IDbinfo;
import com.tzj.http.response.IListKey;
import com.tzj.http.response.IResponse;

import java.io.Serializable;
import java.util.List;

public class SearchCommUser extends BaseHttp {
    @Override
    public <T> void changeRsp(IResponse<T> rsp) {
        super.changeRsp(rsp);
        if (rsp.isOk()) {
            // The cast through a raw List is unchecked, so elements are only checked as CommUser
            // when the loop reads them.
            List<CommUser> rs = (List<CommUser>) (List) rsp.body();
            for (CommUser r : rs) {
                // Matching compares identity numbers only, so several entries sharing the current
                // number would all be marked selected.
                if (r.getCommUserIdNo().equals(UserEnv.CURRENT.getCommUserIdNo())) {
                    r.setSelect(true);
                }
                r.insert();
            }
        }
    }

    public static class Rsp extends BaseDB implements Serializable, IListKey {

        private String commUserPltId;
        private String commUserIdNo;
        private String commUserName;
        private String commUserPhone;

        public String getCommUserPltId() {
            return commUserPltId;
        }

        public void setCommUserPltId(String commUserPltId) {
            this.commUserPltId = commUserPltId;
        }

        public String getCommUserIdNo() {
            return commUserIdNo;
        }

        public void setCommUserIdNo(String commUserIdNo) {
            this.commUserIdNo = commUserIdNo;
        }

        public String getCommUserName() {
            return commUserName;
        }

        public void setCommUserName(String commUserName) {
            this.commUserName = commUserName;
        }

        public String getCommUserPhone() {
            return commUserPhone;
        }

        public void setCommUserPhone(String commUserPhone) {
            this.commUserPhone = commUserPhone;
        }

        @Override
        public String listKeyName() {
            return "commUserList";
        }

        @Override
        public IDbinfo upgrade() {
            return null;
        }
    }
}
