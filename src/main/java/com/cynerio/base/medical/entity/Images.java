package com.cynerio.base.medical.entity;

import java.io.Serializable;

/**
 * One image of a visit record. It travels inside the Serializable MedicalItem.
 */
public class Images implements Serializable {

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
