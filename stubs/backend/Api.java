// Stands in for the app's back end, which can't be had: the JSON API under defaultRoot (/api/), the
// receipt upload under uploadRoot (/upload/), the e-mail service under emailServiceRoot (/email/)
// and the receipt images it links to (/img/).
package backend;

import static backend.BackendServer.a;
import static backend.BackendServer.o;

import backend.BackendServer.Req;
import backend.BackendServer.Res;
import backend.Store.Receipt;
import backend.Store.User;
import backend.Store.UserSurvey;
import java.security.*;
import java.time.*;
import java.util.*;
import org.json.*;

final class Api {
    private final Store st;
    private final Scraper scraper;
    /** The server's gates (null = off): the lowest app version it serves, and a maintenance notice. */
    String minVersion, maintenance;

    Api(Store st, Scraper scraper) {
        this.st = st;
        this.scraper = scraper;
    }

    private static String trim(String path) { return path.endsWith("/") ? path.substring(0, path.length() - 1) : path; }

    Res handle(Req r, String path) throws Exception {
        if (maintenance != null) return Res.error("MaintenanceException", maintenance);
        if (minVersion != null && older(r.q.getOrDefault("version", ""), minVersion)) return Res.error("ForceUpgrade", "Please update the app to keep using it.");
        String[] seg = trim(path).split("/");
        String p = trim(path), m = r.method;
        switch (p) {
            case "user/register": return m.equals("POST") ? register(r) : Res.status(405, m);
            case "user/login": return m.equals("POST") ? login(r) : Res.status(405, m);
            case "user/fblogin": return m.equals("POST") ? fbLogin(r) : Res.status(405, m);
            case "emailpass": return m.equals("POST") ? emailPass(r) : Res.status(405, m);
            default: break;
        }
        String key = r.q.get("session_key");
        User u = key == null ? null : st.sessions.get(key);
        if (u == null) return Res.status(403, "Unknown session");
        if (seg[0].equals("user") && seg.length > 1 && !seg[1].equals(String.valueOf(u.id))) return Res.status(403, "Not your account");
        if (seg[0].equals("ecommlink") && seg.length == 2) return scraper.api(r, u, seg[1]);
        String route = m + " " + p.replaceAll("^user/\\d+", "user/{id}").replaceAll("/\\d+$", "/{n}");
        switch (route) {
            case "GET user/{id}": return Res.json(st.userJson(u, key));
            case "PUT user/{id}": return updateUser(r, u, key);
            case "POST user/{id}/ad_id": u.adId = r.p("ad_id"); return Res.json(o("success", true));
            case "DELETE user/{id}/campaign/{n}": return deleteCampaign(u, Integer.parseInt(seg[3]));
            case "GET user/{id}/receipts": return listReceipts(r, u);
            case "POST user/{id}/micro": return micro(r, u);
            case "GET user/{id}/emailconnect/imap": return Res.json(imapJson(u, ""));
            case "POST user/{id}/emailconnect/imap": return imapStatus(r, u);
            case "GET charity": return charities(r);
            case "GET switch_grade": return grades(u);
            case "POST switch_grade": return setGrade(r, u);
            case "GET home": return Res.json(st.home(u, scraper));
            case "GET home/myactivity": return Res.json(st.myActivity(u));
            case "GET home/sweepstakes": return Res.json(st.sweepstakes(u));
            case "GET home/leaderboard/school_lead": case "GET home/leaderboard/grade_lead": case "GET home/leaderboard/grade_comp":
                return u.schoolId == 0 ? Res.error("NoSchool", "Choose a school first.") : Res.json(st.leaderboard(u, seg[2]));
            case "GET receipt/{n}": return receipt(u, Integer.parseInt(seg[1]));
            case "POST receipts/delete": return hide(r, u);
            case "GET usersurvey/{n}": return userSurvey(u, Integer.parseInt(seg[1]));
            case "POST tripquicksurvey": return trip(r, u);
            default: return Res.status(404, "No such endpoint: " + route);
        }
    }

    // ---- account ----

    private Res register(Req r) {
        String email = r.p("email", "").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Res.error("InvalidEmail", "Please enter a valid email address.");
        if (st.byEmail(email) != null) return Res.error("PasswordRequired", "This email already has an account. Please log in.");
        User u = st.newUser(email);
        return Res.json(st.userJson(u, st.newSession(u)));
    }

