package com.fenlevo.webscrape;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import testsupport.AppTests;

/**
 * The host's web view runs no page: this shadow records what the app asks of its web views, and
 * browse() answers as a browser would, with the pages of the stand-in's shop (/shop/): it loads the
 * URLs, submits the forms the app's scripts fill in, reports each page as finished and hands its
 * HTML to the app's JavaScript interface. Cookies are shared by all web views, as on a device.
 */
@Implements(WebView.class)
public class ShopSite extends ShadowWebView {
    private static final Queue<Object[]> asks = new ConcurrentLinkedQueue<>();
    public static final Map<String, String> cookies = new LinkedHashMap<>();
    private static final Map<WebView, String[]> pages = new java.util.WeakHashMap<>();

    @RealObject private WebView view;

    @Implementation
    protected void loadUrl(String url) {
        super.loadUrl(url);
        asks.add(new Object[] {view, url, null});
    }

    @Implementation
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback);
        asks.add(new Object[] {view, null, script});
    }

    /** Serves the app's web views until done holds. */
    public static void browse(String what, BooleanSupplier done) {
        AppTests.awaitTrue(what, () -> {
            for (Object[] ask; (ask = asks.poll()) != null; ) answer((WebView) ask[0], (String) ask[1], (String) ask[2]);
            return done.getAsBoolean();
        });
    }

    private static void answer(WebView view, String url, String script) {
        ShadowWebView shadow = org.robolectric.shadow.api.Shadow.extract(view);
        // only the scraper's web views, and only this test's (an earlier test's app may still be harvesting)
        if (shadow.getJavascriptInterface("HtmlProcess") == null || view.getContext().getApplicationContext() != AppTests.app()) return;
        String[] at = pages.getOrDefault(view, new String[] {"", ""});
        String page = at[1];
        if (url != null) open(view, url, null);
        else if (script.contains("HtmlProcess.pullHtmlString"))
            ((WebViewScraper.JsHtmlBridge) shadow.getJavascriptInterface("HtmlProcess")).pullHtmlString(page);
        else if (script.contains("forms[0].submit()")) {
            StringBuilder form = new StringBuilder();
            Matcher m = Pattern.compile("type=\"hidden\" name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(page);
            while (m.find()) form.append(field(m.group(1), m.group(2)));
            m = Pattern.compile("getElementById\\('(\\w+)'\\)\\.value='([^']*)'").matcher(script);
            while (m.find()) form.append(field(m.group(1), m.group(2)));
            Matcher action = Pattern.compile("<form method=\"post\" action=\"(\\w+)\"").matcher(page);
            if (action.find()) open(view, resolve(at[0], action.group(1)), form.substring(1));
        }
    }

    private static String field(String name, String value) {
        return "&" + name + "=" + URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    private static String resolve(String base, String href) {
        try { return new URL(new URL(base), href).toString(); } catch (Exception e) { throw new AssertionError(e); }
    }

    private static void open(WebView view, String url, String post) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestProperty("Cookie", String.join("; ", cookies.values()));
            if (post != null) {
                c.setDoOutput(true);
                c.getOutputStream().write(post.getBytes(StandardCharsets.UTF_8));
            }
            String set = c.getHeaderField("Set-Cookie");
            if (set != null) cookies.put(set.substring(0, set.indexOf('=')), set.split(";")[0]);
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                pages.put(view, new String[] {url, new String(in.readAllBytes(), StandardCharsets.UTF_8)});
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        ShadowWebView shadow = org.robolectric.shadow.api.Shadow.extract(view);
        shadow.getWebViewClient().onPageFinished(view, url);
    }
}
