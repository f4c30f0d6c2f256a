/*
 * Event from ImageDownloadService carrying the URIs of the images it saved; only this package can
 * create one.
 */
package com.fenlevo.receipts;

import android.net.Uri;

import java.util.List;

public class ShareReadyEvent {

    private List<Uri> uris;

    ShareReadyEvent(final List<Uri> uris) {
        this.uris = uris;
    }

    public List<Uri> getUris() {
        return uris;
    }

}
