/*
 * Wraps a list of AssignmentMarksDTO entries under the JSON key "data", together with status and
 * checksum strings that Gson fills by field name.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AssignmentMarkListDTO {
    @SerializedName("data")
    private List<AssignmentMarksDTO> data;

    /**
     * Spelled serverChecksum with a capital C, unlike serverchecksum in AssignmentGradeDetailDTO.
     * Under Gson's default naming, the two classes therefore expect differently cased JSON keys.
     */
    private String serverChecksum;
    private String serverDataLocalChecksum;
    private String status;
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

    public String getServerChecksum() {
        return serverChecksum;
    }

    public void setServerChecksum(String serverChecksum) {
        this.serverChecksum = serverChecksum;
    }

    public List<AssignmentMarksDTO> getData() {
        return data;
    }

    public void setData(List<AssignmentMarksDTO> data) {
        this.data = data;
    }
}
