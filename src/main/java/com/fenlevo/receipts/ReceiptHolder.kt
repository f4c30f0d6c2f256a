/*
 * Wraps a single ReceiptDAO in a holder object whose reference cannot be reassigned.
 */
package com.fenlevo.receipts

import com.fenlevo.storage.ReceiptDAO

class ReceiptHolder(val receipt: ReceiptDAO)
