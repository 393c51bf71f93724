/*
 * Maps a JSON object with keys user_id, server_id, interest, time_interval and availability onto
 * String fields through Gson, with plain getters and setters.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

public class SportsInterestDTO {
    /**
     * SerializedName fixes each JSON key to this exact text, so a Gson FieldNamingPolicy set on
     * the builder does not rename these fields.
     */
    @SerializedName("user_id")
    private String user_id;

    @SerializedName("server_id")
    private String server_id;

    @SerializedName("interest")
    private String interest;

    /**
     * time_interval and availability arrive as text, and Gson leaves a field null when its key is
     * absent.
     */
    @SerializedName("time_interval")
    private String time_interval;

    @SerializedName("availability")
    private String availability;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getTime_interval() {
        return time_interval;
    }

    public void setTime_interval(String time_interval) {
        this.time_interval = time_interval;
    }

    public String getAvailability() {
        return availability;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }
}