    private Res login(Req r) {
        User u = st.byEmail(r.p("email"));
        String password = r.p("password", "");
        if (u == null) return Res.error("UnknownEmail", "No account uses this email.");
        if (password.isEmpty()) return Res.error("PasswordRequired", "Please enter your password.");
        if (u.password == null) return Res.error("InvalidPassword", "This account has no password yet. Use \"Forgot password\" to get one.");
        if (!u.password.equals(password)) return Res.error("InvalidPassword", "The email or password is incorrect.");
        return Res.json(st.userJson(u, st.newSession(u)));
    }

    private Res fbLogin(Req r) {
        String token = r.p("access_token", "");
        if (token.isEmpty()) return Res.error("InvalidToken", "Facebook sign-in failed.");
        User u = st.users.values().stream().filter(x -> token.equals(x.fbToken)).findFirst().orElse(null);
        if (u == null) (u = st.newUser("")).fbToken = token;
        return Res.json(st.userJson(u, st.newSession(u)));
    }

    /** Sets a new password and "mails" it (kept in the outbox). */
    private Res emailPass(Req r) {
        User u = st.byEmail(r.p("email"));
        if (u == null) return Res.error("UnknownEmail", "No account uses this email.");
        u.password = st.token(10);
        st.outbox.put(u.email, "Your new password is " + u.password);
        return Res.json(o("success", true, "friendly_message", "We sent a new password to " + u.email + "."));
    }

    private Res updateUser(Req r, User u, String key) {
        if (r.p("charity") != null) {
            JSONObject s = st.school(parseInt(r.p("charity")));
            if (s == null) return Res.error("UnknownCharity", "That school is not in our list.");
            if (u.schoolId != s.optInt("id")) {
                u.schoolId = s.optInt("id");
                u.grade = "";
                st.award(u.id, 0, 0, "You joined " + s.optString("name"), "school");
            }
        }
        if (r.p("first_name") != null) u.first = r.p("first_name").trim();
        if (r.p("last_name") != null) u.last = r.p("last_name").trim();
        return Res.json(st.userJson(u, key));
    }

    private Res deleteCampaign(User u, int id) {
        if (st.find("campaigns", "id", id) == null) return Res.error("UnknownCampaign", "That message no longer exists.");
        u.deletedCampaigns.add(id);
        return Res.json(o("success", true));
    }

    // ---- schools and grades ----

