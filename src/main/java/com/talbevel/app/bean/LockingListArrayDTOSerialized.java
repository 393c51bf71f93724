/*
 * Gson target for a list of module locking entries: "totalrecords" and "data" are mapped by
 * annotation, status by its field name, and two checksum fields sit beside them.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LockingListArrayDTOSerialized {


    private String status;
    @SerializedName("totalrecords")
    private String totalrecords;

    @SerializedName("data")
    private List<moduleLockingArrayDTO> data = null;


    /**
     * serverChecksum and serverDataLocalChecksum have no annotation, so Gson fills them only from
     * keys with those exact names; otherwise they stay null until set.
     */
    private String serverChecksum;

    private String serverDataLocalChecksum;

    public LockingListArrayDTOSerialized(){

    }

    public String getStatus() {     return status;  }

    public void setStatus(String status) {     this.status = status;   }

    public String getServerDataLocalChecksum() {   return serverDataLocalChecksum; }

    public void setServerDataLocalChecksum(String serverDataLocalChecksum) { this.serverDataLocalChecksum = serverDataLocalChecksum;  }

    public String getServerChecksum() {   return serverChecksum;   }

    public void setServerChecksum(String serverChecksum) {   this.serverChecksum = serverChecksum;   }

    public List<moduleLockingArrayDTO> getData() {  return data;  }

    public void setData(List<moduleLockingArrayDTO> data) {  this.data = data;   }

    public String getTotalrecords() { return totalrecords; }

    public void setTotalrecords(String totalrecords) {   this.totalrecords = totalrecords;  }
}
