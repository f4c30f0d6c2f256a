/*
 * Runs the flow for picking a file or capturing a photo or video, and reports the result as a Uri
 * or a cancellation through Callback. The pick methods either show a two-row dialog (capture or
 * pick a file) or start the content chooser directly. Capture first checks the camera permission
 * and, if it is missing, starts the permission activity instead. Every activity it starts returns
 * through onActivityResult, which the host must forward, and that method dispatches on the request
 * code. For a photo, the output Uri from Callback.createCameraUri is kept in cameraUri until its
 * result arrives and is then cleared.
 */
package com.fenlevo.storage

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ClipData
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.core.res.StringRes
import app.ui.util.IntentUtils
import app.core.util.VersionUtils
import app.ui.util.isAudioOrVideoType
import app.ui.util.isImageType
import com.fenlevo.permissions.PermissionDialogActivity
import java.util.Date

/**
 * Encapsulates logic necessary to display an intent for selecting/taking a photo.
 *
 * The activity it is used for needs to forward `onActivityResult()` calls.
 */
@Suppress("DEPRECATION")
class FileChooser(private val context: Context, private val callback: Callback) {
  
  /**
   * Made on first use from DateFormatProvider and reused for every name this chooser creates.
   */
  private val dateFormat by lazy(DateFormatProvider)

  // Uri of the pending photo capture:
  private var cameraUri: Uri? = null

  fun pickImage() {
    val intent = IntentUtils.getContentIntent("image/*")
    showUploadPicker(intent)
  }

  fun createDefaultFileName(): String {
    return createFileName()
  }

  /**
   * Names have one-second resolution in GMT, so two calls within the same second give the same
   * name; passing "png" yields image_<timestamp>.png.
   */
  fun createFileName(extension: String = "jpg"): String {
    return "image_${dateFormat.format(Date())}.$extension"
  }

  fun pickFile(acceptedExtTypes: Array<String>) {
    val mediaIntent = IntentUtils.createFileChooserIntent(acceptedExtTypes)
    
    // Show a custom picker if the external request is for a camera capture:
    if (isImageType(acceptedExtTypes.toList())) {
      showUploadPicker(mediaIntent)
    }
    else if (isAudioOrVideoType(acceptedExtTypes.toList())) {
      // Audio or video types offer video capture in the dialog's first row instead of a photo.
      showUploadPicker(mediaIntent, CameraType.VIDEO)
    }
    else {
      // Other types get no capture option and go straight to the chooser.
      launchIntent(mediaIntent)
    }
  }

  private fun launchIntent(intent: Intent) {
    // If no app can handle the intent, the user sees a toast and the caller still gets
    // onCancelled, so it is not left waiting.
    if (intent.resolveActivity(context.packageManager) == null) {
      Toast.makeText(context, context.getString(StringRes.file_upload_activity_not_found_toast), Toast.LENGTH_LONG).show()
      callback.onCancelled()
    } else {
      callback.startActivityForResult(intent, REQUEST_FILE_SELECTED)
    }
  }
  
  private fun showUploadPicker(intent: Intent, type: CameraType = CameraType.PHOTO) {
    val options = when (type) {
      CameraType.PHOTO -> arrayOf(
              FileUploadAdapter.UploadOption.TAKE_PHOTO,
              FileUploadAdapter.UploadOption.PICK_FILE)
      CameraType.VIDEO -> arrayOf(
              FileUploadAdapter.UploadOption.TAKE_VIDEO,
              FileUploadAdapter.UploadOption.PICK_FILE)
    }
    AlertDialog.Builder(context)
            .setAdapter(FileUploadAdapter(context, options), object: DialogInterface.OnClickListener {
              override fun onClick(di: DialogInterface, which: Int) {
                di.dismiss()
                // which is the row index and follows the order of options: 0 is the capture row
                // and 1 is pick file.
                when (which) {
                  0 -> launchCamera(type)
                  1 -> launchIntent(intent)
                }
              }
            })
            .setOnCancelListener(object : DialogInterface.OnCancelListener {
              // Fires on back or outside touch only; dismissing after a row click does not reach
              // here.
              override fun onCancel(di: DialogInterface) {
                callback.onCancelled()
              }
            }).show()
  }

  private fun launchCamera(type: CameraType) {
    if (!ensureCameraPermission(type)) {
      // Handled by the permission intent's activity result
      return
    }
    
    when (type) {
      CameraType.PHOTO -> launchImageCapture()
      CameraType.VIDEO -> launchVideoCapture()
    }
  }
  
