/*
 * Moves receipt data between the server and local storage. Reads go to ReceiptStorage, writes go
 * to ReceiptStorageService, and requests go out on the shared NetworkQueue, with results reported
 * as events through the queue's network util. There are three fetch paths: a full download that
 * recurses in batches of 150 until it gets an empty page, a sync of changes since the last sync
 * time, and pages of 50 for scrolling. The synchronized entry points refuse duplicate in-flight
 * work using pendingIds, pendingSync and pendingPageRequest, which the response callbacks clear.
 */
package app.account;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.core.AppBootstrap;

import com.android.volley.Request;
import com.fenlevo.network.ApiResponse;
import com.fenlevo.network.HttpRequest;
import com.fenlevo.network.NetworkConfig;
import com.fenlevo.network.NetworkQueue;
import com.fenlevo.network.ReceiptQueue;
import com.fenlevo.network.ResponseCallback;
import com.fenlevo.receipts.ReceiptChangeEvent;
import com.fenlevo.receipts.ReceiptResponse;
import com.fenlevo.receipts.SyncStatusEvent;
import com.fenlevo.storage.PreferencesUtil;
import com.fenlevo.storage.ReceiptDAO;
import com.fenlevo.storage.ReceiptStorage;
import com.fenlevo.storage.ReceiptStorageService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReceiptRepository {
    private final NetworkQueue networkClient;
    private final ReceiptStorage localStore;
    /**
     * Write side of storage: every insert, update, delete and reload in this class goes through
     * this service, while reads use localStore.
     */
    private final ReceiptStorageService receiptDao;
    /**
     * Ids of receipts with a refresh in flight. refreshReceipt adds an id and its callback removes
     * it when the response arrives, whether or not it succeeded, so each receipt has at most one
     * refresh outstanding.
     */
    private final ArrayList<Integer> pendingIds = new ArrayList<>();
    /**
     * Non-null while a since-sync is in flight; syncReceipts refuses to start another until the
     * callback sets it back to null.
     */
    private HttpRequest pendingSync;
    /**
     * Non-null while a scroll page request is in flight; loadMoreReceipts refuses new requests
     * until its callback clears it.
     */
    private HttpRequest pendingPageRequest;

    ReceiptRepository(NetworkQueue networkClient,
                      ReceiptStorage localStore,
                      ReceiptStorageService receiptDao) {
        this.networkClient = networkClient;
        this.localStore = localStore;
        this.receiptDao = receiptDao;
    }

    private void enqueueRequest(HttpRequest request) {
        this.networkClient.enqueue(request);
    }

    /**
     * Requests up to 150 receipts starting at intOffset, stores them, then calls itself with the
     * offset advanced by the number received. For example, from offset 300 a full page leads to
     * offset 450, a page of 20 then leads to 470, and an empty page ends the chain. Only the empty
     * page posts a successful SyncStatusEvent and records completion. A failed response posts a
     * failed event and stops without recording anything.
     */
    private void fetchPage(final int intOffset) {
        //resume fetching from the last batch
        HttpRequest fetchAll = buildPageRequest(intOffset, 150, new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse apiResponse) {
                if (apiResponse.isSuccess()) {
                    List<ReceiptDAO> list = new ArrayList<>();
                    JSONArray array = apiResponse.getJsonArray();
                    for (int i = 0; i < array.length(); i++) {
                        list.add(new ReceiptDAO(array.optJSONObject(i)));
                    }
                    if (list.size() > 0) {
                        receiptDao.insertAll(list);
                        //recurse
                        fetchPage(intOffset + list.size());
                    }//no receipts added, sync is complete
                    else {
                        postEvent(new SyncStatusEvent(true));
                        setFetchedAllReceipts();
                    }
                } else {
                    postEvent(new SyncStatusEvent(false));
                }
            }
        });
        enqueueRequest(fetchAll);
    }

    /**
     * Reads the flag that setFetchedAllReceipts writes; it is false until some full fetch has
     * reached an empty page.
     */
    public static boolean hasFetchedAllReceipts() {
        SharedPreferences prefs = PreferencesUtil.getPreferences(AppBootstrap.getAppContext());
        return prefs.getBoolean("com.fenlevo.api.HAS_FETCHED_ALL_RECEIPTS", false);
    }

    @SuppressLint("ApplySharedPref")
    private static void setFetchedAllReceipts() {
        PreferencesUtil.getPreferences(AppBootstrap.getAppContext())
                .edit().putBoolean("com.fenlevo.api.HAS_FETCHED_ALL_RECEIPTS", true)
                .commit();
    }

    /**
     * Returns false without sending anything if this receipt already has a refresh pending.
     * Otherwise it queues a GET receipt/<id> and returns true; on success the server copy replaces
     * the local one through update.
     */
    public synchronized boolean refreshReceipt(ReceiptDAO receiptDAO) {
        final int receiptId = receiptDAO.getItemId();
        if (pendingIds.contains(receiptId))
            return false;
        else
            pendingIds.add(receiptId);
        HttpRequest refresh = buildReceiptRequest(receiptId, new ResponseCallback() {
            @Override
            public void onResponse(final ApiResponse apiResponse) {
                if (apiResponse.isSuccess()) {
                    JSONObject obj = apiResponse.getJson();
                    final ReceiptDAO receipt = new ReceiptDAO(obj);
                    receiptDao.update(receipt);
                }
                // The cast to Integer makes remove delete the matching element, not the element at
                // index receiptId.
                pendingIds.remove((Integer) receiptId);
            }
        });
        enqueueRequest(refresh);
        return true;
    }

    public List<ReceiptDAO> getReceipts() {
        return localStore.getRecentReceipts();
    }

    /**
     * Asks the server for receipts changed since the stored timestamp and returns false if a sync
     * is already in flight. The receipts are applied in a batch with updateAll.
     */
    public synchronized boolean syncReceipts() {
        if (pendingSync != null)
            return false;
        long lastCheck = NetworkConfig.getUserProvider().getSinceTimestamp();
        pendingSync = buildSinceRequest(lastCheck, new ResponseCallback() {
            @Override
            public void onResponse(final ApiResponse apiResponse) {
                if (apiResponse.isSuccess()) {
                    List<ReceiptDAO> list = new ArrayList<>();
                    JSONArray array = apiResponse.getJsonArray();
                    // Keeps the largest lastUpdated among the returned receipts. For example,
                    // values 1700, 1850 and 1720 store 1850 as the last sync time, while an empty
                    // list or all-zero values leave the stored time unchanged.
                    int maxLastUpdated = 0;
                    for (int i = 0; i < array.length(); i++) {
                        ReceiptDAO receiptDAO = new ReceiptDAO(array.optJSONObject(i));
                        list.add(receiptDAO);
                        if (receiptDAO.getLastUpdated() > maxLastUpdated)
                            maxLastUpdated = receiptDAO.getLastUpdated();
                    }
                    if (maxLastUpdated > 0)
                        NetworkConfig.getUserProvider().setLastSyncTime(maxLastUpdated);
                    // This callback posts a none change event only when the response is empty or
                    // failed; when receipts come back it posts nothing itself.
                    if (list.size() > 0)
                        receiptDao.updateAll(list);
                    else {
                        postEvent(ReceiptChangeEvent.createNone());
                    }
                } else {
                    postEvent(ReceiptChangeEvent.createNone());
                }
                // Cleared on both success and failure, so the next syncReceipts call can run.
                pendingSync = null;
            }
        });
        enqueueRequest(pendingSync);
        return true;
    }

    /**
     * Every result this class reports to listeners goes out as an event posted here.
     */
    private void postEvent(Object e) {
        networkClient.getNetworkUtil().post(e);
    }

    public int getReceiptCount() {
        return localStore.getReceiptCount();
    }

    /**
     * page is added to the local row count to form the server offset. If the local page already
     * holds 50 or more receipts, they are posted at once, no request is sent, and false is
     * returned. Otherwise the server is asked for 50 more after the local rows; for example, page
     * 100 with 20 local rows requests offset 120.
     */
    public synchronized boolean loadMoreReceipts(final int page) {
        if (pendingPageRequest != null)
            return false;
        final List<ReceiptDAO> list = localStore.getReceiptPage(page);
        if (list.size() >= 50) {
            postEvent(ReceiptChangeEvent.createAdd(list));
            return false;
        } else {
            pendingPageRequest = buildPageRequest(page + list.size(), 50, new ResponseCallback() {
                @Override
                public void onResponse(ApiResponse apiResponse) {
                    if (apiResponse.isSuccess()) {
                        List<ReceiptDAO> otherList = new ArrayList<>();
                        JSONArray array = apiResponse.getJsonArray();
                        for (int i = 0; i < array.length(); i++) {
                            ReceiptDAO receiptDAO = new ReceiptDAO(array.optJSONObject(i));
                            otherList.add(receiptDAO);
                            // Server rows are appended to the local list, so the event carries
                            // local rows followed by the new ones; only the new rows are inserted
                            // into storage.
                            list.add(receiptDAO);
                        }
                        receiptDao.insertAll(otherList);
                    }
                    // Posted even on failure, then carrying only the local rows; the guard is
                    // cleared afterwards so the next call can send a request.
                    postEvent(ReceiptChangeEvent.createAdd(list));
                    pendingPageRequest = null;
                }
            });
            enqueueRequest(pendingPageRequest);
            return true;
        }
    }

    /**
     * The local delete runs right after the request is queued and does not wait for or depend on
     * the server response.
     */
    public void deleteReceipt(ReceiptDAO receiptDAO) {
        HttpRequest deleteRequest = buildDeleteRequest(Collections.singletonList(receiptDAO));
        enqueueRequest(deleteRequest);
        receiptDao.delete(receiptDAO);
    }

    public void deleteReceipts(List<ReceiptDAO> selectedReceipts) {
        HttpRequest deleteRequest = buildDeleteRequest(selectedReceipts);
        enqueueRequest(deleteRequest);
        receiptDao.deleteAll(selectedReceipts);
    }

    public void clearReceipts() {
        receiptDao.loadReceipts();
    }

    public ReceiptDAO getReceipt(int receiptId) {
        return localStore.getReceipt(receiptId);
    }

    public void clearLocalStore() {
        localStore.deleteAll();
    }

    private HttpRequest buildReceiptRequest(int id, ResponseCallback responseListener) {
        HttpRequest request = new HttpRequest.HttpRequestBuilder(Request.Method.GET, NetworkConfig.getDefaultRoot(), String.format(Locale.US, "receipt/%d", id))
                .setListener(responseListener).build();
        return request;
    }

    /**
     * Unlike refreshReceipt, this neither stores the result nor checks for a duplicate request; it
     * posts the response wrapped in a ReceiptResponse, whether it succeeded or failed.
     */
    public void fetchReceipt(int id) {
        HttpRequest detailRequest = buildReceiptRequest(id, new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse apiResponse) {
                postEvent(new ReceiptResponse(apiResponse));
            }
        });
        enqueueRequest(detailRequest);
    }

    public void saveReceipt(ReceiptDAO receiptDAO) {
        receiptDao.insert(receiptDAO);
    }

    private HttpRequest buildDeleteRequest(List<ReceiptDAO> selectedReceipts) {
        // All ids go in one POST to receipts/delete, as a single receipt_ids body field built by
        // ReceiptDAO.joinIds.
        String joinedIds = ReceiptDAO.joinIds(selectedReceipts);
        HttpRequest redeem = new HttpRequest.HttpRequestBuilder(Request.Method.POST, NetworkConfig.getDefaultRoot(), String.format(Locale.US, "receipts/delete"))
                .addBodyParam("receipt_ids", joinedIds)
                .build();
        return redeem;
    }

    private HttpRequest buildSinceRequest(long since, ResponseCallback responseListener) {

        // since is divided by 1000 before it is sent; for example, 1500000 becomes 1500.
        HttpRequest request = new HttpRequest.HttpRequestBuilder(Request.Method.GET, NetworkConfig.getDefaultRoot(), String.format(Locale.US, "user/%d/receipts", NetworkConfig.getUserId()))
                .addQueryParam("since", Long.toString(since / 1000))
                .setListener(responseListener).build();
        return request;
    }

    public void resumeFetch() {
        //resume fetching from the last batch
        int intOffset = getReceiptCount();
        fetchPage(intOffset);
    }

    /**
     * page is the most rows per request, sent as the maximum query parameter: 150 for the full
     * fetch and 50 for scrolling.
     */
    private HttpRequest buildPageRequest(int offset, int page, ResponseCallback responseListener) {

        HttpRequest request = new HttpRequest.HttpRequestBuilder(Request.Method.GET, NetworkConfig.getDefaultRoot(), String.format(Locale.US, "user/%d/receipts", NetworkConfig.getUserId()))
                .addQueryParam("offset", Integer.toString(offset))
                .addQueryParam("maximum", Integer.toString(page))
                .setListener(responseListener).build();
        return request;
    }

    /**
     * Builds a POST to receipt on the upload root, without a listener. Each image path becomes a
     * file part named image1, image2 and so on, in list order. The other body fields are filled
     * from the queue getters as written, with rotate sent as the negated pending count. client_ocr
     * and barcodes are added only when their strings are non-empty.
     */
    public HttpRequest buildUploadRequest(ReceiptQueue queue) {
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder(Request.Method.POST, NetworkConfig.getUploadRoot(), "receipt");
        List<String> imagePaths = queue.getImagePaths();
        for (int i = 0; i < imagePaths.size(); i++) {
            File file = new File(imagePaths.get(i));
            builder.addFile(String.format(Locale.US, "image%d", i + 1), file);
        }
        builder.addBodyParam("lat", Double.toString(queue.getRemaining()))
                .addBodyParam("lon", Double.toString(queue.getUploadedBytes()))
                .addBodyParam("accuracy", Double.toString(queue.getProgress()))
                .addBodyParam("lag", Integer.toString(queue.getTotalCount()))
                .addBodyParam("rotate", Integer.toString(-queue.getPendingCount()));
        if(!TextUtils.isEmpty(queue.getLastMessage()))
            builder.addBodyParam("client_ocr", queue.getLastMessage());
        if(!TextUtils.isEmpty(queue.getLastError()))
            builder.addBodyParam("barcodes", queue.getLastError());
        return builder.build();
    }
}
