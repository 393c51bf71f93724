/*
 * Carries a response about added kids: a message, an integer status, an array of kid details, a
 * parent id and a security code, each with a plain getter and setter.
 */
package com.talbevel.app.bean;

public class AddKidDTO{
    private String message;
    private int status;
    private KidsDetailDTO[]  kidsInfo;
    /**
     * Read and written through getUid and setUid, not through accessors named after this field.
     */
    private String uidParent;
    private String securityCode;

    public String getSecurityCode() {
        return securityCode;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    public String getUid() {
        return uidParent;
    }

    public void setUid(String uidParent) {
        this.uidParent = uidParent;
    }

    public KidsDetailDTO[] getKidsInfo() {
        return kidsInfo;
    }

    public void setKidsInfo(KidsDetailDTO[] kidsInfo) {
        this.kidsInfo = kidsInfo;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
