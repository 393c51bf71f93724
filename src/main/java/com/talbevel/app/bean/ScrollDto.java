/*
 * Carries one block's scroll and timing measurements to and from JSON through Gson, with each
 * annotated field bound to the key named in its annotation. The class only stores values, and no
 * getter computes anything from another field. Callers decide how scroll position, height, top and
 * bottom positions and the times relate to each other.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ScrollDto implements Serializable {
    @SerializedName("id")
    private String id;
    /**
     * The time and position fields are longs that start at 0, so an absent key reads as 0, which
     * callers cannot tell apart from a measured 0.
     */
    @SerializedName("spendTime")
    private long spendTime;
    @SerializedName("scrollPosition")
    private long scrollPosition;
    @SerializedName("height")
    private long height;
    @SerializedName("topPosition")
    private long topPosition;
    @SerializedName("bottomPosition")
    private long bottomPosition;
    @SerializedName("idleTime")
    private long idleTime;
    @SerializedName("pauseTime")
    private long pauseTime;

    public int getNoOfVideos() {
        return noOfVideos;
    }

    public void setNoOfVideos(int noOfVideos) {
        this.noOfVideos = noOfVideos;
    }

    @SerializedName("noOfVideos")
    private int noOfVideos;
    /**
     * This field has no annotation, so Gson binds it by its field name. It starts true, so a block
     * counts as visible unless the JSON or a setter says false.
     */
    private boolean blockVisible=true;

    public boolean isBlockVisible() {
        return blockVisible;
    }

    public void setBlockVisible(boolean blockVisible) {
        this.blockVisible = blockVisible;
    }

    /**
     * weightage is a double that starts at 0.0 when the key is absent; nothing here ties it to the
     * time or position fields.
     */
    @SerializedName("weightage")
    private double weightage;

    public double getWeightage() {
        return weightage;
    }

    public void setWeightage(double weightage) {
        this.weightage = weightage;
    }

    /**
     * The annotation fixes the JSON key as "summery", so renaming the field or its accessors
     * leaves the wire format unchanged. Changing the annotation string, however, stops existing
     * payloads from filling this field.
     */
    @SerializedName("summery")
    private String summery;

    /**
     * value has no annotation, so Gson reads and writes it under its field name, and it stays null
     * until set.
     */
    private String value;

    public long getIdleTime() {
        return idleTime;
    }

    public void setIdleTime(long idleTime) {
        this.idleTime = idleTime;
    }

    public long getBottomPosition() {
        return bottomPosition;
    }

    public void setBottomPosition(long bottomPosition) {
        this.bottomPosition = bottomPosition;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getScrollPosition() {
        return scrollPosition;
    }

    public void setScrollPosition(long scrollPosition) {
        this.scrollPosition = scrollPosition;
    }

    public long getHeight() {
        return height;
    }

    public void setHeight(long height) {
        this.height = height;
    }

    public long getTopPosition() {
        return topPosition;
    }

    public void setTopPosition(long topPosition) {
        this.topPosition = topPosition;
    }

    public String getSummery() {
        return summery;
    }

    public void setSummery(String summery) {
        this.summery = summery;
    }

    public long getSpendTime() {
        return spendTime;
    }

    public void setSpendTime(long spendTime) {
        this.spendTime = spendTime;
    }

    public long getPauseTime() {
        return pauseTime;
    }

    public void setPauseTime(long pauseTime) {
        this.pauseTime = pauseTime;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * count starts at 0 and has no annotation, so Gson reads and writes it under the key count.
     */
    private int count=0;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
