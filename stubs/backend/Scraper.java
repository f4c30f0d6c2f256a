// Stands in for the app's back end, which can't be had: the server-driven retailer connect flow
// (ecommlink/*, actions as in com/fenlevo/webscrape/model) and, under /shop/{provider}/, a small
// retailer site (sign-in, optional code check, order history) for the app's WebView to work on.
package backend;

import static backend.BackendServer.a;
import static backend.BackendServer.o;

import backend.BackendServer.Req;
import backend.BackendServer.Res;
import backend.Store.User;
import java.net.*;
import java.nio.charset.*;
import java.util.*;
import java.util.regex.*;
import org.json.*;

final class Scraper {
    // ScraperActionSetObjective and ScraperActionType travel as ordinals.
    private static final int SCRAPE = 0, LOGIN = 1, LOGOUT = 2, STOP = 0, LOAD_URL = 1, RUN_JS = 2;
    private static final String FILL_LOGIN = "document.getElementById('email').value='@@ISC_USER_EMAIL@@';"
            + "document.getElementById('password').value='@@ISC_USER_PW@@';document.forms[0].submit();";
    private static final String FILL_CODE = "document.getElementById('code').value='@@ISC_USER_MFA@@';document.forms[0].submit();";

    static final class Link { String provider, loginId = "", loginKey = ""; boolean linked, active, error; }

    private final Store st;
    private final Map<String, Link> links = new HashMap<>();
    private final Map<String, JSONObject> shopSessions = new HashMap<>();

    Scraper(Store st) { this.st = st; }

    private Link link(User u, String provider) {
        return links.computeIfAbsent(u.id + ":" + provider, k -> { Link l = new Link(); l.provider = provider; return l; });
    }

    private String shopUrl(String provider, String page) { return st.base + "shop/" + provider + "/" + page; }

    private static Res action(Link l, String status, int objective, int type, String value, String clientAction, String id) {
        return Res.json(o("data", o("action", o(
                "userInfo", o("status", status, "loginID", l.loginId, "loginKey", l.loginKey, "active", l.active),
                "actionID", id, "actionValue", value, "actionSetObjective", objective, "actionType", type,
                "actionUserInputNeededData", null, "clientAction", clientAction, "actionWaitForValue", null, "waitTime", null))));
    }

    Res api(Req r, User u, String verb) throws Exception {
        String provider = r.p("provider", "");
        if (verb.equals("accounts") && r.method.equals("GET")) {
            List<JSONObject> accounts = new ArrayList<>();
            for (Link l : links.values())
                if (l.linked && links.get(u.id + ":" + l.provider) == l) accounts.add(o("provider", l.provider, "login_id", l.loginId, "login_key", l.loginKey));
            return Res.json(o("accounts", a(accounts)));
        }
        if (!provider.equals("amazon") && !provider.equals("kroger")) return Res.error("UnknownProvider", "Unknown retailer " + provider);
        Link l = link(u, provider);
        switch (r.method + " " + verb) {
            case "POST desync":
                if (l.loginId.equals(r.p("loginID", ""))) l.linked = false;
                return Res.json(o("success", true));
            case "POST login":
                l.loginId = r.p("loginID", "");
                l.loginKey = st.token(12);
                return action(l, "UNAUTHORIZED", LOGIN, LOAD_URL, shopUrl(provider, "signin"), "LOAD_URL", "login-start");
            case "POST logout":
                l.linked = l.active = false;
                return action(l, "UNAUTHORIZED", LOGOUT, STOP, "", "ACCOUNT_LOGOUT", "logout");
            case "GET scrape":
                if (!l.linked || !l.loginId.equals(r.p("loginID", ""))) return action(l, "UNAUTHORIZED", SCRAPE, STOP, "", "STOP_SCRAPER_SERVICE", "scrape-none");
                return action(l, "AUTHORIZED", SCRAPE, LOAD_URL, shopUrl(provider, "orders"), "LOAD_URL", "scrape-orders");
            case "POST scrape": return next(u, l, new JSONObject(r.p("actionResult", "{}")));
            default: return Res.status(404, "No such endpoint");
        }
    }

