/*
 * Holds one agenda item of a single event as parsed from JSON by Gson. The sort key, agenda text,
 * time, speaker name and description are each bound to their JSON key.
 */
package com.solvodex.NetworkManager.get_SingleEvent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Datum_ {

    /**
     * sort is a String, so sorting by it compares text: "10" comes before "2", and numeric order
     * requires parsing it to a number first.
     */
    @SerializedName("sort")
    @Expose
    private String sort;

    @SerializedName("agenda_data")
    @Expose
    private String agendaData;
    /**
     * The agenda time is kept as unparsed text.
     */
    @SerializedName("agenda_time")
    @Expose
    private String agendaTime;
    @SerializedName("speaker_name")
    @Expose
    private String speakerName;
    @SerializedName("about_agenda")
    @Expose
    private String aboutAgenda;

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getAgendaData() {
        return agendaData;
    }

    public void setAgendaData(String agendaData) {
        this.agendaData = agendaData;
    }

    public String getAgendaTime() {
        return agendaTime;
    }

    public void setAgendaTime(String agendaTime) {
        this.agendaTime = agendaTime;
    }

    public String getSpeakerName() {
        return speakerName;
    }

    public void setSpeakerName(String speakerName) {
        this.speakerName = speakerName;
    }

    public String getAboutAgenda() {
        return aboutAgenda;
    }

    public void setAboutAgenda(String aboutAgenda) {
        this.aboutAgenda = aboutAgenda;
    }

}
