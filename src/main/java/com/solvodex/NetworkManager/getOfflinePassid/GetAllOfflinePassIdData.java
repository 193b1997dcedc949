/*
 * Gson fills one badge row of the downloadOfflinePassIds answer. Strings stay null when missing,
 * while the int country code then stays 0.
 */
package com.solvodex.NetworkManager.getOfflinePassid;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One downloadable badge; verified is "1" once someone has scanned it.
 */
public class GetAllOfflinePassIdData {

    @SerializedName("pass_id")
    @Expose
    private String passId;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Read as a JSON number. A quoted numeric value such as "91" still parses, but a non-numeric
     * value makes the whole answer fail to parse, and a missing key leaves 0.
     */
    @SerializedName("country_code")
    @Expose
    private int countryCode;
    /**
     * Text, so a leading zero in the number is kept.
     */
    @SerializedName("phone")
    @Expose
    private String phone;
    /**
     * Raw flag string. "1".equals(getVerified()) avoids a failure when it is null.
     */
    @SerializedName("verified")
    @Expose
    private String verified;
    @SerializedName("company")
    @Expose
    private String company;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("designation")
    @Expose
    private String designation;

    public String getPassId() {
        return passId;
    }

    public void setPassId(String passId) {
        this.passId = passId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(int countryCode) {
        this.countryCode = countryCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

}
