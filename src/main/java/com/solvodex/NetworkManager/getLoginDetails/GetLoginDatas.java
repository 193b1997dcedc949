package com.solvodex.NetworkManager.getLoginDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One event the exhibitor takes part in; record_id names the exhibitor's record there.
 * Serializable because the list travels as an intent extra.
 */
public class GetLoginDatas implements Serializable {

    /**
     * The value the exhibitorInfo call sends as record_id. Without a serialVersionUID, renaming a
     * field breaks lists serialized before.
     */
    @SerializedName("record_id")
    @Expose
    private String recordId;
    @SerializedName("event_name")
    @Expose
    private String eventName;
    @SerializedName("venue_name")
    @Expose
    private String venueName;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getVenueName() {
        return venueName;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

}
