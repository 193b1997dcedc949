/*
 * Realm model for one collected lead: pass and scan ids, the holder's contact details, the event
 * it belongs to, its creation time, an importance flag, age and comment. Every field except the
 * int primary key is text, including countryCode and createAt. AppTest.storeLocalLead sets only
 * passId, name, createAt and important, so any other field may be null when read.
 */
package com.solvodex.realm.entity.getAllCollectionDB;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One collected lead of the current event; important is "1" for a favourite. New keys come
 * from RealmController.getNextCollectionKey().
 */
public class GetAllCollectionDB extends RealmObject {

    @PrimaryKey
    private int id;
    private String passId;
    private String scanId;
    private String name;
    private String eventId;
    private String email;
    /**
     * Text here, while AllBadgeDatas and ScanResultQueue hold the country code as an int, so
     * copying a value between these models needs a conversion.
     */
    private String countryCode;
    private String phone;
    private String company;
    private String designation;
    /**
     * Date and time as text in the form yyyy-MM-dd HH:mm:ss, as the tests store it; no date type
     * is involved.
     */
    private String createAt;
    /**
     * Text "1" or "0". After a lead is unmarked in FavoritesTest, the server's copy of that lead
     * reads "0".
     */
    private String important;
    /**
     * Text, like the matching fields of AllBadgeDatas and ScanResultQueue, so values move between
     * them unchanged.
     */
    private String age;
    private String comment;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPassId() {
        return passId;
    }

    public void setPassId(String passId) {
        this.passId = passId;
    }

    public String getScanId() {
        return scanId;
    }

    public void setScanId(String scanId) {
        this.scanId = scanId;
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
