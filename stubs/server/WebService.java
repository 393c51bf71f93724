// Stand-in for the course platform's web service and the central directory: the web service part
// (token login, the REST functions the app calls, file uploads and downloads), answering from the
// store in the shapes JSONFactory and the sync services read.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.Store.n;
import static server.Store.s;

class WebService {
    interface Fn {
        JsonElement call(Call c) throws Exception;
    }

    /** One REST call: its request and the user its token belongs to. */
    class Call {
        final StubServer.Req r;
        final JsonObject user;

        Call(StubServer.Req r, JsonObject user) {
            this.r = r;
            this.user = user;
        }

        String p(String key) {
            return r.p(key);
        }

        String uid() {
            return s(user, "id");
        }

        /**
         * The user the call is about: the one a user id parameter names when that is the caller,
         * one of the caller's children or the caller's parent; otherwise the caller.
         */
        JsonObject target() {
            for (String k : new String[]{"userid", "userID", "user_id", "uid", "userId"}) {
                JsonObject t = store.byId("users", p(k));
                if (t != null && (t == user || family(user, t)))
                    return t;
            }
            return user;
        }

        List<String> courses() {
            return store.courseIds(s(target(), "id"));
        }
    }

    private static final int PAGE = 100;
    private final Store store;
    private final Path uploads;
    private final Map<String, Fn> fns = new HashMap<>();
    /** When each user last called the service (seconds), for the online users. */
    private final Map<String, Long> lastAccess = new ConcurrentHashMap<>();
    /** Functions answered without a valid token: the FAQ link and the forgotten password. */
    private final Set<String> open = Set.of("local_melimucourse_faqs", "local_melimucourse_forgot_password");

    WebService(Store store, Path stateDir) throws Exception {
        this.store = store;
        this.uploads = stateDir.resolve("uploads");
        Files.createDirectories(uploads);
        register();
    }

    private void register() {
        // the user and the device
        fns.put("talbevel_webservice_get_siteinfo", this::siteInfo);
        fns.put("local_melimucourse_update_user", this::updateUser);
        fns.put("local_melimucourse_change_password", this::changePassword);
        fns.put("local_melimucourse_forgot_password", this::forgotPassword);
        fns.put("local_melimucourse_get_configuration_details", this::configuration);
        fns.put("local_melimucourse_get_device_header_logo", this::headerLogo);
        fns.put("local_melimucourse_get_apk_version", this::apkVersion);
        fns.put("local_melimucourse_theftprev_device_status", this::deviceStatus);
        fns.put("talbevel_core_addremove_role", this::addChild);
        fns.put("local_melimucourse_device_registration", this::deviceRegistration);
        for (String f : new String[]{"local_melimucourse_device_prepared_status", "local_melimucourse_device_timezone",
                "local_melimucourse_subscribe_device", "local_melimucourse_send_analytics",
                "local_melimucourse_send_sync_log", "local_melimucourse_course_report_log",
                "local_melimucourse_send_attachment_read_count", "local_melimucourse_email_terms_condition",
                "local_melimucourse_device_activation_details", "local_melimucourse_device_info"})
            fns.put(f, this::report);
        // courses and their structure
        fns.put("talbevel_enrol_get_users_courses_List", this::courseList);
        fns.put("talbevel_enrol_get_users_course_detail", this::courseDetail);
        fns.put("talbevel_enrol_get_users_session_detail", this::courseDetail);
        fns.put("talbevel_enrol_get_users_courses_completion", this::courseCompletion);
        fns.put("talbevel_enrol_course_type", this::courseTypes);
        fns.put("talbevel_enrol_get_professional_courses_list", this::catalogue);
        fns.put("talbevel_enrol_enrol_all", this::enrolAll);
        fns.put("local_melimucourse_get_deleted_items_checksum", c -> deletedChecksum(c, "deleted"));
        fns.put("local_melimucourse_get_deleted_items_detail", this::deletedItems);
        fns.put("local_melimucourse_get_deleted_participants_checksum", c -> deletedChecksum(c, "unenrolled"));
        fns.put("local_melimucourse_get_deleted_participants_detail", this::deletedParticipants);
        fns.put("local_melimucourse_get_moved_topic_items", this::movedItems);
        fns.put("local_melimucourse_course_topics_List", this::topicList);
        fns.put("local_melimucourse_course_topics_detail", this::topicDetail);
        fns.put("local_melimucourse_course_topic_completion", this::topicCompletion);
        fns.put("local_melimucourse_get_topic_resources_List", c -> moduleList(c, "resources"));
        fns.put("local_melimucourse_course_topic_resource_detail", this::resourceDetail);
        fns.put("local_melimucourse_get_pages_List", c -> moduleList(c, "pages"));
        fns.put("local_melimucourse_get_page_detail", this::pageDetail);
        fns.put("local_melimucourse_blocks_list", this::blocks);
        fns.put("local_melimucourse_course_topic_block_activity", this::blockActivities);
        fns.put("local_melimucourse_get_award_list", this::awards);
        fns.put("local_melimucourse_get_module_locking_conditions", this::moduleLocks);
        // quizzes
        fns.put("local_melimucourse_get_quizzes_List", c -> moduleList(c, "quizzes"));
        fns.put("local_melimucourse_get_quiz_detail", this::quizDetail);
        fns.put("local_melimucourse_get_quiz_questions_List", this::quizQuestionList);
        fns.put("local_melimucourse_get_quiz_question_detail", this::quizQuestions);
        fns.put("local_melimucourse_get_category_questions_List", this::categoryList);
        fns.put("local_melimucourse_get_quiz_last_attempt", this::quizAttempts);
        fns.put("local_melimucourse_get_quiz_review_checksum", this::quizReviewList);
        fns.put("local_melimucourse_get_quiz_review_detail", this::quizReview);
        fns.put("local_melimucourse_submit_quiz_answers", this::submitQuiz);
        // assignments
        fns.put("local_melimucourse_get_assignment_List", c -> moduleList(c, "assignments"));
        fns.put("local_melimucourse_get_assignment_detail", this::assignmentDetail);
        fns.put("local_melimucourse_get_activity_detail_list", this::activityDetail);
        fns.put("local_melimucourse_course_topic_activity_submitstatus_checksum", this::submitStatusList);
        fns.put("local_melimucourse_course_topic_activity_submitstatus", this::submitStatus);
        fns.put("local_melimucourse_submit_assignment", this::submitAssignment);
        fns.put("local_melimucourse_get_all_assignment_marks", this::marks);
        fns.put("local_melimucourse_assign_get_submissions", this::submissions);
        fns.put("local_melimucourse_get_assignment_submissions", this::submissions);
        fns.put("local_melimucourse_assign_get_comments", this::comments);
        fns.put("local_melimucourse_assign_add_comment", this::addComment);
        fns.put("local_melimucourse_assign_delete_comment", this::deleteComment);
        // forums and chat rooms
        fns.put("local_melimucourse_get_forums_List", c -> moduleList(c, "forums"));
        fns.put("local_melimucourse_get_forum_discussions_checksum", c -> lastChanges(c, "discussions", "forumid", c.courses()));
        fns.put("local_melimucourse_get_forum_discussions_detail", this::discussions);
        fns.put("local_melimucourse_get_discussions_post_checksum", c -> lastChanges(c, "posts", "discussionid", c.courses()));
        fns.put("local_melimucourse_get_discussions_post_detail", c -> posts(c, "posts", p(c, "discussionid")));
        fns.put("local_melimucourse_add_forum_discussion", this::addDiscussion);
        fns.put("local_melimucourse_add_forum_post", c -> addPost(c, "posts", c.p("discussionid")));
        fns.put("local_melimucourse_get_chat_rooms", this::chatRooms);
        fns.put("local_melimucourse_get_chat_post_checksum", c -> lastChanges(c, "chatposts", "discussionid", c.courses()));
        fns.put("local_melimucourse_get_chat_room_posts", c -> posts(c, "chatposts", p(c, "discussionid")));
        fns.put("local_melimucourse_add_chat_room_post", c -> addPost(c, "chatposts", c.p("discussionid")));
        fns.put("local_melimucourse_get_online_users", this::onlineUsers);
        // teacher's changes
        fns.put("talbevel_mod_delete_activity", this::deleteActivity);
        fns.put("talbevel_mod_publish_course", this::publishCourse);
        // messages and notices
        fns.put("local_melimucourse_get_user_messages", c -> messages(c, "useridto"));
        fns.put("local_melimucourse_get_user_sent_messages", c -> messages(c, "useridfrom"));
        fns.put("local_melimucourse_add_user_message", this::addMessage);
        fns.put("local_melimucourse_read_message_status", this::readMessages);
        fns.put("local_melimucourse_delete_selected_messages", this::deleteMessages);
        fns.put("local_melimucourse_get_user_broadcast", this::broadcasts);
        fns.put("local_melimucourse_get_event_detail", this::events);
        // people
        fns.put("local_melimucourse_get_participant_list", this::participants);
        fns.put("local_melimucourse_get_admin_participant_list", this::admins);
        fns.put("local_melimucourse_get_enrolled_students", this::enrolledStudents);
        // notes
        fns.put("local_melimucourse_get_sticky_notes", this::notes);
        fns.put("local_melimucourse_add_sticky_notes", this::addNote);
        fns.put("local_melimucourse_update_sticky_notes", this::updateNote);
        fns.put("local_melimucourse_delete_sticky_notes", this::deleteNote);
        // surveys
        fns.put("local_melimucourse_get_survey_List", c -> moduleList(c, "surveys"));
        fns.put("local_melimucourse_get_survey_detail", this::surveyDetail);
        fns.put("local_melimucourse_get_survey_questions_List", c -> courseEntities(c, "surveys"));
        fns.put("local_melimucourse_get_survey_question_detail", this::surveyQuestions);
        fns.put("local_melimucourse_qsurvey_view_response_checksum", this::surveyResponseList);
        fns.put("local_melimucourse_qsurvey_view_response", this::surveyResponses);
        fns.put("local_melimucourse_submit_survey_answers", this::submitSurvey);
        // attendance, results and the rest
        fns.put("local_melimuattendance_get_attendance_List", this::attendance);
        fns.put("local_melimuattendance_save_attendance", this::saveAttendance);
        fns.put("local_melimucourse_student_course_attendance_service", this::studentAttendance);
        fns.put("local_melimucourse_mark_attendance_service", this::markAttendance);
        fns.put("local_melimucourse_mark_attendance_forqr", this::markAttendance);
        fns.put("local_melimucourse_get_student_result", this::results);
        fns.put("local_melimucourse_get_student_result_detail", this::results);
        fns.put("local_melimucourse_live_classes_list", this::liveClasses);
        fns.put("local_melimucourse_faqs", this::faq);
    }

    // ------------------------------------------------------------------ dispatch

    /** /webservice/rest/server.php: checks the token, then runs the named function. */
    StubServer.Res rest(StubServer.Req r) throws Exception {
        String name = r.p("wsfunction");
        Fn fn = fns.get(name);
        JsonObject user = store.userForToken(r.p("wstoken"));
        if (user == null && !open.contains(name))
            return error("moodle_exception", "invalidtoken", "Invalid token - token not found");
        if (user != null)
            lastAccess.put(s(user, "id"), System.currentTimeMillis() / 1000);
        if (fn == null)
            return error("moodle_exception", "invalidrecord", "Can't find data record in database table external_functions.");
        try {
            return StubServer.Res.json(fn.call(new Call(r, user)));
        } catch (IllegalArgumentException e) {
            // The parameter name is appended to "message" here. Moodle keeps "Invalid parameter
            // value detected" as the message and puts such details in a separate "debuginfo"
            // field.
            return error("invalid_parameter_exception", "invalidparameter", "Invalid parameter value detected: " + e.getMessage());
        }
    }

    static StubServer.Res error(String exception, String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("exception", exception);
        o.addProperty("errorcode", code);
        o.addProperty("message", message);
        return StubServer.Res.json(o);
    }

