/*
 * Gson fills one lead of the getAllCollection list with plain strings. A key missing from the JSON
 * leaves its field null, and no value is parsed or checked here. The Serializable marker lets lead
 * lists travel in bundles, so every field type must stay serializable.
 */
package com.solvodex.NetworkManager.getCollection;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One lead (a scanned badge with the exhibitor's notes). Serializable because lists of it
 * travel in bundles.
 */
public class GetAllCollectionData implements Serializable {

    /**
     * id, scan_id and pass_id are three separate server values; nothing here links one to another.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("user_id")
    @Expose
    private String userId;
    /**
     * makeFav sends a value under the form key scan_id; the batched makeFavNew keys each change by
     * pass_id instead.
     */
    @SerializedName("scan_id")
    @Expose
    private String scanId;
    /**
     * The snake_case field name carries into its accessors, getPass_id and setPass_id, unlike the
     * camelCase of the other fields.
     */
    @SerializedName("pass_id")
    @Expose
    private String pass_id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("event_id")
    @Expose
    private String eventId;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * Text here, while GetAllOfflinePassIdData and GetUpdateBadgeData hold country codes as int.
     * To compare "91" here with 91 there, convert one side first, for example with
     * Integer.parseInt or String.valueOf.
     */
    @SerializedName("country_code")
    @Expose
    private String countryCode;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("company")
    @Expose
    private String company;
    @SerializedName("designation")
    @Expose
    private String designation;
    /**
     * Kept as the server's raw text and never parsed here, so any date handling is up to the
     * caller.
     */
    @SerializedName("create_at")
    @Expose
    private String createAt;
    /**
     * "1" for a favourite lead, "0" otherwise.
     */
    @SerializedName("important")
    @Expose
    private String important;
    /**
     * age and comment match the data[i][age] and data[i][comment] fields that updateUidstoServer
     * uploads for each scan.
     */
    @SerializedName("age")
    @Expose
    private String age;
    @SerializedName("comment")
    @Expose
    private String comment;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getScanId() {
        return scanId;
    }

    public void setScanId(String scanId) {
        this.scanId = scanId;
    }

    public String getPass_id() {
        return pass_id;
    }

    public void setPass_id(String pass_id) {
        this.pass_id = pass_id;
    }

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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    /**
     * Returns the raw flag. "1".equals(getImportant()) tests it without failing when the field is
     * null.
     */
    public String getImportant() {
        return important;
    }

    public void setImportant(String important) {
        this.important = important;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

}
