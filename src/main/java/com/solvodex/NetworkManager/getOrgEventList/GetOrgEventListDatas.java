/*
 * Holds one event entry parsed from JSON by Gson, with each field bound to its JSON key through
 * @SerializedName and read or replaced through plain getters and setters. The class has no logic
 * of its own, and any key missing from the payload leaves its field null.
 */
package com.solvodex.NetworkManager.getOrgEventList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetOrgEventListDatas {

    /**
     * eventId is a boxed Integer, so it can be null when event_id is absent from the JSON.
     */
    @SerializedName("event_id")
    @Expose
    private Integer eventId;
    @SerializedName("event_name")
    @Expose
    private String eventName;
    @SerializedName("post_content")
    @Expose
    private String postContent;
    @SerializedName("booking_link")
    @Expose
    private String bookingLink;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    /**
     * ongoing is also a boxed Integer rather than int, so an absent ongoing key stays null, and
     * unboxing that null into an int throws NullPointerException.
     */
    @SerializedName("ongoing")
    @Expose
    private Integer ongoing;

    public Integer getEventId() {
        return eventId;
    }

    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getPostContent() {
        return postContent;
    }

    public void setPostContent(String postContent) {
        this.postContent = postContent;
    }

    public String getBookingLink() {
        return bookingLink;
    }

    public void setBookingLink(String bookingLink) {
        this.bookingLink = bookingLink;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Integer getOngoing() {
        return ongoing;
    }

    public void setOngoing(Integer ongoing) {
        this.ongoing = ongoing;
    }

}
