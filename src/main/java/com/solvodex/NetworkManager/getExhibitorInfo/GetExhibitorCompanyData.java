/*
 * Gson reads the nested "company_data" object of an exhibitor record into the company's name,
 * phone and email, each left null when its key is absent.
 */
package com.solvodex.NetworkManager.getExhibitorInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The exhibitor's company contact details ("company_data").
 */
public class GetExhibitorCompanyData {

    @SerializedName("company_name")
    @Expose
    private String companyName;
    /**
     * Kept as text, so a leading zero or plus sign survives. No country code comes with it, unlike
     * the separate company_country_code field of updateExhibitor.
     */
    @SerializedName("company_phone")
    @Expose
    private String companyPhone;
    @SerializedName("company_email")
    @Expose
    private String companyEmail;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    public void setCompanyPhone(String companyPhone) {
        this.companyPhone = companyPhone;
    }

    public String getCompanyEmail() {
        return companyEmail;
    }

    public void setCompanyEmail(String companyEmail) {
        this.companyEmail = companyEmail;
    }

}
