/*
 * Wraps a JSON list of teacher-side attendance entries, keeping the count as a string. Because the
 * class is Serializable, Java serialization writes listDto and each entry in it, and every entry
 * must itself be serializable for that to succeed.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AttendanceTeacherArrayListSerialized implements Serializable {

@SerializedName("totalrecords")
private String totalcount;
@SerializedName("data")
private ArrayList<AttendanceTeacherDTO> listDto = null;

private String status;

public String getStatus() {
    return status;
}

public void setStatus(String status) {
    this.status = status;
}

public ArrayList<AttendanceTeacherDTO> getListDto() {
return listDto;
}

public void setListDto(ArrayList<AttendanceTeacherDTO> listDto) {
this.listDto = listDto;
}

public String getTotalcount() {
return totalcount;
}

public void setTotalcount(String totalcount) {
this.totalcount = totalcount;
}

}
