/*
 * Holds two integer settings, time and logout_time, each 900 unless the JSON overrides it. Gson
 * builds the object through the implicit no-arg constructor, so the field initializers run and
 * absent keys keep 900.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

public class AttendanceTimeDTO {

@SerializedName("time")
private int attendaceTime = 900;

@SerializedName("logout_time")
private int logoutTime = 900;

public int getAttendaceTime() {
return attendaceTime;
}

public int getLogoutTime() {
    return logoutTime;
}

public void setLogoutTime(int logoutTime) {
    this.logoutTime = logoutTime;
}

public void setAttendaceTime(int attendaceTime) {
this.attendaceTime = attendaceTime;
}

}
