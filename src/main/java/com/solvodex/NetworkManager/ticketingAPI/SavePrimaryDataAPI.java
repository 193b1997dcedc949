/*
 * Models a booking summary read by Gson: booking and event details, the submitted primary data, a
 * price breakdown, coupon codes, cart lines, and a status with a message. Nested JSON objects load
 * as SavePrimaryDataPrimaryData, SavePrimaryDataCouponCode and SavePrimaryDataCartDatum. No method
 * computes or checks anything. grandTotal, payAmount and the other amounts hold exactly what the
 * JSON carried, and their consistency with each other is not enforced here.
 */
package com.solvodex.NetworkManager.ticketingAPI;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SavePrimaryDataAPI {

@SerializedName("booking_id")
@Expose
private String bookingId;
/**
 * Typed Object so any JSON shape loads. With Gson a number arrives as a Double (42 becomes 42.0),
 * a string as a String and an object as a map, so callers must check the runtime type before
 * casting.
 */
@SerializedName("event_id")
@Expose
private Object eventId;
@SerializedName("event_name")
@Expose
private String eventName;
@SerializedName("venue")
@Expose
private String venue;
@SerializedName("address")
@Expose
private String address;
@SerializedName("event_start_date")
@Expose
private String eventStartDate;
@SerializedName("event_start_time")
@Expose
private String eventStartTime;
/**
 * An Integer, so a fractional JSON value such as 2.5 makes the whole parse fail rather than just
 * this field.
 */
@SerializedName("no_of_tickets")
@Expose
private Integer noOfTickets;
@SerializedName("primary_data")
@Expose
private SavePrimaryDataPrimaryData primaryData;
@SerializedName("ticket_price")
@Expose
private Double ticketPrice;
/**
 * A Double here, while AddtoCartDatas keeps discount as an Integer. A discount of 2.5 therefore
 * loads into this class but not into that one.
 */
@SerializedName("discount")
@Expose
private Double discount;
@SerializedName("gst_on_ticket")
@Expose
private Double gstOnTicket;
@SerializedName("total_fees")
@Expose
private Double totalFees;
@SerializedName("coupon_applied")
@Expose
private String couponApplied;
@SerializedName("gst_on_fees")
@Expose
private Double gstOnFees;
@SerializedName("grand_total")
@Expose
private Double grandTotal;
@SerializedName("pay_amount")
@Expose
private Double payAmount;
@SerializedName("coupons_available")
@Expose
private Integer couponsAvailable;
/**
 * Both lists start null and stay null when their key is absent, so check before iterating.
 * couponsAvailable is a separate count, and no code here keeps it equal to this list's size.
 */
@SerializedName("coupon_codes")
@Expose
private List<SavePrimaryDataCouponCode> couponCodes = null;
@SerializedName("currency")
@Expose
private String currency;
@SerializedName("cart_data")
@Expose
private List<SavePrimaryDataCartDatum> cartData = null;
/**
 * status and message are plain strings. This class never interprets them, so callers decide what
 * counts as success.
 */
@SerializedName("status")
@Expose
private String status;
@SerializedName("message")
@Expose
private String message;

public String getStatus() {
return status;
}

public void setStatus(String status) {
this.status = status;
}

public List<SavePrimaryDataCartDatum> getCartData() {
        return cartData;
    }

    public void setCartData(List<SavePrimaryDataCartDatum> cartData) {
        this.cartData = cartData;
    }

    public String getBookingId() {
return bookingId;
}

public void setBookingId(String bookingId) {
this.bookingId = bookingId;
}

public Object getEventId() {
return eventId;
}

public void setEventId(Object eventId) {
this.eventId = eventId;
}

public String getEventName() {
return eventName;
}

public void setEventName(String eventName) {
this.eventName = eventName;
}

public String getVenue() {
return venue;
}

public void setVenue(String venue) {
this.venue = venue;
}

public String getAddress() {
return address;
}

public void setAddress(String address) {
this.address = address;
}

public String getEventStartDate() {
return eventStartDate;
}

public void setEventStartDate(String eventStartDate) {
this.eventStartDate = eventStartDate;
}

public String getEventStartTime() {
return eventStartTime;
}

public void setEventStartTime(String eventStartTime) {
this.eventStartTime = eventStartTime;
}

public Integer getNoOfTickets() {
return noOfTickets;
}

public void setNoOfTickets(Integer noOfTickets) {
this.noOfTickets = noOfTickets;
}

public SavePrimaryDataPrimaryData getPrimaryData() {
return primaryData;
}

public void setPrimaryData(SavePrimaryDataPrimaryData primaryData) {
this.primaryData = primaryData;
}

public Double getTicketPrice() {
return ticketPrice;
}

public void setTicketPrice(Double ticketPrice) {
this.ticketPrice = ticketPrice;
}

public Double getDiscount() {
return discount;
}

public void setDiscount(Double discount) {
this.discount = discount;
}

public Double getGstOnTicket() {
return gstOnTicket;
}

public void setGstOnTicket(Double gstOnTicket) {
this.gstOnTicket = gstOnTicket;
}

public Double getTotalFees() {
return totalFees;
}

public void setTotalFees(Double totalFees) {
this.totalFees = totalFees;
}

public String getCouponApplied() {
return couponApplied;
}

public void setCouponApplied(String couponApplied) {
this.couponApplied = couponApplied;
}

public Double getGstOnFees() {
return gstOnFees;
}

public void setGstOnFees(Double gstOnFees) {
this.gstOnFees = gstOnFees;
}

public Double getGrandTotal() {
return grandTotal;
}

public void setGrandTotal(Double grandTotal) {
this.grandTotal = grandTotal;
}

public Double getPayAmount() {
return payAmount;
}

public void setPayAmount(Double payAmount) {
this.payAmount = payAmount;
}

public Integer getCouponsAvailable() {
return couponsAvailable;
}

public void setCouponsAvailable(Integer couponsAvailable) {
this.couponsAvailable = couponsAvailable;
}

public List<SavePrimaryDataCouponCode> getCouponCodes() {
return couponCodes;
}

public void setCouponCodes(List<SavePrimaryDataCouponCode> couponCodes) {
this.couponCodes = couponCodes;
}

public String getCurrency() {
return currency;
}

public void setCurrency(String currency) {
this.currency = currency;
}

public String getMessage() {
return message;
}

public void setMessage(String message) {
this.message = message;
}

}
