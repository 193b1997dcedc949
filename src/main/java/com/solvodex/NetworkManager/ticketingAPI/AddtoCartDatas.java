/*
 * Carries one ticket line of a cart as Gson maps it to and from JSON: ticket and event ids,
 * quantity, price, fee and tax amounts for buyer and organiser, discounts, currency and two
 * untyped lists. Each field has only a plain getter and setter, and nothing ties the fields
 * together. Totals such as customerPay or orgRevenue are never recomputed here; they hold whatever
 * was parsed or set.
 */
package com.solvodex.NetworkManager.ticketingAPI;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddtoCartDatas {

@SerializedName("ticket_id")
@Expose
private String ticketId;
@SerializedName("event_id")
@Expose
private String eventId;
/**
 * qty is a String although it counts tickets. Gson's string adapter also takes a JSON number,
 * turning 2 into "2", so callers must parse it before doing arithmetic.
 */
@SerializedName("qty")
@Expose
private String qty;
/**
 * Double fields accept any JSON number, so 5 and 5.0 both load as 5.0.
 */
@SerializedName("fees")
@Expose
private Double fees;
/**
 * Integer fields reject fractional JSON numbers. A price of 10.5 makes Gson throw a
 * JsonSyntaxException and the whole object fails to load, while 10 and 10.0 both load as 10.
 */
@SerializedName("price")
@Expose
private Integer price;
@SerializedName("tax")
@Expose
private Double tax;
@SerializedName("org_fees")
@Expose
private Double orgFees;
@SerializedName("org_tax")
@Expose
private Double orgTax;
@SerializedName("org_fee_percentage")
@Expose
private Double orgFeePercentage;
@SerializedName("inc_tax")
@Expose
private Integer incTax;
@SerializedName("discount")
@Expose
private Integer discount;
@SerializedName("currency")
@Expose
private String currency;
@SerializedName("customer_pay")
@Expose
private Double customerPay;
@SerializedName("org_revenue")
@Expose
private Double orgRevenue;
@SerializedName("fee_percentage")
@Expose
private Double feePercentage;
@SerializedName("cart_discount")
@Expose
private Integer cartDiscount;
@SerializedName("free_tickets")
@Expose
private Integer freeTickets;
@SerializedName("bulk_discount")
@Expose
private Integer bulkDiscount;
@SerializedName("early_bird_discount")
@Expose
private Integer earlyBirdDiscount;
/**
 * List<Object> leaves element types to Gson: a JSON object becomes a map, a number a Double and a
 * string a String. Both lists start null and stay null when their key is absent.
 */
@SerializedName("formdata")
@Expose
private List<Object> formdata = null;
@SerializedName("primary_data")
@Expose
private List<Object> primaryData = null;

public String getTicketId() {
return ticketId;
}

public void setTicketId(String ticketId) {
this.ticketId = ticketId;
}

public String getEventId() {
return eventId;
}

public void setEventId(String eventId) {
this.eventId = eventId;
}

public String getQty() {
return qty;
}

public void setQty(String qty) {
this.qty = qty;
}

public Double getFees() {
return fees;
}

public void setFees(Double fees) {
this.fees = fees;
}

public Integer getPrice() {
return price;
}

public void setPrice(Integer price) {
this.price = price;
}

public Double getTax() {
return tax;
}

public void setTax(Double tax) {
this.tax = tax;
}

public Double getOrgFees() {
return orgFees;
}

public void setOrgFees(Double orgFees) {
this.orgFees = orgFees;
}

public Double getOrgTax() {
return orgTax;
}

public void setOrgTax(Double orgTax) {
this.orgTax = orgTax;
}

public Double getOrgFeePercentage() {
return orgFeePercentage;
}

public void setOrgFeePercentage(Double orgFeePercentage) {
this.orgFeePercentage = orgFeePercentage;
}

public Integer getIncTax() {
return incTax;
}

public void setIncTax(Integer incTax) {
this.incTax = incTax;
}

public Integer getDiscount() {
return discount;
}

public void setDiscount(Integer discount) {
this.discount = discount;
}

public String getCurrency() {
return currency;
}

public void setCurrency(String currency) {
this.currency = currency;
}

public Double getCustomerPay() {
return customerPay;
}

public void setCustomerPay(Double customerPay) {
this.customerPay = customerPay;
}

public Double getOrgRevenue() {
return orgRevenue;
}

public void setOrgRevenue(Double orgRevenue) {
this.orgRevenue = orgRevenue;
}

public Double getFeePercentage() {
return feePercentage;
}

public void setFeePercentage(Double feePercentage) {
this.feePercentage = feePercentage;
}

public Integer getCartDiscount() {
return cartDiscount;
}

public void setCartDiscount(Integer cartDiscount) {
this.cartDiscount = cartDiscount;
}

public Integer getFreeTickets() {
return freeTickets;
}

public void setFreeTickets(Integer freeTickets) {
this.freeTickets = freeTickets;
}

public Integer getBulkDiscount() {
return bulkDiscount;
}

public void setBulkDiscount(Integer bulkDiscount) {
this.bulkDiscount = bulkDiscount;
}

public Integer getEarlyBirdDiscount() {
return earlyBirdDiscount;
}

public void setEarlyBirdDiscount(Integer earlyBirdDiscount) {
this.earlyBirdDiscount = earlyBirdDiscount;
}

public List<Object> getFormdata() {
return formdata;
}

public void setFormdata(List<Object> formdata) {
this.formdata = formdata;
}

public List<Object> getPrimaryData() {
return primaryData;
}

public void setPrimaryData(List<Object> primaryData) {
this.primaryData = primaryData;
}

}
