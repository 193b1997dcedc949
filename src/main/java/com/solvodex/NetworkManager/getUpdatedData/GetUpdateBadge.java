package com.solvodex.NetworkManager.getUpdatedData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Badges of the event changed after the update cursor sent.
 */
public class GetUpdateBadge {

    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Empty or null when nothing changed. This cursor is separate from the download cursor in
     * GetAllOfflinePassId, and each goes only to its own call.
     */
    @SerializedName("data")
    @Expose
    private List<GetUpdateBadgeData> data = null;
    /**
     * Update cursor to send back as last_id next time.
     */
    @SerializedName("last_id")
    @Expose
    private String lastId;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<GetUpdateBadgeData> getData() {
        return data;
    }

    public void setData(List<GetUpdateBadgeData> data) {
        this.data = data;
    }

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

}
