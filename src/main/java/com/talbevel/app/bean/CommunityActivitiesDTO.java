/*
 * Holds per-type counts for a community as Gson maps them from a JSON object, one int field per
 * key such as discussions, quiz, participant or events. Any key that is absent leaves its count at
 * 0, because Gson fills only the keys it finds. The accessors just read and write the counts;
 * nothing here sums, compares or checks them.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

public class CommunityActivitiesDTO {

    /**
     * No range check is made, so a negative count in the JSON is stored and returned unchanged.
     */
    @SerializedName("discussions")
    private int discussions;

    @SerializedName("assignment")
    private int assignment;

    @SerializedName("chat")
    private int chat;

    @SerializedName("forum")
    private int forum;

    @SerializedName("quiz")
    private int quiz;

    @SerializedName("file")
    private int file;

    @SerializedName("url")
    private int url;

    @SerializedName("article")
    private int article;

    /**
     * participant is counted in the same object as the activity types, so a caller adding up all
     * fields would include it.
     */
    @SerializedName("participant")
    private int participant;

    @SerializedName("events")
    private int events;

    public int getDiscussions() {
        return discussions;
    }

    public void setDiscussions(int discussions) {
        this.discussions = discussions;
    }

    public int getAssignment() {
        return assignment;
    }

    public void setAssignment(int assignment) {
        this.assignment = assignment;
    }

    public int getChat() {
        return chat;
    }

    public void setChat(int chat) {
        this.chat = chat;
    }

    public int getForum() {
        return forum;
    }

    public void setForum(int forum) {
        this.forum = forum;
    }

    public int getQuiz() {
        return quiz;
    }

    public void setQuiz(int quiz) {
        this.quiz = quiz;
    }

    public int getFile() {
        return file;
    }

    public void setFile(int file) {
        this.file = file;
    }

    public int getUrl() {
        return url;
    }

    public void setUrl(int url) {
        this.url = url;
    }

    public int getArticle() {
        return article;
    }

    public void setArticle(int article) {
        this.article = article;
    }

    public int getParticipant() {
        return participant;
    }

    public void setParticipant(int participant) {
        this.participant = participant;
    }

    public int getEvents() {
        return events;
    }

    public void setEvents(int events) {
        this.events = events;
    }
}
