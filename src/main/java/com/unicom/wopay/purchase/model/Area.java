/*
 * Serializable bean for one area holding a code, a name and a parent code, each null until set.
 * AreaAdapter shows only the name.
 */
package com.unicom.wopay.purchase.model;

import java.io.Serializable;

/**
 * Area
 */
public class Area implements Serializable {

    private String areaCode;
    private String areaName;
    private String parentCode;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

}
