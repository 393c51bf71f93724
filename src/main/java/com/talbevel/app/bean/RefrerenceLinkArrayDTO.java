/*
 * Groups a list of ReferenceLinkDTO entries with the whole message content as a
 * SpannableStringBuilder and a boxed flag, all stored and returned by reference through getter and
 * setter pairs. The flag is a Boolean object, so it starts null, and a caller that unboxes it
 * before setCopyIsSpannableText runs gets a NullPointerException.
 */
package com.talbevel.app.bean;

import android.text.SpannableStringBuilder;

import java.util.List;

public class RefrerenceLinkArrayDTO {
    private List<ReferenceLinkDTO> referenceList;

    private Boolean copyIsSpannableText;
    private SpannableStringBuilder copyMessageContent;

    public List<ReferenceLinkDTO> getReferenceList() {
        return referenceList;
    }

    public void setReferenceList(List<ReferenceLinkDTO> referenceList) {
        this.referenceList = referenceList;
    }

    public Boolean getCopyIsSpannableText() {
        return copyIsSpannableText;
    }

    public void setCopyIsSpannableText(Boolean copyIsSpannableText) {
        this.copyIsSpannableText = copyIsSpannableText;
    }

    public SpannableStringBuilder getCopyMessageContent() {
        return copyMessageContent;
    }

    public void setCopyMessageContent(SpannableStringBuilder copyMessageContent) {
        this.copyMessageContent = copyMessageContent;
    }
}
