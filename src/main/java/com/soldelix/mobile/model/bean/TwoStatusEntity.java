/*
 * Pairs a status name with its completion time and a finished flag; it extends BaseModel and only
 * stores values.
 */
package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseModel;

public class TwoStatusEntity extends BaseModel{

    private static final long serialVersionUID = 4325507920000370493L;
    private String statusName;
    private String completeTime;
    private boolean isfinished;

    public String getCompleteTime() {
        return completeTime;
    }

    public String getStatusName() {
        return statusName;
    }

    /**
     * The flag defaults to false, and the isIsfinished/setIsfinished pair exposes it as the bean
     * property isfinished.
     */
    public boolean isIsfinished() {
        return isfinished;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public void setIsfinished(boolean isfinished) {
        this.isfinished = isfinished;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
}