    /** Reads the page the app's WebView posted back and answers with the next step. */
    private Res next(User u, Link l, JSONObject result) {
        String html = result.optString("actionResultData");
        int objective = result.optJSONObject("action") == null ? SCRAPE : result.optJSONObject("action").optInt("actionSetObjective", SCRAPE);
        String page = meta(html, "shop-state"), account = meta(html, "shop-account");
        if (objective == LOGOUT) return action(l, "UNAUTHORIZED", LOGOUT, STOP, "", "ACCOUNT_LOGOUT", "logout");
        if (objective == LOGIN) {
            switch (page) {
                case "signin": return action(l, "UNAUTHORIZED", LOGIN, RUN_JS, FILL_LOGIN, "INSERT_CREDS_THEN_RUN_JAVASCRIPT", "login-submit");
                case "mfa": return action(l, "MFA", LOGIN, RUN_JS, FILL_CODE, "WAIT_FOR_PLACE_HOLDERS_THEN_RUN_JAVASCRIPT", "login-mfa");
                case "signed-in": {
                    boolean first = u.seenOrders.add("connect:" + l.provider);
                    l.loginId = account;
                    l.linked = true;
                    l.error = false;
                    l.active = shopAccount(l.provider, account).optBoolean("active", true);
                    JSONObject cp = st.seed.optJSONObject("connect_programs").optJSONObject(l.provider);
                    if (first && l.active && cp.optInt("connect_incentive") > 0)
                        st.award(u.id, cp.optInt("connect_incentive"), 0, "Connected " + cp.optString("name") + ": " + cp.optInt("connect_incentive") + " points", "connect");
                    return action(l, "AUTHORIZED", LOGIN, STOP, "", l.active ? "CONNECT_SUCCESS" : "FAILURE_INACTIVE_ACCOUNT", "login-done");
                }
                default: return action(l, "UNAUTHORIZED", LOGIN, STOP, "", "INVALID_CREDENTIALS", "login-failed");
            }
        }
        switch (page) {
            case "signin": return action(l, "AUTHORIZED", SCRAPE, RUN_JS, FILL_LOGIN, "INSERT_CREDS_THEN_RUN_JAVASCRIPT", "scrape-login");
            case "signed-in": return action(l, "AUTHORIZED", SCRAPE, LOAD_URL, shopUrl(l.provider, "orders"), "LOAD_URL", "scrape-orders");
            case "orders": {
                JSONObject cp = st.seed.optJSONObject("connect_programs").optJSONObject(l.provider);
                Matcher m = Pattern.compile("data-id=\"([^\"]+)\" data-date=\"([^\"]+)\" data-total=\"([^\"]+)\"").matcher(html);
                while (m.find())
                    if (u.seenOrders.add(l.provider + ":" + m.group(1))) st.harvested(u, l.provider, cp.optString("name"), m.group(3), m.group(2), st.rules().optInt("scrape_points", 10));
                l.error = false;
                return action(l, "AUTHORIZED", SCRAPE, STOP, "", "STOP_SCRAPER_SERVICE", "scrape-done");
            }
            default:
                l.error = true;
                return action(l, "UNAUTHORIZED", SCRAPE, STOP, "", "STOP_SCRAPER_SERVICE", "scrape-failed");
        }
    }

    private static String meta(String html, String name) {
        Matcher m = Pattern.compile("<meta name=\"" + name + "\" content=\"([^\"]*)\"").matcher(html);
        return m.find() ? m.group(1) : "";
    }

    /** The connect-program cards of the home feed. */
    JSONArray connectPrograms(User u) {
        JSONObject cps = st.seed.optJSONObject("connect_programs");
        List<JSONObject> out = new ArrayList<>();
        for (String p : new String[] {"amazon", "kroger"}) {
            JSONObject cp = cps.optJSONObject(p);
            Link l = links.get(u.id + ":" + p);
            String status = l == null || !l.linked ? "AVAILABLE" : l.error || !l.active ? "ERROR" : "CONNECTED";
            String url = st.hook("extconnect/" + p + "/" + status.toLowerCase()) + "?connect_incentive=" + cp.optInt("connect_incentive")
                    + "&connect_incentive_type=" + cp.optString("connect_incentive_type") + "&ongoing_incentive=" + cp.optInt("ongoing_incentive")
                    + "&ongoing_incentive_type=" + cp.optString("ongoing_incentive_type") + "&login_id=" + enc(l == null ? "" : l.loginId);
            out.add(o("type", p.toUpperCase(), "status", status, "short_header", cp.optString("short_header"),
                    "short_description", cp.optString("short_description"), "url", url));
        }
        JSONObject email = cps.optJSONObject("email");
        String status = u.imap == null ? "AVAILABLE" : u.imap.status.equals("IMAP_AUTHORIZED") ? "CONNECTED" : "ERROR";
        out.add(o("type", "EMAIL", "status", status, "short_header", email.optString("short_header"),
                "short_description", email.optString("short_description"), "url", st.webRoot() + "emailconnect/select"));
        return a(out);
    }