    /** /login/token.php: a token for a user name (or e-mail) and its password. */
    StubServer.Res login(StubServer.Req r) {
        JsonObject o = new JsonObject();
        JsonObject user = null;
        for (JsonObject u : store.rows("users"))
            if (!r.p("username").isEmpty() && (s(u, "username").equalsIgnoreCase(r.p("username"))
                    || s(u, "email").equalsIgnoreCase(r.p("username"))))
                user = u;
        String password = r.p("password");
        if (user == null) {
            o.addProperty("error", "User does not exist");
        } else if (Boolean.parseBoolean(s(user, "suspended"))) {
            o.addProperty("error", "Account Suspended");
        } else if (!r.path.toLowerCase().equals("/login/token.php")
                || !(s(user, "password").equals(password) || s(user, "password").equals(StubServer.decode(password)))) {
            o.addProperty("error", "Please try again with valid login credentials");
        } else {
            if (!r.p("imei").isEmpty())
                user.addProperty("imei", r.p("imei"));
            o.addProperty("token", store.issueToken(s(user, "id")));
            o.addProperty("userstatus", Boolean.parseBoolean(s(user, "profileupdated")) ? "updated" : "notupdated");
            o.addProperty("username", s(user, "username"));
            o.addProperty("newImei", "");
        }
        return StubServer.Res.json(o);
    }

    /** Uploads (multipart, the token in a part) and file downloads. */
    StubServer.Res other(StubServer.Req r, String path) throws Exception {
        // Downloads, topic files and module pages are answered before any token is looked up.
        // Pluginfile paths then need no token, unlike Moodle's webservice/pluginfile.php, which
        // refuses a request without a valid "token" parameter. The /mod/.../view.php pages need no
        // login, where Moodle's module pages require one.
        if (path.contains("/pluginfile.php/"))
            return download(r, path);
        if (path.startsWith("/topicfile/"))
            return topicFile(r, path);
        if (path.startsWith("/mod/") && path.endsWith("/view.php"))
            return modulePage(r);
        String token = !r.p("wstoken").isEmpty() ? r.p("wstoken") : r.p("token");
        JsonObject user = store.userForToken(token);
        if (path.endsWith("/user/registration.php"))
            return StubServer.Res.json(register(r));
        if (path.endsWith("/device_sync_error_logs.php"))
            return StubServer.Res.json(uploadLog(r));
        if (user == null && !r.p("userid").isEmpty() && path.endsWith("/imagefile.php"))
            user = store.byId("users", r.p("userid"));
        if (user == null)
            return path.endsWith(".php") ? error("moodle_exception", "invalidtoken", "Invalid token - token not found")
                    : StubServer.Res.notFound();
        Call c = new Call(r, user);
        if (path.endsWith("/login/autologin1.php"))
            return StubServer.Res.redirect(c.p("url").startsWith("/") ? r.base + c.p("url") : c.p("url"));
        if (path.endsWith("/local/melimumessage/messagefile.php"))
            return StubServer.Res.json(addMessageWithFile(c));
        if (path.endsWith("/forumfile.php"))
            return StubServer.Res.json(addPost(c, "posts", r.p("discussionid")));
        if (path.endsWith("/chatfile.php"))
            return StubServer.Res.json(addPost(c, "chatposts", r.p("discussionid")));
        if (path.endsWith("/assignfile.php"))
            return StubServer.Res.json(submitAssignmentFile(c));
        if (path.endsWith("/imagefile.php"))
            return StubServer.Res.json(profilePicture(c));
        if (path.endsWith("/talbevel_service_urls/update_grade.php"))
            return StubServer.Res.json(grade(c));
        return StubServer.Res.notFound();
    }

    // ------------------------------------------------------------------ helpers

