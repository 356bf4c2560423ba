/*
 * Request for one user's visit records. The instance carries userId as its only field, and the
 * answer is a list of Rsp taken from the "recordList" entry. Each Rsp holds a record's hospital,
 * department, doctor, complaint, diagnosis, treatment and advice texts together with its images.
 */
package com.cynerio.base.medical.api;

import com.cynerio.base.lib.http.BaseHttp;
import com.cynerio.base.medical.entity.Images;
import com.tzj.http.response.IListKey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's own visit records. MedicalItem extends Rsp and travels in an Intent, so Rsp and
 * Images stay Serializable.
 */
public class MedicalRecordList extends BaseHttp {
    /**
     * The user whose records are requested; it is set only through the constructor.
     */
    public String userId;

    public MedicalRecordList(String userId) {
        super();
        this.userId = userId;
    }

    /**
     * One visit record. Every field except images begins as null and keeps that value unless the
     * response or a setter gives it one.
     */
    public static class Rsp implements IListKey, Serializable {
        /**
         * recordId is the only field that names the record itself; the other fields are its
         * content.
         */
        private String recordId;
        private String userId;
        private String hosCode;
        private String hosName;
        private String deptName;
        private String docName;
        private String doctorSug;
        private String imageCode;
        private String treatmentFlow;
        private String diagContent;
        private String treatmentTime;
        private String doctorAdvice;
        private String illnessComplain;
        /**
         * This list starts empty rather than null, so a record with no images can still be looped
         * over. It stays non-null until setImages is given something else.
         */
        private List<Images> images = new ArrayList<>();

        public String getRecordId() {
            return recordId;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getHosCode() {
            return hosCode;
        }

        public void setHosCode(String hosCode) {
            this.hosCode = hosCode;
        }

        public String getHosName() {
            return hosName;
        }

        public void setHosName(String hosName) {
            this.hosName = hosName;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getDocName() {
            return docName;
        }

        public void setDocName(String docName) {
            this.docName = docName;
        }

        public String getDoctorSug() {
            return doctorSug;
        }

        public void setDoctorSug(String doctorSug) {
            this.doctorSug = doctorSug;
        }

        public String getImageCode() {
            return imageCode;
        }

        public void setImageCode(String imageCode) {
            this.imageCode = imageCode;
        }

        public String getTreatmentFlow() {
            return treatmentFlow;
        }

        public void setTreatmentFlow(String treatmentFlow) {
            this.treatmentFlow = treatmentFlow;
        }

        public String getDiagContent() {
            return diagContent;
        }

        public void setDiagContent(String diagContent) {
            this.diagContent = diagContent;
        }

        public String getTreatmentTime() {
            return treatmentTime;
        }

        public void setTreatmentTime(String treatmentTime) {
            this.treatmentTime = treatmentTime;
        }

        public String getDoctorAdvice() {
            return doctorAdvice;
        }

        public void setDoctorAdvice(String doctorAdvice) {
            this.doctorAdvice = doctorAdvice;
        }

        public String getIllnessComplain() {
            return illnessComplain;
        }

        public void setIllnessComplain(String illnessComplain) {
            this.illnessComplain = illnessComplain;
        }

        /**
         * Returns the record's own list, not a copy, so adding or removing images here changes the
         * record.
         */
        public List<Images> getImages() {
            return images;
        }

        public void setImages(List<Images> images) {
            this.images = images;
        }

        /**
         * Names the entry of the response that holds the records; each element of that entry
         * becomes one Rsp. If this string and the response key differ, no records come back.
         */
        @Override
        public String listKeyName() {
            return "recordList";
        }
    }
}
