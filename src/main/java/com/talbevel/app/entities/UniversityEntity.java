/*
 * Keeps the local database copy of a university's profile, its localized labels and its navigation
 * menu in step with data from a server response or from bundled JSON resources. saveUniDetails,
 * saveMenu and saveBasicTheme share one pattern: look up a row by key, update it if found,
 * otherwise insert it. The first two then send a local broadcast so listening screens rebuild
 * their menus. The read methods run SQL through ApplicationUtil and return rows as lists of
 * strings in select order. Most methods use the Context given to the constructor, and every value
 * spliced into a where clause goes through quote.
 */
package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.talbevel.app.bean.ApplicationMenuDTO;
import com.talbevel.app.bean.CentralUserDTO;
import com.talbevel.app.bean.LabelDTO;
import com.talbevel.app.bean.MenuDTO;
import com.talbevel.app.bean.MenuSectionItems;
import com.talbevel.app.bean.ModuleLabelDTO;
import com.talbevel.app.bean.UniversityDTO;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class UniversityEntity {
    
    /**
     * Used for database and SharedPreferences access; it stays null when the no-argument
     * constructor is used.
     */
    private Context context;
    
    public UniversityEntity() {
    }
    
    public UniversityEntity(Context cntx) {
        this.context = cntx;
    }
    
    /**
     * Writes the university profile, then every label, then every menu section with its items,
     * then broadcasts a refresh. Returns true when all steps finish and false when any step
     * throws; the exception is logged, and rows written before the failure are left in place,
     * because this method does not undo them.
     */
    public boolean saveUniDetails(CentralUserDTO dto) {
        try {
            // Reads the server_id already stored in the university detail table; it decides
            // between updating that row and inserting a new one.
            String serverId = ApplicationUtil.getInstance().getColumnFormTable(context, "user_unversity_detail",
                    new String[]{"server_id"}, "");
            ContentValues values;
            // The comparison ignores case, so a stored id matches an incoming id that differs only
            // in letter case; a null stored id or a different id takes the insert branch, which
            // does not touch existing rows.
            if (serverId != null && serverId.equalsIgnoreCase(dto.getUniversityId())) {
                //Do update
                values = new ContentValues();
                values.put("university_shortname", dto.getUniversityShortname());
                values.put("university_fullname", dto.getUniversityFullname());
                values.put("university_baseurl", dto.getUniversityBaseurl());
                values.put("university_logo_url", dto.getStringJson());
                values.put("university_phone", dto.getUniversityPhone());
                values.put("username", dto.getUsername());
                values.put("email", dto.getUniversitySupportEmail());
                values.put("enrollmentnumber", dto.getEnrollmentnumber());
                values.put("modified_time", Integer.valueOf(dto.getModified_time()));
                // In this branch both headercolor and maincolor take the trimmed main colour from
                // the nested colour object, whereas the insert branch takes headercolor from
                // getHeader_color.
                values.put("headercolor", dto.getUniversityColors().getUniversityColors().getMaincolor().trim());
                values.put("maincolor", dto.getUniversityColors().getUniversityColors().getMaincolor().trim());
                values.put("widget_url", dto.getUni_widget());
                // The Boolean is stored by SQLite as 1 or 0.
                values.put("is_conference_available", Boolean.valueOf(dto.isConferenceAvailble()));

                // These static fields are set so the running app sees the new theme, attendance
                // time and alternate-login flag without rereading the database.
                ApplicationConstantBase.APPLICATION_COLOR_THEME = dto.getUniversityColors().getUniversityColors().getMaincolor().trim();
                ApplicationConstantBase.commonAttendanceTime = dto.getUniversityColors().getAttendTime().getAttendaceTime();
                ApplicationConstantBase.ALTERNATE_LOGIN_VISIBLE = dto.getUniversityColors().getAlertnateLogin();

                // The where clause targets the row whose server_id equals the incoming university
                // id, escaped by quote.
                ApplicationUtil.getInstance().updateDataInDB("user_unversity_detail", values,
                        context, "server_id =" + quote(dto.getUniversityId()), null);
                // The theme colour is also written to the online_communities preferences, but only
                // when checkApplicationDifferenceKey returns 2.
                if(ApplicationUtil.checkApplicationDifferenceKey(context)==2){
                    SharedPreferences preferences = context.getSharedPreferences("online_communities", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("theme_color",dto.getUniversityColors().getUniversityColors().getMaincolor().trim());
                    editor.apply();
                    ApplicationConstantBase.APPLICATION_COLOR_THEME = dto.getUniversityColors().getUniversityColors().getMaincolor().trim();
                }
                // Attendance time and the alternate-login flag are stored as strings, so readers
                // must parse them back; apply commits to memory at once and writes to disk
                // asynchronously.
                SharedPreferences preferences = context.getSharedPreferences("central_activtaed", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("attendance_time",String.valueOf(dto.getUniversityColors().getAttendTime().getAttendaceTime()));
                editor.putString("alternate_login_visible",String.valueOf(dto.getUniversityColors().getAlertnateLogin()));
                editor.apply();

            } else {
                //Do save
                values = new ContentValues();
                // On insert server_id is set, so the next call finds this row and takes the update
                // branch.
                values.put("server_id", dto.getUniversityId());
                values.put("university_shortname", dto.getUniversityShortname());
                values.put("university_fullname", dto.getUniversityFullname());
                values.put("university_baseurl", dto.getUniversityBaseurl());
                values.put("university_logo_url", dto.getStringJson());
                values.put("university_phone", dto.getUniversityPhone());
                values.put("username", dto.getUsername());
                values.put("email", dto.getUniversitySupportEmail());
                values.put("enrollmentnumber", dto.getEnrollmentnumber());
                values.put("modified_time", Integer.valueOf(dto.getModified_time()));
                values.put("headercolor", dto.getHeader_color());
                values.put("maincolor", dto.getUniversityColors().getUniversityColors().getMaincolor().trim());
                values.put("widget_url", dto.getUni_widget());
                values.put("is_conference_available", Boolean.valueOf(dto.isConferenceAvailble()));

                // Unlike the update branch, this branch neither sets APPLICATION_COLOR_THEME nor
                // writes the online_communities preference.
                ApplicationConstantBase.commonAttendanceTime = dto.getUniversityColors().getAttendTime().getAttendaceTime();
                ApplicationConstantBase.ALTERNATE_LOGIN_VISIBLE = dto.getUniversityColors().getAlertnateLogin();
                SharedPreferences preferences = context.getSharedPreferences("central_activtaed", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("attendance_time",String.valueOf(dto.getUniversityColors().getAttendTime().getAttendaceTime()));
                editor.putString("alternate_login_visible",String.valueOf(dto.getUniversityColors().getAlertnateLogin()));
                editor.apply();
                ApplicationUtil.getInstance().saveCourseInDB("user_unversity_detail", null, values, context);
            }

            //Labels
            ModuleLabelDTO mdto;
            // Each label is upserted by label_key: a new key gets all four columns, and an
            // existing key has only its three translations rewritten.
            for (int i = 0; i < dto.getLabelData().getLabelData().length; i++) {
                mdto = dto.getLabelData().getLabelData()[i];
                values = new ContentValues();
                // The lookup returns the label_key rows matching this key; a null or empty result
                // means the key is new.
                ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().uploadListFromDB("module_label",
                        new String[]{"label_key"}, "label_key"
                                + " = " + quote(dto.getLabelData().getLabelData()[i].getLablekey()),
                        context);
                if (list == null || list.isEmpty()) {
                    values.put("label_key", mdto.getLablekey());
                    values.put("en", mdto.getEn());
                    // The sp column is filled from getEs.
                    values.put("sp", mdto.getEs());
                    values.put("ar", mdto.getAr());
                    ApplicationUtil.getInstance().saveCourseInDB("module_label", null, values, context);

                } else {
                    values.put("en", mdto.getEn());
                    values.put("sp", mdto.getEs());
                    values.put("ar", mdto.getAr());
                    ApplicationUtil.getInstance().updateDataInDB("module_label", values, context,
                            "label_key" + " = " + quote(dto.getLabelData().getLabelData()[i].getLablekey()), null);
                }
            }

            //Menus
            ApplicationMenuDTO sectionMenuDTO;
            MenuSectionItems sectionItems;
            // Section values object is reused and cleared for each section
            values = new ContentValues();

            for (int i = 0; i < dto.getMenus().getMenus().length; i++) {
                sectionMenuDTO = dto.getMenus().getMenus()[i];
                // Clearing matters because the insert branch adds menu_id and is_section; without
                // clear those keys would carry into the next section's update and overwrite that
                // row's menu_id.
                values.clear();
                values.put("section_name", sectionMenuDTO.getMenuSection().getLabelKey());
                values.put("section_status", Integer.valueOf(sectionMenuDTO.getMenuSection().getValue()));
                // Section rows live in the same menus table as items, marked by the fixed
                // menu_name heading.
                values.put("menu_name", "heading");
                values.put("menu_icon", sectionMenuDTO.getMenuSection().getIcon());
                values.put("menu_status", Integer.valueOf(sectionMenuDTO.getMenuSection().getValue()));
                values.put("menu_type", sectionMenuDTO.getMenuSection().getMenuType());
                values.put("sequence", Integer.valueOf(sectionMenuDTO.getMenuSection().getSequence()));

                // A section is matched by menu_id together with is_section='1', and an item by
                // menu_id with is_section not '1', so a section and an item may share a menu_id
                // without one overwriting the other.
                ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().uploadListFromDB("menus", new String[]{"section_name"}, "menu_id = " +
                                quote(sectionMenuDTO.getMenuSection().getMenu_id()) + " and is_section='1'",
                        context);

                if (list != null && !list.isEmpty()) {
                    ApplicationUtil.getInstance().updateDataInDB("menus", values, context, "menu_id =" + quote(sectionMenuDTO.getMenuSection().getMenu_id()) + " and " +
                            "is_section='1'", null);
                } else {
                    // menu_id and is_section are written only on insert; updates leave the stored
                    // values as they are.
                    values.put("menu_id", Integer.valueOf(sectionMenuDTO.getMenuSection().getMenu_id()));
                    values.put("is_section", "1");
                    ApplicationUtil.getInstance().saveCourseInDB("menus", null, values, context);
                }

                // Each item row repeats its section's label key and status, so items can be read
                // without looking up the section row.
                for (int j = 0; j < sectionMenuDTO.getMenuItems().size(); j++) {
                    sectionItems = sectionMenuDTO.getMenuItems().get(j);
                    ContentValues itemValues = new ContentValues();
                    itemValues.put("section_name", sectionMenuDTO.getMenuSection().getLabelKey());
                    itemValues.put("section_status", Integer.valueOf(sectionMenuDTO.getMenuSection().getValue()));
                    itemValues.put("menu_name", sectionItems.getLabelKey());
                    itemValues.put("menu_icon", sectionItems.getIcon());
                    itemValues.put("menu_status", Integer.valueOf(sectionItems.getValue()));
                    itemValues.put("menu_type", sectionItems.getMenuType());
                    itemValues.put("sequence", Integer.valueOf(sectionItems.getSequence()));

                    list = ApplicationUtil.getInstance().uploadListFromDB("menus", new String[]{"menu_name"}, "menu_id = " +
                                    quote(sectionItems.getMenu_id()) + " and is_section !='1'",
                            context);

                    if (list != null && !list.isEmpty()) {
                        ApplicationUtil.getInstance().updateDataInDB("menus", itemValues, context, "menu_id =" + quote(sectionItems.getMenu_id()) + " and " +
                                "is_section != '1'", null);
                    } else {
                        itemValues.put("menu_id", Integer.valueOf(sectionItems.getMenu_id()));
                        itemValues.put("is_section", "0");
                        ApplicationUtil.getInstance().saveCourseInDB("menus", null, itemValues, context);
                    }
                }
            }
            // The broadcast goes out only after all writes, so listeners read complete menus.
            refreshLabels();

            return true;
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
            return false;
        }
    }

    /**
     * Sends the com.refresh.menu action through LocalBroadcastManager, so only receivers
     * registered with it in this process get it; the manager comes from ApplicationUtil's
     * application context, not from the context field.
     */
    private void refreshLabels() {
        LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext());
        Intent intent = new Intent("com.refresh.menu");
        intent.setAction("com.refresh.menu");
        broadcaster.sendBroadcast(intent);
    }

    /**
     * Turns any value into a quoted SQL literal: String.valueOf, then sqlEscapeString, which wraps
     * the text in single quotes and doubles inner quotes, so O'Neil becomes 'O''Neil' and a null
     * value becomes the literal 'null'.
     */
    private static String quote(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Returns one row per conference and location pair, with columns in select order; the left
     * join keeps conferences that have no location, without address data, and a conference with
     * several locations appears once for each.
     */
    public ArrayList<ArrayList<String>> getConferenceDetailList() {
        return ApplicationUtil.getInstance().selectListFromQuery("SELECT conf.server_id" +
                " , conf.conference_name, conf.conference_description , conf.conference_image, " +
                "conf.conference_start_date, conf.conference_end_date, confl.address" +
                " from conference conf left join conference_location confl on (conf.server_id" +
                "=confl.conference_server_id)", context);
    }

    /**
     * Returns a flat list mixing date header strings and row lists for a sectioned list: rows at
     * two times on one day and one time on the next give header, row, row, header, row. Only
     * sessions that have already ended are included.
     */
    public ArrayList<Object> getMyRecordingDetail(String courseId) {
        ArrayList<Object> recordingList = new ArrayList<Object>();

        //All = if All then -1 otherwise course id
        ArrayList<ArrayList<String>> list;
        String query;
        // The value -1 selects sessions from all courses, and any other value filters on
        // training_course_id; a null courseId throws here.
        if (courseId.equalsIgnoreCase("-1")) {
            // A session is kept when its start time plus duration times 60 is before now: a start
            // of 1000 with a duration of 45 ends at 3700, so the session is kept once the current
            // time passes 3700. The left join keeps sessions with no recording, without recording
            // data.
            query = "SELECT lr.video_server_id"
                    + " , lr.video_name"
                    + ", td.training_server_id"
                    + " , td.training_name"
                    + ", lr.streaming_url"
                    + ", lr.download_url"
                    + ", td.duration"
                    + ", td.training_start_time"
                    + ", lr.video_size"
                    + ", lr.video_creation_time"
                    + ", lr.visible ,td.course_server_id"
                    + ", lr.file_name"
                    + ", lr.is_downloaded"
                    + ", c.full_name"
                    + " , p.first_name,p.last_name"
                    + ", td.topic_id"
                    + " , top.topic_name"
                    + " from training_data td "
                    + "join course c on (c.course_server_id"
                    + " = td.course_server_id)  left join liveclass_recording  lr on (td.training_cmid"
                    + " = lr.training_server_id)  join participant" +
                    " p on (p.participant_server_id=td.teacher_id) join topic top on " +
                    "(top.topic_server_id =td.topic_id )  where td.training_start_time+(td." +
                    "duration*60) <" + ApplicationUtil.getCurrentUnixTime() + "  ORDER BY td.training_start_time DESC";

        } else {
            query = "SELECT lr.video_server_id"
                    + " , lr.video_name"
                    + ", td.training_server_id"
                    + " , td.training_name"
                    + ", lr.streaming_url"
                    + ", lr.download_url"
                    + ", td.duration"
                    + ", td.training_start_time"
                    + ", lr.video_size"
                    + ", lr.video_creation_time"
                    + ", lr.visible ,td.course_server_id"
                    + ", lr.file_name"
                    + ", lr.is_downloaded"
                    + ", c.full_name"
                    + " , p.first_name,p.last_name"
                    + " , td.topic_id"
                    + " ,top.topic_name"
                    + " from training_data td "
                    + "join course c on (c.course_server_id"
                    + " = td.course_server_id)  left join liveclass_recording  lr on (td.training_cmid"
                    + " = lr.training_server_id)  join participant" +
                    " p on (p.participant_server_id=td.teacher_id) join topic top on " +
                    "(top.topic_server_id =td.topic_id )  where td.training_start_time+(td." +
                    "duration*60) <" + ApplicationUtil.getCurrentUnixTime() + " and td."
                    + "training_course_id =" + quote(courseId) + " ORDER BY td.training_start_time DESC";
        }
        list = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        // A null or empty result leaves recordingList empty, and it is returned with no sorting or
        // headers.
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                recordingList.add(list.get(i));
                System.out.println("event selected total is in if PRINT SIZE OF LIST ALL" + recordingList.size());
            }
        } else {
            System.out.println("my recording list is empty");
        }

        // Rows are re-sorted ascending by column 7, training_start_time, so the final order is
        // oldest first even though the query orders DESC.
        if (!recordingList.isEmpty()) {
            Object[] tempAll = recordingList.toArray();
            Arrays.sort(tempAll, new Comparator<Object>() {
                @Override
                public int compare(Object o1, Object o2) {
                    ArrayList<String> entry1 = (ArrayList<String>) o1;
                    ArrayList<String> entry2 = (ArrayList<String>) o2;
                    // The comparison is on strings, which matches numeric order when the
                    // timestamps have the same number of digits; a null at index 7 throws here.
                    return entry1.get(7).compareTo(entry2.get(7));
                }
            });
            // The list is emptied and rebuilt from the sorted array with headers interleaved.
            recordingList.clear();
            // Group entries under a date header
            String lastDate = "";
            for (Object entry : tempAll) {
                // Index 7 must parse as a long; a row with no start time throws
                // NumberFormatException, which this method does not catch.
                String currentDate = ApplicationUtil.getDateString(Long.parseLong(((ArrayList<String>) entry).get(7)));
                // A header is added only when the day string changes from the last header written,
                // so each day's rows follow a single header.
                if (currentDate.equals(lastDate)) {
                    recordingList.add(entry);
                } else {
                    recordingList.add(currentDate);
                    recordingList.add(entry);
                    lastDate = currentDate;
                }
            }
        }
        return recordingList;
    }

    /**
     * Upserts menu sections and items the same way saveUniDetails does, then broadcasts a refresh.
     * It always returns true; exceptions are not caught and reach the caller.
     */
    public boolean saveMenu(ArrayList<ApplicationMenuDTO> menu) {
        ApplicationMenuDTO sectionMenuDTO;
        MenuSectionItems sectionItems;
        ContentValues values;
        // Section values object is reused and cleared for each section
        values = new ContentValues();
        for (int i = 0; i < menu.size(); i++) {
            sectionMenuDTO = menu.get(i);
            values.clear();
            values.put("section_name", sectionMenuDTO.getMenuSection().getLabelKey());
            values.put("section_status", Integer.valueOf(sectionMenuDTO.getMenuSection().getValue()));
            values.put("menu_name", "heading");
            values.put("menu_icon", sectionMenuDTO.getMenuSection().getIcon());
            values.put("menu_status", Integer.valueOf(sectionMenuDTO.getMenuSection().getValue()));
            values.put("menu_type", sectionMenuDTO.getMenuSection().getMenuType());
            values.put("sequence", Integer.valueOf(sectionMenuDTO.getMenuSection().getSequence()));

            ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().uploadListFromDB("menus", new String[]{"section_name"}, "menu_id = " +
                            quote(sectionMenuDTO.getMenuSection().getMenu_id()) + " and is_section='1'",
                    context);

            // A found section keeps its stored menu_id and is_section; the else branch adds them
            // only for a new row.
            if (list != null && !list.isEmpty()) {
                ApplicationUtil.getInstance().updateDataInDB("menus", values, context, "menu_id =" + quote(sectionMenuDTO.getMenuSection().getMenu_id()) + " and " +
                        "is_section='1'", null);
            } else {
                values.put("menu_id", Integer.valueOf(sectionMenuDTO.getMenuSection().getMenu_id()));
                values.put("is_section", "1");
                ApplicationUtil.getInstance().saveCourseInDB("menus", null, values, context);
            }

            for (int j = 0; j < sectionMenuDTO.getMenuItems().size(); j++) {
                sectionItems = sectionMenuDTO.getMenuItems().get(j);
                ContentValues itemValues = new ContentValues();
                itemValues.put("section_name", sectionMenuDTO.getMenuSection().getLabelKey());
                itemValues.put("section_status", Integer.valueOf(sectionMenuDTO.getMenuSection().getValue()));
                itemValues.put("menu_name", sectionItems.getLabelKey());
                itemValues.put("menu_icon", sectionItems.getIcon());
                itemValues.put("menu_status", Integer.valueOf(sectionItems.getValue()));
                itemValues.put("menu_type", sectionItems.getMenuType());
                // Here every item takes its section's sequence number, while saveUniDetails and
                // saveBasicTheme use the item's own sequence.
                itemValues.put("sequence", Integer.valueOf(sectionMenuDTO.getMenuSection().getSequence()));

                list = ApplicationUtil.getInstance().uploadListFromDB("menus", new String[]{"menu_name"}, "menu_id = " +
                                quote(sectionItems.getMenu_id()) + " and is_section !='1'",
                        context);

                if (list != null && !list.isEmpty()) {
                    ApplicationUtil.getInstance().updateDataInDB("menus", itemValues, context, "menu_id =" + quote(sectionItems.getMenu_id()) + " and " +
                            "is_section != '1'", null);
                } else {
                    itemValues.put("menu_id", Integer.valueOf(sectionItems.getMenu_id()));
                    itemValues.put("is_section", "0");
                    ApplicationUtil.getInstance().saveCourseInDB("menus", null, itemValues, context);
                }
            }
        }
        refreshLabels();
        return true;
    }

    /**
     * Returns a DTO with widget URL and short name taken from the first row whose
     * university_baseurl matches; with no match, the DTO comes back with neither field set.
     */
    public UniversityDTO getUniversityDTO(String baseurl) {
        UniversityDTO uniDto = new UniversityDTO();
        ArrayList<ArrayList<String>> dataList = ApplicationUtil.getInstance().uploadListFromDB("user_unversity_detail", new String[]{"widget_url",
                        "university_shortname"}, "university_baseurl=" + quote(baseurl),
                context);
        if (dataList != null && dataList.size() > 0) {
            uniDto.setUni_widget(dataList.get(0).get(0));
            uniDto.setUniversityShortname(dataList.get(0).get(1));
        }
        return uniDto;
    }

    /**
     * key is used directly as the column name, so it must be a real column of
     * user_unversity_detail. Returns the first matching row's value, or an empty string when no
     * row matches.
     */
    public String getUniversityKeyValue(String baseurl, String key) {
        ArrayList<ArrayList<String>> dataList = ApplicationUtil.getInstance().uploadListFromDB("user_unversity_detail", new String[]{key},
                "university_baseurl=" + quote(baseurl), context);
        if (dataList != null && dataList.size() > 0)
            return dataList.get(0).get(0);
        return "";
    }

    /**
     * Seeds labels and menus from two bundled JSON resources, parsed with Gson into MenuDTO and
     * LabelDTO, then upserts them the same way the server path does. No refresh broadcast is sent,
     * unlike saveMenu and saveUniDetails.
     */
    public void saveBasicTheme(){
        Gson gson = new Gson();
        CentralUserDTO centralUserDTO = new CentralUserDTO();

        try {
            InputStream is = context.getResources().openRawResource(R.raw.parent_menu);
            // The buffer is sized from available() and filled with one read call.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            String json = new String(buffer, "UTF-8");

            // The JSON must match MenuDTO's shape; malformed JSON makes Gson throw
            // JsonSyntaxException, which is not an IOException and so is not caught below.
            MenuDTO menuDTO=gson.fromJson(json,MenuDTO.class);
            centralUserDTO.setMenus(menuDTO);


            is = context.getResources().openRawResource(R.raw.student_label);
            size = is.available();

            buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
            LabelDTO labelDTO=gson.fromJson(json,LabelDTO.class);
            centralUserDTO.setLabelData(labelDTO);

        }catch (IOException e){
            e.printStackTrace();
        }

        ModuleLabelDTO mdto;
        ContentValues values;
        // This is the same label upsert as in saveUniDetails: new keys get label_key plus
        // translations, and existing keys get only translations.
        for (int i = 0; i < centralUserDTO.getLabelData().getLabelData().length; i++) {
            mdto=centralUserDTO.getLabelData().getLabelData()[i];
            values = new ContentValues();
            ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().uploadListFromDB("module_label", new String[]{"label_key"},
                    "label_key = " + quote(centralUserDTO.getLabelData().getLabelData()[i].getLablekey()), context);
            if (list == null || list.isEmpty()) {
                values.put("label_key", mdto.getLablekey());
                values.put("en", mdto.getEn());
                values.put("sp", mdto.getEs());
                values.put("ar", mdto.getAr());
                ApplicationUtil.getInstance().saveCourseInDB("module_label", null, values, context);
            } else {
                values.put("en", mdto.getEn());
                values.put("sp", mdto.getEs());
                values.put("ar", mdto.getAr());
                ApplicationUtil.getInstance().updateDataInDB("module_label", values, context,
                        "label_key = " + quote(centralUserDTO.getLabelData().getLabelData()[i].getLablekey()), null);
            }
        }

        ApplicationMenuDTO sectionMenuDTO;
        MenuSectionItems sectionItems;
        // The values object is reused for sections and cleared on each pass, for the same reason
        // as in saveUniDetails.
        values = new ContentValues();

        for (int i = 0; i < centralUserDTO.getMenus().getMenus().length; i++) {
            sectionMenuDTO = centralUserDTO.getMenus().getMenus()[i];
            values.clear();
            values.put("section_name", sectionMenuDTO.getMenuSection().getLabelKey());
            values.put("section_status", Integer.valueOf(sectionMenuDTO.getMenuSection().getValue()));
            values.put("menu_name", "heading");
            values.put("menu_icon", sectionMenuDTO.getMenuSection().getIcon());
            values.put("menu_status", Integer.valueOf(sectionMenuDTO.getMenuSection().getValue()));
            values.put("menu_type", sectionMenuDTO.getMenuSection().getMenuType());
            values.put("sequence", Integer.valueOf(sectionMenuDTO.getMenuSection().getSequence()));

            ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().uploadListFromDB("menus", new String[]{"section_name"}, "menu_id = " +
                            quote(sectionMenuDTO.getMenuSection().getMenu_id()) + " and is_section='1'",
                    context);

            if (list != null && !list.isEmpty()) {
                ApplicationUtil.getInstance().updateDataInDB("menus", values, context, "menu_id =" + quote(sectionMenuDTO.getMenuSection().getMenu_id()) + " and " +
                        "is_section='1'", null);
            } else {
                values.put("menu_id", Integer.valueOf(sectionMenuDTO.getMenuSection().getMenu_id()));
                values.put("is_section", "1");
                ApplicationUtil.getInstance().saveCourseInDB("menus", null, values, context);
            }

            for (int j = 0; j < sectionMenuDTO.getMenuItems().size(); j++) {
                sectionItems = sectionMenuDTO.getMenuItems().get(j);
                ContentValues itemValues = new ContentValues();
                itemValues.put("section_name", sectionMenuDTO.getMenuSection().getLabelKey());
                itemValues.put("section_status", Integer.valueOf(sectionMenuDTO.getMenuSection().getValue()));
                itemValues.put("menu_name", sectionItems.getLabelKey());
                itemValues.put("menu_icon", sectionItems.getIcon());
                itemValues.put("menu_status", Integer.valueOf(sectionItems.getValue()));
                itemValues.put("menu_type", sectionItems.getMenuType());
                itemValues.put("sequence", Integer.valueOf(sectionItems.getSequence()));

                list = ApplicationUtil.getInstance().uploadListFromDB("menus", new String[]{"menu_name"}, "menu_id = " +
                                quote(sectionItems.getMenu_id()) + " and is_section !='1'",
                        context);

                // An update keeps the stored menu_id and is_section, and the insert path adds them
                // with is_section 0.
                if (list != null && !list.isEmpty()) {
                    ApplicationUtil.getInstance().updateDataInDB("menus", itemValues, context, "menu_id =" + quote(sectionItems.getMenu_id()) + " and " +
                            "is_section != '1'", null);
                } else {
                    itemValues.put("menu_id", Integer.valueOf(sectionItems.getMenu_id()));
                    itemValues.put("is_section", "0");
                    ApplicationUtil.getInstance().saveCourseInDB("menus", null, itemValues, context);
                }
            }
        }

    }

}
