/*
 * Turns each public call into a Message tagged with an operation code and sends it to a Handler
 * bound to a HandlerThread, so database work runs off the calling thread. The handler dispatches
 * on the code, calls the matching ReceiptStorage method, then posts events: adds, updates and
 * deletes post ReceiptChangeEvent lists, a single update also posts a ReceiptHolder, and a full
 * load posts a sorted ReceiptList. Bulk inserts through insertAll post no event.
 */
package com.fenlevo.storage;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import app.core.EventBusHelper;

import com.fenlevo.receipts.ReceiptChangeEvent;
import com.fenlevo.receipts.ReceiptHolder;
import com.fenlevo.receipts.ReceiptList;

import java.util.Collections;
import java.util.List;

/**
 * Queues storage operations onto one background thread, where they run in posting order. Each
 * finished operation is announced through EventBusHelper.post.
 */
public class ReceiptStorageService {

    /**
     * Operation codes stored in Message.what; the posting methods and the switch in handleMessage
     * must use the same values.
     */
    private static final int INSERT = 0;
    private static final int INSERT_ALL_NOTIFY = 1;
    private static final int INSERT_ALL = 2;

    private static final int UPDATE = 3;
    private static final int UPDATE_ALL = 4;

    private static final int DELETE = 5;
    private static final int DELETE_ALL = 6;

    private static final int LOAD_ALL = 7;

    private final ReceiptStorageHandler storageHandler;

    ReceiptStorageService(ReceiptStorage receiptStorage) {

        //We handle all db operations in a separate thread
        final HandlerThread storageThread = new HandlerThread("ReceiptStorageService");
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive.
        storageThread.start();

        storageHandler = new ReceiptStorageHandler(storageThread.getLooper(), receiptStorage);
    }

    private void postMessage(ReceiptDAO receiptDao, int operation) {

        // obtainMessage takes a Message from the shared pool, already targeted at this handler.
        Message message = storageHandler.obtainMessage();
        message.what = operation;
        message.obj = receiptDao;

        storageHandler.sendMessage(message);
    }

    private void postListMessage(List<ReceiptDAO> receiptDaoList, int operation) {

        Message message = storageHandler.obtainMessage();
        message.what = operation;
        // The list is sent as the same object and read later on the storage thread, so callers
        // should not change it after posting.
        message.obj = receiptDaoList;

        storageHandler.sendMessage(message);
    }

    public void insert(ReceiptDAO receiptDao) {
        postMessage(receiptDao, INSERT);
    }

    /**
     * This is used to update single receipt.
     * It's not recommended to use it for updating multiple receipts,
     * because for each receipt it posts update events.
     * Instead use {@link #updateAll(List)} method.
     */
    public void update(ReceiptDAO receiptDao) {
        postMessage(receiptDao, UPDATE);
    }

    public void loadReceipts() {
        // LOAD_ALL needs no payload, so obj is null.
        postMessage(null, LOAD_ALL);
    }

    public void insertAll(List<ReceiptDAO> receiptDaoList) {
        // Uses INSERT_ALL, which stores the rows without posting any event.
        postListMessage(receiptDaoList, INSERT_ALL);
    }

    public void updateAll(List<ReceiptDAO> receiptDaoList) {
        // Batch form of update: one transaction and one event for the whole list.
        postListMessage(receiptDaoList, UPDATE_ALL);
    }

    public void delete(ReceiptDAO receiptDao) {
        postMessage(receiptDao, DELETE);
    }

    public void deleteAll(List<ReceiptDAO> receiptDaoList) {
        postListMessage(receiptDaoList, DELETE_ALL);
    }

    private static final class ReceiptStorageHandler extends Handler {

        private final ReceiptStorage storage;

        private ReceiptStorageHandler(Looper looper, ReceiptStorage receiptStorage) {

            super(looper);
            storage = receiptStorage;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message message) {

            // Codes without a case, including any unknown value, are ignored.
            switch (message.what) {

                case INSERT: {

                    final ReceiptDAO receiptDao = (ReceiptDAO) message.obj;
                    storage.insertReceipt(receiptDao);
                    // A single receipt is wrapped in a one-element list so every change event
                    // carries a list.
                    EventBusHelper.post(ReceiptChangeEvent.createAdd(Collections.singletonList(receiptDao)));
                    break;
                }
                case INSERT_ALL_NOTIFY: {

                    final List<ReceiptDAO> receiptDaoList = (List<ReceiptDAO>) message.obj;
                    storage.insertReceipts(receiptDaoList);
                    // INSERT_ALL_NOTIFY differs from INSERT_ALL only in posting this add event.
                    EventBusHelper.post(ReceiptChangeEvent.createAdd(receiptDaoList));
                    break;
                }
                case INSERT_ALL: {

                    final List<ReceiptDAO> receiptDaoList = (List<ReceiptDAO>) message.obj;
                    storage.insertReceipts(receiptDaoList);
                    break;
                }
                case UPDATE: {

                    final ReceiptDAO receiptDao = (ReceiptDAO) message.obj;
                    storage.updateReceipt(receiptDao);

                    EventBusHelper.post(ReceiptChangeEvent.createUpdate(Collections.singletonList(receiptDao)));
                    // Besides the list event, the updated receipt is posted alone in a
                    // ReceiptHolder.
                    EventBusHelper.post(new ReceiptHolder(receiptDao));
                    break;
                }
                case UPDATE_ALL: {

                    final List<ReceiptDAO> receiptDaoList = (List<ReceiptDAO>) message.obj;
                    // The event lists only the receipts that passed the id rule in updateReceipts;
                    // rejected ones are not announced.
                    EventBusHelper.post(ReceiptChangeEvent.createUpdate(storage.updateReceipts(receiptDaoList)));
                    break;
                }
                case DELETE: {

                    final ReceiptDAO receiptDao = (ReceiptDAO) message.obj;
                    storage.deleteReceipt(receiptDao);
                    EventBusHelper.post(ReceiptChangeEvent.createDelete(Collections.singletonList(receiptDao)));
                    break;
                }
                case DELETE_ALL: {
                    final List<ReceiptDAO> receiptDaoList = (List<ReceiptDAO>) message.obj;
                    storage.deleteReceipts(receiptDaoList);
                    // The delete event carries the whole input list, whether or not each id was
                    // present.
                    EventBusHelper.post(ReceiptChangeEvent.createDelete(receiptDaoList));
                    break;
                }
                case LOAD_ALL: {
                    final List<ReceiptDAO> receiptDaoList = storage.getAllReceipts();
                    // The list is sorted in place with the UPLOAD_DESC comparator before it is
                    // posted.
                    Collections.sort(receiptDaoList, ReceiptDaoCamparator.Type.UPLOAD_DESC.comparator);
                    EventBusHelper.post(new ReceiptList(receiptDaoList));
                    break;
                }
            }
        }
    }
}
