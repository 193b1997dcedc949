/*
 * Gson fills this with the industry category names from the "data" array of the getAllCategory
 * answer; the list stays null when that key is missing, so callers must check it.
 */
package com.solvodex.NetworkManager.getAllCatagory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The industry category names.
 */
public class GetAllCategory {

    @SerializedName("data")
    @Expose
    private List<String> data = null;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

}
