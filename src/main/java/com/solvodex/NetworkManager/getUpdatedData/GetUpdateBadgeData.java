/*
 * Gson fills one row of the updatedBadgeIds answer with the badge's pass_id and its current phone
 * and country code.
 */
package com.solvodex.NetworkManager.getUpdatedData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One changed badge with its current phone and country code.
 */
public class GetUpdateBadgeData {

    @SerializedName("pass_id")
    @Expose
    private String passId;
    @SerializedName("phone")
    @Expose
    private String phone;
    /**
     * An int, as in GetAllOfflinePassIdData, so a missing key reads as 0 and a non-numeric value
     * fails the parse.
     */
    @SerializedName("country_code")
    @Expose
    private int countryCode;

    public String getPassId() {
        return passId;
    }

    public void setPassId(String passId) {
        this.passId = passId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(int countryCode) {
        this.countryCode = countryCode;
    }

}
