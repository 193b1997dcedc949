/*
 * Models one event record, decoded by Gson from JSON with each field bound to its key through
 * @SerializedName, and lets the record pass between Android components as a Parcelable. Gson fills
 * every annotated field, including the nested Speakers, Agenda, Tabone, Tabtwo and Organizers
 * objects and the attendee, ticket and layout lists. The parcel path is narrower: writeToParcel
 * and the Parcel constructor carry each of the 42 String fields and nothing else, in one fixed
 * order, so those two methods must always change together.
 */
package com.solvodex.NetworkManager.get_SingleEvent;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson creates instances reflectively from JSON, while Android rebuilds them from a Parcel through
 * CREATOR, which calls the protected Parcel constructor. An object rebuilt that way keeps its
 * String values but has null for every Integer, Boolean, Double, list and nested object, because
 * nothing writes or reads them.
 */
public class Message implements Parcelable{

    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("event_offer")
    @Expose
    private String eventOffer;
    /**
     * Boxed Boolean, so a missing or null "islive" key leaves it null rather than false.
     */
    @SerializedName("islive")
    @Expose
    private Boolean islive;
    @SerializedName("facebookid")
    @Expose
    private String facebookid;
    /**
     * Boxed Integer. It is not parceled, so it is null on a copy rebuilt from a Parcel even when
     * the JSON set it.
     */
    @SerializedName("favorite")
    @Expose
    private Integer favorite;
    @SerializedName("event_type")
    @Expose
    private String eventType;
    @SerializedName("location")
    @Expose
    private String location;
    /**
     * Gson maps the "speakers" JSON object onto a Speakers instance. The field is left out of the
     * parcel, like every other non-String field.
     */
    @SerializedName("speakers")
    @Expose
    private Speakers speakers;

    /**
     * The field this returns is declared just below. Java lets methods refer to fields declared
     * later in the class.
     */
    public String getPollStatus() {
        return pollStatus;
    }

    public void setPollStatus(String pollStatus) {
        this.pollStatus = pollStatus;
    }

    /**
     * Declared near the top, but written and read second to last in the parcel. Parcel order
     * follows writeToParcel, not declaration order.
     */
    @SerializedName("poll_status")
    @Expose
    private String pollStatus;

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("content")
    @Expose
    private String content;
    @SerializedName("geo_latitude")
    @Expose
    private String geoLatitude;
    @SerializedName("geo_longitude")
    @Expose
    private String geoLongitude;
    @SerializedName("location_id")
    @Expose
    private String locationId;
    @SerializedName("facebook_event_id")
    @Expose
    private String facebookEventId;
    @SerializedName("chkdin_ticket")
    @Expose
    private String chkdinTicket;
    @SerializedName("ticket_uri")
    @Expose
    private String ticketUri;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("fb_event_uri")
    @Expose
    private String fbEventUri;
    @SerializedName("event_timezone")
    @Expose
    private String eventTimezone;
    @SerializedName("venue_phone")
    @Expose
    private String venuePhone;
    @SerializedName("organizer_phone")
    @Expose
    private String organizerPhone;
    @SerializedName("venue_email")
    @Expose
    private String venueEmail;
    @SerializedName("venue_website")
    @Expose
    private String venueWebsite;
    @SerializedName("facebook_page")
    @Expose
    private String facebookPage;
    @SerializedName("venue_desc")
    @Expose
    private String venueDesc;
    @SerializedName("venue_name")
    @Expose
    private String venueName;
    /**
     * Not carried through the parcel, so an instance rebuilt from a Parcel has a null id.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("message_status")
    @Expose
    private Integer messageStatus;

    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("event_starts_sort_field")
    @Expose
    private String eventStartsSortField;
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("end_time")
    @Expose
    private String endTime;
    @SerializedName("event_starts")
    @Expose
    private String eventStarts;
    @SerializedName("event_ends")
    @Expose
    private String eventEnds;
    @SerializedName("fb_pageid")
    @Expose
    private String fbPageid;
    @SerializedName("street")
    @Expose
    private String street;
    @SerializedName("fb_photo")
    @Expose
    private String fbPhoto;

    @SerializedName("multiple_currency")
    @Expose
    private Integer multipleCurrency;

    @SerializedName("is_organizer")
    @Expose
    private Integer isOrganizer;

    /**
     * Boxed Double, null when "distance" is absent from the JSON.
     */
    @SerializedName("distance")
    @Expose
    private Double distance;

    @SerializedName("attend")
    @Expose
    private String attend;

    @SerializedName("isregistered")
    @Expose
    private Boolean isregistered;