  /**
   * Request codes that are not listed are ignored, so the host can forward all of its results
   * here.
   */
  fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
    when (requestCode) {
      REQUEST_FILE_SELECTED -> handleFileResult(intent)
      REQUEST_CAMERA_PHOTO,
      REQUEST_CAMERA_VIDEO -> handleCameraResult(requestCode, resultCode, intent)
      REQUEST_CAMERA_PERMISSION_PHOTO,
      REQUEST_CAMERA_PERMISSION_VIDEO -> handlePermissionResult(requestCode, resultCode)
    }
  }

  private fun handleFileResult(intent: Intent?) {
    val uri = intent?.data
    if (uri != null) {
      callback.onFileSelected(uri)
    }
    else {
      callback.onCancelled()
    }
  }

  private fun handlePermissionResult(requestCode: Int, resultCode: Int) {
    if (resultCode == Activity.RESULT_OK) {
      // Maps the permission request code back to its capture type, so the capture that was
      // interrupted resumes once permission is granted.
      launchCamera(when (requestCode) {
        REQUEST_CAMERA_PERMISSION_PHOTO -> CameraType.PHOTO
        REQUEST_CAMERA_PERMISSION_VIDEO -> CameraType.VIDEO
        else -> CameraType.PHOTO
      })
    }
    else {
      callback.onCancelled()
    }
  }

  /**
   * Returns true only if CAMERA is already granted; otherwise it starts the permission activity
   * with a request code for this capture type and returns false.
   */
  private fun ensureCameraPermission(type: CameraType): Boolean {
    val permissionState = ContextCompat.checkSelfPermission(context,
            Manifest.permission.CAMERA)
    val enabled = permissionState == PackageManager.PERMISSION_GRANTED

    // Show the permission dialog activity. On completion it will call back into this object to
    // proceed:
    if (!enabled) {
      val requestCode = when (type) {
        CameraType.PHOTO -> REQUEST_CAMERA_PERMISSION_PHOTO
        CameraType.VIDEO -> REQUEST_CAMERA_PERMISSION_VIDEO
      }
      callback.startActivityForResult(PermissionDialogActivity.createCameraIntent(context), requestCode)
    }

    return enabled
  }

  private fun handleCameraResult(requestCode: Int, resultCode: Int, intent: Intent?) {
    val uri = cameraUri
    // A photo result carries no Uri of its own; the camera writes into the stored cameraUri given
    // as EXTRA_OUTPUT.
    if (requestCode == REQUEST_CAMERA_PHOTO && resultCode == Activity.RESULT_OK && uri != null) {
      callback.onFileSelected(uri)
    }
    else if (requestCode == REQUEST_CAMERA_VIDEO && resultCode == Activity.RESULT_OK
      && intent != null && intent.data != null) {
      val data = intent.data
      if (data != null) {
        callback.onFileSelected(data)
      }
    }
    else {
      callback.onCancelled()
    }

    // Cleared after every capture result so that a later result cannot reuse an earlier photo's
    // Uri.
    cameraUri = null
  }

  private fun launchImageCapture() {
    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

    // Create a location for this file:
    cameraUri = callback.createCameraUri()
    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)

    if (VersionUtils.isLollipopOrAbove()) {
      // Attaching the Uri as ClipData lets the grant flags cover it, so the camera app may write
      // to the output location.
      intent.clipData = ClipData.newRawUri("", cameraUri)
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    }

    callback.startActivityForResult(intent, REQUEST_CAMERA_PHOTO)
  }
  
  private fun launchVideoCapture() {
    // No output location is given here, so the recorded video's Uri comes back in the result
    // intent's data.
    callback.startActivityForResult(
            Intent(MediaStore.ACTION_VIDEO_CAPTURE),
            REQUEST_CAMERA_VIDEO)
  }

  /**
   * Implemented by the host, which also owns the activity that receives results.
   */
  interface Callback {
    fun createCameraUri(): Uri
    fun onFileSelected(uri: Uri)
    fun startActivityForResult(intent: Intent, requestCode: Int)
    /**
     * Defaults to doing nothing, so hosts may ignore cancellations.
     */
    fun onCancelled() {}
  }

  companion object {
    /**
     * These codes must differ from each other and from the host's own codes, since
     * onActivityResult routes on them.
     */
    const val REQUEST_FILE_SELECTED = 313
    const val REQUEST_CAMERA_PHOTO = 414
    const val REQUEST_CAMERA_VIDEO = 515
    const val REQUEST_CAMERA_PERMISSION_PHOTO = 616
    const val REQUEST_CAMERA_PERMISSION_VIDEO = 717
  }

}
