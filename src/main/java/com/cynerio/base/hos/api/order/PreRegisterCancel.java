/*
 * Builds a cancel request by copying four values from a RegisterHis at construction; the record's
 * register flow is sent as reservateFlow, so his must be non-null.
 */
package com.cynerio.base.hos.api.order;

import com.cynerio.base.hos.entity.RegisterHis;
import com.cynerio.base.lib.http.BaseHttp;

public class PreRegisterCancel extends BaseHttp
{
    public String reservateFlow;
    
    public String verifyCode;
    
    public String idNo;
    
    public String name;
    
    public PreRegisterCancel(RegisterHis his)
    {
        reservateFlow = his.getRegisterFlow();
        verifyCode = his.getVerifyCode();
        idNo = his.getIdno();
        name = his.getPatientName();
    }
}
