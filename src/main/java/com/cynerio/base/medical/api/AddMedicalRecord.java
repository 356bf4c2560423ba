/*
 * Request for saving a medical record. It copies every field of a MedicalItem, including its
 * images, into public fields. The detail screen posts it after checkInput has filled the item from
 * the views.
 */
package com.cynerio.base.medical.api;

import com.cynerio.base.lib.http.BaseHttp;
import com.cynerio.base.medical.entity.Images;
import com.cynerio.base.medical.entity.MedicalItem;

import java.util.ArrayList;
import java.util.List;

public class AddMedicalRecord extends BaseHttp {
    public String userId;
    public String recordId;
    public String hosCode;
    public String hosName;
    public String deptName;
    public String docName;
    public String  doctorSug;
    public String imageCode;
    public String treatmentFlow;
    public String diagContent;
    public String treatmentTime;
    public String doctorAdvice;
    public String illnessComplain;
    public List<Images> images;

    public AddMedicalRecord(MedicalItem item){
        super();
        // This empty list only stands until the last line of the constructor, which replaces it
        // with the item's own image list.
        images =new ArrayList<>();
        // Items created blank in the detail screen carry no record id, so this field stays unset
        // for new records.
        recordId=item.getRecordId();
        userId=item.getUserId();
        hosCode=item.getHosCode();
        hosName=item.getHosName();
        deptName=item.getDeptName();
        docName=item.getDocName();
        treatmentTime=item.getTreatmentTime();
        doctorSug=item.getDoctorSug();
        diagContent=item.getDiagContent();
        imageCode=item.getImageCode();
        doctorAdvice=item.getDoctorAdvice();
        illnessComplain=item.getIllnessComplain();
        treatmentFlow=item.getTreatmentFlow();
        images=item.getImages();
    }
}
