/*
 * Gson fills this from the checkLoginDetails answer with status, message and the exhibitor's
 * events as GetLoginDatas. Each entry's record_id is what exhibitorInfo takes as its record_id
 * field.
 */
package com.solvodex.NetworkManager.getLoginDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer to the OTP check: on status "1", data lists the exhibitor's events.
 */
public class GetLogin {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<GetLoginDatas> data = null;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Gson leaves the initial null when "data" is absent, so callers must check for null before
     * iterating.
     */
    public List<GetLoginDatas> getData() {
        return data;
    }

    public void setData(List<GetLoginDatas> data) {
        this.data = data;
    }

}
