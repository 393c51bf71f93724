/*
 * Holds one participant list payload: a string status, two checksum strings, a last-enrolled date
 * string and the list of participant entries.
 */
package com.talbevel.app.bean;

import java.util.List;

public class AdminParticipantListArrayDTO {

    private String status;
    /**
     * The local and server checksums are separate fields. This class never compares them, so any
     * check for a change happens in the caller.
     */
    private String serverDataLocalChecksum;
    private String lastEnrolledDate;
    private String serverChecksum;
    /**
     * The setter stores the list reference without copying it, and the field is null until it is
     * set.
     */
    private List<AdminParticipantListDTO> participants;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getServerDataLocalChecksum() {
        return serverDataLocalChecksum;
    }

    public void setServerDataLocalChecksum(String serverDataLocalChecksum) {
        this.serverDataLocalChecksum = serverDataLocalChecksum;
    }

    public String getLastEnrolledDate() {
        return lastEnrolledDate;
    }

    public void setLastEnrolledDate(String lastEnrolledDate) {
        this.lastEnrolledDate = lastEnrolledDate;
    }

    public String getServerChecksum() {
        return serverChecksum;
    }

    public void setServerChecksum(String serverChecksum) {
        this.serverChecksum = serverChecksum;
    }

    public List<AdminParticipantListDTO> getParticipants() {
        return participants;
    }

    public void setParticipants(List<AdminParticipantListDTO> participants) {
        this.participants = participants;
    }
}
