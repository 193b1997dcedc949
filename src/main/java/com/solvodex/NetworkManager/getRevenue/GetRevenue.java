/*
 * Top-level response wrapper parsed by Gson, holding a status string and the revenue_data list of
 * GetRevenueData rows.
 */
package com.solvodex.NetworkManager.getRevenue;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetRevenue {

    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Stays null rather than empty when revenue_data is absent from the JSON, so callers must
     * check it before iterating.
     */
    @SerializedName("revenue_data")
    @Expose
    private List<GetRevenueData> revenueData = null;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<GetRevenueData> getRevenueData() {
        return revenueData;
    }

    public void setRevenueData(List<GetRevenueData> revenueData) {
        this.revenueData = revenueData;
    }

}
