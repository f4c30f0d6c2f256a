/*
 * Event reporting whether a receipt sync succeeded; RequestAllReceiptsService stops on any such
 * event.
 */
package com.fenlevo.receipts;

public class SyncStatusEvent {

    private boolean success;

    public SyncStatusEvent(boolean success) {
        this.success = success;
    }

    public boolean getSuccess() {
        return success;
    }
}
