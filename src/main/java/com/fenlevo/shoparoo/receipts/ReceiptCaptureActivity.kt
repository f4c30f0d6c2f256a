package com.fenlevo.shoparoo.receipts

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import androidx.core.content.ContextCompat
import app.ui.util.LocationUtils
import com.fenlevo.receiptcapture.camera.CameraConfig

/**
 * This app's receipt camera: text and barcode detection on. While it is shown it keeps the best
 * location the enabled providers report, and hands it to the queue when the review is done, so
 * the queue's lag is measured from the first picture.
 */
class ReceiptCaptureActivity : app.receipt.ReceiptCaptureActivity(), LocationListener {

    private var bestLocation: Location? = null

    private val locationManager: LocationManager
        get() = getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * Without the location permission the receipt is queued without a location.
     */
    @SuppressLint("MissingPermission")
    override fun onStart() {
        super.onStart()
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED) return
        for (provider in locationManager.getProviders(true)) {
            locationManager.getLastKnownLocation(provider)?.let { onLocationChanged(it) }
            locationManager.requestLocationUpdates(provider, 0L, 0f, this)
        }
    }

    override fun onStop() {
        locationManager.removeUpdates(this)
        super.onStop()
    }

    override fun onLocationChanged(location: Location) {
        if (LocationUtils.isBetterLocation(location, bestLocation)) bestLocation = location
    }

    override fun onDoneReview() {
        updateLocation(bestLocation)
        super.onDoneReview()
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent = app.receipt.ReceiptCaptureActivity.createIntent(
            context, ReceiptCaptureActivity::class.java, CameraConfig(true, true)
        )
    }
}
