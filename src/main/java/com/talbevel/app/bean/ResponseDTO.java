/*
 * Holds token, applicant id and message Strings behind getters and setters. setToken can drop
 * this. because the field Token differs in case from its parameter, whereas setMessage's parameter
 * Message shadows the field and needs this.
 */
package com.talbevel.app.bean;

public class ResponseDTO {
    private String Token;
    private String applicantId;
    private String Message;

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getApplicantId() {
        return applicantId;
    }

    public void setApplicantId(String applicantId) {
        this.applicantId = applicantId;
    }
    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }
}
