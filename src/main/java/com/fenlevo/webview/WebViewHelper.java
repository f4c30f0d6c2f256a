package com.fenlevo.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import app.core.Logger;
import app.core.res.StringRes;
import app.core.util.VersionUtils;
import app.ui.util.MediaFilesKt;
import app.ui.util.Navigation;

import com.fenlevo.storage.FileChooser;

import java.io.File;
import java.util.Locale;

public class WebViewHelper {

    /**
     * Configures a web view for loading raw html: JavaScript, scroll bars, touch focus, cookies and downloads.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void setupWebView(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        configureTouchFocus(webView);
        // Mixed-content mode and per-WebView third-party cookies exist only from Lollipop, so
        // older devices keep the platform defaults.
        if (VersionUtils.isLollipopOrAbove()) {
        	webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        	CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        // Any download link is handed to an external app as ACTION_VIEW on its URL.
        // resolveActivity is checked first, so a type no app handles shows a toast naming the
        // mimetype instead of throwing ActivityNotFoundException.
        webView.setDownloadListener((String url, String userAgent, String contentDisposition,
                                     String mimetype, long contentLength) -> {
            Intent downloadIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            Context context = webView.getContext();

            if (downloadIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(downloadIntent);
            } else {
                String errorMessage = context.getString(StringRes.webview_error_file_download_unavailable,
                        mimetype);
                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Makes the web view take focus on touch, and performs a click once it already has focus.
     */
    @SuppressLint("ClickableViewAccessibility")
    private static void configureTouchFocus(WebView webView){
        boolean useWideViewPort = true;
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(useWideViewPort);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.requestFocus(View.FOCUS_DOWN);
        // DOWN and UP run the same check. On an unfocused view, the DOWN takes focus; if that
        // succeeds, the following UP finds focus and calls performClick. Returning false leaves
        // the event to the WebView's own handling, so links and scrolling still work.
        webView.setOnTouchListener((View v, MotionEvent event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP:
                    if (!v.hasFocus()) {
                        v.requestFocus();
                    } else {
                        v.performClick();
                    }
                    break;
            }
            return false;
        });
    }

    /**
     * Base64 encoding lets characters such as # and % in the markup reach loadData intact.
     * getBytes uses the platform default charset, and no charset is declared to the WebView.
     */
    public static void loadHtmlData(WebView webView, String html) {
        String base64EncodedHtml = Base64.encodeToString(html.getBytes(), Base64.DEFAULT);
        webView.loadData(base64EncodedHtml, "text/html", "base64");
    }

    /**
     * From Lollipop, removeAllCookies runs with no completion callback and flush writes the change
     * to storage. Older releases need the CookieSyncManager sequence of start, remove, stop and
     * sync to persist the removal.
     */
    public static void clearCookies(Context context) {
        if (VersionUtils.isLollipopOrAbove()) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager syncManager = CookieSyncManager.createInstance(context);
            syncManager.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            syncManager.stopSync();
            syncManager.sync();
        }
    }

    /**
     * Holds at most one pending filePathCallback. The expected order is: the WebView calls
     * onShowFileChooser, FileChooser.pickFile starts the picker, the host activity passes its
     * result to forwardActivityResult, and the FileChooser.Callback methods below report the
     * outcome.
     */
    public static abstract class IscWebChromeClient extends WebChromeClient implements FileChooser.Callback {

        private final Context appContext;
        private final FileChooser fileHelper;

        IscWebChromeClient(Context context) {
            this.appContext = context.getApplicationContext();
            this.fileHelper = new FileChooser(context, this);
        }

        private ValueCallback<Uri[]> filePathCallback;

        /**
         * Returns false and shows a generic error toast when no chooser request is waiting, so a
         * stray selection is dropped rather than delivered.
         */
        private boolean hasPendingCallback() {
            if (filePathCallback == null) {
                int gibberishId = StringRes.file_upload_generic_error_toast;
                Toast.makeText(appContext, appContext.getString(gibberishId), Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        }

        @Override
        public void onFileSelected(Uri completedUri) {
            if (hasPendingCallback()) {
                filePathCallback.onReceiveValue(new Uri[]{completedUri});
                // Cleared after one delivery, so each WebView request gets exactly one answer and
                // a repeated selection hits the error toast.
                filePathCallback = null;
            }
        }

        @Override
        public Uri createCameraUri() {
            // Photos go into a surveys folder under the cache directory. mkdir creates only that
            // last level, which is enough because getCacheDir already exists.
            final File camPath = new File(appContext.getCacheDir(), "surveys/");
            if (!camPath.exists()) camPath.mkdir();

            String newFileName = fileHelper.createDefaultFileName();
            final File photoFile = new File(camPath, newFileName);
            Uri cameraImageUri = MediaFilesKt.getUriForFile(appContext, null, photoFile);
            return cameraImageUri;
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            // Overwrites any earlier pending callback. Returning true tells the WebView that this
            // client handles the chooser and will answer through the callback.
            this.filePathCallback = filePathCallback;
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            fileHelper.pickFile(acceptTypes);
            return true;
        }

        @Override
        public void onCancelled() {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        }

        /**
         * The host activity must call this from its own onActivityResult, or picker results never
         * reach FileChooser.
         */
        public void forwardActivityResult(int requestCode, int resultCode, Intent data) {
            fileHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows loadingView from page start until the page finishes or fails. currentUrl keeps only
     * the first URL ever started, so reloadLastUrl loads that first page even after navigation:
     * start at /a, follow a link to /b, and a reload loads /a.
     */
    public static abstract class IscWebViewClient extends WebViewClient {

        private final Context context;
        private final View loadingView;
        private boolean clearHistoryPending = false;
        private String currentUrl;
        private boolean forbiddenRetried;

        IscWebViewClient(View loadingView) {
            this.loadingView = loadingView;
            this.context = loadingView.getContext();
        }

        /**
         * Sets clearHistoryPending so that onPageFinished clears the back history after this
         * reload. currentUrl must already have been set by an earlier onPageStarted.
         */
        public void reloadLastUrl(WebView webView) {
            clearHistoryPending = true;
            loadingView.setVisibility(View.VISIBLE);
            webView.loadUrl(currentUrl);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            Logger.logInfo("IscWebView", String.format("onLoadResource. Url: %s", url));
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.logInfo("IscWebView", String.format("onPageFinished. Url: %s", url));
            if (clearHistoryPending) {
                clearHistoryPending = false;
                view.clearHistory();
            }
            loadingView.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.logInfo("IscWebView", String.format("onPageStarted. Url: %s", url));
            if (currentUrl == null) currentUrl = url;
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Logger.logMessage("IscWebView", String.format(Locale.US, "onReceivedError. Error Code: %d. Description: %s. Failing url: '%s'",
                    errorCode, description, failingUrl));
            // Replaces the failed page with the error HTML string from resources, rendered through
            // loadHtmlData.
            loadHtmlData(view, context.getString(StringRes.webview_error_html));
            loadingView.setVisibility(View.GONE);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // forbiddenRetried limits onHttpForbidden to the first 403 this client sees; later
            // 403s are only logged. This callback also fires for failing subresources, not only
            // for the main page.
            if (!forbiddenRetried && errorResponse != null && errorResponse.getStatusCode() == 403) {
                forbiddenRetried = true;
                onHttpForbidden();
            }

            if (errorResponse != null) {
                Logger.logMessage("IscWebView", String.format(Locale.US, "onReceivedHttpError. Error Code: %d.",
                        errorResponse.getStatusCode()));
            }
            loadingView.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // mailto: links become a plain-text ACTION_SEND carrying the to, subject, cc and body
            // parts. FLAG_ACTIVITY_NEW_TASK allows starting it from a non-activity context, and
            // the page is reloaded afterwards.
            if (url.startsWith("mailto:")) {
                MailTo mailTo = MailTo.parse(url);
                Intent i = new Intent(Intent.ACTION_SEND);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{mailTo.getTo()});
                i.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject());
                i.putExtra(Intent.EXTRA_CC, mailTo.getCc() == null ? null : new String[]{mailTo.getCc()});
                i.putExtra(Intent.EXTRA_TEXT, mailTo.getBody());
                context.startActivity(i);
                view.reload();
                return true;
            } else if (url.contains("market://")) {
                Navigation.openPlayStore(context);
                return true;
            } else if (url.startsWith("geo:")) {
                // geo: links are swallowed without opening anything
                return true;
            }
            return false;
        }

        protected abstract void onHttpForbidden();
    }
}
