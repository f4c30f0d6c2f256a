// Stands in for the app's back end, which can't be had: the in-memory state (members, sessions,
// receipts, awards, surveys, schools from seed.json) and what is computed from it (points,
// leaderboards, sweepstakes entries, the home feed).
package backend;

import static backend.BackendServer.a;
import static backend.BackendServer.o;

import java.nio.file.*;
import java.security.*;
import java.text.*;
import java.time.*;
import java.time.format.TextStyle;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.*;
import org.json.*;

final class Store {
    static final class User {
        int id, schoolId, microId;
        String email = "", password, fbToken, first = "", last = "", referral, grade = "", adId;
        long created;
        boolean microDone;
        final Set<Integer> deletedCampaigns = new HashSet<>();
        Imap imap;
        final Map<String, String> lastScraped = new HashMap<>();
        final Set<String> seenEmails = new HashSet<>(), seenOrders = new HashSet<>();
    }

    static final class Imap { String id, email, status; long created; }

    static final class Receipt {
        int id, userId, points, entries;
        long uploaded, lastUpdate, processAt;
        String state = "SUBMITTED", message = "", caption = "", reason = "", reasonCode = "", token, sha = "",
                banner = "", total = "", txDate = "", source = "camera";
        boolean markIncorrect, hidden;
        final List<byte[]> images = new ArrayList<>();
        final JSONObject extra = new JSONObject();
    }

    static final class Award {
        final int userId, points, entries;
        final long time = now();
        final String body, icon;

        Award(int userId, int points, int entries, String body, String icon) {
            this.userId = userId; this.points = points; this.entries = entries; this.body = body; this.icon = icon;
        }
    }

    static final class UserSurvey { int id, userId, receiptId; JSONObject survey; long expires; boolean done; }

    final JSONObject seed;
    final String base;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, User> sessions = new HashMap<>();
    final Map<Integer, Receipt> receipts = new LinkedHashMap<>();
    final List<Award> awards = new ArrayList<>();
    final Map<Integer, UserSurvey> userSurveys = new LinkedHashMap<>();
    final List<JSONObject> microAnswers = new ArrayList<>(), tripSurveys = new ArrayList<>(),
            surveyAnswers = new ArrayList<>(), reports = new ArrayList<>();
    final Map<String, String> outbox = new HashMap<>();
    final Set<String> installs = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    private int seq = 100;
    private String hookScheme;

    Store(Path seedFile, String base) throws Exception {
        this.seed = new JSONObject(Files.readString(seedFile));
        this.base = base;
        hookScheme = seed.optString("hook_scheme", "app");
        JSONArray seedUsers = seed.optJSONArray("users");
        for (int i = 0; seedUsers != null && i < seedUsers.length(); i++) {
            JSONObject s = seedUsers.getJSONObject(i);
            User u = newUser(s.getString("email"));
            u.password = s.optString("password", null);
            u.first = s.optString("first_name");
            u.last = s.optString("last_name");
            u.schoolId = s.optInt("school");
            u.grade = s.optString("grade");
        }
    }

    // ---- time and ids ----

    /** Epoch seconds from java.time (not System.currentTimeMillis, which Robolectric fakes in the code it loads). */
    static long now() { return Instant.now().getEpochSecond(); }

    int nextId() { return ++seq; }

