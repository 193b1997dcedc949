/*
 * Gson model of an offline-data reply: the JSON keys data, checkpoint_id, title and location_type
 * map onto the four fields, and @Expose includes them when Gson is set to honour that annotation.
 * data holds GetOfflineQRList entries and stays null, not an empty list, when the reply omits the
 * key.
 */
package com.solvodex.realm.entity.offlineDatas;

import com.solvodex.NetworkManager.offlineDatas.GetOfflineQRList;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetOfflineDatas {

    @SerializedName("data")
    @Expose
    private List<GetOfflineQRList> data = null;
    @SerializedName("checkpoint_id")
    @Expose
    private String checkpointId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("location_type")
    @Expose
    private String locationType;

    public String getLocationType() {
        return locationType;
    }

    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }

    public String getCheckpointId() {
        return checkpointId;
    }

    public void setCheckpointId(String checkpointId) {
        this.checkpointId = checkpointId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<GetOfflineQRList> getData() {
        return data;
    }

    public void setData(List<GetOfflineQRList> data) {
        this.data = data;
    }
}