    boolean family(JsonObject a, JsonObject b) {
        return store.kids(a).contains(s(b, "id")) || store.kids(b).contains(s(a, "id"));
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement)
                o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number)
                o.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean)
                o.addProperty((String) kv[i], (Boolean) v);
            else
                o.addProperty((String) kv[i], v == null ? "" : v.toString());
        }
        return o;
    }

    static JsonArray arr(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items)
            a.add(e);
        return a;
    }

    static JsonArray status(String status, String message) {
        return arr(obj("status", status, "message", message));
    }

    /** A parameter that must be there; a missing one is an invalid parameter. */
    static String p(Call c, String key) {
        if (c.p(key).isEmpty())
            throw new IllegalArgumentException(key);
        return c.p(key);
    }

    String name(JsonObject u) {
        return u == null ? "" : (s(u, "firstname") + " " + s(u, "lastname")).trim();
    }

    String topicName(JsonObject row) {
        return s(store.byId("topics", s(row, "topicid")), "name");
    }

    List<JsonObject> inCourses(String table, List<String> courses) {
        return store.rows(table, r -> courses.contains(s(r, "courseid")));
    }

    /** Course ids named by a request: courseid-like parameters, else the "data" string's ids, limited to the user's. */
    List<String> askedCourses(Call c) {
        List<String> mine = c.courses();
        for (String k : new String[]{"courseid", "course_id", "courseId", "course", "courseID"})
            if (!c.p(k).isEmpty())
                return mine.contains(c.p(k)) ? List.of(c.p(k)) : List.of();
        return mine;
    }

    long since(Call c, String... keys) {
        for (String k : keys)
            if (!c.p(k).isEmpty())
                try {
                    return Long.parseLong(c.p(k).trim());
                } catch (NumberFormatException ignored) {
                    // not a time
                }
        return 0;
    }

    /**
     * The chunked list answer: [{status, totalcount, maxdate, data}] with the rows changed after
     * the given time, oldest first, from the client's received count on.
     */
    JsonArray chunk(Call c, List<JsonObject> rows, long after, java.util.function.Function<JsonObject, JsonObject> shape) {
        return chunk(c, rows, after, "maxdate", shape);
    }

    JsonArray chunk(Call c, List<JsonObject> rows, long after, String maxKey,
                    java.util.function.Function<JsonObject, JsonObject> shape) {
        List<JsonObject> fresh = new ArrayList<>();
        for (JsonObject r : rows)
            if (n(r, "timemodified") > after)
                fresh.add(r);
        if (fresh.isEmpty())
            return new JsonArray();
        fresh.sort(Comparator.comparingLong(r -> n(r, "timemodified")));
        int from = (int) Math.min(fresh.size(), since(c, "client_received", "clientreceived", "client_recieved"));
        JsonArray data = new JsonArray();
        long max = after;
        for (JsonObject r : fresh.subList(from, Math.min(fresh.size(), from + PAGE))) {
            data.add(shape.apply(r));
            max = Math.max(max, n(r, "timemodified"));
        }
        return arr(obj("status", "success", "totalcount", fresh.size(), maxKey, String.valueOf(max), "data", data));
    }

    /** The list of a module table for the user's courses: ids, change times and topics. */
    JsonArray moduleList(Call c, String table) {
        Map<String, String> modnames = Map.of("resources", "resource", "pages", "page", "quizzes", "quiz",
                "assignments", "assign", "forums", "forum", "surveys", "questionnaire");
        JsonArray a = new JsonArray();
        for (JsonObject m : inCourses(table, askedCourses(c)))
            a.add(obj("entityid", s(m, "id"), "timemodified", s(m, "timemodified"), "courseid", s(m, "courseid"),
                    "topicid", s(m, "topicid"), "topicname", topicName(m), "visible", m.has("visible") ? s(m, "visible") : "1",
                    "sequence", s(m, "sequence"), "type", m.has("modname") ? s(m, "modname") : modnames.get(table),
                    "assignmentmoduletype", "assign",
                    "checksum", s(m, "timemodified")));
        return a;
    }

    JsonArray courseEntities(Call c, String table) {
        JsonArray a = new JsonArray();
        for (JsonObject m : inCourses(table, c.courses()))
            a.add(obj("courseid", s(m, "courseid"), "entityid", s(m, "id")));
        return a;
    }

    /**
     * The request's "data" names parent rows with the client's time for each ("id,time|||id,time").
     * For each whose children changed after that time: [{entityid, lasttimemodified}], the
     * client's time, which the detail request sends back to get the rows after it.
     */
    JsonArray lastChanges(Call c, String table, String parentKey, List<String> courses) {
        Map<String, Long> last = new HashMap<>();
        for (JsonObject r : inCourses(table, courses))
            last.merge(s(r, parentKey), n(r, "timemodified"), Math::max);
        JsonArray a = new JsonArray();
        for (String pair : c.p("data").split("\\|\\|\\|")) {
            String[] idTime = pair.split(",", 2);
            JsonObject asked = obj("entityid", idTime[0], "lasttimemodified", idTime.length > 1 ? idTime[1] : "0");
            if (last.getOrDefault(idTime[0], 0L) > n(asked, "lasttimemodified"))
                a.add(asked);
        }
        return a;
    }

    String fileUrl(Call c, String kind, String id, String filename) {
        return c.r.base + "/webservice/pluginfile.php/" + kind + "/" + id + "/" + filename.replace(" ", "%20");
    }

    /** Keeps an uploaded file under the state folder; returns its stored name. */
    String keep(StubServer.Upload u) throws Exception {
        String stored = store.tick() + "_" + u.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        Files.write(uploads.resolve(stored), u.bytes);
        return stored;
    }

    StubServer.Upload firstFile(Call c) {
        return c.r.files.isEmpty() ? null : c.r.files.values().iterator().next();
    }

    // ------------------------------------------------------------------ the user and the device

    JsonElement siteInfo(Call c) {
        JsonObject u = c.user;
        JsonArray kids = new JsonArray();
        for (String k : store.kids(u)) {
            JsonObject kid = store.byId("users", k);
            // the app reads "fullname" as the kid's first name (its last name comes from the kid's own site info)
            if (kid != null)
                kids.add(obj("userid", n(kid, "id"), "token", store.issueToken(k), "fullname", s(kid, "firstname")));
        }
        return obj("userid", s(u, "id"), "firstname", s(u, "firstname"), "lastname", s(u, "lastname"),
                "username", s(u, "username"), "email", s(u, "email"), "phone1", s(u, "phone1"), "phone2", s(u, "phone2"),
                "city", s(u, "city"), "country", s(u, "country"),
                "userpictureurl", fileUrl(c, "user", s(u, "id"), "f1.png"),
                "imei", s(u, "imei"), "imei2", "", "analyticData", "0", "deviceSafeLog", "0", "password", "",
                "adminMobile", "", "available_version", "0", "versionname", "",
                "enrol_course", String.join(",", store.courseIds(s(u, "id"))), "role", s(u, "role"),
                "deviceid", s(u, "deviceid"), "enrollmentnumber", s(u, "enrollmentnumber"),
                "live_classes_config", n(store.object("configuration"), "liveclasses"), "organization_id", "0", "imageurl", "no", "attendance_time", 3,
                "groups", "0", "wallet", "", "currency", "", "esprole", "null", "assigned_user", kids);
    }

    JsonElement updateUser(Call c) {
        JsonObject u = c.target();
        String[][] fields = {{"firstName", "firstname"}, {"lastName", "lastname"}, {"email", "email"},
                {"phoneNumber", "phone1"}, {"city", "city"}, {"country", "country"}};
        for (String[] f : fields)
            if (!c.p(f[0]).isEmpty())
                u.addProperty(f[1], c.p(f[0]));
        store.touch(u);
        return arr(obj("status", "1", "message", "success", "profielupdateapproval", 0));
    }

    JsonElement changePassword(Call c) {
        JsonObject u = c.target();
        String current = !c.p("currentpassword").isEmpty() ? c.p("currentpassword") : c.p("password");
        if (!s(u, "password").equals(current))
            return status("0", "The current password is not correct");
        u.addProperty("password", p(c, "newpassword"));
        store.touch(u);
        return status("1", "Password changed");
    }

    JsonElement forgotPassword(Call c) {
        String who = c.p("username_email");
        for (JsonObject u : store.rows("users"))
            if (!who.isEmpty() && (s(u, "username").equalsIgnoreCase(who) || s(u, "email").equalsIgnoreCase(who)))
                return status("1", "A reset link has been sent to " + s(u, "email"));
        return status("0", "User does not exist");
    }

    JsonElement configuration(Call c) {
        JsonObject conf = store.object("configuration");
        return arr(obj("data", obj("multiplelogin", s(conf, "multiplelogin"), "centralserverurl", s(conf, "centralserverurl"))));
    }

    JsonElement headerLogo(Call c) throws Exception {
        JsonObject uni = store.byId("universities", s(c.user, "university"));
        String color = uni == null ? "#607D8B" : s(uni, "color");
        return arr(obj("checksum", StubServer.md5(color.getBytes(StandardCharsets.UTF_8)),
                "headerlogo", fileUrl(c, "header", s(uni, "id"), "logo.png")));
    }

    /** The update check: the newest of "apk_versions", offered when it is newer than the installed version. */
    JsonElement apkVersion(Call c) {
        JsonObject latest = null;
        for (JsonObject v : store.rows("apk_versions"))
            if (latest == null || n(v, "version") > n(latest, "version"))
                latest = v;
        boolean newer = latest != null && n(latest, "version") > since(c, "current_install_version");
        JsonObject v = newer ? latest : new JsonObject();
        return arr(obj("available_status", newer ? "1" : "0", "path", s(v, "path"), "force_install", String.valueOf(n(v, "force_install")),
                "version", String.valueOf(n(v, "version")), "cleancontent", String.valueOf(n(v, "cleancontent")),
                "size", String.valueOf(n(v, "size")), "whatsnew", s(v, "whatsnew"), "versionname", s(v, "versionname"), "queryxmlpath", ""));
    }

    /** The device's theft-prevention flag, kept on its user. */
    JsonElement deviceStatus(Call c) {
        JsonObject u = c.target();
        u.addProperty("stolen_status", p(c, "stolen_status"));
        store.touch(u);
        return status("1", "Device status saved");
    }

    /** Device reports (analytics, logs, time zone, push id ...) are kept as rows of "reports". */
    JsonElement report(Call c) {
        JsonObject row = obj("function", c.p("wsfunction"), "userid", c.uid());
        for (Map.Entry<String, String> e : c.r.params.entrySet())
            if (!e.getKey().equals("wstoken"))
                row.addProperty(e.getKey(), e.getValue());
        store.insert("reports", row);
        if (!c.p("timezone").isEmpty())
            c.user.addProperty("timezone", c.p("timezone"));
        if (!c.p("deviceID").isEmpty())
            c.user.addProperty("deviceid", c.p("deviceID"));
        return arr(obj("status", "1", "message", "saved", "userid", c.uid()));
    }

    /** The user this device (by its IMEI, kept at token login) belongs to. */
    JsonElement deviceRegistration(Call c) {
        JsonObject u = c.p("imei").isEmpty() ? null : store.find("users", "imei", c.p("imei"));
        if (u == null)
            return new JsonArray();
        return arr(obj("id", s(u, "id"), "firstname", s(u, "firstname"), "lastname", s(u, "lastname"),
                "enrollmentnumber", s(u, "enrollmentnumber"), "username", s(u, "username"), "email", s(u, "email"),
                "city", s(u, "city"), "phonenumber", s(u, "phone1"), "token", store.issueToken(s(u, "id"))));
    }

    /**
     * The parent "uid" names links ("add_remove" add) or unlinks (remove) a child by the child's code.
     * The status as the app reads it: 1 done (an added child comes with its info), 2 no student has the
     * code, 3 the child is linked already; 0 the child to unlink is not linked.
     */
    JsonElement addChild(Call c) {
        JsonObject parent = c.target();
        JsonObject kid = c.p("code").isEmpty() ? null : store.find("users", "code", c.p("code"));
        if (kid == null)
            return obj("status", 2, "message", "No student found with this code");
        boolean linked = store.kids(parent).contains(s(kid, "id"));
        if ("remove".equals(c.p("add_remove"))) {
            if (!linked)
                return obj("status", 0, "message", "The child is not linked");
            parent.getAsJsonArray("kids").remove(new JsonPrimitive(s(kid, "id")));
            store.touch(parent);
            return obj("status", 1, "message", "Child removed");
        }
        if (linked)
            return obj("status", 3, "message", "Child already added");
        if (!parent.has("kids"))
            parent.add("kids", new JsonArray());
        parent.getAsJsonArray("kids").add(s(kid, "id"));
        store.touch(parent);
        JsonArray info = arr(obj("id", s(kid, "id"), "name", name(kid), "token", store.issueToken(s(kid, "id"))));
        return obj("status", 1, "message", "Child added", "info", info.toString());
    }

    // ------------------------------------------------------------------ courses

    JsonElement courseList(Call c) {
        JsonArray a = new JsonArray();
        for (String id : c.courses()) {
            JsonObject course = store.byId("courses", id);
            if (course != null)
                a.add(obj("id", id, "timemodified", s(course, "timemodified"), "visible", "1"));
        }
        return a;
    }

    JsonElement courseDetail(Call c) {
        String id = p(c, "courseid");
        JsonObject course = store.byId("courses", id);
        if (course == null || !c.courses().contains(id))
            throw new IllegalArgumentException("courseid");
        JsonObject teacher = store.byId("users", s(course, "teacherid"));
        JsonObject enrol = store.enrolment(s(c.target(), "id"), id);
        List<String> teachers = new ArrayList<>();
        for (JsonObject e : store.rows("enrolments"))
            if (s(e, "courseid").equals(id) && s(e, "role").equals("teacher"))
                teachers.add(s(e, "userid"));
        return obj("data", obj("id", id, "shortname", s(course, "shortname"), "fullname", s(course, "fullname"),
                "summary", s(course, "summary"), "searchkeywords", s(course, "fullname"), "startdate", s(course, "startdate"),
                "enddate", s(course, "enddate"), "visible", "1", "teachername", name(teacher),
                "teacherids", String.join(",", teachers), "role", s(enrol, "role"), "completion", s(enrol, "completion"),
                "grade", s(enrol, "grade"), "userCourseEnrolStartDate", s(enrol, "timestart"),
                "userCourseEnrolEndDate", enrolEnd(enrol, course), "modifiedTime", s(course, "timemodified"),
                "course_format", "topics", "category", s(course, "category"), "category_name", s(course, "categoryname"),
                "coursefee", s(course, "fee"), "coursecurrency", s(course, "currency"),
                "feetype", s(course, "fee").isEmpty() || n(course, "fee") == 0 ? "free" : "paid",
                "is_paid", n(course, "fee") > 0 && Boolean.parseBoolean(s(enrol, "paid")) ? "yes" : "no",
                "is_enrolled", "1", "imageurl", fileUrl(c, "course", id, "course.png"),
                "courseenrolledusercount", String.valueOf(store.rows("enrolments", e -> s(e, "courseid").equals(id)).size()),
                "published_status", "1", "organization_id", 0));
    }

    JsonElement courseCompletion(Call c) {
        JsonArray data = new JsonArray();
        String uid = s(c.target(), "id");
        for (String id : c.courses()) {
            JsonObject course = store.byId("courses", id);
            JsonObject enrol = store.enrolment(uid, id);
            JsonObject teacher = store.byId("users", s(course, "teacherid"));
            data.add(obj("id", id, "userid", uid, "completion", s(enrol, "completion").isEmpty() ? "0" : s(enrol, "completion"),
                    "userCourseEnrolStartDate", s(enrol, "timestart"), "userCourseEnrolEndDate", enrolEnd(enrol, course),
                    "teacherid", s(course, "teacherid"), "teacher", name(teacher),
                    "feetype", n(course, "fee") > 0 ? "paid" : "free", "webaccess", "Y"));
        }
        return data.size() == 0 ? new JsonArray() : arr(obj("data", data));
    }

    /** An enrolment without an end of its own runs to the end of its course. */
    static String enrolEnd(JsonObject enrol, JsonObject course) {
        return s(enrol, "timeend").isEmpty() ? s(course, "enddate") : s(enrol, "timeend");
    }

    JsonElement courseTypes(Call c) {
        JsonArray data = new JsonArray();
        long max = 0;
        for (JsonObject t : store.rows("course_types")) {
            JsonObject o = t.deepCopy();
            o.addProperty("id", s(t, "id"));
            data.add(o);
            max = Math.max(max, n(t, "timemodified"));
        }
        return arr(obj("data", data, "maxtimestamp", String.valueOf(max)));
    }

    /** The course catalogue (of one category, or all for "0"), from the client's received count on; enrolment of the user asked about. */
    JsonElement catalogue(Call c) {
        String uid = s(c.target(), "id"), category = c.p("category");
        List<JsonObject> courses = store.rows("courses", x -> category.isEmpty() || category.equals("0") || s(x, "category").equals(category));
        int from = (int) Math.min(courses.size(), since(c, "client_received"));
        JsonArray data = new JsonArray();
        for (JsonObject x : courses.subList(from, Math.min(courses.size(), from + PAGE))) {
            JsonObject enrol = store.enrolment(uid, s(x, "id"));
            data.add(obj("courseid", s(x, "id"), "course_image", fileUrl(c, "course", s(x, "id"), "course.png"),
                    "fullname", s(x, "fullname"), "summary", s(x, "summary"), "shortname", s(x, "shortname"),
                    "category_id", s(x, "category"), "category_name", s(x, "categoryname"),
                    "course_fee", s(x, "fee"), "course_currency", s(x, "currency"), "feetype", n(x, "fee") > 0 ? "paid" : "free",
                    "featured_teacher_id", s(x, "teacherid"), "featured_teacher_name", name(store.byId("users", s(x, "teacherid"))),
                    "recommended_duration", "", "professional_course_type", "", "organization_name", "", "isOrganization", false,
                    "visible", 1, "isCertified", 0, "is_enrolled", enrol == null ? "0" : "1",
                    "is_paid", enrol != null && Boolean.parseBoolean(s(enrol, "paid")) ? "yes" : "no"));
        }
        return arr(obj("totalcount", courses.size(), "data", data));
    }

    /**
     * Enrols the user asked about in a free course (type 2, "courseid") or in each free course of a
     * category (type 1, "catid") they are not enrolled in yet; status 1 when one was enrolled in.
     */
    JsonElement enrolAll(Call c) {
        String uid = s(c.target(), "id");
        boolean one = "2".equals(c.p("type"));
        String key = one ? "courseid" : "catid", id = p(c, key);
        List<JsonObject> courses = store.rows("courses", x -> s(x, one ? "id" : "category").equals(id));
        if (courses.isEmpty())
            throw new IllegalArgumentException(key);
        int enrolled = 0;
        for (JsonObject x : courses)
            if (n(x, "fee") == 0 && store.enrolment(uid, s(x, "id")) == null) {
                store.insert("enrolments", obj("courseid", s(x, "id"), "userid", uid, "role", "student",
                        "timestart", String.valueOf(store.tick())));
                enrolled++;
            }
        return enrolled > 0 ? status("1", "Enrolled in " + enrolled + " course(s)")
                : status("0", "Already enrolled, or the course is paid for on its enrolment page");
    }

    /** Courses (of the "data" string "course,lasttime,checksum|||...") with removals after the client's time. */
    JsonElement deletedChecksum(Call c, String table) {
        Map<String, Long> known = new HashMap<>();
        for (String part : c.p("data").split("\\|\\|\\|")) {
            String[] f = part.split(",");
            if (f.length > 1)
                try {
                    known.put(f[0].trim(), Long.parseLong(f[1].trim()));
                } catch (NumberFormatException ignored) {
                    known.put(f[0].trim(), 0L);
                }
        }
        Map<String, Long> last = new HashMap<>();
        for (JsonObject d : store.rows(table))
            if (c.courses().contains(s(d, "courseid")) && n(d, "timemodified") > known.getOrDefault(s(d, "courseid"), 0L))
                last.merge(s(d, "courseid"), n(d, "timemodified"), Math::max);
        JsonArray a = new JsonArray();
        for (Map.Entry<String, Long> e : last.entrySet())
            a.add(obj("courseid", e.getKey(), "lastdeletedtimestamp", String.valueOf(e.getValue())));
        return a;
    }

    JsonElement deletedItems(Call c) {
        JsonArray a = new JsonArray();
        long after = since(c, "lastdeletedtimestamp");
        for (JsonObject d : store.rows("deleted", d -> s(d, "courseid").equals(c.p("courseid")) && n(d, "timemodified") > after))
            a.add(obj("courseid", s(d, "courseid"), "cmid", s(d, "cmid"), "type", s(d, "type"),
                    "serverid", s(d, "serverid"), "timemodified", s(d, "timemodified")));
        return a;
    }

    JsonElement deletedParticipants(Call c) {
        JsonArray a = new JsonArray();
        long after = since(c, "lastdeletedtimestamp");
        for (JsonObject d : store.rows("unenrolled", d -> s(d, "courseid").equals(c.p("courseid")) && n(d, "timemodified") > after))
            a.add(obj("courseid", s(d, "courseid"), "userid", s(d, "userid"), "role", s(d, "role"),
                    "timemodified", s(d, "timemodified")));
        return a;
    }

    /** Activities moved between topics ("moved") in the asked courses (a list "1,2") after the client's time. */
    JsonElement movedItems(Call c) {
        List<String> courses = ids(c.p("courseid"));
        courses.retainAll(c.courses());
        long after = since(c, "lastmodifiedtime");
        JsonArray a = new JsonArray();
        for (JsonObject m : inCourses("moved", courses))
            if (n(m, "timemodified") > after)
                a.add(obj("cmid", s(m, "cmid"), "courseid", s(m, "courseid"), "modname", s(m, "modname"),
                        "serverid", s(m, "serverid"), "topicid", s(m, "topicid"), "timemodified", s(m, "timemodified")));
        return a;
    }

    JsonElement topicList(Call c) {
        JsonArray a = new JsonArray();
        for (JsonObject t : inCourses("topics", askedCourses(c)))
            a.add(obj("entityid", s(t, "id"), "timemodified", s(t, "timemodified"), "courseid", s(t, "courseid"),
                    "checksum", s(t, "timemodified"), "sequence", s(t, "sequence"), "visible", "1"));
        return a;
    }

    /** The topic's own data, served as a file the app downloads and checks by its md5. */
    byte[] topicJson(JsonObject t) {
        int quizzes = store.rows("quizzes", q -> s(q, "topicid").equals(s(t, "id"))).size();
        int assignments = store.rows("assignments", q -> s(q, "topicid").equals(s(t, "id"))).size();
        JsonObject d = obj("id", s(t, "id"), "courseId", s(t, "courseid"), "name", s(t, "name"), "summary", s(t, "summary"),
                "sequence", s(t, "sequence"), "visible", "1", "starttime", s(t, "starttime"), "endtime", s(t, "endtime"),
                "modifiedTime", s(t, "timemodified"), "update_time", s(t, "timemodified"), "searchkeywords", s(t, "name"),
                "quizCount", String.valueOf(quizzes), "AssignmentCount", String.valueOf(assignments),
                "quizunsubmittedCount", String.valueOf(quizzes), "assignmentunsubmittedCount", String.valueOf(assignments),
                "imageString", "", "sizesstring", "", "completion", "0", "topicReadCount", "0", "topicReadTime", "0");
        return obj("data", d).toString().getBytes(StandardCharsets.UTF_8);
    }

    JsonElement topicDetail(Call c) throws Exception {
        JsonObject t = store.byId("topics", p(c, "topicid"));
        if (t == null || !c.courses().contains(s(t, "courseid")))
            throw new IllegalArgumentException("topicid");
        byte[] file = topicJson(t);
        return obj("data", obj("topicurl", c.r.base + "/topicfile/" + s(t, "id"), "checksum", StubServer.md5(file),
                "filesize", String.valueOf(file.length)));
    }

    StubServer.Res topicFile(StubServer.Req r, String path) {
        String[] parts = path.split("/");
        JsonObject t = parts.length > 2 ? store.byId("topics", parts[2]) : null;
        JsonObject user = parts.length > 3 ? store.userForToken(parts[3]) : null;
        if (t == null || user == null)
            return StubServer.Res.notFound();
        return StubServer.file(r, "application/json", topicJson(t));
    }

    JsonElement topicCompletion(Call c) {
        JsonArray data = new JsonArray();
        String uid = s(c.target(), "id");
        for (JsonObject t : inCourses("topics", askedCourses(c))) {
            JsonObject visit = null;
            for (JsonObject v : store.rows("topic_visits"))
                if (s(v, "topicid").equals(s(t, "id")) && s(v, "userid").equals(uid))
                    visit = v;
            data.add(obj("id", s(t, "id"), "completion", visit == null ? "0" : s(visit, "completion"),
                    "visits", visit == null ? "0" : s(visit, "visits"), "duration", visit == null ? "0" : s(visit, "duration"),
                    "lastaccesstime", visit == null ? "0" : s(visit, "timemodified")));
        }
        return data.size() == 0 ? new JsonArray() : arr(obj("data", data));
    }

    JsonElement resourceDetail(Call c) {
        JsonObject m = store.byId("resources", p(c, "moduleid"));
        if (m == null || !c.courses().contains(s(m, "courseid")))
            throw new IllegalArgumentException("moduleid");
        JsonArray contents = new JsonArray();
        if (m.has("files"))
            for (JsonElement e : m.getAsJsonArray("files")) {
                JsonObject f = e.getAsJsonObject();
                contents.add(obj("type", "file", "filename", s(f, "filename"), "filepath", "/",
                        "filesize", String.valueOf(s(f, "content").getBytes(StandardCharsets.UTF_8).length),
                        "fileurl", fileUrl(c, "resource", s(m, "id"), s(f, "filename")) + "?forcedownload=1",
                        "timecreated", s(m, "timemodified"), "timemodified", s(m, "timemodified"),
                        "userid", s(store.byId("courses", s(m, "courseid")), "teacherid"), "author", s(f, "author")));
            }
        return arr(obj("data", obj("cmid", s(m, "cmid"), "name", s(m, "name"), "description", s(m, "description"),
                "modname", s(m, "modname"), "url", m.has("url") ? s(m, "url") : c.r.base + "/mod/" + s(m, "modname") + "/view.php?id=" + s(m, "cmid"),
                "serverid", s(m, "id"), "type", s(m, "modname"),
                "link_moduleid", "0", "link_moduletype", "", "contents", contents)));
    }

    JsonElement pageDetail(Call c) {
        JsonObject m = store.byId("pages", p(c, "pageid"));
        if (m == null || !c.courses().contains(s(m, "courseid")))
            return new JsonArray();
        JsonObject d = obj("cmid", s(m, "cmid"), "name", s(m, "name"), "description", s(m, "description"),
                "content", s(m, "content"), "descriptionImageString", "", "contentImageString", "",
                "courseid", s(m, "courseid"), "visible", "1", "topicname", topicName(m), "timemodified", s(m, "timemodified"),
                "sequence", s(m, "sequence"), "serverid", s(m, "id"), "modname", "page", "topicid", s(m, "topicid"));
        return arr(obj("totalrecords", "1", "data", arr(d)));
    }

    JsonElement blocks(Call c) {
        JsonArray data = new JsonArray();
        for (JsonObject b : inCourses("blocks", c.courses()))
            if (c.p("topicid").isEmpty() || c.p("topicid").equals(s(b, "topicid")))
                data.add(obj("topicid", s(b, "topicid"), "timemodified", s(b, "timemodified"), "blockid", s(b, "id"),
                        "block_name", s(b, "name"), "section_name", topicName(b), "content", s(b, "content"),
                        "keywords", "", "weightagevalue", "0", "pause", "0", "idealtimespent", "0", "sequence", s(b, "sequence"),
                        "blockserverid", s(b, "id")));
        return obj("totalrecord", String.valueOf(data.size()), "topicids", c.p("topicid"), "deletedblockids", "", "data", data);
    }

    JsonElement blockActivities(Call c) {
        JsonArray acts = new JsonArray();
        for (JsonObject b : inCourses("blocks", c.courses()))
            if (b.has("activities"))
                for (JsonElement e : b.getAsJsonArray("activities")) {
                    JsonObject a = e.getAsJsonObject();
                    acts.add(obj("block_id", s(b, "id"), "topic_id", s(b, "topicid"), "activity_id", s(a, "id"),
                            "activity_type", s(a, "type"), "created_timestamp", s(b, "timemodified")));
                }
        return acts.size() == 0 ? new JsonArray() : arr(obj("totalcount", String.valueOf(acts.size()), "activities", acts));
    }

    /**
     * The restrictions ("locks": module table, its row id, until when, message) of the asked modules
     * ("serverid" a list "1,2,"), from the client's received count on: no access until the lock's time.
     */
    JsonElement moduleLocks(Call c) {
        Map<String, String> tables = Map.of("questionnaire", "surveys", "quiz", "quizzes", "assign", "assignments",
                "assignment", "assignments", "resource", "resources", "url", "resources", "page", "pages", "topic", "topics",
                "forum", "forums");
        List<String> asked = ids(c.p("serverid"));
        List<JsonObject> locks = store.rows("locks", l -> s(l, "module").equals(tables.get(c.p("modname")))
                && asked.contains(s(l, "moduleid")));
        int from = (int) Math.min(locks.size(), since(c, "client_received"));
        long now = System.currentTimeMillis() / 1000;
        JsonArray data = new JsonArray();
        for (JsonObject l : locks.subList(from, locks.size()))
            data.add(obj("serverid", s(l, "moduleid"), "access", String.valueOf(!s(l, "until").isEmpty() && n(l, "until") <= now),
                    "message", s(l, "message")));
        return arr(obj("totalrecords", String.valueOf(locks.size()), "data", data));
    }

    // ------------------------------------------------------------------ quizzes

    JsonObject quizFor(Call c, String key) {
        JsonObject q = store.byId("quizzes", p(c, key));
        if (q == null || !c.courses().contains(s(q, "courseid")))
            throw new IllegalArgumentException(key);
        return q;
    }

    JsonElement quizDetail(Call c) {
        JsonObject q = quizFor(c, "quizID");
        return obj("data", obj("cmid", s(q, "cmid"), "mod_url", c.r.base + "/mod/quiz/view.php?id=" + s(q, "cmid"),
                "attempts", s(q, "attempts"), "duration", s(q, "duration"), "intro", s(q, "intro"), "name", s(q, "name"),
                "password", "", "quizServerID", s(q, "id"), "subnet", "", "timeclose", s(q, "timeclose"),
                "timeopen", s(q, "timeopen"), "type", s(q, "type").isEmpty() ? "live" : s(q, "type"), "displayfeedback", "1", "searchkeywords", s(q, "name"),
                "introImageString", "", "courseID", s(q, "courseid")));
    }

    JsonElement quizQuestionList(Call c) {
        JsonArray a = new JsonArray();
        for (JsonObject q : inCourses("quizzes", c.courses()))
            a.add(obj("entityid", s(q, "id"), "courseid", s(q, "courseid"), "topicid", s(q, "topicid")));
        return a;
    }

    /** A quiz's questions and the categories it draws further questions from; or ("type" category) a category's questions. */
    JsonElement quizQuestions(Call c) {
        if ("category".equals(c.p("type"))) {
            String category = p(c, "id");
            if (!drawnCategories(c).contains(category))
                throw new IllegalArgumentException("id");
            return questions(q -> s(q, "categoryid").equals(category), new JsonArray());
        }
        JsonObject quiz = quizFor(c, "id");
        return questions(q -> s(q, "quizid").equals(s(quiz, "id")),
                quiz.has("questionbank") ? quiz.getAsJsonArray("questionbank") : new JsonArray());
    }

    JsonArray questions(Predicate<JsonObject> which, JsonArray bank) {
        JsonArray questions = new JsonArray();
        for (JsonObject q : store.rows("quiz_questions", which)) {
            JsonArray choices = new JsonArray();
            if (q.has("choices"))
                for (JsonElement e : q.getAsJsonArray("choices")) {
                    JsonObject ch = e.getAsJsonObject();
                    choices.add(obj("choiceid", s(ch, "id"), "choiceanswer", s(ch, "answer"),
                            "correctanswer", Boolean.parseBoolean(s(ch, "correct")) ? "correct" : "incorrect",
                            "answerImageString", "", "feedbackImageString", "", "choiceanswerfeedback", s(ch, "feedback")));
                }
            questions.add(obj("quesid", s(q, "id"), "quesname", s(q, "name"), "questext", s(q, "text"),
                    "questype", s(q, "qtype"), "quesImageString", "", "defaultmark", s(q, "defaultmark"),
                    "choices", choices.toString()));
        }
        return arr(obj("questiondata", questions, "questionbank", bank));
    }

    /** The categories the quizzes of the user's courses draw questions from. */
    Set<String> drawnCategories(Call c) {
        Set<String> categories = new LinkedHashSet<>();
        for (JsonObject q : inCourses("quizzes", c.courses()))
            if (q.has("questionbank"))
                for (JsonElement b : q.getAsJsonArray("questionbank"))
                    categories.add(s(b.getAsJsonObject(), "categoryid"));
        return categories;
    }

    /**
     * Of the categories the client holds ("data": "category,subcategories,checksum|||..."), those whose
     * questions changed (their answer's checksum differs); "-1" for a category no quiz draws from.
     */
    JsonElement categoryList(Call c) throws Exception {
        JsonArray a = new JsonArray();
        for (String part : c.p("data").split("\\|\\|\\|")) {
            String[] f = part.split(",");
            String category = f[0].trim();
            if (category.isEmpty())
                continue;
            if (!drawnCategories(c).contains(category))
                a.add(obj("entityid", "-1"));
            else if (f.length < 3 || !f[2].trim().equals(StubServer.md5(questions(q -> s(q, "categoryid").equals(category),
                    new JsonArray()).toString().getBytes(StandardCharsets.UTF_8))))
                a.add(obj("entityid", category));
        }
        return a;
    }

    JsonElement quizAttempts(Call c) {
        Map<String, Long> attempts = new HashMap<>();
        String uid = s(c.target(), "id");
        for (JsonObject a : store.rows("quiz_attempts", a -> s(a, "userid").equals(uid)))
            attempts.merge(s(a, "quizid"), n(a, "attempt"), Math::max);
        JsonArray a = new JsonArray();
        for (Map.Entry<String, Long> e : attempts.entrySet())
            a.add(obj("quizid", e.getKey(), "attempt", String.valueOf(e.getValue())));
        return a;
    }

    JsonElement quizReviewList(Call c) {
        Set<String> quizzes = new LinkedHashSet<>();
        String uid = s(c.target(), "id");
        for (JsonObject a : store.rows("quiz_attempts", a -> s(a, "userid").equals(uid)))
            quizzes.add(s(a, "quizid"));
        JsonArray a = new JsonArray();
        for (String q : quizzes)
            a.add(obj("quizid", q));
        return a;
    }

    JsonElement quizReview(Call c) {
        JsonObject quiz = quizFor(c, "quizid");
        String uid = s(c.target(), "id");
        JsonArray data = new JsonArray();
        for (JsonObject a : store.rows("quiz_attempts", a -> s(a, "userid").equals(uid) && s(a, "quizid").equals(s(quiz, "id")))) {
            JsonArray qs = new JsonArray();
            for (String[] qa : answers(s(a, "answers"))) {
                JsonObject q = store.byId("quiz_questions", qa[0]);
                qs.add(obj("questionid", qa[0], "comment", "", "responsesummary", choiceText(q, qa[1]),
                        "questiontype", s(q, "qtype"), "responseid", qa[1]));
            }
            data.add(obj("attemptsummarydata", obj("attemptnumber", s(a, "attempt"), "timemodified", s(a, "timemodified")),
                    "questions", qs));
        }
        return obj("data", data);
    }

    static List<String[]> answers(String s) {
        List<String[]> list = new ArrayList<>();
        for (String part : s.split("\\|\\|\\|")) {
            String[] qa = part.split("\\|\\$\\|", 2);
            if (qa.length == 2)
                list.add(qa);
        }
        return list;
    }

    String choiceText(JsonObject q, String choice) {
        if (q != null && q.has("choices"))
            for (JsonElement e : q.getAsJsonArray("choices"))
                if (s(e.getAsJsonObject(), "id").equals(choice))
                    return s(e.getAsJsonObject(), "answer");
        return choice;
    }

    /** Stores an attempt ("question|$|answer|||...") and grades it against the right choices. */
    JsonElement submitQuiz(Call c) {
        JsonObject quiz = quizFor(c, "quizID");
        double grade = 0;
        for (String[] qa : answers(p(c, "string"))) {
            JsonObject q = store.byId("quiz_questions", qa[0]);
            if (q != null && q.has("choices"))
                for (JsonElement e : q.getAsJsonArray("choices"))
                    if (s(e.getAsJsonObject(), "id").equals(qa[1]) && Boolean.parseBoolean(s(e.getAsJsonObject(), "correct")))
                        grade += q.has("defaultmark") ? q.get("defaultmark").getAsDouble() : 1;
        }
        JsonObject a = store.insert("quiz_attempts", obj("quizid", s(quiz, "id"), "userid", s(c.target(), "id"),
                "attempt", c.p("attempt"), "answers", c.p("string"), "timestart", c.p("timestart"),
                "timefinish", c.p("timefinish"), "grade", grade));
        return arr(obj("status", "1", "submitid", s(a, "id")));
    }

    // ------------------------------------------------------------------ assignments

    JsonObject assignmentFor(Call c, String... keys) {
        for (String k : keys) {
            JsonObject a = store.byId("assignments", c.p(k));
            if (a == null)
                a = store.find("assignments", "cmid", c.p(k));
            if (a != null && c.courses().contains(s(a, "courseid")))
                return a;
        }
        throw new IllegalArgumentException(keys[0]);
    }

    JsonElement assignmentDetail(Call c) {
        JsonObject a = assignmentFor(c, "id");
        JsonObject config = obj("plugin", "onlinetext", "values", arr(obj("subtype", "assignsubmission",
                "values", arr(obj("name", "enabled", "value", "1")))));
        JsonObject files = obj("plugin", "file", "values", arr(obj("subtype", "assignsubmission",
                "values", arr(obj("name", "enabled", "value", "1"), obj("name", "maxfilesubmissions", "value", "1")))));
        return arr(obj("id", s(a, "id"), "cmid", s(a, "cmid"), "course", s(a, "courseid"), "name", s(a, "name"),
                "intro", s(a, "intro"), "duedate", s(a, "duedate"), "allowsubmissionsfromdate", s(a, "allowsubmissionsfromdate"),
                "cutoffdate", s(a, "duedate"), "grade", s(a, "grade"), "timemodified", s(a, "timemodified"),
                "nosubmissions", "0", "submissiondrafts", "0", "completionsubmit", "1", "maxattempts", "-1",
                "sendnotifications", "0", "sendlatenotifications", "0", "sendstudentnotifications", "1",
                "teamsubmission", "0", "requireallteammemberssubmit", "0", "teamsubmissiongroupingid", "0",
                "blindmarking", "0", "revealidentities", "0", "markingworkflow", "0", "markingallocation", "0",
                "requiresubmissionstatement", "0", "attemptreopenmethod", "none",
                "configs", arr(config, files), "resubmit", 1, "sizesstring", "", "introImageString", "",
                "topicName", topicName(a), "topicID", s(a, "topicid"), "visible", 1, "preventlate", 0, "modname", "assign",
                "is_access", "1", "lock_message", "", "grade_type", "point", "grade_scale", "",
                "grade_max_point", s(a, "grade"), "grading_method", "simple", "alwaysshowdescription", "1"));
    }

    JsonElement activityDetail(Call c) {
        String table = "forum".equals(c.p("modname")) ? "forums" : "assignments";
        JsonObject m = store.byId(table, p(c, "moduleid"));
        if (m == null || !c.courses().contains(s(m, "courseid")))
            throw new IllegalArgumentException("moduleid");
        return arr(obj("data", obj("cmid", s(m, "cmid"), "name", s(m, "name"),
                "availablefrom", s(m, "allowsubmissionsfromdate"), "availableuntil", s(m, "duedate"),
                "modname", table.equals("forums") ? "forum" : "assign", "url", c.r.base + "/mod/view.php?id=" + s(m, "cmid"),
                "type", s(m, "type").isEmpty() ? "general" : s(m, "type"), "serverid", s(m, "id"),
                "description", s(m, "intro"), "searchkeywords", s(m, "name"), "resubmit", "1",
                "descriptionImageString", "", "preventlate", "0", "sizesstring", "")));
    }

    JsonElement submitStatusList(Call c) {
        Set<String> seen = new LinkedHashSet<>();
        JsonArray a = new JsonArray();
        for (JsonObject m : inCourses("assignments", c.courses()))
            if (seen.add(s(m, "courseid") + "/" + s(m, "topicid")))
                a.add(obj("courseid", s(m, "courseid"), "topicid", s(m, "topicid")));
        return a;
    }

    JsonElement submitStatus(Call c) {
        String uid = s(c.target(), "id");
        JsonArray mods = new JsonArray();
        for (JsonObject m : inCourses("assignments", askedCourses(c)))
            if (c.p("topicid").isEmpty() || c.p("topicid").equals(s(m, "topicid"))) {
                JsonObject sub = submission(s(m, "id"), uid);
                mods.add(obj("serverid", s(m, "id"), "id", s(m, "cmid"), "submitstatus", sub == null ? "0" : "1"));
            }
        return arr(obj("modules", mods));
    }

    JsonObject submission(String assignment, String user) {
        for (JsonObject sub : store.rows("submissions"))
            if (s(sub, "assignmentid").equals(assignment) && s(sub, "userid").equals(user))
                return sub;
        return null;
    }

    /** Keeps (or replaces) the user's submission of an assignment. */
    JsonObject saveSubmission(Call c, JsonObject a, String text, String file) {
        String uid = s(c.target(), "id");
        JsonObject sub = submission(s(a, "id"), uid);
        if (sub == null)
            sub = store.insert("submissions", obj("assignmentid", s(a, "id"), "userid", uid));
        if (text != null)
            sub.addProperty("onlinetext", text);
        if (file != null)
            sub.addProperty("file", file);
        sub.addProperty("status", "submitted");
        store.touch(sub);
        store.touch(a);
        return sub;
    }

    JsonElement submitAssignment(Call c) {
        JsonObject a = assignmentFor(c, "serverID");
        // the app URL-encodes the text before the form encodes it again, so it comes once encoded
        JsonObject sub = saveSubmission(c, a, StubServer.decode(c.p("text")), null);
        return arr(obj("status", "1", "submitid", s(sub, "id"), "message", "Submitted"));
    }

    JsonElement submitAssignmentFile(Call c) throws Exception {
        JsonObject a = assignmentFor(c, "assignmentid");
        StubServer.Upload u = firstFile(c);
        JsonObject sub = saveSubmission(c, a, c.p("onlinetext").isEmpty() ? null : c.p("onlinetext"), u == null ? null : keep(u));
        return arr(obj("status", "1", "submitid", s(sub, "id"), "message", "Submitted"));
    }

    /** The user's graded work: assignment grades and quiz attempts, with class highest and average. */
    JsonElement marks(Call c) {
        String uid = s(c.target(), "id");
        JsonArray data = new JsonArray();
        for (JsonObject a : inCourses("assignments", c.courses())) {
            JsonObject mine = submission(s(a, "id"), uid);
            if (mine == null || s(mine, "grade").isEmpty())
                continue;
            List<Double> all = new ArrayList<>();
            for (JsonObject sub : store.rows("submissions", x -> s(x, "assignmentid").equals(s(a, "id")) && !s(x, "grade").isEmpty()))
                all.add(Double.parseDouble(s(sub, "grade")));
            data.add(mark(a, "assign", s(mine, "grade"), all, s(mine, "gradedon")));
        }
        for (JsonObject q : inCourses("quizzes", c.courses())) {
            List<Double> all = new ArrayList<>();
            String best = null, when = "";
            for (JsonObject at : store.rows("quiz_attempts", x -> s(x, "quizid").equals(s(q, "id")))) {
                all.add(at.get("grade").getAsDouble());
                if (s(at, "userid").equals(uid) && (best == null || at.get("grade").getAsDouble() >= Double.parseDouble(best))) {
                    best = s(at, "grade");
                    when = s(at, "timemodified");
                }
            }
            if (best != null)
                data.add(mark(q, "quiz", best, all, when));
        }
        return obj("data", data);
    }

    /** Marks go out as whole numbers, the form the app reads them in (Integer.parseInt, INTEGER columns). */
    JsonObject mark(JsonObject m, String type, String grade, List<Double> all, String when) {
        double max = all.stream().mapToDouble(Double::doubleValue).max().orElse(0);
        double avg = all.stream().mapToDouble(Double::doubleValue).average().orElse(0);
        return obj("courseID", s(m, "courseid"), "sectionID", s(m, "topicid"), "topicId", s(m, "topicid"), "id", s(m, "cmid"),
                "type", type, "name", s(m, "name"), "currentUserMarks", String.valueOf(Math.round(Double.parseDouble(grade))),
                "serverid", s(m, "id"), "highestMarks", String.valueOf(Math.round(max)), "averageMarks", String.valueOf(Math.round(avg)),
                "sectionName", topicName(m), "courseName", s(store.byId("courses", s(m, "courseid")), "fullname"),
                "availablefrom", s(m, type.equals("quiz") ? "timeopen" : "allowsubmissionsfromdate"),
                "availableuntil", s(m, type.equals("quiz") ? "timeclose" : "duedate"),
                "modifiedtime", when, "gradingtime", when);
    }

    JsonElement submissions(Call c) {
        JsonArray list = new JsonArray();
        boolean teacher = "teacher".equals(s(c.user, "role"));
        for (JsonObject a : inCourses("assignments", c.courses())) {
            if (!c.p("assignmentid").isEmpty() && !c.p("assignmentid").equals(s(a, "id")))
                continue;
            JsonArray subs = new JsonArray();
            for (JsonObject sub : store.rows("submissions", x -> s(x, "assignmentid").equals(s(a, "id"))))
                if (teacher || s(sub, "userid").equals(s(c.target(), "id"))) {
                    JsonArray files = new JsonArray();
                    if (!s(sub, "file").isEmpty())
                        files.add(obj("fileid", s(sub, "id"), "filename", s(sub, "file"),
                                "fileurl", fileUrl(c, "upload", s(sub, "id"), s(sub, "file")), "filesize", "0"));
                    subs.add(obj("id", s(sub, "id"), "userid", s(sub, "userid"), "attemptnumber", "0",
                            "timecreated", s(sub, "timemodified"), "timemodified", s(sub, "timemodified"),
                            "submissionstatus", "submitted", "gradingstatus", s(sub, "grade").isEmpty() ? "notgraded" : "graded",
                            "files", files, "onlinetext", obj("text", s(sub, "onlinetext"), "contentfiles", new JsonArray()),
                            "feedback", obj("grade", s(sub, "grade"), "gradedon", s(sub, "gradedon"),
                                    "gradedby", s(sub, "gradedby"), "feedbackcomment", s(sub, "feedback"),
                                    "feedbackfiles", new JsonArray())));
                }
            if (subs.size() > 0)
                list.add(obj("assignmentid", s(a, "id"), "modname", "assign", "submissions", subs));
        }
        return list;
    }

    boolean teaches(Call c, String course) {
        JsonObject e = store.enrolment(c.uid(), course);
        return e != null && "teacher".equals(s(e, "role"));
    }

    /** A teacher's grades ([{studentid, grade, str_feedback}] in "grades") for an assignment. */
    JsonElement grade(Call c) {
        JsonObject a = store.byId("assignments", p(c, "activityid"));
        if (a == null || !teaches(c, s(a, "courseid")))
            return status("0", "Not allowed");
        JsonArray out = new JsonArray();
        for (JsonElement e : JsonParser.parseString(p(c, "grades")).getAsJsonArray()) {
            JsonObject g = e.getAsJsonObject();
            JsonObject sub = submission(s(a, "id"), s(g, "studentid"));
            if (sub == null)
                sub = store.insert("submissions", obj("assignmentid", s(a, "id"), "userid", s(g, "studentid"), "status", "new"));
            sub.addProperty("grade", s(g, "grade"));
            sub.addProperty("feedback", s(g, "str_feedback"));
            sub.addProperty("gradedby", c.uid());
            sub.addProperty("gradedon", String.valueOf(store.tick()));
            store.touch(sub);
            out.add(obj("status", "1", "submitid", s(sub, "id"), "message", "Graded"));
        }
        return out;
    }

    JsonElement comments(Call c) {
        Set<String> items = new LinkedHashSet<>(List.of(c.p("itemids").split("\\|\\|\\|")));
        JsonArray list = new JsonArray();
        for (JsonObject cm : store.rows("comments", x -> items.contains(s(x, "submissionid")))) {
            JsonObject sub = store.byId("submissions", s(cm, "submissionid"));
            if (sub == null || !(s(sub, "userid").equals(s(c.target(), "id")) || "teacher".equals(s(c.user, "role"))))
                continue;
            list.add(obj("id", s(cm, "id"), "assignid", s(sub, "assignmentid"), "itemid", s(cm, "submissionid"),
                    "content", s(cm, "content"), "userid", s(cm, "userid"), "timecreated", s(cm, "timemodified"), "deleted", "0"));
        }
        return list.size() == 0 ? new JsonArray() : arr(obj("totalcount", String.valueOf(list.size()), "comments", list));
    }

    JsonElement addComment(Call c) {
        JsonObject sub = store.byId("submissions", p(c, "submissionid"));
        if (sub == null)
            throw new IllegalArgumentException("submissionid");
        JsonObject cm = store.insert("comments", obj("submissionid", s(sub, "id"), "userid", c.uid(), "content", c.p("content")));
        return arr(obj("status", "1", "id", s(cm, "id")));
    }

    JsonElement deleteComment(Call c) {
        JsonArray a = new JsonArray();
        for (String id : ids(c.p("commentids"))) {
            JsonObject cm = store.byId("comments", id);
            boolean ok = cm != null && s(cm, "userid").equals(c.uid()) && store.remove("comments", cm);
            a.add(obj("status", ok ? "1" : "0", "submitid", id));
        }
        return a;
    }

    static List<String> ids(String s) {
        List<String> ids = new ArrayList<>();
        Matcher m = Pattern.compile("\\d+").matcher(s);
        while (m.find())
            ids.add(m.group());
        return ids;
    }

    /** A teacher removes an activity; the app learns it from the deleted items lists. */
    JsonElement deleteActivity(Call c) {
        for (String table : new String[]{"resources", "pages", "quizzes", "assignments", "forums", "surveys"}) {
            JsonObject m = store.find(table, "cmid", p(c, "cmid"));
            if (m != null && teaches(c, s(m, "courseid")) && store.remove(table, m)) {
                store.insert("deleted", obj("courseid", s(m, "courseid"), "cmid", s(m, "cmid"), "serverid", s(m, "id"),
                        "type", m.has("modname") ? s(m, "modname") : table.equals("quizzes") ? "quiz" : table.replaceAll("s$", "")));
                return obj("status", "1", "message", "Deleted");
            }
        }
        return obj("status", "0", "message", "No such activity");
    }

    JsonElement publishCourse(Call c) {
        JsonObject course = store.byId("courses", p(c, "courseid"));
        if (course == null || !teaches(c, s(course, "id")))
            return obj("status", 0, "message", "Not allowed");
        course.addProperty("published", c.p("visible_status").isEmpty() ? "1" : c.p("visible_status"));
        store.touch(course);
        return obj("status", 1, "message", "Published");
    }

    // ------------------------------------------------------------------ forums and chat rooms

    JsonElement discussions(Call c) {
        JsonObject forum = store.byId("forums", p(c, "forumid"));
        if (forum == null || !c.courses().contains(s(forum, "courseid")))
            throw new IllegalArgumentException("forumid");
        return chunk(c, store.rows("discussions", d -> s(d, "forumid").equals(s(forum, "id"))), since(c, "lasttimemodified"),
                d -> obj("forumid", s(d, "forumid"), "discussionid", s(d, "id"), "name", s(d, "name"),
                        "description", s(d, "message"), "userid", s(d, "userid"),
                        "username", name(store.byId("users", s(d, "userid"))), "courseid", s(d, "courseid"),
                        "timemodified", s(d, "timemodified"), "visible", "1"));
    }

    /** Posts of a forum discussion ("posts") or messages of a chat room ("chatposts"). */
    JsonElement posts(Call c, String table, String discussion) {
        String courseOf = table.equals("posts") ? s(store.byId("discussions", discussion), "courseid")
                : s(store.byId("chatrooms", discussion), "courseid");
        if (!c.courses().contains(courseOf))
            throw new IllegalArgumentException("discussionid");
        return chunk(c, store.rows(table, x -> s(x, "discussionid").equals(discussion)), since(c, "lasttimemodified"),
                x -> obj("postid", s(x, "id"), "discussionid", s(x, "discussionid"), "parent", s(x, "parent"),
                        "userid", s(x, "userid"), "subject", s(x, "subject"), "message", s(x, "message"),
                        "username", name(store.byId("users", s(x, "userid"))), "forumid", s(x, "forumid"),
                        "timemodified", s(x, "timemodified"), "courseId", s(x, "courseid"), "filename", s(x, "filename"),
                        "filepath", s(x, "filename").isEmpty() ? "" : fileUrl(c, "upload", s(x, "id"), s(x, "filename")),
                        "localchatpostid", s(x, "localid"), "imagesizesstring", ""));
    }

    JsonElement addDiscussion(Call c) {
        JsonObject forum = store.byId("forums", p(c, "forumid"));
        if (forum == null || !c.courses().contains(s(forum, "courseid")))
            throw new IllegalArgumentException("forumid");
        JsonObject d = store.insert("discussions", obj("forumid", s(forum, "id"), "courseid", s(forum, "courseid"),
                "name", c.p("subject"), "message", c.p("message"), "userid", c.uid()));
        JsonObject post = store.insert("posts", obj("discussionid", s(d, "id"), "forumid", s(forum, "id"),
                "courseid", s(forum, "courseid"), "parent", "0", "userid", c.uid(), "subject", c.p("subject"),
                "message", c.p("message")));
        return arr(obj("status", "1", "discussionid", s(d, "id"), "postid", s(post, "id")));
    }

    /** A forum post or chat message, from the REST call or the multipart upload with a file. */
    JsonElement addPost(Call c, String table, String discussion) throws Exception {
        JsonObject parent = store.byId(table.equals("posts") ? "discussions" : "chatrooms", discussion);
        if (parent == null || !c.courses().contains(s(parent, "courseid")))
            throw new IllegalArgumentException("discussionid");
        StubServer.Upload u = firstFile(c);
        JsonObject post = store.insert(table, obj("discussionid", discussion, "forumid", s(parent, "forumid"),
                "courseid", s(parent, "courseid"), "parent", c.p("parent").isEmpty() ? "0" : c.p("parent"),
                "userid", c.uid(), "subject", c.p("subject"), "message", c.p("message"), "localid", c.p("localchatpostid"),
                "filename", u == null ? "" : keep(u)));
        store.touch(parent);
        return arr(obj("status", "1", "postid", s(post, "id")));
    }

    JsonElement chatRooms(Call c) {
        return chunk(c, inCourses("chatrooms", askedCourses(c)), since(c, "lasttimemodified"),
                r -> obj("forumid", s(r, "id"), "discussionid", s(r, "id"), "name", s(r, "name"),
                        "description", s(r, "description"), "userid", s(store.byId("courses", s(r, "courseid")), "teacherid"),
                        "courseid", s(r, "courseid"), "timemodified", s(r, "timemodified"), "chattime", s(r, "chattime"),
                        "schedule", "0", "keepdays", "0", "studentlogs", "0", "introformat", "1", "visible", "1"));
    }

    /** The people of the asked courses who called the service in the last five minutes, the caller aside. */
    JsonElement onlineUsers(Call c) {
        long now = System.currentTimeMillis() / 1000;
        List<JsonObject> online = new ArrayList<>();
        for (String course : ids(c.p("courseid")))
            if (c.courses().contains(course))
                for (JsonObject e : store.rows("enrolments", e -> s(e, "courseid").equals(course)))
                    if (!s(e, "userid").equals(c.uid()) && now - lastAccess.getOrDefault(s(e, "userid"), 0L) < 300)
                        online.add(e);
        int from = (int) Math.min(online.size(), since(c, "clientreceived"));
        JsonArray data = new JsonArray();
        for (JsonObject e : online.subList(from, Math.min(online.size(), from + PAGE)))
            data.add(person(c, store.byId("users", s(e, "userid")), s(e, "courseid"), s(e, "role")));
        return online.isEmpty() ? new JsonArray() : arr(obj("totalcount", online.size(), "data", data));
    }

    // ------------------------------------------------------------------ messages and notices

    JsonObject messageShape(Call c, JsonObject m) {
        JsonObject from = store.byId("users", s(m, "useridfrom"));
        return obj("id", s(m, "id"), "useridfrom", s(m, "useridfrom"), "useridto", s(m, "useridto"),
                "subject", s(m, "subject"), "fullmessage", s(m, "fullmessage"),
                "timecreated", m.has("timecreated") ? s(m, "timecreated") : s(m, "timemodified"),
                "sendername", name(from), "role", s(from, "role"), "type", s(m, "read").equals("1") ? "read" : "unread",
                "courseid", s(m, "courseid"), "filename", s(m, "filename"),
                "filepath", s(m, "filename").isEmpty() ? "" : fileUrl(c, "upload", s(m, "id"), s(m, "filename")),
                "filesize", s(m, "filesize"), "mimetype", s(m, "mimetype"));
    }

    /** The inbox ("useridto") or sent box ("useridfrom") of the user, newer than the client's last one. */
    JsonElement messages(Call c, String side) {
        String uid = s(c.target(), "id");
        return chunk(c, store.rows("messages", m -> s(m, side).equals(uid) && !s(m, "deletedby").contains("," + uid + ",")),
                since(c, "lastmsgtimestamp", "lastsendmsgtimestamp"), m -> messageShape(c, m));
    }

    JsonObject saveMessage(Call c, StubServer.Upload u) throws Exception {
        JsonObject from = c.target();
        if (!c.p("useridfrom").isEmpty() && store.byId("users", c.p("useridfrom")) != null
                && (c.p("useridfrom").equals(c.uid()) || family(c.user, store.byId("users", c.p("useridfrom")))))
            from = store.byId("users", c.p("useridfrom"));
        JsonObject to = store.byId("users", p(c, "useridto"));
        if (to == null)
            throw new IllegalArgumentException("useridto");
        JsonObject m = store.insert("messages", obj("useridfrom", s(from, "id"), "useridto", s(to, "id"),
                "subject", c.p("subject"), "fullmessage", c.p("fullmessage"), "courseid", c.p("courseid"), "read", "0",
                "filename", u == null ? "" : keep(u), "filesize", u == null ? "" : String.valueOf(u.bytes.length)));
        m.addProperty("timecreated", s(m, "timemodified"));
        return m;
    }

    JsonElement addMessage(Call c) throws Exception {
        return arr(obj("status", "1", "id", s(saveMessage(c, null), "id")));
    }

    JsonElement addMessageWithFile(Call c) throws Exception {
        return arr(obj("status", 1, "id", n(saveMessage(c, firstFile(c)), "id")));
    }

    JsonElement readMessages(Call c) {
        int n = 0;
        for (String id : ids(c.p("data"))) {
            JsonObject m = store.byId("messages", id);
            if (m != null && (s(m, "useridto").equals(c.uid()) || family(c.user, store.byId("users", s(m, "useridto"))))) {
                m.addProperty("read", "1");
                store.touch(m);
                n++;
            }
        }
        return obj("status", "1", "meesage", n + " marked read");
    }

    JsonElement deleteMessages(Call c) {
        String uid = s(c.target(), "id");
        for (String id : ids(c.p("data"))) {
            JsonObject m = store.byId("messages", id);
            if (m != null && (s(m, "useridto").equals(uid) || s(m, "useridfrom").equals(uid))) {
                // "all": the user deleted the whole conversation, which the server deletes
                if (c.p("deletiontype").equals("all")) {
                    store.remove("messages", m);
                    continue;
                }
                m.addProperty("deletedby", (s(m, "deletedby").isEmpty() ? "," : s(m, "deletedby")) + uid + ",");
                store.touch(m);
            }
        }
        return obj("status", "1", "message", "Deleted");
    }

    JsonElement broadcasts(Call c) {
        List<String> courses = c.courses();
        return chunk(c, store.rows("broadcasts", b -> s(b, "courseid").isEmpty() || s(b, "courseid").equals("0")
                        || courses.contains(s(b, "courseid"))), since(c, "lastmsgtimestamp"),
                b -> obj("FromuserID", s(b, "fromuserid"), "messageServerID", s(b, "id"), "userID", s(c.target(), "id"),
                        "timesent", s(b, "timemodified"), "message", s(b, "message"), "courseID", s(b, "courseid")));
    }

    /** Calendar and timetable entries of the user's courses, site-wide ones and the user's own. */
    JsonElement events(Call c) {
        String uid = s(c.target(), "id");
        List<String> courses = c.courses();
        return chunk(c, store.rows("events", e -> courses.contains(s(e, "courseid")) || n(e, "courseid") == 0
                        && (n(e, "userid") == 0 || s(e, "userid").equals(uid))), since(c, "lasttimemodified"),
                e -> obj("id", s(e, "id"), "name", s(e, "name"), "description", s(e, "description"),
                        "courseid", s(e, "courseid"), "fullname", s(store.byId("courses", s(e, "courseid")), "fullname"),
                        "eventtype", s(e, "eventtype"), "timestart", s(e, "timestart"), "timeduration", s(e, "timeduration"),
                        "modulename", s(e, "modulename"), "instance", s(e, "instance"), "userid", s(e, "userid"),
                        "groupid", "0", "visible", "1", "timemodified", s(e, "timemodified"),
                        "descriptionImageString", "", "sizesstring", ""));
    }

    /** The badges (store table "badges", one row a badge) issued to the user. */
    JsonElement awards(Call c) {
        JsonArray data = new JsonArray();
        String uid = s(c.target(), "id");
        for (JsonObject b : store.rows("badges", b -> s(b, "userid").equals(uid)))
            data.add(b.deepCopy());
        return obj("totalrecord", data.size(), "status", data.size() > 0 ? 1 : 0, "message", "", "data", data);
    }

    // ------------------------------------------------------------------ people

    JsonObject person(Call c, JsonObject u, String course, String role) {
        JsonArray kids = new JsonArray();
        for (String k : store.kids(u))
            kids.add(obj("id", k, "name", name(store.byId("users", k))));
        return obj("id", s(u, "id"), "firstname", s(u, "firstname"), "lastname", s(u, "lastname"), "email", s(u, "email"),
                "phone1", s(u, "phone1"), "phone2", s(u, "phone2"), "city", s(u, "city"), "country", s(u, "country"),
                "courseid", course, "role", role, "groups", "", "address", "", "designation", s(u, "designation"),
                "organisation", "", "interest", "", "photoURL", fileUrl(c, "user", s(u, "id"), "f1.png"),
                "kidsDetailString", kids.size() == 0 ? "" : kids.toString(), "userType", role);
    }

    /** The people of the courses (one id or a list "1,2") enrolled (or linked as parents) after the client's last date. */
    JsonElement participants(Call c) {
        String self = s(c.target(), "id");
        List<JsonObject> rows = new ArrayList<>();
        for (String course : p(c, "courseid").split(",")) {
            if (!c.courses().contains(course))
                throw new IllegalArgumentException("courseid");
            for (JsonObject e : store.rows("enrolments", e -> s(e, "courseid").equals(course))) {
                if (!s(e, "userid").equals(self))
                    rows.add(e);
                for (JsonObject parent : store.rows("users", u -> store.kids(u).contains(s(e, "userid"))))
                    if (!s(parent, "id").equals(self))
                        rows.add(obj("userid", s(parent, "id"), "courseid", course, "role", "parent", "timemodified", n(e, "timemodified")));
            }
        }
        return chunk(c, rows, since(c, "lastenroldate"), "maxenroldateofcurrentchunkdata",
                e -> person(c, store.byId("users", s(e, "userid")), s(e, "courseid"), s(e, "role")));
    }

    JsonElement admins(Call c) {
        JsonArray a = new JsonArray();
        for (JsonObject u : store.rows("users", u -> "admin".equals(s(u, "role"))))
            a.add(obj("id", s(u, "id"), "username", s(u, "username"), "firstname", s(u, "firstname"),
                    "lastname", s(u, "lastname"), "email", s(u, "email"), "phone1", s(u, "phone1"), "phone2", s(u, "phone2"),
                    "institution", "", "city", s(u, "city"), "country", s(u, "country"), "role", "siteadmin",
                    "timemodified", s(u, "timemodified")));
        return a;
    }

    JsonElement enrolledStudents(Call c) {
        JsonArray data = new JsonArray();
        for (String course : c.courses())
            for (JsonObject e : store.rows("enrolments", e -> s(e, "courseid").equals(course) && s(e, "role").equals("student"))) {
                JsonObject u = store.byId("users", s(e, "userid"));
                data.add(obj("userid", s(u, "id"), "firstname", s(u, "firstname"), "lastname", s(u, "lastname"),
                        "email", s(u, "email"), "courseid", course, "timemodified", s(e, "timemodified")));
            }
        return arr(obj("totalcount", String.valueOf(data.size()), "data", data));
    }

    // ------------------------------------------------------------------ notes

    JsonElement notes(Call c) {
        String uid = s(c.target(), "id");
        return chunk(c, store.rows("notes", x -> s(x, "userid").equals(uid)), since(c, "lasttimemodified"),
                x -> obj("stickyid", s(x, "id"), "description", s(x, "description"), "userid", s(x, "userid"),
                        "courseid", s(x, "courseid"), "topicid", s(x, "topicid"), "blockid", s(x, "blockid"),
                        "timemodified", s(x, "timemodified"), "isteacher", "0", "isdeleted", s(x, "deleted").isEmpty() ? "0" : "1",
                        "note_type", s(x, "type"), "note_video_time", s(x, "videotime"), "video_id", s(x, "videoid"),
                        "fullname", name(store.byId("users", s(x, "userid"))), "imagestring", "", "sizesstring", ""));
    }

    JsonElement addNote(Call c) {
        JsonObject x = store.insert("notes", obj("userid", s(c.target(), "id"), "courseid", c.p("courseID"),
                "topicid", c.p("topicID"), "blockid", c.p("blockID"), "description", c.p("description"),
                "type", c.p("note_type"), "videotime", c.p("note_video_time"), "videoid", c.p("video_id")));
        return arr(obj("status", "1", "message", "Note added", "stickyID", s(x, "id")));
    }

    JsonObject noteFor(Call c) {
        JsonObject x = store.byId("notes", p(c, "stickyID"));
        if (x == null || !s(x, "userid").equals(s(c.target(), "id")))
            throw new IllegalArgumentException("stickyID");
        return x;
    }

    JsonElement updateNote(Call c) {
        JsonObject x = noteFor(c);
        x.addProperty("description", c.p("description"));
        store.touch(x);
        return status("1", "Note updated");
    }

    JsonElement deleteNote(Call c) {
        JsonObject x = noteFor(c);
        x.addProperty("deleted", "1");
        store.touch(x);
        return status("1", "Note deleted");
    }

    // ------------------------------------------------------------------ surveys

    JsonObject surveyFor(Call c) {
        JsonObject sv = store.byId("surveys", p(c, "surveyID"));
        if (sv == null || !c.courses().contains(s(sv, "courseid")))
            throw new IllegalArgumentException("surveyID");
        return sv;
    }

    JsonElement surveyDetail(Call c) {
        JsonObject sv = surveyFor(c);
        return obj("data", obj("questionnaireServerID", s(sv, "id"), "courseID", s(sv, "courseid"), "name", s(sv, "name"),
                "intro", s(sv, "intro"), "opendate", s(sv, "opendate"), "closedate", s(sv, "closedate"), "cmid", s(sv, "cmid"),
                "surveytype", s(sv, "frequency"), "searchkeywords", s(sv, "name"), "introImageString", "", "responsetype", "1"));
    }

    JsonElement surveyQuestions(Call c) {
        JsonObject sv = surveyFor(c);
        JsonArray a = new JsonArray();
        for (JsonObject q : store.rows("survey_questions", q -> s(q, "surveyid").equals(s(sv, "id")))) {
            JsonArray choices = new JsonArray();
            if (q.has("choices"))
                for (JsonElement e : q.getAsJsonArray("choices"))
                    choices.add(obj("choiceid", s(e.getAsJsonObject(), "id"), "content", s(e.getAsJsonObject(), "content")));
            a.add(obj("id", s(q, "id"), "name", s(q, "name"), "type", s(q, "type"), "content", s(q, "content"),
                    "required", "y", "deleted", "n", "type_id", s(q, "typeid"), "position", s(q, "position"),
                    "length", "0", "precise", "0", "quesImageString", "", "choices", choices.toString()));
        }
        return a;
    }

    JsonElement surveyResponseList(Call c) {
        String uid = s(c.target(), "id");
        JsonArray a = new JsonArray();
        for (JsonObject sv : inCourses("surveys", c.courses()))
            if (!store.rows("survey_responses", r -> s(r, "surveyid").equals(s(sv, "id")) && s(r, "userid").equals(uid)).isEmpty())
                a.add(obj("courseid", s(sv, "courseid"), "entityid", s(sv, "id")));
        return a;
    }

    JsonElement surveyResponses(Call c) {
        JsonObject sv = surveyFor(c);
        String uid = s(c.target(), "id");
        JsonArray data = new JsonArray();
        for (JsonObject r : store.rows("survey_responses", r -> s(r, "surveyid").equals(s(sv, "id")) && s(r, "userid").equals(uid)))
            for (Map.Entry<String, String> qa : surveyAnswers(s(r, "answers")).entrySet()) {
                JsonObject q = store.byId("survey_questions", qa.getKey());
                data.add(obj("id", qa.getKey(), "survey_id", s(sv, "id"), "submitted", s(r, "timemodified"), "name", s(q, "name"),
                        "type", s(q, "type"), "content", s(q, "content"), "required", "y", "deleted", "n",
                        "type_id", s(q, "typeid"), "position", s(q, "position"), "length", "0", "precise", "0",
                        "response", qa.getValue()));
            }
        return arr(obj("data", data));
    }

    /**
     * The answer of each question in a survey answer as the app sends it ("q3|#|6|||q4_9|#|2|||"):
     * "q<id>" entries give the answer itself; "q<id>_<choice>" entries (rates, an "other" text)
     * give "choice|#|value|||" pairs, kept only for a question that has no answer of its own.
     */
    static Map<String, String> surveyAnswers(String s) {
        Map<String, String> answers = new LinkedHashMap<>();
        Set<String> own = new HashSet<>();
        for (String part : s.split("\\|\\|\\|")) {
            String[] qa = part.split("\\|#\\|", 2);
            if (qa.length < 2 || !qa[0].startsWith("q"))
                continue;
            String[] id = qa[0].substring(1).split("_", 2);
            if (id.length == 1 && own.add(id[0]))
                answers.put(id[0], qa[1]);
            else if (id.length == 2 && !own.contains(id[0]))
                answers.merge(id[0], id[1] + "|#|" + qa[1] + "|||", String::concat);
        }
        return answers;
    }

    /** Stores the user's answers to a survey of their courses; refused (status 0) otherwise, in the form the app reads. */
    JsonElement submitSurvey(Call c) {
        JsonObject sv = store.byId("surveys", p(c, "surveyID"));
        if (sv == null || !c.courses().contains(s(sv, "courseid")))
            return arr(obj("status", "0", "submitid", "0"));
        JsonObject r = store.insert("survey_responses", obj("surveyid", s(sv, "id"), "userid", s(c.target(), "id"),
                "answers", c.p("string")));
        return arr(obj("status", "1", "submitid", s(r, "id")));
    }

    // ------------------------------------------------------------------ attendance, results, FAQ

    JsonElement attendance(Call c) {
        String uid = s(c.target(), "id");
        boolean teacher = "teacher".equals(s(c.user, "role"));
        long after = since(c, "lastmodifiedtime");
        JsonArray data = new JsonArray();
        long max = after;
        for (JsonObject a : inCourses("attendance", c.courses()))
            if ((teacher || s(a, "userid").equals(uid)) && n(a, "timemodified") > after) {
                data.add(obj("course_id", n(a, "courseid"), "group_id", 0, "teacher_id", n(a, "teacherid"),
                        "student_id", n(a, "userid"), "attendance_status", n(a, "status"), "attendance_code", s(a, "code"),
                        "security_code", "", "attendance_type", 0, "attendance_date", n(a, "date"),
                        "attendance_modified_date", n(a, "timemodified"), "is_validated_by_teacher", 1,
                        "teacher_validation_date", n(a, "timemodified"), "lat_long", "", "is_deleted", "0"));
                max = Math.max(max, n(a, "timemodified"));
            }
        return obj("status", 1, "totalcount", data.size(), "modifiedtime", max, "data", data);
    }

    /** Attendance rows sent as a JSON array in "data" (course, student, status, date). */
    JsonElement saveAttendance(Call c) {
        JsonElement rows = JsonParser.parseString(p(c, "data"));
        if (rows.isJsonObject())
            rows = arr(rows);
        for (JsonElement e : rows.getAsJsonArray()) {
            JsonObject in = e.getAsJsonObject();
            String course = s(in, "course_id");
            if (!c.courses().contains(course))
                continue;
            store.insert("attendance", obj("courseid", course, "userid", s(in, "student_id"), "teacherid", c.uid(),
                    "status", s(in, "attendance_status"), "code", s(in, "attendance_code"), "date", s(in, "attendance_date")));
        }
        return arr(obj("status", 1, "message", "saved"));
    }

    JsonElement studentAttendance(Call c) {
        String uid = s(c.target(), "id");
        JsonArray data = new JsonArray();
        for (JsonObject a : inCourses("attendance", askedCourses(c)))
            if (s(a, "userid").equals(uid)) {
                JsonObject course = store.byId("courses", s(a, "courseid"));
                data.add(obj("attendanceId", s(a, "id"), "courseid", s(a, "courseid"), "courseName", s(course, "fullname"),
                        "teacherName", name(store.byId("users", s(a, "teacherid"))), "teacher_user_id", s(a, "teacherid"),
                        "attendance_status", s(a, "status"), "attendance_opentime", s(a, "date"),
                        "attendance_datetime", s(a, "date"), "reason", s(a, "reason"), "lasttimestamp", s(a, "timemodified")));
            }
        return data.size() == 0 ? new JsonArray() : arr(obj("totalrecords", String.valueOf(data.size()), "data", data));
    }

    /** A student marks attendance for a class the teacher opened. */
    JsonElement markAttendance(Call c) {
        String course = p(c, "courseid");
        if (!c.courses().contains(course))
            return obj("status", "0", "message", "Not enrolled");
        String status = !c.p("attendance_status").isEmpty() ? c.p("attendance_status") : c.p("attendanceStatus");
        store.insert("attendance", obj("courseid", course, "userid", s(c.target(), "id"), "teacherid", c.p("teacherid"),
                "status", status.isEmpty() ? "1" : status, "code", c.p("att_uid"),
                "date", c.p("current_datetime").isEmpty() ? String.valueOf(store.tick()) : c.p("current_datetime")));
        return obj("status", "1", "message", "Attendance marked");
    }

    JsonElement results(Call c) {
        String uid = s(c.target(), "id");
        JsonArray data = new JsonArray();
        for (JsonObject r : store.rows("results", r -> s(r, "userid").equals(uid)))
            data.add(obj("id", s(r, "id"), "courseid", s(r, "courseid"),
                    "coursename", s(store.byId("courses", s(r, "courseid")), "fullname"), "exam", s(r, "exam"),
                    "marks", s(r, "marks"), "maxmarks", s(r, "maxmarks"), "grade", s(r, "grade"),
                    "remarks", s(r, "remarks"), "timemodified", s(r, "timemodified")));
        return obj("status", data.size() > 0 ? "success" : "datablank", "data", data);
    }

    /** The live classes ("live_classes") of a course, from the client's received count on; the course's students attend them. */
    JsonElement liveClasses(Call c) {
        String course = p(c, "courseid"), uid = s(c.target(), "id");
        if (!c.courses().contains(course))
            throw new IllegalArgumentException("courseid");
        List<JsonObject> classes = store.rows("live_classes", l -> s(l, "courseid").equals(course));
        int from = (int) Math.min(classes.size(), since(c, "clientreceived"));
        JsonArray data = new JsonArray();
        long max = 0;
        for (JsonObject l : classes.subList(from, Math.min(classes.size(), from + PAGE))) {
            String join = c.r.base + "/mod/liveclass/view.php?id=" + s(l, "cmid");
            JsonArray attendees = new JsonArray();
            boolean attends = false;
            for (JsonObject e : store.rows("enrolments", e -> s(e, "courseid").equals(course) && s(e, "role").equals("student"))) {
                attendees.add(obj("studentid", s(e, "userid"), "join_url", join, "confirmationurl", ""));
                attends |= s(e, "userid").equals(uid);
            }
            data.add(obj("id", s(l, "id"), "cmid", n(l, "cmid"), "topicid", n(l, "topicid"), "blockid", "0",
                    "trainingname", s(l, "name"), "trainingdesc", s(l, "description"), "trainingstarttime", n(l, "start"),
                    "duration", n(l, "duration"), "meeting_id", s(l, "meetingid"), "teacherid", n(l, "teacherid"),
                    "organizer_key", "", "join_url", join, "attendees", attendees, "isattendee", attends ? 1 : 0,
                    "enable_reminder", 0, "afterIntervaOnApp", 0, "beforeIntrvalOnApp", 0));
            max = Math.max(max, n(l, "timemodified"));
        }
        return classes.isEmpty() ? new JsonArray() : arr(obj("totalcount", classes.size(), "maxModifiedTime", String.valueOf(max), "data", data));
    }

    JsonElement faq(Call c) {
        JsonObject conf = store.object("configuration");
        if (s(conf, "faqurl").isEmpty())
            return new JsonObject();
        return obj("country", s(conf, "country"), "url", s(conf, "faqurl"));
    }

    // ------------------------------------------------------------------ uploads and files

    /** /user/registration.php: status 1 registered, 0 already registered (the app's reading), 2 refused. */
    JsonObject register(StubServer.Req r) {
        if (r.p("email").isEmpty() || r.p("password").isEmpty())
            return obj("status", 2, "message", "E-mail and password are required", "userid", 0);
        if (store.find("users", "email", r.p("email")) != null)
            return obj("status", 0, "message", "A user with this e-mail already exists", "userid", 0);
        // the new user belongs to the university whose service URL was called
        JsonObject uni = store.find("universities", "baseurl", r.base);
        if (uni == null && !store.rows("universities").isEmpty())
            uni = store.rows("universities").get(0);
        JsonObject u = store.insert("users", obj("username", r.p("email"), "email", r.p("email"),
                "password", r.p("password"), "firstname", r.p("firstname"), "lastname", r.p("lastname"),
                "phone1", r.p("mobileno_1"), "role", r.p("role").isEmpty() ? "parent" : r.p("role"),
                "university", uni == null ? "" : s(uni, "id")));
        return obj("status", 1, "message", "Registered", "userid", n(u, "id"));
    }

    JsonObject uploadLog(StubServer.Req r) throws Exception {
        if (r.files.isEmpty())
            return obj("status", "0", "message", "no file");
        keep(r.files.values().iterator().next());
        return obj("status", "1", "message", "saved");
    }

    JsonElement profilePicture(Call c) throws Exception {
        StubServer.Upload u = firstFile(c);
        if (u == null)
            return arr(obj("status", "0", "userpictureurl", ""));
        c.target().addProperty("picture", keep(u));
        store.touch(c.target());
        return arr(obj("status", "1", "userpictureurl", fileUrl(c, "user", s(c.target(), "id"), "f1.png")));
    }

    /** /mod/<module>/view.php?id=<cmid>: a resource's file, else the activity's page (its name and description). */
    StubServer.Res modulePage(StubServer.Req r) {
        for (String table : new String[]{"resources", "pages", "quizzes", "assignments", "forums", "surveys", "live_classes"}) {
            JsonObject m = store.find(table, "cmid", r.p("id"));
            if (m == null)
                continue;
            if (m.has("files") && m.getAsJsonArray("files").size() > 0) {
                JsonObject f = m.getAsJsonArray("files").get(0).getAsJsonObject();
                return StubServer.file(r, s(f, "mimetype").isEmpty() ? "application/octet-stream" : s(f, "mimetype"),
                        s(f, "content").getBytes(StandardCharsets.UTF_8));
            }
            String text = !s(m, "intro").isEmpty() ? s(m, "intro") : !s(m, "description").isEmpty() ? s(m, "description") : s(m, "content");
            return StubServer.Res.bytes("text/html; charset=utf-8", ("<html><body><h1>" + s(m, "name") + "</h1><p>" + text
                    + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        }
        return StubServer.Res.notFound();
    }

    /** /webservice/pluginfile.php/<kind>/<id>/<name>: course files, uploads and pictures. */
    StubServer.Res download(StubServer.Req r, String path) throws Exception {
        String[] parts = r.path.substring(r.path.indexOf("/pluginfile.php/") + 16).split("/", 3);
        if (parts.length < 3)
            return StubServer.Res.notFound();
        String kind = parts[0], id = parts[1], file = StubServer.decode(parts[2]);
        switch (kind) {
            case "resource": {
                JsonObject m = store.byId("resources", id);
                if (m != null && m.has("files"))
                    for (JsonElement e : m.getAsJsonArray("files"))
                        if (s(e.getAsJsonObject(), "filename").equals(file))
                            return StubServer.file(r, s(e.getAsJsonObject(), "mimetype").isEmpty() ? "application/octet-stream"
                                    : s(e.getAsJsonObject(), "mimetype"), s(e.getAsJsonObject(), "content").getBytes(StandardCharsets.UTF_8));
                return StubServer.Res.notFound();
            }
            case "upload": {
                Path f = uploads.resolve(file);
                return f.normalize().startsWith(uploads) && Files.exists(f)
                        ? StubServer.file(r, "application/octet-stream", Files.readAllBytes(f)) : StubServer.Res.notFound();
            }
            case "user": {
                JsonObject u = store.byId("users", id);
                if (u != null && !s(u, "picture").isEmpty() && Files.exists(uploads.resolve(s(u, "picture"))))
                    return StubServer.file(r, "image/png", Files.readAllBytes(uploads.resolve(s(u, "picture"))));
                return u == null ? StubServer.Res.notFound() : StubServer.Res.bytes("image/png", Directory.png(s(u, "color"), 96));
            }
            default: {
                JsonObject uni = store.byId("universities", id);
                return StubServer.Res.bytes("image/png", Directory.png(uni == null ? "#78909C" : s(uni, "color"), 192));
            }
        }
    }
}
