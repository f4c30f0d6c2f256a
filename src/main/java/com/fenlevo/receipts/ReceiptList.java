/*
 * Holds a list of receipt records and returns the same list reference it was given.
 */
package com.fenlevo.receipts;

import com.fenlevo.storage.ReceiptDAO;

import java.util.List;

public class ReceiptList {

    private List<ReceiptDAO> receipts;

    public ReceiptList(final List<ReceiptDAO> receipts) {
        this.receipts = receipts;
    }

    public List<ReceiptDAO> getReceipts() {
        return receipts;
    }
}
