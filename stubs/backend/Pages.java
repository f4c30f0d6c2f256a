// Stands in for the app's back end, which can't be had: the small web pages under webRoot (/web/)
// that the app opens in its WebView, with links to the app's own hooks (<scheme>://camera, ...).
package backend;

import backend.BackendServer.Req;
import backend.BackendServer.Res;
import backend.Store.Receipt;
import backend.Store.User;
import backend.Store.UserSurvey;
import org.json.*;

final class Pages {
    private final Store st;
    private final Scraper scraper;

    Pages(Store st, Scraper scraper) {
        this.st = st;
        this.scraper = scraper;
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Res page(int code, String title, String body) {
        return Res.html(code, "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>"
                + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>");
    }

    private String link(String href, String text) { return "<p><a href=\"" + esc(href) + "\">" + esc(text) + "</a></p>"; }

    Res handle(Req r, String path) {
        String p = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        String[] seg = p.split("/");
        switch (p) {
            case "mobile/privacy": return page(200, "Privacy", "<p>We keep your email, your school, your receipts and your survey answers to credit your school."
                    + " Receipt photos and e-mails are used only to read purchases. We do not sell your data.</p>");
            case "mobile/terms": return page(200, "Terms", "<p>Upload real receipts of your own purchases. Points have no cash value;"
                    + " schools receive the funds their supporters raise. Sweepstakes entries follow the official rules.</p>");
            case "mtracking/install":
                st.installs.add(r.q.getOrDefault("device_id", ""));
                return Res.json(BackendServer.o("success", true));
            default: break;
        }
        if (seg.length == 2 && seg[0].equals("r")) return referral(seg[1]);
        if (seg.length == 2 && seg[0].equals("survey")) return survey(r, Api.parseInt(seg[1]));
        // The app passes the session in the first page's address; the pages it links to get it as a cookie.
        String key = r.q.get("session_key");
        java.util.regex.Matcher c = java.util.regex.Pattern.compile("session_key=([^;\\s]+)").matcher(String.valueOf(r.cookie));
        if (key == null && c.find()) key = c.group(1);
        User u = st.sessions.get(String.valueOf(key));
        if (u == null) return page(403, "Please sign in again", "<p>Your session has ended.</p>");
        Res res = member(r, u, p, seg);
        res.headers.put("Set-Cookie", "session_key=" + key + "; Path=/web/");
        return res;
    }

    private Res member(Req r, User u, String p, String[] seg) {
        if (p.equals("mobile/raise")) return raise(u);
        if (p.equals("mobile/connect-program-info")) return page(200, "Connected programs", "<p>Connect your accounts and we add their receipts for you.</p>" + programLinks(u, true));
        if (p.equals("emailconnect/select")) return emailSelect(u);
        if (seg.length == 4 && seg[0].equals("mobile") && seg[1].equals("receipt") && seg[3].equals("incorrect")) return incorrect(r, u, Api.parseInt(seg[2]));
        return page(404, "Not found", "<p>There is no page here.</p>");
    }

    private Res referral(String code) {
        for (User u : st.users.values())
            if (u.referral.equalsIgnoreCase(code)) {
                JSONObject s = st.school(u.schoolId);
                return page(200, "You're invited", "<p>" + esc(st.display(u)) + " invites you to raise money"
                        + (s == null ? "" : " for " + esc(s.optString("name"))) + " by snapping your shopping receipts.</p>"
                        + "<p>Referral code: <b>" + esc(u.referral) + "</b></p>");
            }
        return page(404, "Invitation not found", "<p>That invitation code is unknown.</p>");
    }

    private Res raise(User u) {
        StringBuilder b = new StringBuilder("<p>You raised " + st.points(u, Store.monthStart(0)) + " points this month.</p>");
        b.append(link(st.hook("camera"), "Snap a receipt (" + st.rules().optInt("points", 25) + " points)"));
        b.append(link(st.hook("invite"), "Invite friends: " + st.webRoot() + "r/" + u.referral));
        b.append(programLinks(u, false));
        for (UserSurvey us : st.userSurveys.values())
            if (us.userId == u.id && us.receiptId == 0 && !us.done && us.expires > Store.now())
                b.append(link(st.hook("surveydetails?survey_id=" + us.id), us.survey.optString("title") + " (" + us.survey.optInt("reward") + " " + us.survey.optString("currency") + ")"));
        return page(200, "Ways to raise", b.toString());
    }

    /** One link per connect program, with its description when `described`. */
    private String programLinks(User u, boolean described) {
        StringBuilder b = new StringBuilder();
        JSONArray cps = scraper.connectPrograms(u);
        for (int i = 0; i < cps.length(); i++) {
            JSONObject cp = cps.optJSONObject(i);
            if (described) b.append("<h2>").append(esc(cp.optString("short_header"))).append("</h2><p>").append(esc(cp.optString("short_description"))).append("</p>");
            b.append(link(cp.optString("url"), cp.optString("short_header") + " (" + cp.optString("status").toLowerCase() + ")"));
        }
        return b.toString();
    }

    private Res emailSelect(User u) {
        String status = u.imap == null ? "No email account is connected." : esc(u.imap.email) + ": " + (u.imap.status.equals("IMAP_AUTHORIZED") ? "connected" : "disconnected");
        return page(200, "Connect your email", "<p>" + status + "</p><p>Pick your email provider:</p>"
                + link(st.hook("imap/gmail?email=" + Scraper.enc(u.email)), "Gmail")
                + link(st.hook("imap/yahoo?email=" + Scraper.enc(u.email)), "Yahoo Mail"));
    }

    private Res incorrect(Req r, User u, int id) {
        Receipt rc = st.receipts.get(id);
        if (rc == null || rc.userId != u.id) return page(404, "Receipt not found", "<p>That receipt is not yours.</p>");
        if (r.method.equals("POST")) {
            String problem = r.p("problem", ""), details = r.p("details", "");
            if (problem.isEmpty()) return page(200, "Report a problem", "<p>Please pick what is wrong.</p>" + form());
            st.reports.add(BackendServer.o("user_id", u.id, "receipt_id", id, "problem", problem, "details", details, "time", Store.now()));
            rc.markIncorrect = false;
            rc.lastUpdate = Store.now();
            return page(200, "Thank you", "<p>We will review receipt " + id + " and let you know.</p>" + link(st.hook("poptoroot"), "Done"));
        }
        return page(200, "Report a problem", "<p>Receipt " + id + ": " + esc(rc.state.toLowerCase()) + ", " + rc.points + " points.</p>" + form());
    }

    private static String form() {
        StringBuilder b = new StringBuilder("<form method=\"post\" action=\"\">");
        for (String p : new String[] {"Wrong points", "Wrong store", "Wrong total", "Other"})
            b.append("<label><input type=\"radio\" name=\"problem\" value=\"").append(p).append("\">").append(p).append("</label><br>");
        return b.append("<textarea name=\"details\"></textarea><button type=\"submit\">Send</button></form>").toString();
    }

    private Res survey(Req r, int id) {
        UserSurvey us = st.userSurveys.get(id);
        if (us == null) return page(404, "Survey not found", "<p>That survey does not exist.</p>");
        JSONObject s = us.survey;
        if (us.done) return page(200, s.optString("title"), "<p>You already answered this survey.</p>" + link(st.hook("poptoroot"), "Done"));
        if (us.expires <= Store.now()) return page(200, s.optString("title"), "<p>This survey has closed.</p>");
        JSONArray qs = s.optJSONArray("questions");
        JSONObject answers = new JSONObject();
        StringBuilder form = new StringBuilder("<form method=\"post\" action=\"\" enctype=\"multipart/form-data\">");
        boolean complete = true;
        for (int i = 0; i < qs.length(); i++) {
            JSONObject q = qs.optJSONObject(i);
            String a = r.p(q.optString("id"), "");
            complete &= !a.isEmpty();
            try { answers.put(q.optString("id"), a); } catch (Exception ignored) { }
            form.append("<p>").append(esc(q.optString("text"))).append("</p>");
            JSONArray opts = q.optJSONArray("options");
            for (int j = 0; j < opts.length(); j++)
                form.append("<label><input type=\"radio\" name=\"").append(esc(q.optString("id"))).append("\" value=\"").append(esc(opts.optString(j)))
                        .append("\">").append(esc(opts.optString(j))).append("</label><br>");
        }
        form.append("<p>A photo of your shopping (optional)</p><input type=\"file\" name=\"photo\" accept=\"image/jpeg,image/png\"><br>");
        form.append("<button type=\"submit\">Send</button></form>");
        if (!r.method.equals("POST")) return page(200, s.optString("title"), form.toString());
        if (!complete) return page(200, s.optString("title"), "<p>Please answer every question.</p>" + form);
        us.done = true;
        st.surveyAnswers.add(BackendServer.o("user_survey_id", us.id, "user_id", us.userId, "receipt_id", us.receiptId, "answers", answers,
                "photo_bytes", r.files.containsKey("photo") ? r.files.get("photo").length : 0, "time", Store.now()));
        boolean entries = s.optString("currency").equalsIgnoreCase("entries");
        st.award(us.userId, entries ? 0 : s.optInt("reward"), entries ? s.optInt("reward") : 0,
                "Survey \"" + s.optString("title") + "\": " + s.optInt("reward") + " " + s.optString("currency"), "survey");
        return page(200, "Thank you", "<p>You earned " + s.optInt("reward") + " " + esc(s.optString("currency")) + ".</p>" + link(st.hook("poptoroot"), "Done"));
    }
}
