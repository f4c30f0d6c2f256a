/*
 * Holds two ordinal-indexed tables that turn ReceiptUploadProgressEvent.Status constants into case
 * numbers; entries not set in the static block stay 0.
 */
package com.fenlevo.network;

public final class UploadStatusSwitchMap {
    /**
     * Only STARTED gets a number in this table, 1; every other status reads 0.
     */
    public static final int[] $SwitchMap$com$fenlevo$network$ReceiptUploadProgressEvent$Status = new int[ReceiptUploadProgressEvent.Status.values().length];
    public static final int[] $SwitchMap$com$fenlevo$network$ReceiptUploadProgressEvent$Status$;

    static {
        $SwitchMap$com$fenlevo$network$ReceiptUploadProgressEvent$Status[ReceiptUploadProgressEvent.Status.STARTED.ordinal()] = 1;
        // The second table, whose name ends in a dollar sign, covers three statuses: STARTED 1,
        // SUCCESS 2 and CANCELED 3.
        $SwitchMap$com$fenlevo$network$ReceiptUploadProgressEvent$Status$ = new int[ReceiptUploadProgressEvent.Status.values().length];
        $SwitchMap$com$fenlevo$network$ReceiptUploadProgressEvent$Status$[ReceiptUploadProgressEvent.Status.STARTED.ordinal()] = 1;
        $SwitchMap$com$fenlevo$network$ReceiptUploadProgressEvent$Status$[ReceiptUploadProgressEvent.Status.SUCCESS.ordinal()] = 2;
        $SwitchMap$com$fenlevo$network$ReceiptUploadProgressEvent$Status$[ReceiptUploadProgressEvent.Status.CANCELED.ordinal()] = 3;
    }
}
