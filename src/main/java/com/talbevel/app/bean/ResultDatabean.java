/*
 * Gson-mapped result row binding the JSON keys subject, subject_fullname, is_total and grade to
 * String fields, so a missing key leaves its field null. It implements Serializable but declares
 * no serialVersionUID, so Java derives one from the class shape. Adding or removing fields changes
 * that id, and copies serialized before the change then fail to deserialize.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResultDatabean implements Serializable {
    @SerializedName("subject")
    private String subject;

    @SerializedName("subject_fullname")
    private String subjectFullname;

    @SerializedName("is_total")
    private String isTotal;

    @SerializedName("grade")
    private String grade;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSubjectFullname() {
        return subjectFullname;
    }

    public void setSubjectFullname(String subjectFullname) {
        this.subjectFullname = subjectFullname;
    }

    public String getIsTotal() {
        return isTotal;
    }

    public void setIsTotal(String isTotal) {
        this.isTotal = isTotal;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }
}
