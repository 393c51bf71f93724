/*
 * Wraps an award list response: the totalcount key fills totalrecord, and data holds the items.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AwardListArrayDTOSerialized {

/**
 * Primitive ints read 0 when the key is missing, so an absent count or status looks the same as a
 * real 0.
 */
@SerializedName("totalcount")
private int totalrecord;
@SerializedName("status")
private int status;
@SerializedName("message")
private String message;
@SerializedName("data")
private ArrayList<AwardListDTOSeriliazed> data;

public void setData(ArrayList<AwardListDTOSeriliazed> data) {
this.data = data;
}

public void setTotalrecord(int totalrecord) {
this.totalrecord = totalrecord;
}

public void setStatus(int status) {
this.status = status;
}

public String getMessage() {
    return message;
}

public void setMessage(String message) {
    this.message = message;
}

public int getStatus() {
return status;
}

public int getTotalrecord() {
return totalrecord;
}

public ArrayList<AwardListDTOSeriliazed> getData() {
return data;
}
}
