/*
 * Gson fills this with the exhibitor's record for one event: identity strings, the event name, the
 * company_available flag and the nested company details. Flags stay raw strings and nothing is
 * checked here, so callers compare values and test for null themselves.
 */
package com.solvodex.NetworkManager.getExhibitorInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The exhibitor's details for one event record.
 */
public class GetExhibitorInfoData {

    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Same names as the event_id and user_id form fields that the upload, collection and export
     * calls take.
     */
    @SerializedName("event_id")
    @Expose
    private String eventId;
    @SerializedName("event_name")
    @Expose
    private String eventName;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("user_id")
    @Expose
    private String userId;
    /**
     * A plain company string on the exhibitor record, separate from the nested companyData object.
     */
    @SerializedName("company")
    @Expose
    private String company;
    @SerializedName("designation")
    @Expose
    private String designation;
    /**
     * "1" when the company details are already on record.
     */
    @SerializedName("company_available")
    @Expose
    private String companyAvailable;
    @SerializedName("company_data")
    @Expose
    private GetExhibitorCompanyData companyData;
    /**
     * Raw text that nothing here interprets.
     */
    @SerializedName("updation_required")
    @Expose
    private String updationRequired;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    /**
     * Returns the raw string. "1".equals(getCompanyAvailable()) tests it without failing on null.
     */
    public String getCompanyAvailable() {
        return companyAvailable;
    }

    public void setCompanyAvailable(String companyAvailable) {
        this.companyAvailable = companyAvailable;
    }

    /**
     * Null when the answer carries no company_data object.
     */
    public GetExhibitorCompanyData getCompanyData() {
        return companyData;
    }

    public void setCompanyData(GetExhibitorCompanyData companyData) {
        this.companyData = companyData;
    }

    public String getUpdationRequired() {
        return updationRequired;
    }

    public void setUpdationRequired(String updationRequired) {
        this.updationRequired = updationRequired;
    }

}
