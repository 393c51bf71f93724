/*
 * Wraps a JSON list of attendance records: the data array becomes listDto, and the count arrives
 * as a string that callers must parse.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AttendanceArrayListSerialized {

@SerializedName("totalrecords")
private String totalcount;
@SerializedName("data")
private ArrayList<AttendanceDetailDTO> listDto = null;
/**
 * Unannotated, so Gson fills it from a key named status, if present.
 */
private String status;

public String getStatus() {
return status;
}

public void setStatus(String status) {
this.status = status;
}

public ArrayList<AttendanceDetailDTO> getListDto() {
return listDto;
}

public void setListDto(ArrayList<AttendanceDetailDTO> listDto) {
this.listDto = listDto;
}

public String getTotalcount() {
return totalcount;
}

public void setTotalcount(String totalcount) {
this.totalcount = totalcount;
}

}
