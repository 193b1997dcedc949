/*
 * Holds one layout entry of a single event parsed from JSON by Gson. Its name, photo string and
 * description are each mapped by @SerializedName.
 */
package com.solvodex.NetworkManager.get_SingleEvent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LayoutDetail {

    @SerializedName("layout_name")
    @Expose
    private String layoutName;
    /**
     * The photo is kept as a plain string that nothing here checks or loads, and it stays null
     * when layout_photo is absent.
     */
    @SerializedName("layout_photo")
    @Expose
    private String layoutPhoto;
    @SerializedName("layout_description")
    @Expose
    private String layoutDescription;

    public String getLayoutName() {
        return layoutName;
    }

    public void setLayoutName(String layoutName) {
        this.layoutName = layoutName;
    }

    public String getLayoutPhoto() {
        return layoutPhoto;
    }

    public void setLayoutPhoto(String layoutPhoto) {
        this.layoutPhoto = layoutPhoto;
    }

    public String getLayoutDescription() {
        return layoutDescription;
    }

    public void setLayoutDescription(String layoutDescription) {
        this.layoutDescription = layoutDescription;
    }

}
