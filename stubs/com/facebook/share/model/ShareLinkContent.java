// Stand-in for the Facebook SDK, which needs the network and is called under obfuscated names: link content to share.
// Builder: e = setContentTitle, d = setContentDescription, a(Uri) = setContentUrl, a() = build.
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {
    public final String title;
    public final String description;
    public final Uri url;

    private ShareLinkContent(Builder builder) {
        title = builder.title;
        description = builder.description;
        url = builder.url;
    }

    public static class Builder {
        private String title;
        private String description;
        private Uri url;

        public Builder e(String title) {
            this.title = title;
            return this;
        }

        public Builder d(String description) {
            this.description = description;
            return this;
        }

        public Builder a(Uri url) {
            this.url = url;
            return this;
        }

        public ShareLinkContent a() {
            return new ShareLinkContent(this);
        }
    }
}
