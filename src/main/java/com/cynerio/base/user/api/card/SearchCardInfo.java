/*
 * Request for the visit cards a patient holds at one hospital, looked up by hospital code and ID
 * number. Each card comes back as an Rsp from the "cardList" entry.
 */
package com.cynerio.base.user.api.card;

import com.cynerio.base.lib.http.BaseHttp;
import com.tzj.http.response.IListKey;

/**
 * 查询就诊卡
 */
public class SearchCardInfo extends BaseHttp {
    public String hosCode;
    public String idNo;

    /**
     * Both values are stored as given; this class does not check either one.
     */
    public SearchCardInfo(String hosCode, String idNo) {
        this.hosCode = hosCode;
        this.idNo = idNo;
    }

    /**
     * One card of the patient at this hospital. Card extends it.
     */
    public static class Rsp implements IListKey {
        private String cardNo;
        private String cardNoType;
        private String personalType;
        private String personalTypeName;

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getCardNoType() {
            return cardNoType;
        }

        public void setCardNoType(String cardNoType) {
            this.cardNoType = cardNoType;
        }

        public String getPersonalType() {
            return personalType;
        }

        public void setPersonalType(String personalType) {
            this.personalType = personalType;
        }

        public String getPersonalTypeName() {
            return personalTypeName;
        }

        public void setPersonalTypeName(String personalTypeName) {
            this.personalTypeName = personalTypeName;
        }

        /**
         * The card list dialog labels each row with this text, e.g. "自费 0001234".
         */
        @Override
        public String toString() {
            // When personalTypeName is null the row shows only the card number, for example
            // "0001234". A null cardNo is printed as "null" by the string concatenation.
            return personalTypeName == null ? cardNo : personalTypeName + " " + cardNo;
        }

        @Override
        public String listKeyName() {
            // The response entry that lists the cards; each element becomes one Rsp.
            return "cardList";
        }
    }
}
