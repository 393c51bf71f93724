/*
 * Holds one country as Gson reads it from JSON: a numeric id, short and full names, a phone code,
 * and a nested Amount object built from the amount key. Both classes implement Serializable so
 * instances can pass through Java object serialization. The amounts inside Amount are Strings and
 * are returned unparsed.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CoyuntryDataWithTermsandConditions implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("shortname")
    private String shortname;
    @SerializedName("phonecode")
    private String phonecode;
    @SerializedName("fullname")
    private String fullname;
    @SerializedName("amount")
    private Amount amount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getShortname() {
        return shortname;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getPhonecode() {
        return phonecode;
    }

    public void setPhonecode(String phonecode) {
        this.phonecode = phonecode;
    }

    public Amount getAmount() {
        return amount;
    }

    public void setAmount(Amount amount) {
        this.amount = amount;
    }

    /**
     * Amount is an inner, non-static class, so each instance keeps a hidden reference to its
     * enclosing object. Java serialization of an Amount therefore writes that enclosing object
     * along with it.
     */
    public class Amount implements Serializable {
        @SerializedName("studentamount")
        String studentamount;
        @SerializedName("teacheramount")
        String teacheramount;
        /**
         * The keys teachmaxearn and teachmaxearn2 are stored side by side as unrelated strings;
         * nothing here relates the pair.
         */
        @SerializedName("teachmaxearn")
        String teachmaxearn;
        @SerializedName("teachmaxearn2")
        String teachmaxearn2;

        public String getStudentamount() {
            return studentamount;
        }

        public void setStudentamount(String studentamount) {
            this.studentamount = studentamount;
        }

        public String getTeacheramount() {
            return teacheramount;
        }

        public void setTeacheramount(String teacheramount) {
            this.teacheramount = teacheramount;
        }

        public String getTeachmaxearn() {
            return teachmaxearn;
        }

        public void setTeachmaxearn(String teachmaxearn) {
            this.teachmaxearn = teachmaxearn;
        }

        public String getTeachmaxearn2() {
            return teachmaxearn2;
        }

        public void setTeachmaxearn2(String teachmaxearn2) {
            this.teachmaxearn2 = teachmaxearn2;
        }
    }

}
