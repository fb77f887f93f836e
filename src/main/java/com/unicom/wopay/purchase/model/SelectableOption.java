/*
 * Serializable holder for a title, a value, a remark and a selected flag. Selected starts false
 * and changes only through setSelected, while the other three stay null until set. The fields are
 * package-private, so code in the model package can read them directly.
 */
package com.unicom.wopay.purchase.model;

import java.io.Serializable;

/**
 * A selectable option, which has a title and a status.
 */
public class SelectableOption implements Serializable {

    String title;
    String value;
    String remark;
    boolean selected;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public String getTitle() {
        return this.title;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return this.remark;
    }

}
