package com.solvodex.NetworkManager.getOfflinePassid;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Badges of the event added after the last_id sent, in id order.
 */
public class GetAllOfflinePassId {

    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Empty or null when nothing is new. Use only the lastId from the same answer, so no badge is
     * skipped or fetched twice.
     */
    @SerializedName("data")
    @Expose
    private List<GetAllOfflinePassIdData> data = null;
    /**
     * Download cursor to send back as last_id next time.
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

    public List<GetAllOfflinePassIdData> getData() {
        return data;
    }

    public void setData(List<GetAllOfflinePassIdData> data) {
        this.data = data;
    }

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

}
