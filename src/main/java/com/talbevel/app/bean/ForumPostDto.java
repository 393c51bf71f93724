/*
 * Holds one forum post: ids, the author, a time, the subject and the message, plus interlinking
 * values and a colour. Its isHeader and dateHeaderValue fields let an instance stand for a date
 * header instead of a post. The message is kept both as a String and as a SpannableStringBuilder,
 * and getMessage decides which one to return.
 */
package com.talbevel.app.bean;

import android.text.SpannableStringBuilder;

public class ForumPostDto {
    private String server_post_id;
    private String from_user_id;
    private String user_name;
    private String modified_time;
    private String subject;
    private String message;
    private String id;
    /**
     * This span is overwritten by getMessage whenever the String message is non-null.
     */
    private SpannableStringBuilder messageSpan;
    private String interlinkingEntityId;
    private String interlinkingEntityName;
    private String interlinkingModuleName;
    /**
     * The field is a boxed Boolean that defaults to null, so unboxing it into a boolean without a
     * check throws NullPointerException.
     */
    private Boolean spannableFlag;
    private String color;

    /**
     * These values default to an ordinary post with no header text.
     */
    private boolean isHeader = false;
    private String dateHeaderValue = null;

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public String getDateHeaderValue() {
        return dateHeaderValue;
    }

    public void setDateHeaderValue(String dateHeaderValue) {
        this.dateHeaderValue = dateHeaderValue;
    }

    public String getServer_post_id() {
        return server_post_id;
    }

    public void setServer_post_id(String server_post_id) {
        this.server_post_id = server_post_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getModified_time() {
        return modified_time;
    }

    public void setModified_time(String modified_time) {
        this.modified_time = modified_time;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFrom_user_id() {
        return from_user_id;
    }

    public void setFrom_user_id(String from_user_id) {
        this.from_user_id = from_user_id;
    }

    public Boolean getSpannableFlag() {
        return spannableFlag;
    }

    public void setSpannableFlag(Boolean spannableFlag) {
        this.spannableFlag = spannableFlag;
    }

    public String getInterlinkingModuleName() {
        return interlinkingModuleName;
    }

    public void setInterlinkingModuleName(String interlinkingModuleName) {
        this.interlinkingModuleName = interlinkingModuleName;
    }

    public String getInterlinkingEntityId() {
        return interlinkingEntityId;
    }

    public void setInterlinkingEntityId(String interlinkingEntityId) {
        this.interlinkingEntityId = interlinkingEntityId;
    }

    public String getInterlinkingEntityName() {
        return interlinkingEntityName;
    }

    public void setInterlinkingEntityName(String interlinkingEntityName) {
        this.interlinkingEntityName = interlinkingEntityName;
    }

    /**
     * When message is set, each call builds a fresh builder from it and replaces messageSpan, so
     * spans added to an earlier returned builder are lost. For example, after setMessage("hi") and
     * then setMessage(span), this returns a new plain "hi" builder, not span. The stored span is
     * returned only while message is null.
     */
    public SpannableStringBuilder getMessage() {
        if (message != null) {
            messageSpan = new
                    SpannableStringBuilder(message);
        }
        return messageSpan;
    }



    /**
     * Two overloads take unrelated reference types, so a bare setMessage(null) will not compile
     * without a cast.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessage(SpannableStringBuilder messageSpan) {
        this.messageSpan = messageSpan;
    }

}
