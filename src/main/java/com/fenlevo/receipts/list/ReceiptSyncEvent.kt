package com.fenlevo.receipts.list

/** Event after which the receipt search screen hides its progress indicator. */
class ReceiptSyncEvent
