// Stand-in for the Facebook SDK, which needs the network and is called under obfuscated names: the share dialog.
// a() (show) keeps the content and, as nothing can be shared offline, reports onCancel to the registered callback.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    public static ShareLinkContent lastShown;
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
    }

    public static boolean canShow(Class<?> contentType) {
        return ShareLinkContent.class.equals(contentType);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void a(ShareLinkContent content) {
        lastShown = content;
        if (callback != null) {
            callback.onCancel();
        }
    }
}
