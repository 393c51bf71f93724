/*
 * Groups a list of MessageListDTO entries with the response status, the latest created date and a
 * locally kept checksum, as plain fields with accessors and no JSON annotations.
 */
package com.talbevel.app.bean;

import java.util.List;

public class MessageListArrayDTO {

    private String status;
    private List<MessageListDTO> messageList;
    private String maxCreatedDate;
    private String serverDataLocalChecksum;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself, not a copy, and null until setMessageList is called.
     */
    public List<MessageListDTO> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<MessageListDTO> messageList) {
        this.messageList = messageList;
    }

    public String getMaxCreatedDate() {
        return maxCreatedDate;
    }

    public void setMaxCreatedDate(String maxCreatedDate) {
        this.maxCreatedDate = maxCreatedDate;
    }

    public String getServerDataLocalChecksum() {
        return serverDataLocalChecksum;
    }

    public void setServerDataLocalChecksum(String serverDataLocalChecksum) {
        this.serverDataLocalChecksum = serverDataLocalChecksum;
    }
}
