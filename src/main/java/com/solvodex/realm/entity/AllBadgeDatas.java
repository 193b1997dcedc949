/*
 * Realm model for one badge holder: a uid, a phone number with a separate numeric country code,
 * and name, age, comment, email, company, designation and a verified flag. The int primary key and
 * the country code are the only fields that are not text. Realm reads and writes every field
 * through the plain getters and setters below, so none of them hold any logic.
 */
package com.solvodex.realm.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One downloaded badge, looked up by uid when a code is scanned; new keys come from
 * RealmController.getNextBadgeKey().
 */
public class AllBadgeDatas extends RealmObject {

    /**
     * Primary key: the value must be unique among all AllBadgeDatas rows, so each insert needs a
     * fresh id.
     */
    @PrimaryKey
    private int id;
    /**
     * Badge code. LeadDetailsTest fetches a row by a value such as PIE-V-0002 through
     * getBadgebyQrCode and then edits that same row.
     */
    private String uid;
    /**
     * Kept as an int, so a leading plus sign or zero can't be stored; the tests expect 91.
     */
    private int countryCode;
    private String phoneNumber;
    /**
     * Held as text, not a boolean. LeadDetailsTest sets it to "0", and after an edit of the lead
     * it reads "1" again.
     */
    private String verified;
    private String name;
    /**
     * Text rather than a number, so it is stored exactly as typed, e.g. "42".
     */
    private String age;
    private String comment;
    private String email;
    private String company;
    private String desig;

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

    public int getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(int countryCode) {
        this.countryCode = countryCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDesig() {
        return desig;
    }

    public void setDesig(String desig) {
        this.desig = desig;
    }
}
