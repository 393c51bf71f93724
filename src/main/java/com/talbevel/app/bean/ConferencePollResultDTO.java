/*
 * Holds the result of a conference poll as Gson maps it from JSON: a status, a showresult value, a
 * message, the vote total and a nested ConferencePollResultInDTO holding the voting result.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Fields are package-private, so classes in com.talbevel.app.bean can read them without the getters.
 * status is an int here, while totalvotes stays a String.
 */
public class ConferencePollResultDTO {

    @SerializedName("status")
    int status;
    /**
     * Kept as the int sent; nothing here turns it into a boolean, and a missing key reads as 0.
     */
    @SerializedName("showresult")
    int showresult;


    public int getShowresult() {
        return showresult;
    }

    public void setShowresult(int showresult) {
        this.showresult = showresult;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @SerializedName("msg")
    String msg;


    public ConferencePollResultInDTO getVotingresult() {
        return votingresult;
    }

    public void setVotingresult(ConferencePollResultInDTO votingresult) {
        this.votingresult = votingresult;
    }



    /**
     * Null when the JSON has no "votingresult" object.
     */
    @SerializedName("votingresult")
    ConferencePollResultInDTO votingresult;

    /**
     * Stored as text, so callers must parse it before doing arithmetic on the vote count.
     */
    @SerializedName("totalvotes")
    String totalvotes;

    public String getTotalvotes() {
        return totalvotes;
    }

    public void setTotalvotes(String totalvotes) {
        this.totalvotes = totalvotes;
    }
}
