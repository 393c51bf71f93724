/*
 * Holds one bookmark row: topic, course and block ids, names, a summary, a status and a colour,
 * all as Strings with plain accessors.
 */
package com.talbevel.app.bean;

public class BookMarkListDto {
    /**
     * All nine fields share one declaration, but only bkcolor has an initialiser. A fresh object
     * therefore returns "" from getBkcolor, while every other getter returns null until its setter
     * runs.
     */
    private String topic_name, full_name, topic_server_id, course_server_id, blockSummery, bookmarkId,
    block_unique_id, listStatus, bkcolor="";

    public String getBkcolor() {
        return bkcolor;
    }

    /**
     * Passing null replaces the empty-string default, after which getBkcolor returns null.
     */
    public void setBkcolor(String bkcolor) {
        this.bkcolor = bkcolor;
    }


    public String getTopic_server_id() {
        return topic_server_id;
    }

    public void setTopic_server_id(String topic_server_id) {
        this.topic_server_id = topic_server_id;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public String getCourse_server_id() {
        return course_server_id;
    }

    public void setCourse_server_id(String course_server_id) {
        this.course_server_id = course_server_id;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getBlockSummery() {
        return blockSummery;
    }

    public void setBlockSummery(String blockSummery) {
        this.blockSummery = blockSummery;
    }

    public String getBookmarkId() {
        return bookmarkId;
    }

    public void setBookmarkId(String bookmarkId) {
        this.bookmarkId = bookmarkId;
    }

    public String getBlock_unique_id() {
        return block_unique_id;
    }

    public void setBlock_unique_id(String block_unique_id) {
        this.block_unique_id = block_unique_id;
    }

    public String getListStatus() {
        return listStatus;
    }

    public void setListStatus(String listStatus) {
        this.listStatus = listStatus;
    }
}
