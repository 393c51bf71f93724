// Stand-in for the course platform's web service and the central directory: the directory part
// (university list, central user check, per-university logos, menus and labels, the install report).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static server.Store.s;

/**
 * Routes each request by path suffix to answers built from the store's "universities", "users" and
 * "countries" tables and its "login_pages", "menus" and "labels" objects. Universities are matched
 * by their decoded service URL, ignoring case and trailing slashes, with a fallback to the sole
 * university when exactly one exists. Many fields are fixed values here rather than data: the logo
 * file names, attend_time, the refused licence and the false conference flag. Logos are drawn as
 * PNGs shaded in the university's colour, grey when that colour cannot be decoded. checkStudent
 * answers "1" only when the sent imei is in the university's wipe_imei list.
 */
class Directory {
    private final Store store;

    Directory(Store store) {
        this.store = store;
    }

    /** The host names of the universities' service URLs, for the certificate. */
    List<String> universityHosts() {
        List<String> hosts = new ArrayList<>();
        for (JsonObject u : store.rows("universities")) {
            try {
                hosts.add(URI.create(s(u, "baseurl")).getHost());
            } catch (Exception ignored) {
                // not a URL
            }
        }
        return hosts;
    }

    /** Answers the directory's own paths, or null for anything else. */
    StubServer.Res handle(StubServer.Req r, String path) throws Exception {
        if (path.endsWith("/get_universities.php"))
            return universities(r);
        if (path.endsWith("/check_central_user.php"))
            return centralUser(r);
        if (path.endsWith("/checkstudent.php"))
            return checkStudent(r);
        if (path.endsWith("/central_server_info.php"))
            return installReport();
        if (path.contains("/device/"))
            return device(r, path);
        if (path.endsWith("/countrylist.php"))
            return countries();
        return null;
    }