    static String enc(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8); }

    // ---- the retailer site ----

    private JSONObject shopAccount(String provider, String email) {
        JSONArray all = st.seed.optJSONArray("shop_accounts");
        for (int i = 0; i < all.length(); i++)
            if (all.optJSONObject(i).optString("provider").equals(provider) && all.optJSONObject(i).optString("email").equalsIgnoreCase(email.trim())) return all.optJSONObject(i);
        return new JSONObject();
    }

    private Res shopPage(String provider, String state, String account, String body) {
        String name = st.seed.optJSONObject("connect_programs").optJSONObject(provider).optString("name");
        return Res.html(200, "<html><head><meta name=\"shop-state\" content=\"" + state + "\"><meta name=\"shop-account\" content=\""
                + Pages.esc(account) + "\"><title>" + Pages.esc(name) + "</title></head><body><h1>" + Pages.esc(name) + "</h1>" + body + "</body></html>");
    }

    private Res signInForm(String provider, String state, String note) {
        return shopPage(provider, state, "", "<p>" + note + "</p><form method=\"post\" action=\"signin\">"
                + "<input id=\"email\" name=\"email\" type=\"email\"><input id=\"password\" name=\"password\" type=\"password\">"
                + "<button type=\"submit\">Sign in</button></form>");
    }

    private Res signedIn(String provider, JSONObject acc) {
        String session = st.token(20);
        shopSessions.put(provider + ":" + session, acc);
        return shopPage(provider, "signed-in", acc.optString("email"), "<p>Hello, " + Pages.esc(acc.optString("email")) + ".</p><a href=\"orders\">Your orders</a>")
                .header("Set-Cookie", "shop_" + provider + "=" + session + "; Path=/shop/" + provider);
    }

    Res shop(Req r, String path) {
        String[] seg = path.split("/");
        if (seg.length != 2 || st.seed.optJSONObject("connect_programs").optJSONObject(seg[0]) == null) return Res.html(404, "<p>Not found</p>");
        String provider = seg[0];
        switch (r.method + " " + seg[1]) {
            case "GET signin": return signInForm(provider, "signin", "Sign in to your account.");
            case "POST signin": {
                JSONObject acc = shopAccount(provider, r.p("email", ""));
                if (acc.length() == 0 || !acc.optString("password").equals(r.p("password"))) return signInForm(provider, "failed", "Wrong email or password.");
                if (acc.optString("mfa_code").isEmpty()) return signedIn(provider, acc);
                return shopPage(provider, "mfa", "", "<p>Enter the code we sent you.</p><form method=\"post\" action=\"mfa\"><input type=\"hidden\" name=\"email\" value=\""
                        + Pages.esc(acc.optString("email")) + "\"><input id=\"code\" name=\"code\"><button type=\"submit\">Verify</button></form>");
            }
            case "POST mfa": {
                JSONObject acc = shopAccount(provider, r.p("email", ""));
                if (acc.length() == 0 || !acc.optString("mfa_code").equals(r.p("code", "").trim())) return signInForm(provider, "failed", "That code is not right.");
                return signedIn(provider, acc);
            }
            case "GET orders": {
                String cookie = r.cookie == null ? "" : r.cookie;
                Matcher m = Pattern.compile("shop_" + provider + "=([A-Z0-9]+)").matcher(cookie);
                JSONObject acc = m.find() ? shopSessions.get(provider + ":" + m.group(1)) : null;
                if (acc == null) return signInForm(provider, "signin", "Please sign in to see your orders.");
                StringBuilder b = new StringBuilder("<ul>");
                JSONArray orders = acc.optJSONArray("orders");
                for (int i = 0; orders != null && i < orders.length(); i++) {
                    JSONObject ord = orders.optJSONObject(i);
                    b.append("<li class=\"order\" data-id=\"").append(Pages.esc(ord.optString("id"))).append("\" data-date=\"").append(Pages.esc(ord.optString("date")))
                            .append("\" data-total=\"").append(Pages.esc(ord.optString("total"))).append("\">Order ").append(Pages.esc(ord.optString("id")))
                            .append(": $").append(Pages.esc(ord.optString("total"))).append("</li>");
                }
                return shopPage(provider, "orders", acc.optString("email"), b.append("</ul>").toString());
            }
            default: return Res.html(404, "<p>Not found</p>");
        }
    }
}