    String token(int len) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < len; i++) b.append(chars.charAt(random.nextInt(chars.length())));
        return b.toString();
    }

    static String fmt(long epochSeconds, boolean utc) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        if (utc) f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(epochSeconds * 1000));
    }

    /** Start of the month `back` months before this one, in epoch seconds. */
    static long monthStart(int back) {
        return YearMonth.now().minusMonths(back).atDay(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    static long yearStart(int back) {
        return LocalDate.now().minusYears(back).withDayOfYear(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    static String monthName() { return LocalDate.now().getMonth().getDisplayName(TextStyle.FULL, Locale.US); }

    static String relative(long t) {
        long d = Math.max(0, now() - t);
        if (d < 60) return "just now";
        if (d < 3600) return d / 60 + (d < 120 ? " minute ago" : " minutes ago");
        if (d < 86400) return d / 3600 + (d < 7200 ? " hour ago" : " hours ago");
        return d / 86400 + (d < 172800 ? " day ago" : " days ago");
    }

    // ---- hooks ----

    /** The app's hook scheme is its label lower-cased without spaces; the label leads its User-Agent. */
    void noteAgent(String agent) {
        Matcher m = agent == null ? null : Pattern.compile("^(.+?)-Android/").matcher(agent);
        if (m != null && m.find()) hookScheme = m.group(1).replace(" ", "").toLowerCase(Locale.US);
    }

    String hook(String path) { return hookScheme + "://" + path; }

    String webRoot() { return base + "web/"; }

    // ---- users ----

    User newUser(String email) {
        User u = new User();
        u.id = nextId();
        u.email = email.trim().toLowerCase(Locale.US);
        u.referral = token(6);
        u.created = now();
        u.microId = nextId();
        users.put(u.id, u);
        JSONArray surveys = seed.optJSONArray("web_surveys");
        for (int i = 0; surveys != null && i < surveys.length(); i++)
            if (!surveys.optJSONObject(i).optBoolean("per_receipt")) newUserSurvey(u, surveys.optJSONObject(i), 0);
        return u;
    }

    User byEmail(String email) {
        String e = email == null ? "" : email.trim().toLowerCase(Locale.US);
        for (User u : users.values()) if (!e.isEmpty() && e.equals(u.email)) return u;
        return null;
    }

    String newSession(User u) {
        String key = token(24);
        sessions.put(key, u);
        return key;
    }

    /** The entry of a seed list whose field has this value (compared as text, ignoring case), or null. */
    JSONObject find(String list, String field, Object value) {
        JSONArray items = seed.optJSONArray(list);
        for (int i = 0; items != null && i < items.length(); i++)
            if (items.optJSONObject(i).optString(field).equalsIgnoreCase(String.valueOf(value).trim())) return items.optJSONObject(i);
        return null;
    }

    JSONObject school(int id) { return find("schools", "id", id); }

    /** A school as the charity list shows it: everything from the seed but its grade list. */
    JSONObject schoolJson(JSONObject s) {
        return o("id", s.optInt("id"), "charity_id", s.optInt("id"), "name", s.optString("name"),
                "address_line1", s.optString("address_line1"), "city", s.optString("city"), "state", s.optString("state"),
                "caption", s.optString("caption"), "national", s.optBoolean("national"));
    }

    String display(User u) {
        if (u.first.isEmpty()) return "Member " + u.id;
        return u.first + (u.last.isEmpty() ? "" : " " + u.last.charAt(0) + ".");
    }

    JSONObject userJson(User u, String sessionKey) {
        JSONObject s = school(u.schoolId);
        return o("id", u.id, "user_id", u.id, "session_key", sessionKey, "email", u.email,
                "first_name", u.first, "last_name", u.last, "referral_code", u.referral,
                "registered", true, "has_password", u.password != null,
                "charity", s == null ? null : schoolJson(s), "charity_id", u.schoolId,
                "charity_name", s == null ? "" : s.optString("name"), "school_name", s == null ? "" : s.optString("name"),
                "charity_caption", s == null ? "" : s.optString("caption"), "charity_national", s != null && s.optBoolean("national"),
                "grade", u.grade, "months_consecutive_usage", consecutiveMonths(u), "usage_count", usage(u),
                "points_this_month", points(u, monthStart(0)), "points_this_year", points(u, yearStart(0)));
    }

    int usage(User u) {
        int n = 0;
        for (Receipt r : receipts.values()) if (r.userId == u.id && r.source.equals("camera")) n++;
        return n;
    }

    /** Months in a row, ending with this one, in which the member uploaded a receipt. */
    int consecutiveMonths(User u) {
        Set<YearMonth> months = new HashSet<>();
        for (Receipt r : receipts.values())
            if (r.userId == u.id) months.add(YearMonth.from(java.time.Instant.ofEpochSecond(r.uploaded).atZone(ZoneId.systemDefault())));
        int n = 0;
        for (YearMonth m = YearMonth.now(); months.contains(m); m = m.minusMonths(1)) n++;
        return n;
    }

    // ---- awards: points and entries ----

    void award(int userId, int points, int entries, String body, String icon) { awards.add(new Award(userId, points, entries, body, icon)); }

    int sum(Predicate<Award> which, boolean entries) {
        int n = 0;
        for (Award a : awards) if (which.test(a)) n += entries ? a.entries : a.points;
        return n;
    }

    int points(User u, long from) { return sum(a -> a.userId == u.id && a.time >= from, false); }

    int entries(User u, long from, long to) { return sum(a -> a.userId == u.id && a.time >= from && a.time < to, true); }

    List<User> members(int schoolId, String grade) {
        List<User> list = new ArrayList<>();
        for (User u : users.values())
            if (schoolId != 0 && u.schoolId == schoolId && (grade == null || grade.equals(u.grade))) list.add(u);
        return list;
    }

    /** Points raised since `from` by these members, and how many of them raised any. */
    int[] tally(List<User> members, long from) {
        int[] t = new int[2];
        for (User m : members) {
            int p = points(m, from);
            t[0] += p;
            if (p > 0) t[1]++;
        }
        return t;
    }

    /** Members who raised points in [from, now), ranked: [{name, rank, points}]. */
    JSONArray ranking(List<User> members, long from, int max) {
        List<User> sorted = new ArrayList<>(members);
        sorted.removeIf(u -> points(u, from) == 0);
        sorted.sort(Comparator.comparingInt((User u) -> -points(u, from)).thenComparingInt(u -> u.id));
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < sorted.size() && i < max; i++)
            out.add(o("name", display(sorted.get(i)), "rank", String.valueOf(i + 1), "points", points(sorted.get(i), from)));
        return a(out);
    }

    /** The school's grades that raised points since `from`, ranked. */
    JSONArray gradeRanking(JSONObject school, long from) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray grades = school == null ? null : school.optJSONArray("grades");
        for (int i = 0; grades != null && i < grades.length(); i++)
            if (!grades.optString(i).equals("Represent all grades")) out.add(o("name", grades.optString(i), "points", tally(members(school.optInt("id"), grades.optString(i)), from)[0]));
        out.removeIf(j -> j.optInt("points") == 0);
        out.sort(Comparator.comparingInt(j -> -j.optInt("points")));
        for (int i = 0; i < out.size(); i++) out.set(i, o("name", out.get(i).optString("name"), "rank", String.valueOf(i + 1), "points", out.get(i).optInt("points")));
        return a(out);
    }

    JSONObject leaderboard(User u, String kind) {
        JSONObject s = school(u.schoolId);
        String name = s == null ? "" : kind.equals("grade_lead") ? u.grade : s.optString("name");
        JSONArray monthly, yearly;
        if (kind.equals("grade_comp")) {
            monthly = gradeRanking(s, monthStart(0));
            yearly = gradeRanking(s, yearStart(0));
        } else {
            List<User> m = members(u.schoolId, kind.equals("grade_lead") ? u.grade : null);
            monthly = ranking(m, monthStart(0), 20);
            yearly = ranking(m, yearStart(0), 20);
        }
        return o("month_name", monthName(), "name", name, "monthly_leaders", monthly, "yearly_leaders", yearly);
    }

    /** The entry drawn from a closed period, the same every time it is asked for. */
    String winner(long from, long to) {
        List<Award> pool = new ArrayList<>();
        for (Award a : awards) if (a.time >= from && a.time < to) for (int i = 0; i < a.entries; i++) pool.add(a);
        if (pool.isEmpty()) return "";
        Award a = pool.get(new Random(from).nextInt(pool.size()));
        User u = users.get(a.userId);
        JSONObject s = school(u.schoolId);
        return display(u) + (s == null ? "" : ", " + s.optString("name"));
    }

    JSONObject sweepstakes(User u) {
        JSONObject sw = seed.optJSONObject("sweepstakes");
        long month = monthStart(0), year = yearStart(0);
        return o("month_name", monthName(), "sweepstakes_info", o(
                "monthly", o("ours", entries(u, month, Long.MAX_VALUE), "everyone", sum(a -> a.time >= month, true),
                        "prizeinfo", sw.optString("monthly_prizeinfo"), "last_winner", winner(monthStart(1), month)),
                "yearly", o("ours", entries(u, year, Long.MAX_VALUE), "everyone", sum(a -> a.time >= year, true),
                        "prizeinfo", sw.optString("yearly_prizeinfo"), "last_winner", winner(yearStart(1), year)),
                "prizes", sw.optJSONObject("prizes")));
    }

    JSONObject myActivity(User u) {
        List<JSONObject> feed = new ArrayList<>();
        for (int i = awards.size() - 1; i >= 0 && feed.size() < 50; i--) {
            Award a = awards.get(i);
            if (a.userId == u.id) feed.add(o("body", a.body, "relative_time", relative(a.time), "icon", a.icon));
        }
        return o("user_yearly_points", points(u, yearStart(0)), "user_monthly_points", points(u, monthStart(0)), "user_feed", a(feed));
    }

    JSONObject home(User u, Scraper scraper) throws Exception {
        JSONObject s = school(u.schoolId);
        long month = monthStart(0);
        List<User> members = s == null ? List.of(u) : members(u.schoolId, null);
        int[] school = tally(members, month);
        JSONArray markers = seed.optJSONArray("thermostat_markers");
        int goal = markers == null || markers.length() == 0 ? 1 : Math.max(1, markers.optJSONObject(markers.length() - 1).optInt("points"));
        boolean local = s != null && !s.optBoolean("national");
        String gradeState = !local ? "HIDE" : u.grade.isEmpty() ? "LOCK" : "SHOW";
        List<User> grade = u.grade.isEmpty() ? List.of() : members(u.schoolId, u.grade);
        int[] gradeTally = tally(grade, month);
        List<JSONObject> feed = new ArrayList<>();
        for (int i = awards.size() - 1; i >= 0 && feed.size() < 3; i--) {
            Award a = awards.get(i);
            User who = users.get(a.userId);
            if (who.id == u.id || (s != null && who.schoolId == u.schoolId)) feed.add(o("body", (who.id == u.id ? "You" : display(who)) + ": " + a.body));
        }
        List<JSONObject> surveys = new ArrayList<>();
        for (UserSurvey us : userSurveys.values()) if (us.userId == u.id && us.receiptId == 0 && !us.done && us.expires > now()) surveys.add(surveyJson(us));
        List<JSONObject> campaigns = new ArrayList<>();
        for (int i = 0; i < seed.optJSONArray("campaigns").length(); i++)
            if (!u.deletedCampaigns.contains(seed.optJSONArray("campaigns").optJSONObject(i).optInt("id"))) campaigns.add(seed.optJSONArray("campaigns").optJSONObject(i));
        JSONObject h = o("month_name", monthName(), "points", school[0],
                "thermostat", o("bar_percent", Math.min(1.0, school[0] / (double) goal), "markers", markers),
                "state_machine", o("grade_lead", gradeState, "grade_comp", gradeState),
                "school_competition", o("charity_num_contributors", school[1], "overall_leaders", ranking(members, month, 5),
                        "grade_competition", gradeRanking(s, month),
                        "grade_leaders", o("num_contributors", gradeTally[1], "points_raised", gradeTally[0], "name", u.grade, "leaders", ranking(grade, month, 5))),
                "sweepstake_entries", o("this_year", entries(u, yearStart(0), Long.MAX_VALUE), "this_month", entries(u, month, Long.MAX_VALUE),
                        "last_month", entries(u, monthStart(1), month)),
                "feeditems", a(feed), "pro_tips", seed.optJSONArray("pro_tips"), "survey_objects", a(surveys),
                "connect_programs", scraper.connectPrograms(u), "campaigns", a(campaigns),
                "experiments", seed.optJSONObject("experiments"), "months_consecutive_usage", consecutiveMonths(u));
        if (!u.microDone && seed.optJSONObject("micro_survey") != null) {
            JSONObject m = seed.optJSONObject("micro_survey");
            h.put("micro_survey", o("micro_survey_id", m.optInt("micro_survey_id"), "user_micro_survey_id", u.microId,
                    "expire_dt", fmt(u.created + 86400L * m.optInt("expire_days", 30), true), "preview", m.optString("preview"),
                    "questions", m.optJSONArray("questions")));
        }
        return h;
    }

    // ---- surveys ----

    UserSurvey newUserSurvey(User u, JSONObject survey, int receiptId) {
        UserSurvey us = new UserSurvey();
        us.id = nextId();
        us.userId = u.id;
        us.receiptId = receiptId;
        us.survey = survey;
        us.expires = now() + 86400L * survey.optInt("expire_days", 30);
        userSurveys.put(us.id, us);
        return us;
    }

    JSONObject surveyJson(UserSurvey us) {
        return o("id", us.id, "user_survey_id", us.id, "survey_id", us.survey.optInt("id"), "title", us.survey.optString("title"),
                "url", us.done ? null : webRoot() + "survey/" + us.id, "currency", us.survey.optString("currency"),
                "reward", us.survey.optInt("reward"), "points", us.survey.optInt("reward"), "receipt_id", us.receiptId,
                "expire_dt", fmt(us.expires, true), "completed", us.done);
    }

    // ---- receipts ----

    JSONObject rules() { return seed.optJSONObject("receipt_rules"); }

    Receipt newReceipt(User u, String source) {
        Receipt r = new Receipt();
        r.id = nextId();
        r.userId = u.id;
        r.source = source;
        r.uploaded = r.lastUpdate = now();
        r.token = token(16);
        receipts.put(r.id, r);
        return r;
    }

    static String findTotal(String text) {
        Matcher m = Pattern.compile("(?i)total[^0-9\\n]{0,20}(\\d+[.,]\\d{2})").matcher(text == null ? "" : text);
        return m.find() ? m.group(1).replace(',', '.') : "";
    }

    /** The store's name: the first line the client's OCR read. */
    static String findBanner(String ocr) {
        Matcher m = Pattern.compile("\"value\"\\s*:\\s*\"([^\"]+)\"").matcher(ocr == null ? "" : ocr);
        return m.find() ? m.group(1) : "";
    }

    /** Processes the receipts whose processing time has come. */
    void tick() {
        for (Receipt r : receipts.values()) if (r.state.equals("SUBMITTED") && r.processAt <= now()) process(r);
    }

    /** Reviews an uploaded photo receipt: duplicate, illegible, over the daily limit, or complete. */
    void process(Receipt r) {
        JSONObject rules = rules();
        User u = users.get(r.userId);
        r.lastUpdate = now();
        int today = 0;
        boolean duplicate = false;
        long dayStart = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        for (Receipt o : receipts.values()) {
            if (o.id == r.id || o.userId != r.userId) continue;
            if (o.source.equals("camera") && o.sha.equals(r.sha) && !o.state.equals("DUPLICATE") && !o.state.equals("SUBMITTED")) duplicate = true;
            if (o.state.equals("COMPLETE") && o.points > 0 && o.source.equals("camera") && o.uploaded >= dayStart) today++;
        }
        r.state = duplicate ? "DUPLICATE" : "ILLEGIBLE";
        r.message = duplicate ? "This receipt was uploaded before." : "";
        if (duplicate) return;
        java.awt.image.BufferedImage img = null;
        try { img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(r.images.get(0))); } catch (Exception ignored) { }
        int minSide = rules.optInt("min_image_side", 100);
        if (img == null || Math.min(img.getWidth(), img.getHeight()) < minSide) {
            r.caption = "We couldn't read this receipt";
            r.reason = img == null ? "The photo could not be opened." : "The photo is too small (" + img.getWidth() + "x" + img.getHeight() + ").";
            return;
        }
        r.state = "COMPLETE";
        r.markIncorrect = true;
        r.txDate = LocalDate.now().toString();
        if (today >= rules.optInt("daily_limit", 5)) {
            r.reasonCode = "USER_THROTTLE";
            r.message = "You reached today's limit of " + rules.optInt("daily_limit", 5) + " rewarded receipts.";
            return;
        }
        r.points = rules.optInt("points", 25);
        r.entries = rules.optInt("entries", 1);
        JSONObject s = school(u.schoolId);
        r.message = r.points + " points" + (s == null ? "" : " for " + s.optString("name"));
        award(u.id, r.points, r.entries, "Receipt " + r.id + ": " + r.points + " points", "receipt");
        JSONArray surveys = seed.optJSONArray("web_surveys");
        for (int i = 0; surveys != null && i < surveys.length(); i++)
            if (surveys.optJSONObject(i).optBoolean("per_receipt")) newUserSurvey(u, surveys.optJSONObject(i), r.id);
    }

    /** A receipt harvested from an e-mail or a retailer account: complete at once. */
    Receipt harvested(User u, String source, String banner, String total, String txDate, int points) {
        Receipt r = newReceipt(u, source);
        r.state = "COMPLETE";
        r.banner = banner;
        r.total = total;
        r.txDate = txDate;
        r.points = points;
        r.entries = points > 0 ? rules().optInt("entries", 1) : 0;
        r.message = points + " points from " + banner;
        award(u.id, r.points, r.entries, banner + " receipt: " + points + " points", source);
        return r;
    }

    JSONObject receiptJson(Receipt r) {
        List<JSONObject> images = new ArrayList<>(), surveys = new ArrayList<>();
        for (int i = 0; i < r.images.size(); i++) images.add(o("mobile", base + "img/" + r.token + "/" + (i + 1) + ".jpg"));
        for (UserSurvey us : userSurveys.values()) if (us.receiptId == r.id) surveys.add(surveyJson(us));
        return o("id", r.id, "upload_datetime", fmt(r.uploaded, true), "last_update", r.lastUpdate, "state", r.state,
                "receipt_message", r.message, "illegible_caption", r.caption, "illegible_reason", r.reasonCode.isEmpty() ? r.reason : r.reasonCode,
                "mark_incorrect", r.markIncorrect, "reason_code", r.reasonCode, "source", r.source,
                "gameengine", o("type", "POINTS", "points", r.points, "entries", r.entries),
                "images", a(images), "item_count", r.images.size(), "amount", r.total,
                "rdl", o("banner", o("name", r.banner), "total", r.total, "transaction_date", r.txDate), "surveys", a(surveys));
    }

    /** The member's visible receipts, newest first. */
    List<Receipt> receiptsOf(User u) {
        List<Receipt> list = new ArrayList<>();
        for (Receipt r : receipts.values()) if (r.userId == u.id && !r.hidden) list.add(r);
        list.sort(Comparator.comparingLong((Receipt r) -> -r.uploaded).thenComparingInt(r -> -r.id));
        return list;
    }

}
