/*
 * Holds one revenue row parsed by Gson: a day label, USD and INR amounts, and a nested modaldata
 * list. It is Serializable, so a row can be written with Java serialization, which requires the
 * list elements to be serializable as well.
 */
package com.solvodex.NetworkManager.getRevenue;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GetRevenueData implements Serializable {

    @SerializedName("day")
    @Expose
    private String day;
    /**
     * Amounts are kept as strings, so they must be parsed before any arithmetic or numeric
     * sorting.
     */
    @SerializedName("USD")
    @Expose
    private String uSD;
    @SerializedName("INR")
    @Expose
    private String iNR;
    @SerializedName("modaldata")
    @Expose
    private ArrayList<GetRevenueModalData> modaldata = null;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getUSD() {
        return uSD;
    }

    public void setUSD(String uSD) {
        this.uSD = uSD;
    }

    public String getINR() {
        return iNR;
    }

    public void setINR(String iNR) {
        this.iNR = iNR;
    }

    public ArrayList<GetRevenueModalData> getModaldata() {
        return modaldata;
    }

    public void setModaldata(ArrayList<GetRevenueModalData> modaldata) {
        this.modaldata = modaldata;
    }

}
