/*
 * Realm model for one queued scan: the badge uid with the phone, country code, age and comments
 * entered for it, and the time it was made. LeadDetailsTest reads these fields back after an edit.
 */
package com.solvodex.realm.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One scan waiting for upload by ScannedBadgeService; new keys come from
 * RealmController.getNextKey().
 */
public class ScanResultQueue extends RealmObject {

    @PrimaryKey
    private int id;
    private String uid;
    private String phone;
    /**
     * An int, unlike the text phone field. The edit flow in the tests stores 91 here even when the
     * lead has no country code.
     */
    private int country_code;
    private String age;
    private String comments;
    /**
     * Kept as text rather than a date type. The tests only check that it has the form yyyy-MM-dd
     * HH:mm:ss, so code that reads it must parse that form.
     */
    private String createdAt;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getCountry_code() {
        return country_code;
    }

    public void setCountry_code(int country_code) {
        this.country_code = country_code;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
