// Stand-in for the course platform's web service and the central directory: the in-memory store
// behind the test server, loaded from the data file given at its start.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tables are the arrays of the data file (users, courses, messages ...), each row a JSON object
 * with an "id". Every change stamps the row's "timemodified" with a clock that never repeats, so
 * list answers (and their checksums) change when the data changes.
 */
public class Store {
    private static final Pattern DAY = Pattern.compile("day([+-]\\d+) (\\d\\d):(\\d\\d)");
    private final JsonObject data;
    private final Map<String, String> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long clock;

    public Store(Path file) throws Exception {
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        clock = System.currentTimeMillis() / 1000;
        resolveTimes(data);
        for (String table : data.keySet())
            for (JsonObject row : rows(table))
                if (!row.has("timemodified"))
                    row.addProperty("timemodified", clock);
    }

    /** Turns "day+N HH:MM" (N days from now, local time) into seconds, anywhere in the data. */
    private static void resolveTimes(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String k : new ArrayList<>(o.keySet())) {
                JsonElement v = o.get(k);
                Matcher m = v.isJsonPrimitive() ? DAY.matcher(v.getAsString()) : null;
                if (m != null && m.matches())
                    o.addProperty(k, String.valueOf(LocalDate.now().plusDays(Long.parseLong(m.group(1)))
                            .atTime(Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)))
                            .atZone(ZoneId.systemDefault()).toEpochSecond()));
                else
                    resolveTimes(v);
            }
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray())
                resolveTimes(x);
        }
    }

    /** A time in seconds, later than every one handed out before. */
    public synchronized long tick() {
        clock = Math.max(clock + 1, System.currentTimeMillis() / 1000);
        return clock;
    }

    public synchronized JsonObject object(String name) {
        JsonElement e = data.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    public synchronized List<JsonObject> rows(String table) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement e = data.get(table);
        if (e != null && e.isJsonArray())
            for (JsonElement r : e.getAsJsonArray())
                list.add(r.getAsJsonObject());
        return list;
    }

    public List<JsonObject> rows(String table, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : rows(table))
            if (filter.test(r))
                list.add(r);
        return list;
    }

    public JsonObject find(String table, String key, String value) {
        for (JsonObject r : rows(table))
            if (value != null && value.equals(s(r, key)))
                return r;
        return null;
    }

    public JsonObject byId(String table, String id) {
        return find(table, "id", id);
    }

    /** Adds the row with the next free id and a new timemodified. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        JsonElement e = data.get(table);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            data.add(table, e);
        }
        long max = 0;
        for (JsonElement r : e.getAsJsonArray())
            max = Math.max(max, n(r.getAsJsonObject(), "id"));
        row.addProperty("id", String.valueOf(max + 1));
        row.addProperty("timemodified", tick());
        e.getAsJsonArray().add(row);
        return row;
    }

    public synchronized boolean remove(String table, JsonObject row) {
        JsonElement e = data.get(table);
        return e != null && e.isJsonArray() && e.getAsJsonArray().remove(row);
    }

    /** Marks a changed row. */
    public synchronized void touch(JsonObject row) {
        row.addProperty("timemodified", tick());
    }

    public synchronized String issueToken(String userId) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder t = new StringBuilder();
        for (byte x : b)
            t.append(String.format("%02x", x));
        tokens.put(t.toString(), userId);
        return t.toString();
    }

    public synchronized JsonObject userForToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : byId("users", id);
    }

    /** The user's own course ids: the courses of their enrolments. */
    public List<String> courseIds(String userId) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject e : rows("enrolments"))
            if (s(e, "userid").equals(userId))
                ids.add(s(e, "courseid"));
        return new ArrayList<>(ids);
    }

    public JsonObject enrolment(String userId, String courseId) {
        for (JsonObject e : rows("enrolments"))
            if (s(e, "userid").equals(userId) && s(e, "courseid").equals(courseId))
                return e;
        return null;
    }

    /** A parent's children: the ids listed under "kids". */
    public List<String> kids(JsonObject user) {
        List<String> ids = new ArrayList<>();
        if (user != null && user.has("kids"))
            for (JsonElement k : user.getAsJsonArray("kids"))
                ids.add(k.getAsString());
        return ids;
    }

    public static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull())
            return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static long n(JsonObject o, String key) {
        try {
            return Long.parseLong(s(o, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
