/*
 * Carries one link target (entity id, name, module, extra parameters, flag and start position)
 * plus display text given either as a plain string or as a ready SpannableStringBuilder.
 */
package com.talbevel.app.bean;

import android.text.SpannableStringBuilder;

/**
 * Class to store data for the interLinking
 *
 */
public class InterLinkingDTO{
    private String entityId;
    private String entityName;
    private String extraParams;
    private String textstyleValue;
    private Boolean interLinkingFlag;
    private SpannableStringBuilder messageSpan;
    private int startPosition;
    private String moduleName;

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }

    public Boolean getInterLinkingFlag() {
        return interLinkingFlag;
    }

    public void setInterLinkingFlag(Boolean interLinkingFlag) {
        this.interLinkingFlag = interLinkingFlag;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    /**
     * Once setMessage(String) has given a non-null string, every call builds a new builder from it
     * and overwrites messageSpan, so the string wins over any span set through the other overload.
     * For example, setMessage(span) then setMessage("abc") yields a fresh "abc" builder on each
     * call, and edits to a returned builder are lost. With no string, the stored span, possibly
     * null, is returned.
     */
    public SpannableStringBuilder getMessage() {
        if(textstyleValue != null) {
            messageSpan = new SpannableStringBuilder(textstyleValue);
            return messageSpan;
        }
        return messageSpan;
    }

    public void setMessage(String value) {
        textstyleValue = value;
    }

    public void setMessage(SpannableStringBuilder messageSpan) {
        this.messageSpan = messageSpan;
    }
}
