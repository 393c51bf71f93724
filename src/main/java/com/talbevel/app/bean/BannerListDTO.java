/*
 * Groups a list of banner entries with status, checksum, total and deleted-record values, all kept
 * as Strings with plain accessors.
 */
package com.talbevel.app.bean;

import java.util.List;

public class BannerListDTO {
    private String status;
    /**
     * Stays null until set, and the getter hands back the same list, so callers should null-check
     * it and know that edits go straight into this object.
     */
    private List<BannerArrDTO> bannerlist;
    /**
     * Two checksum fields are kept side by side; this class only stores them and does no
     * comparison.
     */
    private String serverDataLocalChecksum;
    private String serverChecksum;
    /**
     * totalrecord and deletedRecords are Strings, so a caller needing a count must parse them and
     * handle null or non-numeric text.
     */
    private String totalrecord;
    private String deletedRecords;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<BannerArrDTO> getBannerlist() {
        return bannerlist;
    }

    public void setBannerlist(List<BannerArrDTO> bannerlist) {
        this.bannerlist = bannerlist;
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

    public String getTotalrecord() {
        return totalrecord;
    }

    public void setTotalrecord(String totalrecord) {
        this.totalrecord = totalrecord;
    }

    public String getDeletedRecords() {
        return deletedRecords;
    }

    public void setDeletedRecords(String deletedRecords) {
        this.deletedRecords = deletedRecords;
    }
}
