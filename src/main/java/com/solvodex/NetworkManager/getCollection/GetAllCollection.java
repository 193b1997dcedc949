/*
 * Gson fills this from the getAllCollection answer with a status string, the scan_status flag and
 * the list of leads. Each list entry is one GetAllCollectionData.
 */
package com.solvodex.NetworkManager.getCollection;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The exhibitor's leads for the event.
 */
public class GetAllCollection {

    @SerializedName("status")
    @Expose
    private String status;
    /**
     * "1" when the exhibitor has paid, "0" otherwise.
     */
    @SerializedName("scan_status")
    @Expose
    private String scanStatus;
    /**
     * An empty JSON array gives an empty list, but a missing "data" key leaves the initial null,
     * so check for null before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<GetAllCollectionData> data = null;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getScanStatus() {
        return scanStatus;
    }

    public void setScanStatus(String scanStatus) {
        this.scanStatus = scanStatus;
    }

    public List<GetAllCollectionData> getData() {
        return data;
    }

    public void setData(List<GetAllCollectionData> data) {
        this.data = data;
    }

}