    private StubServer.Res universities(StubServer.Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject u : store.rows("universities"))
            if (r.p("university_shortname").isEmpty() || r.p("university_shortname").equalsIgnoreCase(s(u, "shortname")))
                list.add(university(u));
        JsonObject o = new JsonObject();
        o.addProperty("status", list.size() > 0 ? "success" : "datablank");
        o.add("result", list);
        o.addProperty("message", "");
        o.addProperty("totalcount", list.size());
        return StubServer.Res.json(o);
    }

    private JsonObject university(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s(u, "id"));
        o.addProperty("university_shortname", s(u, "shortname"));
        o.addProperty("university_fullname", s(u, "fullname"));
        o.addProperty("university_baseurl", s(u, "baseurl"));
        o.addProperty("university_supportemail", s(u, "supportemail"));
        o.addProperty("university_phone", s(u, "phone"));
        o.addProperty("university_widget_logo", "widget.png");
        o.addProperty("mod_submission_type", s(u, "submissiontype"));
        o.addProperty("timestamp", Store.n(u, "timemodified"));
        o.add("university_color", colors(u));
        JsonObject logo = new JsonObject(), hdpi = new JsonObject();
        hdpi.addProperty("hdpi", "logo.png");
        logo.add("university_logo", hdpi);
        logo.add("university_header_log", hdpi);
        o.add("university_logo_url", logo);
        return o;
    }

    private JsonObject colors(JsonObject u) {
        JsonObject c = new JsonObject(), inner = new JsonObject(), attend = new JsonObject();
        inner.addProperty("color", s(u, "color"));
        inner.addProperty("headercolor", s(u, "headercolor"));
        c.add("university_colors", inner);
        c.addProperty("alertnate_login", 0);
        attend.addProperty("time", 3);
        attend.addProperty("logout_time", 0);
        c.add("attend_time", attend);
        return c;
    }

    /** The university whose service URL was sent (URL-encoded), or the only one. */
    private JsonObject universityFor(String encodedUrl) {
        String url = StubServer.decode(encodedUrl).replaceAll("/+$", "");
        List<JsonObject> all = store.rows("universities");
        for (JsonObject u : all)
            if (s(u, "baseurl").replaceAll("/+$", "").equalsIgnoreCase(url))
                return u;
        return all.size() == 1 ? all.get(0) : null;
    }

    /** Looks the user up in the university named by its service URL (check_central_user.php). */
    private StubServer.Res centralUser(StubServer.Req r) {
        JsonObject uni = universityFor(r.p("university_code"));
        String field = r.p("which_field").isEmpty() ? "username" : r.p("which_field");
        JsonObject user = null;
        for (JsonObject u : store.rows("users"))
            if (s(u, field).equalsIgnoreCase(r.p("check_user"))
                    && (uni == null || s(u, "university").isEmpty() || s(u, "university").equals(s(uni, "id"))))
                user = u;
        if (uni == null && user != null)
            uni = store.byId("universities", s(user, "university"));
        JsonObject d = uni == null ? new JsonObject() : university(uni);
        d.remove("university_color");
        if (uni != null)
            d.add("university_color_xml", colors(uni));
        d.addProperty("username", user == null ? r.p("check_user") : s(user, "username"));
        d.addProperty("email", s(user, "email"));
        d.addProperty("enrollmentnumber", s(user, "enrollmentnumber"));
        d.addProperty("is_conference_availble", false);
        JsonObject pages = store.object("login_pages");
        for (String page : new String[]{"terms_condition_page", "profile_edit_page", "sponsor_page", "welcome_page", "social_page"})
            d.addProperty(page, Store.n(pages, page));
        // 1: the user belongs to the university, 3: no such user
        d.addProperty("status", user != null && uni != null ? 1 : 3);
        d.addProperty("message", user != null && uni != null ? "" : "User does not exist");
        JsonObject o = new JsonObject();
        o.addProperty("status", user != null && uni != null ? "success" : "fail");
        o.add("data", d);
        return StubServer.Res.json(o);
    }

    /** The device check of CentralServerUserCheckService: "1" asks the app to clear its data. */
    private StubServer.Res checkStudent(StubServer.Req r) {
        JsonObject uni = universityFor(r.p("universityurl"));
        boolean wipe = false;
        if (uni != null && uni.has("wipe_imei"))
            for (var imei : uni.getAsJsonArray("wipe_imei"))
                wipe |= imei.getAsString().equals(r.p("imei"));
        JsonObject o = new JsonObject();
        o.addProperty("url", uni == null ? "" : s(uni, "baseurl") + "/app");
        o.addProperty("universityname", uni == null ? "" : s(uni, "fullname"));
        o.addProperty("userstatus", wipe ? "1" : "0");
        return StubServer.Res.json(o);
    }

    /** The install report always gets the licence refused. */
    private StubServer.Res installReport() {
        JsonObject o = new JsonObject();
        o.addProperty("status", "1");
        o.addProperty("licencestatus", "0");
        return StubServer.Res.json(o);
    }

    /** /device/<shortname>/...: menu and label JSON files, else the university's logo as a PNG. */
    private StubServer.Res device(StubServer.Req r, String path) throws Exception {
        String[] parts = path.substring(path.indexOf("/device/") + 8).split("/");
        JsonObject uni = parts.length > 0 ? store.find("universities", "shortname", parts[0]) : null;
        if (path.endsWith(".json")) {
            String name = path.substring(path.lastIndexOf('/') + 1, path.length() - 5);
            JsonObject files = store.object(name.endsWith("_menu") ? "menus" : "labels");
            return files.has(name) ? StubServer.Res.json(files.get(name)) : StubServer.Res.notFound();
        }
        return StubServer.Res.bytes("image/png", png(uni == null ? "#607D8B" : s(uni, "color"), 192));
    }

    private StubServer.Res countries() {
        JsonArray list = new JsonArray();
        for (JsonObject c : store.rows("countries")) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.n(c, "id"));
            o.addProperty("shortname", s(c, "shortname"));
            o.addProperty("fullname", s(c, "fullname"));
            o.addProperty("phonecode", s(c, "phonecode"));
            list.add(o);
        }
        return StubServer.Res.json(list);
    }

    /** A placeholder picture drawn here: a square shaded in the given colour. */
    static byte[] png(String color, int size) throws Exception {
        Color c;
        try {
            c = Color.decode(color);
        } catch (Exception e) {
            c = Color.GRAY;
        }
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setPaint(new GradientPaint(0, 0, c, size, size, c.brighter().brighter()));
        g.fillRect(0, 0, size, size);
        g.setColor(Color.WHITE);
        g.fillOval(size / 4, size / 4, size / 2, size / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
