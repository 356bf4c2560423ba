/*
 * Builds the request for a patient's prescriptions that still await payment, sending patientId and
 * idNo as public fields, and describes the reply: a list of prescriptions read from the prenoList
 * key, each with its line items. Money arrives as strings in fen; gitTotalFee and gitItemCharges
 * parse them and divide by 100 so the yuan value can be formatted for display.
 */
package com.cynerio.base.hos.api.order;

import com.cynerio.base.lib.http.BaseHttp;
import com.tzj.baselib.utils.UtilTo;
import com.tzj.http.response.IListKey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 待缴费处方查询
 */
public class PrenosQuery extends BaseHttp
{
    public String patientId;
    public String idNo;

    /**
     * No explicit super() call as in the other requests, but Java still runs the no-argument
     * BaseHttp constructor first. Both values are stored unchecked, null included.
     */
    public PrenosQuery(String patientId, String idNo)
    {
        this.patientId = patientId;
        this.idNo = idNo;
    }

    /**
     * One prescription with its line items. PayInfo and PayedPrenosQuery.Rsp extend it; it
     * travels with PayInfo, so it and its details stay Serializable.
     */
    public static class Rsp implements IListKey, Serializable
    {
        /**
         * Prescription number of this entry; each Detail carries its own preno field as well.
         */
        private String preno; // 处方号

        private String patientId;

        private String patientName;

        private String idNo;

        private String cardNo;

        private String cardNoType;

        private String personalType;

        private String tradeTime;

        private String totalFee; // 总金额 (分)

        private String paymentStatus; // 0-未支付；1-已支付；2-已退款

        /**
         * Starts as an empty list rather than null; setDetailList swaps in the given list itself,
         * so a null passed there is kept.
         */
        private List<Detail> detailList = new ArrayList<>();

        public String getPreno()
        {
            return preno;
        }

        public void setPreno(String preno)
        {
            this.preno = preno;
        }

        public String getPatientId()
        {
            return patientId;
        }

        public void setPatientId(String patientId)
        {
            this.patientId = patientId;
        }

        public String getPatientName()
        {
            return patientName;
        }

        public void setPatientName(String patientName)
        {
            this.patientName = patientName;
        }

        public String getIdNo()
        {
            return idNo;
        }

        public void setIdNo(String idNo)
        {
            this.idNo = idNo;
        }

        public String getCardNo()
        {
            return cardNo;
        }

        public void setCardNo(String cardNo)
        {
            this.cardNo = cardNo;
        }

        public String getCardNoType()
        {
            return cardNoType;
        }

        public void setCardNoType(String cardNoType)
        {
            this.cardNoType = cardNoType;
        }

        public String getPersonalType()
        {
            return personalType;
        }

        public void setPersonalType(String personalType)
        {
            this.personalType = personalType;
        }

        public String getTradeTime()
        {
            return tradeTime;
        }

        public void setTradeTime(String tradeTime)
        {
            this.tradeTime = tradeTime;
        }

        /**
         * Raw fen text as received; use gitTotalFee for the yuan display.
         */
        public String getTotalFee()
        {
            return totalFee;
        }

        public void setTotalFee(String totalFee)
        {
            this.totalFee = totalFee;
        }

        /**
         * totalFee is in fen, and dividing by 100 gives yuan, as in RegisterSummary.Rsp.
         */
        public String gitTotalFee()
        {
            // Example: totalFee "1250" parses to 1250.0 and becomes 12.5 before UtilTo.format
            // renders it; a null or non-numeric totalFee makes Double.valueOf throw instead.
            return UtilTo.format(Double.valueOf(totalFee) / 100.0);
        }

        /**
         * Returns the raw code ("0", "1" or "2" per the field comment); nothing here maps it to
         * text.
         */
        public String getPaymentStatus()
        {
            return paymentStatus;
        }

        public void setPaymentStatus(String paymentStatus)
        {
            this.paymentStatus = paymentStatus;
        }

        /**
         * Returns the held list, not a copy, so changes made by the caller change this
         * prescription.
         */
        public List<Detail> getDetailList()
        {
            return detailList;
        }

        public void setDetailList(List<Detail> detailList)
        {
            this.detailList = detailList;
        }

        /**
         * The response key under which the prescription list is found.
         */
        @Override
        public String listKeyName()
        {
            return "prenoList";
        }

        /**
         * One line item of a prescription.
         */
        public static class Detail implements Serializable
        {
            private String preno;

            private String itemName;

            private String itemAmount; // 数量

            private String itemCharges; // 金额 (分)

            public String getPreno()
            {
                return preno;
            }

            public void setPreno(String preno)
            {
                this.preno = preno;
            }

            public String getItemName()
            {
                return itemName;
            }

            public void setItemName(String itemName)
            {
                this.itemName = itemName;
            }

            public String getItemAmount()
            {
                return itemAmount;
            }

            public void setItemAmount(String itemAmount)
            {
                this.itemAmount = itemAmount;
            }

            /**
             * Raw fen text; gitItemCharges gives the yuan form.
             */
            public String getItemCharges()
            {
                return itemCharges;
            }

            public void setItemCharges(String itemCharges)
            {
                this.itemCharges = itemCharges;
            }

            /**
             * itemCharges is in fen; the yuan value is shown.
             */
            public String gitItemCharges()
            {
                // Same conversion as gitTotalFee: itemCharges "300" gives 3.0 yuan before
                // formatting, and null or non-numeric text throws.
                return UtilTo.format(Double.valueOf(itemCharges) / 100.0);
            }
        }
    }
}
