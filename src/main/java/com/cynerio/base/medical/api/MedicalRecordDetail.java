/*
 * Request for one record's full detail, keyed by record id and owning user id; verifyCode is not
 * set here.
 */
package com.cynerio.base.medical.api;

import com.cynerio.base.lib.http.BaseHttp;

public class MedicalRecordDetail extends BaseHttp {

    public String recordId;
    public String userId;
    public String verifyCode;
    public MedicalRecordDetail(String id,String userId){
        super();
        this.recordId=id;
        this.userId=userId;
    }
}
