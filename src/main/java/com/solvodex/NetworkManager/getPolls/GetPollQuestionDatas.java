/*
 * Holds one poll parsed from JSON by Gson: the question, its counters, its time strings, status
 * text and a nested list of answer objects. Each field is bound to a JSON key through
 * @SerializedName, and the getters and setters pass values straight through without checks.
 * Implementing Serializable lets an instance be written with Java serialization, which also writes
 * the answers list and so needs its elements to be serializable too.
 */
package com.solvodex.NetworkManager.getPolls;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GetPollQuestionDatas implements Serializable {
    @SerializedName("poll_id")
    @Expose
    private Integer pollId;
    @SerializedName("poll_question")
    @Expose
    private String pollQuestion;
    @SerializedName("poll_totalvots")
    @Expose
    private Integer pollTotalvots;
    @SerializedName("poll_totalvoters")
    @Expose
    private Integer pollTotalvoters;
    @SerializedName("poll_active")
    @Expose
    private Integer pollActive;
    /**
     * Timestamps and dates are kept as raw strings and are never parsed or compared here, so any
     * ordering by time must be done by the caller after parsing.
     */
    @SerializedName("poll_timestamp")
    @Expose
    private String pollTimestamp;
    @SerializedName("poll_expiry")
    @Expose
    private String pollExpiry;
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("end_date")
    @Expose
    private String endDate;
    /**
     * totalAns is a String while the other counters are Integer, so combining it with them
     * requires parsing it first.
     */
    @SerializedName("total_ans")
    @Expose
    private String totalAns;
    /**
     * Starts as null and stays null if the answers key is absent, so callers must check for null
     * before iterating. The getter returns this same list object, so changes made to it change
     * this poll.
     */
    @SerializedName("answers")
    @Expose
    private ArrayList<GetPollAnswerDatas> answers = null;
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("time_status")
    @Expose
    private String timeStatus;

    public Integer getPollId() {
        return pollId;
    }

    public void setPollId(Integer pollId) {
        this.pollId = pollId;
    }

    public String getPollQuestion() {
        return pollQuestion;
    }

    public void setPollQuestion(String pollQuestion) {
        this.pollQuestion = pollQuestion;
    }

    public Integer getPollTotalvots() {
        return pollTotalvots;
    }

    public void setPollTotalvots(Integer pollTotalvots) {
        this.pollTotalvots = pollTotalvots;
    }

    public Integer getPollTotalvoters() {
        return pollTotalvoters;
    }

    public void setPollTotalvoters(Integer pollTotalvoters) {
        this.pollTotalvoters = pollTotalvoters;
    }

    public Integer getPollActive() {
        return pollActive;
    }

    public void setPollActive(Integer pollActive) {
        this.pollActive = pollActive;
    }

    public String getPollTimestamp() {
        return pollTimestamp;
    }

    public void setPollTimestamp(String pollTimestamp) {
        this.pollTimestamp = pollTimestamp;
    }

    public String getPollExpiry() {
        return pollExpiry;
    }

    public void setPollExpiry(String pollExpiry) {
        this.pollExpiry = pollExpiry;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getTotalAns() {
        return totalAns;
    }

    public void setTotalAns(String totalAns) {
        this.totalAns = totalAns;
    }

    public ArrayList<GetPollAnswerDatas> getAnswers() {
        return answers;
    }

    public void setAnswers(ArrayList<GetPollAnswerDatas> answers) {
        this.answers = answers;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTimeStatus() {
        return timeStatus;
    }

    public void setTimeStatus(String timeStatus) {
        this.timeStatus = timeStatus;
    }
}
