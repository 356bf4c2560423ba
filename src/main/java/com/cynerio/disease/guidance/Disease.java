package com.cynerio.disease.guidance;

import java.io.Serializable;

/**
 * One symptom or disease of the guide list (assets/diseases.json) with the department it
 * suggests. baiduDepartmentId is the department id the platform's guide request is asked with.
 */
public class Disease implements Serializable {
    private String name;
    private String departmentName;
    private String baiduDepartmentId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getBaiduDepartmentId() {
        return baiduDepartmentId;
    }

    public void setBaiduDepartmentId(String baiduDepartmentId) {
        this.baiduDepartmentId = baiduDepartmentId;
    }
}
