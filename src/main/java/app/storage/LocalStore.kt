package app.storage

import com.fenlevo.storage.ReceiptStorageService

/**
 * The local receipt store as the component hands it out.
 */
class LocalStore(private val receiptStorage: ReceiptStorageService) {

    /**
     * Reads every stored receipt on the storage thread; the result is posted as a ReceiptList.
     */
    fun queryAll() {
        receiptStorage.loadReceipts()
    }
}
