/*
 * Holds one offline checkpoint record as Gson maps it from JSON. It keeps the location type,
 * checkpoint id and title as strings, with the checkpoint's GetOfflineQRList entries under the
 * "data" key.
 */
package com.solvodex.NetworkManager.offlineDatas;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetOfflineCodesDatas {

@SerializedName("location_type")
@Expose
private String locationType;
@SerializedName("checkpoint_id")
@Expose
private String checkpointId;
@SerializedName("title")
@Expose
private String title;
@SerializedName("data")
@Expose
private List<GetOfflineQRList> data = null;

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
