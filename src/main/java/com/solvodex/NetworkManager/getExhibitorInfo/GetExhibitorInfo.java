/*
 * Wraps the exhibitorInfo answer with the same status and message strings as GetBasics, plus a
 * single data object instead of a list.
 */
package com.solvodex.NetworkManager.getExhibitorInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer to the exhibitor lookup by record id.
 */
public class GetExhibitorInfo {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Gson leaves this null when the answer omits "data", so check status and null before reading
     * it.
     */
    @SerializedName("data")
    @Expose
    private GetExhibitorInfoData data;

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

    public GetExhibitorInfoData getData() {
        return data;
    }

    public void setData(GetExhibitorInfoData data) {
        this.data = data;
    }

}
