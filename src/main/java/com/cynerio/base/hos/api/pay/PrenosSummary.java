/*
 * Fills a RegisterSummary from a PayInfo: preno becomes flow, the id number fills both cardNo and
 * idno, and typeId keeps the parent's default of 3.
 */
package com.cynerio.base.hos.api.pay;

import com.cynerio.base.hos.entity.PayInfo;

public class PrenosSummary extends RegisterSummary {


    public PrenosSummary(PayInfo payInfo) {
        this.flow = payInfo.getPreno();
        this.cardNo = payInfo.getIdNo();
        this.cardNoType = payInfo.getCardNoType();
        this.personalType = payInfo.getPersonalType();
        this.patientId = payInfo.getPatientId();
        this.patientName = payInfo.getPatientName();
        this.idno = payInfo.getIdNo();
    }

    public static class Rsp extends RegisterSummary.Rsp{

    }
}
