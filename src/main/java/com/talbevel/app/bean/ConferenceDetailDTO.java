/*
 * Holds one conference as Gson maps it from JSON, together with the response's status and message.
 * Name, start and end dates and description are strings under keys spelled "confrence...". The
 * nested "location", "organisation" and "conference_sponsor" values map to a LocationDTO, one
 * OrganizerDTO and a list of SponsorDTO. conferenceLocation has no annotation, so Gson fills it
 * only from a key of that exact name; otherwise it is set from code.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ConferenceDetailDTO {


    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("id")
    private String id;

    @SerializedName("confrencename")
    private String confrencename;

    /**
     * Start and end dates are raw strings; no format is parsed or checked here.
     */
    @SerializedName("confrencestartdate")
    private String confrencestartdate;

    @SerializedName("confrencenddate")
    private String confrencenddate;

    @SerializedName("banner")
    private String banner = null;

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @SerializedName("confrencedescription")
    private String confrencedescription;


    /**
     * Null when the JSON has no "location" object.
     */
    @SerializedName("location")
    private LocationDTO locationDTO = null;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConfrencename() {
        return confrencename;
    }

    public void setConfrencename(String confrencename) {
        this.confrencename = confrencename;
    }

    public String getConfrencestartdate() {
        return confrencestartdate;
    }

    public void setConfrencestartdate(String confrencestartdate) {
        this.confrencestartdate = confrencestartdate;
    }

    public String getConfrencenddate() {
        return confrencenddate;
    }

    public void setConfrencenddate(String confrencenddate) {
        this.confrencenddate = confrencenddate;
    }

    public String getConfrencedescription() {
        return confrencedescription;
    }

    public void setConfrencedescription(String confrencedescription) {
        this.confrencedescription = confrencedescription;
    }

    public LocationDTO getLocationDTO() {
        return locationDTO;
    }

    public void setLocationDTO(LocationDTO locationDTO) {
        this.locationDTO = locationDTO;
    }

    public OrganizerDTO getOrganizerDTOs() {
        return organizerDTOs;
    }

    public void setOrganizerDTOs(OrganizerDTO organizerDTOs) {
        this.organizerDTOs = organizerDTOs;
    }

    public ArrayList<SponsorDTO> getSponsorDTOs() {
        return sponsorDTOs;
    }

    public void setSponsorDTOs(ArrayList<SponsorDTO> sponsorDTOs) {
        this.sponsorDTOs = sponsorDTOs;
    }

    /**
     * Despite the plural name, this holds a single OrganizerDTO from the "organisation" object,
     * not a list.
     */
    @SerializedName("organisation")
    private OrganizerDTO organizerDTOs = null;

    private String conferenceLocation;

    public String getConferenceLocation() {
        return conferenceLocation;
    }

    public void setConferenceLocation(String conferenceLocation) {
        this.conferenceLocation = conferenceLocation;
    }

    /**
     * Null, not empty, when the JSON has no "conference_sponsor" array.
     */
    @SerializedName("conference_sponsor")
    private ArrayList<SponsorDTO> sponsorDTOs = null;
}