    private Res charities(Req r) {
        boolean national = "national".equals(r.q.get("filter"));
        String search = r.q.getOrDefault("search", "").trim().toLowerCase(Locale.US);
        double lat = parseDouble(r.q.get("lat")), lon = parseDouble(r.q.get("lon"));
        List<JSONObject> found = new ArrayList<>();
        JSONArray schools = st.seed.optJSONArray("schools");
        for (int i = 0; i < schools.length(); i++) {
            JSONObject s = schools.optJSONObject(i);
            String text = (s.optString("name") + " " + s.optString("city")).toLowerCase(Locale.US);
            if (s.optBoolean("national") == national && (national || text.contains(search))) found.add(s);
        }
        if (!Double.isNaN(lat) && !Double.isNaN(lon))
            found.sort((x, y) -> Double.compare(dist(x, lat, lon), dist(y, lat, lon)));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : found.subList(0, Math.min(25, found.size()))) out.add(st.schoolJson(s));
        return Res.json(a(out));
    }

    private static double dist(JSONObject s, double lat, double lon) {
        double dLat = s.optDouble("lat", 0) - lat, dLon = (s.optDouble("lon", 0) - lon) * Math.cos(Math.toRadians(lat));
        return dLat * dLat + dLon * dLon;
    }

    private Res grades(User u) {
        JSONObject s = st.school(u.schoolId);
        if (s == null) return Res.error("NoSchool", "Choose a school first.");
        JSONArray grades = s.optJSONArray("grades");
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; grades != null && i < grades.length(); i++) list.add(o("name", grades.optString(i), "selected", grades.optString(i).equals(u.grade)));
        return Res.json(o("show_grade_unlisted_feedback", list.size() <= 1, "grade_list", a(list)));
    }

    private Res setGrade(Req r, User u) {
        JSONObject s = st.school(u.schoolId);
        if (s == null) return Res.error("NoSchool", "Choose a school first.");
        String grade = r.p("grade", "");
        boolean offered = false;
        for (int i = 0; i < s.optJSONArray("grades").length(); i++) offered |= s.optJSONArray("grades").optString(i).equals(grade);
        if (!offered) return Res.error("UnknownGrade", "That grade is not offered at " + s.optString("name") + ".");
        u.grade = grade;
        return Res.json(o("success", true, "grade", grade));
    }

    // ---- receipts ----

    Res upload(Req r, String path) throws Exception {
        if (!trim(path).equals("receipt") || !r.method.equals("POST")) return Res.status(404, "No such endpoint");
        User u = st.sessions.get(String.valueOf(r.q.get("session_key")));
        if (u == null) return Res.status(403, "Unknown session");
        TreeMap<Integer, byte[]> images = new TreeMap<>();
        r.files.forEach((k, v) -> { if (k.matches("image\\d+")) images.put(Integer.parseInt(k.substring(5)), v); });
        if (images.isEmpty()) return Res.status(400, "No images");
        for (byte[] img : images.values())
            if (img.length < 3 || (img[0] & 0xFF) != 0xFF || (img[1] & 0xFF) != 0xD8) return Res.status(400, "Corrupted image");
        Receipt rc = st.newReceipt(u, "camera");
        rc.images.addAll(images.values());
        rc.sha = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(rc.images.get(0)));
        rc.total = Store.findTotal(r.p("client_ocr"));
        rc.banner = Store.findBanner(r.p("client_ocr"));
        for (String k : new String[] {"lat", "lon", "accuracy", "lag", "rotate", "client_ocr", "barcodes"}) rc.extra.put(k, r.p(k, ""));
        rc.processAt = Store.now() + st.rules().optInt("processing_delay_seconds", 0);
        st.tick();
        return Res.json(st.receiptJson(rc));
    }

    private Res listReceipts(Req r, User u) {
        List<JSONObject> out = new ArrayList<>();
        List<Receipt> mine = st.receiptsOf(u);
        if (r.q.containsKey("since")) {
            long since = parseLong(r.q.get("since"));
            // The newest 50 changes; older receipts come by offset and maximum, as the app pages them.
            for (Receipt rc : mine) if (rc.lastUpdate >= since && out.size() < 50) out.add(st.receiptJson(rc));
        } else {
            int offset = Math.max(0, parseInt(r.q.get("offset"))), max = r.q.containsKey("maximum") ? parseInt(r.q.get("maximum")) : 50;
            for (int i = offset; i < mine.size() && i < offset + max; i++) out.add(st.receiptJson(mine.get(i)));
        }
        return Res.json(a(out));
    }

    private Res receipt(User u, int id) {
        Receipt rc = st.receipts.get(id);
        if (rc == null || rc.userId != u.id) return Res.status(404, "No such receipt");
        return Res.json(st.receiptJson(rc));
    }

    private Res hide(Req r, User u) {
        List<Integer> hidden = new ArrayList<>();
        for (String id : r.p("receipt_ids", "").split(",")) {
            Receipt rc = st.receipts.get(parseInt(id.trim()));
            if (rc != null && rc.userId == u.id && !rc.hidden) {
                rc.hidden = true;
                rc.lastUpdate = Store.now();
                hidden.add(rc.id);
            }
        }
        return Res.json(o("success", true, "hidden", a(hidden)));
    }

    Res image(String path) {
        String[] seg = path.split("/");
        for (Receipt rc : st.receipts.values())
            if (seg.length == 2 && rc.token.equals(seg[0])) {
                int n = parseInt(seg[1].replace(".jpg", ""));
                if (n >= 1 && n <= rc.images.size()) return Res.bytes("image/jpeg", rc.images.get(n - 1));
            }
        return Res.status(404, "No such image");
    }

    // ---- surveys ----

    private Res micro(Req r, User u) throws Exception {
        JSONObject survey = st.seed.optJSONObject("micro_survey");
        if (survey == null || survey.optInt("micro_survey_id") != parseInt(r.p("micro_survey_id"))) return Res.error("UnknownSurvey", "That survey is closed.");
        Receipt rc = st.receipts.get(parseInt(r.p("receipt_id")));
        if (rc == null || rc.userId != u.id) return Res.error("UnknownReceipt", "That receipt is not yours.");
        JSONArray responses = new JSONArray(r.p("responses", "[]"));
        Set<Integer> ids = new HashSet<>();
        for (int i = 0; i < survey.optJSONArray("questions").length(); i++) ids.add(survey.optJSONArray("questions").optJSONObject(i).optInt("question_id"));
        for (int i = 0; i < responses.length(); i++)
            if (!ids.contains(responses.getJSONArray(i).getInt(0))) return Res.error("UnknownQuestion", "Question " + responses.getJSONArray(i).getInt(0) + " is not in this survey.");
        st.microAnswers.add(o("user_id", u.id, "user_micro_survey_id", r.p("user_micro_survey_id"), "receipt_id", rc.id,
                "micro_survey_id", survey.optInt("micro_survey_id"), "responses", responses, "time", Store.now()));
        if (!u.microDone && survey.optInt("points") > 0) st.award(u.id, survey.optInt("points"), 0, "Quick survey: " + survey.optInt("points") + " points", "survey");
        u.microDone = true;
        return Res.json(o("success", true));
    }

    private Res trip(Req r, User u) throws Exception {
        Receipt rc = st.receipts.get(parseInt(r.p("receipt_id")));
        if (rc == null || rc.userId != u.id) return Res.error("UnknownReceipt", "That receipt is not yours.");
        int rating = parseInt(r.p("rating"));
        if (rating < 0 || rating > 100) return Res.error("InvalidRating", "The rating must be 0 to 100.");
        JSONObject answer = o("user_id", u.id, "receipt_id", rc.id, "rating", rating, "time", Store.now());
        for (String k : new String[] {"male", "female", "boy", "girl"}) answer.put(k, parseInt(r.p(k)));
        st.tripSurveys.add(answer);
        return Res.json(o("success", true));
    }

    private Res userSurvey(User u, int id) {
        UserSurvey us = st.userSurveys.get(id);
        if (us == null || us.userId != u.id) return Res.status(404, "No such survey");
        return Res.json(st.surveyJson(us));
    }

    // ---- e-mail connect (API side) ----

    /** The account record; after a status change also the result page: title, paragraphs, button_text, subtitle. */
    JSONObject imapJson(User u, String title, String... paragraphs) {
        Store.Imap i = u.imap;
        return o("id", i == null ? "" : i.id, "email", i == null ? "" : i.email, "status", i == null ? "NONE" : i.status,
                "message", o("title", title, "paragraphs", a(Arrays.asList(paragraphs)), "button_text", "Done", "subtitle", i == null ? "" : i.email));
    }

    private Res imapStatus(Req r, User u) {
        String email = r.p("email", "").trim().toLowerCase(Locale.US), status = r.p("status", "");
        if (email.isEmpty() || !(status.equals("IMAP_AUTHORIZED") || status.equals("IMAP_REVOKED"))) return Res.error("InvalidRequest", "An email and a status are needed.");
        if (status.equals("IMAP_REVOKED")) {
            if (u.imap == null || !u.imap.email.equals(email)) return Res.error("UnknownAccount", "That email is not connected.");
            u.imap.status = status;
            return Res.json(imapJson(u, "Email disconnected", "Receipts arriving at " + email + " are no longer added."));
        }
        boolean first = u.imap == null || !u.imap.email.equals(email);
        if (first) {
            u.imap = new Store.Imap();
            u.imap.id = String.valueOf(st.nextId());
            u.imap.email = email;
            u.imap.created = Store.now();
            u.lastScraped.clear();
            JSONObject bonus = st.seed.optJSONObject("connect_programs").optJSONObject("email");
            if (bonus.optInt("connect_incentive") > 0) st.award(u.id, bonus.optInt("connect_incentive"), 0, "Connected " + email + ": " + bonus.optInt("connect_incentive") + " points", "connect");
        }
        u.imap.status = status;
        return Res.json(imapJson(u, "Email connected", "Receipts arriving at " + email + " will be added for you."));
    }

    // ---- e-mail service root (identified by user_id, no session) ----

    Res emailService(Req r, String path) throws Exception {
        User u = st.users.get(parseInt(r.q.get("user_id")));
        if (u == null) return Res.status(404, "Unknown user");
        switch (r.method + " " + trim(path)) {
            case "GET imap/search_criteria": {
                List<JSONObject> out = new ArrayList<>();
                JSONArray banners = st.seed.optJSONArray("email_banners");
                if (u.imap != null && u.imap.status.equals("IMAP_AUTHORIZED"))
                    for (int i = 0; i < banners.length(); i++) {
                        JSONObject b = banners.optJSONObject(i);
                        String since = u.lastScraped.getOrDefault(b.optString("banner_key"), Store.fmt(u.imap.created - 86400L * st.rules().optInt("email_lookback_days", 30), true));
                        out.add(o("last_scraped", since, "search_criteria", o("banner_key", b.optString("banner_key"), "emailheaders", b.optJSONArray("emailheaders"))));
                    }
                return Res.json(a(out));
            }
            case "POST parsing/upload": return parsingUpload(u, new JSONObject(r.body));
            default: return Res.status(404, "No such endpoint");
        }
    }

    /** Stores parsed receipt e-mails: each new one becomes a receipt; the resume date moves last_scraped. */
    private Res parsingUpload(User u, JSONObject result) {
        if (u.imap == null || !u.imap.status.equals("IMAP_AUTHORIZED")) return Res.error("NotConnected", "No email account is connected.");
        String bannerKey = result.optString("banner");
        JSONObject banner = st.find("email_banners", "banner_key", bannerKey);
        if (banner == null) return Res.error("UnknownBanner", "Unknown banner " + bannerKey);
        JSONArray emails = result.optJSONArray("emails");
        int created = 0;
        long newest = 0;
        for (int i = 0; emails != null && i < emails.length(); i++) {
            JSONObject e = emails.optJSONObject(i);
            long received = parseDate(e.opt("receivedDate"));
            newest = Math.max(newest, received);
            if (!u.seenEmails.add(bannerKey + ":" + e.optString("uid"))) continue;
            String raw = e.optString("rawEmail");
            st.harvested(u, "email", banner.optString("name"), Store.findTotal(raw), Store.fmt(received, false).substring(0, 10), st.rules().optInt("email_points", 10));
            created++;
        }
        long resume = parseDate(result.opt("date"));
        String mark = Store.fmt(resume > 0 ? resume : newest, true);
        if ((resume > 0 || newest > 0) && mark.compareTo(u.lastScraped.getOrDefault(bannerKey, "")) > 0) u.lastScraped.put(bannerKey, mark);
        return Res.json(o("success", true, "received", emails == null ? 0 : emails.length(), "created", created));
    }

    /** Epoch seconds from epoch milliseconds, "yyyy-MM-dd HH:mm:ss" (UTC) or ISO-8601; 0 when absent. */
    static long parseDate(Object v) {
        if (v instanceof Number) return ((Number) v).longValue() / 1000;
        String s = v == null || v == JSONObject.NULL ? "" : v.toString().trim();
        if (s.isEmpty()) return 0;
        try { return Instant.parse(s).getEpochSecond(); } catch (Exception ignored) { }
        try { return OffsetDateTime.parse(s).toEpochSecond(); } catch (Exception ignored) { }
        try { return LocalDateTime.parse(s.replace(' ', 'T')).toEpochSecond(ZoneOffset.UTC); } catch (Exception ignored) { }
        return parseLong(s) / 1000;
    }

    /** Compares dotted version numbers part by part. */
    static boolean older(String version, String min) {
        String[] v = version.split("\\."), m = min.split("\\.");
        for (int i = 0; i < Math.max(v.length, m.length); i++) {
            int a = i < v.length ? parseInt(v[i]) : 0, b = i < m.length ? parseInt(m[i]) : 0;
            if (a != b) return a < b;
        }
        return false;
    }

    static int parseInt(String s) { try { return Integer.parseInt(s.trim()); } catch (Exception e) { return -1; } }

    static long parseLong(String s) { try { return Long.parseLong(s.trim()); } catch (Exception e) { return 0; } }

    static double parseDouble(String s) { try { return Double.parseDouble(s.trim()); } catch (Exception e) { return Double.NaN; } }
}
