/*
 * Wraps a list of moved-item records together with a status, two checksums and a last-updated time
 * for that list. The accessors store and return the list reference itself, so changes made through
 * a returned list are seen by every holder of this object; the list is null until it is set.
 */
package com.talbevel.app.bean;

import java.util.List;

public class TopicMovedItemListArrayDTO {

    /**
     * Capitalised field behind getStatus and setStatus; the setter assigns it without this.
     * because the parameter name differs in case.
     */
    private String Status;
    private String serverChecksum;
    private String serverDataLocalChecksum;
    private String lastUpdatedMessageTime;
    private List<TopicMovedListDTO> movedItemList ;

    public List<TopicMovedListDTO> getMovedItemList() {
        return movedItemList;
    }

    public void setMovedItemList(List<TopicMovedListDTO> movedItemList) {
        this.movedItemList = movedItemList;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getServerDataLocalChecksum() {
        return serverDataLocalChecksum;
    }

    public void setServerDataLocalChecksum(String serverDataLocalChecksum) {
        this.serverDataLocalChecksum = serverDataLocalChecksum;
    }

    public String getLastUpdatedMessageTime() {
        return lastUpdatedMessageTime;
    }

    public void setLastUpdatedMessageTime(String lastUpdatedMessageTime) {
        this.lastUpdatedMessageTime = lastUpdatedMessageTime;
    }

    public String getServerChecksum() {
        return serverChecksum;
    }

    public void setServerChecksum(String serverChecksum) {
        this.serverChecksum = serverChecksum;
    }
}