    @SerializedName("isattend")
    @Expose
    private Boolean isattend;

    @SerializedName("attendee_status")
    @Expose
    private Integer attendeeStatus;
    /**
     * The explicit null is the same as the default. The list stays null if the JSON has no
     * "attendees" key or gives it as null, so callers must check before iterating.
     */
    @SerializedName("attendees")
    @Expose
    private List<Attendee> attendees = null;

    /**
     * Holds TicketDatum entries decoded from the "ticket_data" array. Not parceled.
     */
    @SerializedName("ticket_data")
    @Expose
    private List<TicketDatum> ticketData = null;

    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("layout_status")
    @Expose
    private Integer layoutStatus;

    @SerializedName("enquiry_status")
    @Expose
    private Integer enquiryStatus;

    @SerializedName("layout_map_photo_url")
    @Expose
    private String layoutMapPhotoUrl;
    /**
     * Decoded from the "layout_details" array. Null when absent and after unparceling.
     */
    @SerializedName("layout_details")
    @Expose
    private List<LayoutDetail> layoutDetails = null;

    @SerializedName("agenda")
    @Expose
    private Agenda agenda;

    @SerializedName("tabone")
    @Expose
    private Tabone tabone;

    @SerializedName("tabtwo")
    @Expose
    private Tabtwo tabtwo;

    @SerializedName("terms_and_conditions")
    @Expose
    private String termsAndConditions;
    @SerializedName("tweetline")
    @Expose
    private String tweetline;

    @SerializedName("organizers")
    @Expose
    private Organizers  organizers;

    @SerializedName("sponsored")
    @Expose
    private String sponsored;
    @SerializedName("app_visibility")
    @Expose
    private String appVisibility;
    @SerializedName("web_visibility")
    @Expose
    private String webVisibility;

    /**
     * A String, so any amount arrives as text and must be parsed by the caller. It is the last
     * value in the parcel order.
     */
    @SerializedName("event_min_amount")
    @Expose
    private String eventMinAmount;

    /**
     * Reads the Strings in exactly the order writeToParcel wrote them. Each readString takes the
     * next value, so one missing or swapped line shifts every later field. For example, if title
     * were read before location, each would receive the other's text. Field initializers run
     * before this body, so non-String fields end up null.
     */
    protected Message(Parcel in) {
        // First value read, matching the first writeString of currency.
        currency = in.readString();
        eventOffer = in.readString();
        facebookid = in.readString();
        eventType = in.readString();
        location = in.readString();
        title = in.readString();
        content = in.readString();
        geoLatitude = in.readString();
        geoLongitude = in.readString();
        locationId = in.readString();
        facebookEventId = in.readString();
        chkdinTicket = in.readString();
        ticketUri = in.readString();
        imageUrl = in.readString();
        fbEventUri = in.readString();
        eventTimezone = in.readString();
        venuePhone = in.readString();
        organizerPhone = in.readString();
        venueEmail = in.readString();
        venueWebsite = in.readString();
        facebookPage = in.readString();
        venueDesc = in.readString();
        venueName = in.readString();
        city = in.readString();
        eventStartsSortField = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        eventStarts = in.readString();
        eventEnds = in.readString();
        fbPageid = in.readString();
        street = in.readString();
        fbPhoto = in.readString();
        // Parcel order here (attend, category, layoutMapPhotoUrl, …) differs from field
        // declaration order. It only has to match writeToParcel.
        attend = in.readString();
        category = in.readString();
        layoutMapPhotoUrl = in.readString();
        termsAndConditions = in.readString();
        tweetline = in.readString();
        // sponsored through eventMinAmount come last, in the same sequence as the final six
        // writes.
        sponsored=in.readString();
        appVisibility=in.readString();
        webVisibility=in.readString();
        pollStatus=in.readString();
        eventMinAmount=in.readString();

    }

