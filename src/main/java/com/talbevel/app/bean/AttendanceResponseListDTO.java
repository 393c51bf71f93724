/*
 * Wraps an attendance list response whose counts, time and status are numbers, read into boxed
 * Integer fields. These stay null when a key is absent, so unboxing one into an int throws
 * NullPointerException. @Expose only matters when the Gson instance is built with
 * excludeFieldsWithoutExposeAnnotation; otherwise the @SerializedName keys alone decide binding.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AttendanceResponseListDTO {

@SerializedName("totalcount")
@Expose
private Integer totalcount;
@SerializedName("modifiedtime")
@Expose
private Integer modifiedtime;
@SerializedName("data")
@Expose
private ArrayList<AttendanceResponseListDataDTO> data = null;
@SerializedName("status")
@Expose
private Integer status;

public ArrayList<AttendanceResponseListDataDTO> getData() {
return data;
}

public void setData(ArrayList<AttendanceResponseListDataDTO> data) {
this.data = data;
}

public Integer getTotalcount() {
return totalcount;
}

public void setTotalcount(Integer totalcount) {
this.totalcount = totalcount;
}

public Integer getModifiedtime() {
return modifiedtime;
}

public void setModifiedtime(Integer modifiedtime) {
this.modifiedtime = modifiedtime;
}

public Integer getStatus() {
return status;
}

public void setStatus(Integer status) {
this.status = status;
}

}
