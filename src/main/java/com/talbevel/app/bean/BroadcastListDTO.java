/*
 * Pairs a list of BroadcastListSerializedDTO entries with a status, a last-updated time and a
 * local checksum, held as plain fields with accessors and no JSON annotations.
 */
package com.talbevel.app.bean;

import java.util.List;

public class BroadcastListDTO {
    private String status;
    /**
     * Typed as List rather than ArrayList, so any List implementation can be set; the getter
     * returns that same object, and it is null until set.
     */
    private List<BroadcastListSerializedDTO> broadCastList;
    private String lastUpdatedTime;
    private String serverDataLocalChecksum;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<BroadcastListSerializedDTO> getBroadCastList() {
        return broadCastList;
    }

    public void setBroadCastList(List<BroadcastListSerializedDTO> broadCastList) {
        this.broadCastList = broadCastList;
    }

    public String getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public void setLastUpdatedTime(String lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    public String getServerDataLocalChecksum() {
        return serverDataLocalChecksum;
    }

    public void setServerDataLocalChecksum(String serverDataLocalChecksum) {
        this.serverDataLocalChecksum = serverDataLocalChecksum;
    }

}
