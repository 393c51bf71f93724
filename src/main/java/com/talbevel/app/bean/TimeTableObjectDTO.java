package com.talbevel.app.bean;

/**
 * The description of a timetable event, stored as JSON with the event and read back by Gson.
 */
public class TimeTableObjectDTO {
}
