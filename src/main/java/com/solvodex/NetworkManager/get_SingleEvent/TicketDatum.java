/*
 * Models one entry of an event's "ticket_data" array as Gson decodes it, binding each JSON key to
 * a field through @SerializedName. Apart from the Integer ticket id and the nested question list,
 * every value, including counts, prices and the enable flags, is kept as text. Callers must parse
 * and null-check these values themselves. Unlike the event model, it is not Parcelable.
 */
package com.solvodex.NetworkManager.get_SingleEvent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Instances are created and filled only through Gson reflection here, since the class declares no
 * constructor and no parcel support.
 */
public class TicketDatum {

    /**
     * Boxed Integer, null when "ticket_id" is missing from the JSON.
     */
    @SerializedName("ticket_id")
    @Expose
    private Integer ticketId;

    @SerializedName("ticket_text")
    @Expose
    private String ticketText;

    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("reg_last_date")
    @Expose
    private String regLastDate;
    @SerializedName("reg_last_time")
    @Expose
    private String regLastTime;
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("end_date")
    @Expose
    private String endDate;
    @SerializedName("end_time")
    @Expose
    private String endTime;
    /**
     * Price arrives as text, so arithmetic needs parsing first, and empty or null input must be
     * handled before that.
     */
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("currency")
    @Expose
    private String currency;
    /**
     * totalTickets and sold are Strings, so compare them only after parsing. Compared as text,
     * "10".compareTo("9") is negative, which would treat 10 tickets as fewer than 9.
     */
    @SerializedName("total_tickets")
    @Expose
    private String totalTickets;
    @SerializedName("sold")
    @Expose
    private String sold;
    /**
     * A text flag, not a Boolean. Its accepted values are not checked anywhere in this class.
     */
    @SerializedName("sold_out")
    @Expose
    private String soldOut;
    @SerializedName("fees")
    @Expose
    private String fees;
    @SerializedName("max_per_person")
    @Expose
    private String maxPerPerson;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * The four enable flags are kept as text exactly as received. Nothing here converts them to
     * booleans.
     */
    @SerializedName("enable_name")
    @Expose
    private String enableName;
    @SerializedName("enable_age")
    @Expose
    private String enableAge;
    @SerializedName("enable_email")
    @Expose
    private String enableEmail;
    @SerializedName("enable_mobile")
    @Expose
    private String enableMobile;

    /**
     * Stays null when "questions" is absent or JSON null. Initializing it to null changes nothing.
     */
    @SerializedName("questions")
    @Expose
    private List<Question> questions = null;

    public Integer getTicketId() {
        return ticketId;
    }

    public void setTicketId(Integer ticketId) {
        this.ticketId = ticketId;
    }

    public String getTicketText() {
        return ticketText;
    }

    public void setTicketText(String ticketText) {
        this.ticketText = ticketText;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getRegLastDate() {
        return regLastDate;
    }

    public void setRegLastDate(String regLastDate) {
        this.regLastDate = regLastDate;
    }

    public String getRegLastTime() {
        return regLastTime;
    }

    public void setRegLastTime(String regLastTime) {
        this.regLastTime = regLastTime;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getTotalTickets() {
        return totalTickets;
    }

    public void setTotalTickets(String totalTickets) {
        this.totalTickets = totalTickets;
    }

    public String getSold() {
        return sold;
    }

    public void setSold(String sold) {
        this.sold = sold;
    }

    public String getSoldOut() {
        return soldOut;
    }

    public void setSoldOut(String soldOut) {
        this.soldOut = soldOut;
    }

    public String getFees() {
        return fees;
    }

    public void setFees(String fees) {
        this.fees = fees;
    }

    public String getMaxPerPerson() {
        return maxPerPerson;
    }

    public void setMaxPerPerson(String maxPerPerson) {
        this.maxPerPerson = maxPerPerson;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEnableName() {
        return enableName;
    }

    public void setEnableName(String enableName) {
        this.enableName = enableName;
    }

    public String getEnableAge() {
        return enableAge;
    }

    public void setEnableAge(String enableAge) {
        this.enableAge = enableAge;
    }

    public String getEnableEmail() {
        return enableEmail;
    }

    public void setEnableEmail(String enableEmail) {
        this.enableEmail = enableEmail;
    }

    public String getEnableMobile() {
        return enableMobile;
    }

    public void setEnableMobile(String enableMobile) {
        this.enableMobile = enableMobile;
    }

    /**
     * Returns the stored list itself, possibly null, not a copy.
     */
    public List<Question> getQuestions() {
        return questions;
    }

    public void setQuestions(List<Question> questions) {
        this.questions = questions;
    }

}
