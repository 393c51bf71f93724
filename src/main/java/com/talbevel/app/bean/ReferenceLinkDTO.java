/*
 * Holds one copied link reference: a styled text value, String fields naming a module, an entity
 * and extra parameters, a message string, a boxed flag, and a start and an end position. It is a
 * plain mutable bean that RefrerenceLinkArrayDTO gathers into lists, with no logic tying the
 * positions to the text or the names to each other.
 */
package com.talbevel.app.bean;

import android.text.SpannableStringBuilder;

public class ReferenceLinkDTO {
    /**
     * SpannableStringBuilder is mutable, and the getter returns the stored instance, so edits made
     * through it change the text this object holds.
     */
    private SpannableStringBuilder copiedTextstyleValue;
    private String copiedExtraParams;
    private String copiedModuleName;
    private String copiedEntityName;
    private String copiedEntityId;
    /**
     * A boxed Boolean, so it can be null as well as true or false; unboxing it in an if test
     * throws NullPointerException while it is unset.
     */
    private Boolean copiedInterLinkingFlag;
    private String copiedMessageString;
    private int startPos, endPosition;

    public String getCopiedEntityId() {
        return copiedEntityId;
    }

    public void setCopiedEntityId(String copiedEntityId) {
        this.copiedEntityId = copiedEntityId;
    }

    public String getCopiedEntityName() {
        return copiedEntityName;
    }

    public void setCopiedEntityName(String copiedEntityName) {
        this.copiedEntityName = copiedEntityName;
    }

    public String getCopiedModuleName() {
        return copiedModuleName;
    }

    public void setCopiedModuleName(String copiedModuleName) {
        this.copiedModuleName = copiedModuleName;
    }

    public String getCopiedExtraParams() {
        return copiedExtraParams;
    }

    public void setCopiedExtraParams(String copiedExtraParams) {
        this.copiedExtraParams = copiedExtraParams;
    }

    public SpannableStringBuilder getCopiedTextstyleValue() {
        return copiedTextstyleValue;
    }

    public void setCopiedTextstyleValue(SpannableStringBuilder copiedTextstyleValue) {
        this.copiedTextstyleValue = copiedTextstyleValue;
    }

    public Boolean getCopiedInterLinkingFlag() {
        return copiedInterLinkingFlag;
    }

    public void setCopiedInterLinkingFlag(Boolean copiedInterLinkingFlag) {
        this.copiedInterLinkingFlag = copiedInterLinkingFlag;
    }

    public String getCopiedMessageString() {
        return copiedMessageString;
    }

    public void setCopiedMessageString(String copiedMessageString) {
        this.copiedMessageString = copiedMessageString;
    }

    public int getStartPos() {
        return startPos;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public int getEndPosition() {
        return endPosition;
    }

    public void setEndPosition(int endPosition) {
        this.endPosition = endPosition;
    }
}
