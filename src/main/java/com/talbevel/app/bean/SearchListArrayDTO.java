/*
 * Groups a status string with three separate lists of search result rows, exposed through plain
 * getters and setters.
 */
package com.talbevel.app.bean;

import java.util.List;

public class SearchListArrayDTO  {
    /**
     * satus is used as spelled, so its accessors are getSatus and setSatus.
     */
    private String satus;
    /**
     * Each list is null until set. The setter stores the caller's list itself, so later additions
     * through either reference show in both.
     */
    private List<SearchArrDTO> searchList;
    private List<SearchArrDTO> surveySearchList;
    private List<SearchArrDTO> searchTopicList;

    public String getSatus() {
        return satus;
    }

    public void setSatus(String satus) {
        this.satus = satus;
    }

    public List<SearchArrDTO> getSearchList() {
        return searchList;
    }

    public void setSearchList(List<SearchArrDTO> searchList) {
        this.searchList = searchList;
    }

    public List<SearchArrDTO> getSurveySearchList() {
        return surveySearchList;
    }

    public void setSurveySearchList(List<SearchArrDTO> surveySearchList) {
        this.surveySearchList = surveySearchList;
    }

    public List<SearchArrDTO> getSearchTopicList() {
        return searchTopicList;
    }

    public void setSearchTopicList(List<SearchArrDTO> searchTopicList) {
        this.searchTopicList = searchTopicList;
    }
}
