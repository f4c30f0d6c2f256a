/*
 * Process-wide singleton holding the receipt being captured. It tracks numbered image files in the
 * app's private files directory, the capture time, a location, and the OCR frames and barcodes it
 * receives as an OcrListener. save writes the metadata to the "QueuedReceipt" preferences, and the
 * constructor reads it back. newImageFile adds an image and getImageFile overwrites one; clear
 * deletes the files and all stored keys. OCR and barcode JSON is built lazily and cached until a
 * new frame or barcode arrives.
 */
package app.receipt;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import app.scan.ocr.OcrListener;

import com.fenlevo.receiptcapture.data.OcrBarcode;
import com.fenlevo.receiptcapture.data.OcrBarcodePackage;
import com.fenlevo.receiptcapture.data.OcrFrame;
import com.fenlevo.receiptcapture.data.OcrFramesPackage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ReceiptQueue implements OcrListener
{
    private final Context appContext;

    /**
     * Index used for the next new file name, QueuedReceipt<partCount>.jpg.
     */
    private int partCount;
    private long capturedTime;
    private float latitude;
    private float longitude;
    private float accuracy;
    /**
     * Milliseconds from capturedTime to the time of the location fix.
     */
    private int lagMillis;

    private String ocrJson;
    private OcrFramesPackage ocrFrames;

    private String barcodesJson;
    private OcrBarcodePackage ocrBarcodes;

    private final SharedPreferences prefs;

    private static ReceiptQueue instance;

    private final ArrayList<String> imagePaths = new ArrayList<>();

    private ReceiptQueue(final Context c)
    {
        appContext = c.getApplicationContext();
        prefs = c.getSharedPreferences("QueuedReceipt", Context.MODE_PRIVATE);

        partCount = prefs.getInt("numparts", 0);
        // When nothing is stored, the capture time defaults to the moment the queue is built.
        capturedTime = prefs.getLong("captured_time", System.currentTimeMillis());
        latitude = prefs.getFloat("pos_lat", 0);
        longitude = prefs.getFloat("pos_lon", 0);
        accuracy = prefs.getFloat("pos_accuracy", 0);
        lagMillis = prefs.getInt("pos_lag", 0);

        ocrJson = prefs.getString("client_ocr", null);
        barcodesJson = prefs.getString("barcodes", null);

        // Image files that no longer exist are logged and left out. partCount is then reset to one
        // past the highest index actually found.
        int found = 0;
        for (int i = 0; i < partCount; i++) {
            final File f = appContext.getFileStreamPath("QueuedReceipt" + i + ".jpg");
            if (!f.exists()) {
                Log.e("QueuedReceipt", "Expected imagefile not found: " + f.getAbsolutePath());
            } else {
                imagePaths.add(f.getAbsolutePath());
                found = i + 1;
            }
        }
        // With numparts 3 and only file 1 missing, imagePaths holds files 0 and 2 and partCount
        // stays 3. With only file 2 missing, partCount drops to 2.
        partCount = found;
    }

    /**
     * Built once, from the first caller's application context; contexts passed on later calls are
     * ignored.
     */
    public static ReceiptQueue getInstance(final Context context)
    {
        if (instance == null) {
            synchronized (ReceiptQueue.class) {
                if (instance == null) {
                    instance = new ReceiptQueue(context);
                }
            }
        }
        return instance;
    }

    public void save()
    {
        final SharedPreferences.Editor e = prefs.edit();
        e.putInt("numparts", partCount)
         .putLong("captured_time", capturedTime)
         .putFloat("pos_lat", latitude)
         .putFloat("pos_lon", longitude)
         .putFloat("pos_accuracy", accuracy)
         .putInt("pos_lag", lagMillis);

        // JSON is written only for packages collected in this process; a string loaded earlier
        // stays in the preferences untouched.
        if (ocrFrames != null) {
            ocrJson = ocrFrames.toJsonString();
            e.putString("client_ocr", ocrJson);
        }

        if (ocrBarcodes != null) {
            barcodesJson = ocrBarcodes.toJsonStr();
            e.putString("barcodes", barcodesJson);
        }

        // apply writes to disk asynchronously, unlike the commits in ReceiptPrefs.
        e.apply();
    }

    public File newImageFile()
    {
        synchronized (imagePaths) {
            // The first image stamps capturedTime, which setLocation measures lagMillis against.
            if (partCount == 0) {
                capturedTime = System.currentTimeMillis();
            }

            // With partCount 2, this returns QueuedReceipt2.jpg and leaves partCount at 3.
            final File f = appContext.getFileStreamPath("QueuedReceipt" + partCount + ".jpg");
            imagePaths.add(f.getAbsolutePath());
            partCount++;
            return f;
        }
    }

    public String getBarcodesJson() {
        // Returns the cached string if present, or builds and caches it from the package; returns
        // null when there is neither.
        if (!TextUtils.isEmpty(barcodesJson)) {
            return barcodesJson;
        }

        if (ocrBarcodes != null) {
            barcodesJson = ocrBarcodes.toJsonStr();
            return barcodesJson;
        }

        return null;
    }

    public String getOcrJson() {
        if (!TextUtils.isEmpty(ocrJson)) {
            return ocrJson;
        }

        if (ocrFrames != null) {
            ocrJson = ocrFrames.toJsonString();
            return ocrJson;
        }

        return null;
    }

    public List<String> getImagePaths()
    {
        // Callers get a copy, so changing it does not affect the queue.
        return new ArrayList<>(imagePaths);
    }

    public int getImageCount()
    {
        return imagePaths.size();
    }

    public float getAccuracy()
    {
        return accuracy;
    }

    public int getLagMillis()
    {
        return lagMillis;
    }

    public float getLatitude()
    {
        return latitude;
    }

    public float getLongitude()
    {
        return longitude;
    }

    public boolean hasLocation()
    {
        // Coordinates of exactly (0, 0) count as no location.
        return latitude != 0 || longitude != 0;
    }

    public boolean hasParts()
    {
        return partCount > 0;
    }

    public synchronized void clear()
    {
        synchronized (imagePaths) {
            for (final String path: imagePaths) {
                final File imageFile = new File(path);
                if (imageFile.exists()) {
                    if (!imageFile.delete()) {
                        Log.e("QueuedReceipt", imageFile.getAbsolutePath() + " could not be deleted");
                    }
                }
            }
            imagePaths.clear();
            // Removes every key in the "QueuedReceipt" preferences, including both JSON strings.
            prefs.edit().clear().apply();
            partCount = 0;
            capturedTime = 0;
        }
        latitude = 0;
        longitude = 0;
        accuracy = 0;
        lagMillis = 0;

        ocrFrames = null;
        ocrJson = null;

        ocrBarcodes = null;
        barcodesJson = null;
    }

    public File getImageFile(final int index) {
        synchronized (imagePaths) {
            // For an index inside the list, the file name comes from the index itself, and that
            // name replaces the path stored at that position. An index past the end appends a new
            // file instead; the nested lock on imagePaths is reentrant.
            if (imagePaths.size() > index) {
                final File f = appContext.getFileStreamPath("QueuedReceipt" + index + ".jpg");
                imagePaths.remove(index);
                imagePaths.add(index, f.getAbsolutePath());
                return f;
            } else {
                return newImageFile();
            }
        }
    }

    public void setLocation(final Location location)
    {
        if (location != null) {
            latitude = (float) location.getLatitude();
            longitude = (float) location.getLongitude();
            accuracy = location.getAccuracy();

            synchronized (imagePaths) {
                // A fix taken 1500 ms after the first image gives 1500; a fix taken before it
                // gives a negative value.
                lagMillis = (int) (location.getTime() - capturedTime);
            }
        }
    }

    @Override
    public void onFrame(final OcrFrame frame) {
        if (ocrFrames == null) {
            ocrFrames = new OcrFramesPackage();
        }
        ocrFrames.addOcrFrame(frame);
        // Drops the cached JSON so the next getOcrJson rebuilds it with this frame.
        ocrJson = null;
    }

    @Override
    public void onBarcode(final OcrBarcode barcode) {
        if (ocrBarcodes == null) {
            ocrBarcodes = new OcrBarcodePackage();
        }
        ocrBarcodes.addUniqueBarcode(barcode);
        // Drops the cached JSON so the next getBarcodesJson rebuilds it.
        barcodesJson = null;
    }
}