    /**
     * Android looks up this static CREATOR field to rebuild Message objects from a Parcel. The
     * field must be named CREATOR and be public static for that lookup.
     */
    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            // Returns an array of the requested size with every slot null. The framework fills the
            // slots afterwards.
            return new Message[size];
        }
    };

    /**
     * Returns the boxed value as stored, so callers unboxing into int must handle null.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * May return null. Writing `if (m.getIslive())` throws a NullPointerException when the key was
     * missing.
     */
    public Boolean getIslive() {
        return islive;
    }

    public void setIslive(Boolean islive) {
        this.islive = islive;
    }

    public Boolean getIsattend() {
        return isattend;
    }

    public void setIsattend(Boolean isattend) {
        this.isattend = isattend;
    }

    public Boolean getIsregistered() {
        return isregistered;
    }

    public void setIsregistered(Boolean isregistered) {
        this.isregistered = isregistered;
    }

    public Integer getIsOrganizer() {
        return isOrganizer;
    }

    public void setIsOrganizer(Integer isOrganizer) {
        this.isOrganizer = isOrganizer;
    }

    public Integer getMultipleCurrency() {
        return multipleCurrency;
    }

    public void setMultipleCurrency(Integer multipleCurrency) {
        this.multipleCurrency = multipleCurrency;
    }
    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getEventOffer() {
        return eventOffer;
    }

    public void setEventOffer(String eventOffer) {
        this.eventOffer = eventOffer;
    }

    public String getFacebookid() {
        return facebookid;
    }

    public void setFacebookid(String facebookid) {
        this.facebookid = facebookid;
    }

    public Integer getFavorite() {
        return favorite;
    }

    public void setFavorite(Integer favorite) {
        this.favorite = favorite;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGeoLatitude() {
        return geoLatitude;
    }

    public void setGeoLatitude(String geoLatitude) {
        this.geoLatitude = geoLatitude;
    }

    public String getGeoLongitude() {
        return geoLongitude;
    }

    public void setGeoLongitude(String geoLongitude) {
        this.geoLongitude = geoLongitude;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getFacebookEventId() {
        return facebookEventId;
    }

    public void setFacebookEventId(String facebookEventId) {
        this.facebookEventId = facebookEventId;
    }

    public String getChkdinTicket() {
        return chkdinTicket;
    }

    public void setChkdinTicket(String chkdinTicket) {
        this.chkdinTicket = chkdinTicket;
    }

    public String getTicketUri() {
        return ticketUri;
    }

    public void setTicketUri(String ticketUri) {
        this.ticketUri = ticketUri;
    }

    /**
     * Returns the list held by this object, not a copy, so changes made by the caller are seen
     * here too.
     */
    public List<TicketDatum> getTicketData() {
        return ticketData;
    }

    public void setTicketData(List<TicketDatum> ticketData) {
        this.ticketData = ticketData;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getFbEventUri() {
        return fbEventUri;
    }

    public void setFbEventUri(String fbEventUri) {
        this.fbEventUri = fbEventUri;
    }

    public String getEventTimezone() {
        return eventTimezone;
    }

    public void setEventTimezone(String eventTimezone) {
        this.eventTimezone = eventTimezone;
    }

    public String getVenuePhone() {
        return venuePhone;
    }

    public void setVenuePhone(String venuePhone) {
        this.venuePhone = venuePhone;
    }

    public String getOrganizerPhone() {
        return organizerPhone;
    }

    public void setOrganizerPhone(String organizerPhone) {
        this.organizerPhone = organizerPhone;
    }

    public String getVenueEmail() {
        return venueEmail;
    }

    public void setVenueEmail(String venueEmail) {
        this.venueEmail = venueEmail;
    }

    public String getVenueWebsite() {
        return venueWebsite;
    }

    public void setVenueWebsite(String venueWebsite) {
        this.venueWebsite = venueWebsite;
    }

    public String getFacebookPage() {
        return facebookPage;
    }

    public void setFacebookPage(String facebookPage) {
        this.facebookPage = facebookPage;
    }

    public String getVenueDesc() {
        return venueDesc;
    }

    public void setVenueDesc(String venueDesc) {
        this.venueDesc = venueDesc;
    }

    public String getVenueName() {
        return venueName;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    public Integer getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(Integer messageStatus) {
        this.messageStatus = messageStatus;
    }

    public Integer getEnquiryStatus() {
        return enquiryStatus;
    }

    public void setEnquiryStatus(Integer enquiryStatus) {
        this.enquiryStatus = enquiryStatus;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getEventStartsSortField() {
        return eventStartsSortField;
    }

    public void setEventStartsSortField(String eventStartsSortField) {
        this.eventStartsSortField = eventStartsSortField;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEventStarts() {
        return eventStarts;
    }

    public void setEventStarts(String eventStarts) {
        this.eventStarts = eventStarts;
    }

    public String getEventEnds() {
        return eventEnds;
    }

    public void setEventEnds(String eventEnds) {
        this.eventEnds = eventEnds;
    }

    public String getFbPageid() {
        return fbPageid;
    }

    public void setFbPageid(String fbPageid) {
        this.fbPageid = fbPageid;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getFbPhoto() {
        return fbPhoto;
    }

    public void setFbPhoto(String fbPhoto) {
        this.fbPhoto = fbPhoto;
    }

    /**
     * Null when the JSON had no distance, and always null after unparceling.
     */
    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public String getAttend() {
        return attend;
    }

    public void setAttend(String attend) {
        this.attend = attend;
    }

    public Integer getAttendeeStatus() {
        return attendeeStatus;
    }

    public void setAttendeeStatus(Integer attendeeStatus) {
        this.attendeeStatus = attendeeStatus;
    }

    public List<Attendee> getAttendees() {
        return attendees;
    }

    public void setAttendees(List<Attendee> attendees) {
        this.attendees = attendees;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Integer getLayoutStatus() {
        return layoutStatus;
    }

    public void setLayoutStatus(Integer layoutStatus) {
        this.layoutStatus = layoutStatus;
    }

    public String getLayoutMapPhotoUrl() {
        return layoutMapPhotoUrl;
    }

    public void setLayoutMapPhotoUrl(String layoutMapPhotoUrl) {
        this.layoutMapPhotoUrl = layoutMapPhotoUrl;
    }

    public List<LayoutDetail> getLayoutDetails() {
        return layoutDetails;
    }

    public void setLayoutDetails(List<LayoutDetail> layoutDetails) {
        this.layoutDetails = layoutDetails;
    }

    public Speakers getSpeakers() {
        return speakers;
    }

    public void setSpeakers(Speakers speakers) {
        this.speakers = speakers;
    }

    public Agenda getAgenda() {
        return agenda;
    }

    public void setAgenda(Agenda agenda) {
        this.agenda = agenda;
    }

    public Tabone getTabone() {
        return tabone;
    }
    public void setTabone(Tabone tabone) {
        this.tabone = tabone;
    }

    public Tabtwo getTabtwo() {
        return tabtwo;
    }

    public void setTabtwo(Tabtwo tabtwo) {
        this.tabtwo = tabtwo;
    }

    public String getTermsAndConditions() {
        return termsAndConditions;
    }

    public void setTermsAndConditions(String termsAndConditions) {
        this.termsAndConditions = termsAndConditions;
    }

    public String getTweetline() {
        return tweetline;
    }

    public void setTweetline(String tweetline) {
        this.tweetline = tweetline;
    }

    public Organizers getOrganizers() {
        return organizers;
    }

    public void setOrganizers(Organizers organizers) {
        this.organizers = organizers;
    }

    public String getSponsored() {
        return sponsored;
    }

    public void setSponsored(String sponsored) {
        this.sponsored = sponsored;
    }

    public String getAppVisibility() {
        return appVisibility;
    }

    public void setAppVisibility(String appVisibility) {
        this.appVisibility = appVisibility;
    }

    public String getWebVisibility() {
        return webVisibility;
    }

    public void setWebVisibility(String webVisibility) {
        this.webVisibility = webVisibility;
    }

    public String getEventMinAmount() {
        return eventMinAmount;
    }

    public void setEventMinAmount(String eventMinAmount) {
        this.eventMinAmount = eventMinAmount;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors, which fits here because only Strings
        // are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // First value written. The constructor's first readString must target the same field.
        dest.writeString(currency);
        dest.writeString(eventOffer);
        dest.writeString(facebookid);
        dest.writeString(eventType);
        dest.writeString(location);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(geoLatitude);
        dest.writeString(geoLongitude);
        dest.writeString(locationId);
        dest.writeString(facebookEventId);
        dest.writeString(chkdinTicket);
        dest.writeString(ticketUri);
        dest.writeString(imageUrl);
        dest.writeString(fbEventUri);
        dest.writeString(eventTimezone);
        dest.writeString(venuePhone);
        dest.writeString(organizerPhone);
        dest.writeString(venueEmail);
        dest.writeString(venueWebsite);
        dest.writeString(facebookPage);
        dest.writeString(venueDesc);
        dest.writeString(venueName);
        dest.writeString(city);
        dest.writeString(eventStartsSortField);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(eventStarts);
        dest.writeString(eventEnds);
        dest.writeString(fbPageid);
        dest.writeString(street);
        dest.writeString(fbPhoto);
        dest.writeString(attend);
        dest.writeString(category);
        dest.writeString(layoutMapPhotoUrl);
        dest.writeString(termsAndConditions);
        dest.writeString(tweetline);
        dest.writeString(sponsored);
        dest.writeString(appVisibility);
        dest.writeString(webVisibility);
        // pollStatus and eventMinAmount are the final two values. Adding a new field after them
        // also needs a matching read after the last readString in the constructor.
        dest.writeString(pollStatus);
        dest.writeString(eventMinAmount);

    }
}
