/*
 * Copies images the user picks through FileChooser into a support folder inside the app cache and
 * tracks them in attachments. The activity calls launchPicker and forwards onActivityResult here,
 * and FileChooser calls back through startActivityForResult, createCameraUri and onFileSelected.
 * Each copied file is appended to attachments and passed to the listener that
 * SupportAttachmentContainer sets. removeAttachment drops a file from both the list and the disk.
 * When the activity is destroyed, the whole folder is deleted on a background thread.
 */
package com.fenlevo.support

import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.core.res.R
import app.ui.util.getUriForFile
import com.fenlevo.storage.FileChooser
import java.io.File
import java.io.FileOutputStream

class SupportAttachmentHelper(private val activity: AppCompatActivity) : FileChooser.Callback, LifecycleObserver {

    private var onFileAddedListener: ((File) -> Unit)? = null
    /**
     * Created with this helper as its callback, so the picker's intents and results are routed
     * through the overrides below.
     */
    private val storage = FileChooser(activity, this)
    val attachments = mutableListOf<File>()

    /**
     * Registering here makes clearFiles run automatically on the activity's ON_DESTROY.
     */
    init {
        activity.lifecycle.addObserver(this)
    }

    private val cacheDirectory: File
        get() = File(activity.cacheDir, "support/")

    /**
     * The new file gets a jpg extension inside the support folder and is exposed as a Uri through
     * getUriForFile.
     */
    override fun createCameraUri(): Uri {
        val f = createCacheFile("jpg")
        return getUriForFile(activity, null, f)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clearFiles() {
        // Clear the cache directory in a background thread
        val cacheDir = cacheDirectory
        if (cacheDir.exists()) {
            // Deletion runs on a new thread so that ON_DESTROY does not wait on disk work; the
            // attachments list itself is left as it is.
            val deleteThread = Thread(RecursiveDeleter(cacheDir))
            deleteThread.start()
        }
    }

    fun launchPicker() {
        // At most five attachments are allowed: with five already held, the picker does not open
        // and the toast shows the limit of 5.
        if (attachments.size < 5){
            storage.pickImage()
        } else {
            val toastString = activity.getString(R.string.zendesk_support_new_request_attachment_limit_toast, 5)
            Toast.makeText(activity, toastString, Toast.LENGTH_LONG).show()
        }
    }

    fun setOnFileAddedListener(listener: ((File) -> Unit)?){
        onFileAddedListener = listener
    }

    override fun startActivityForResult(i: Intent, requestCode: Int) {
        activity.startActivityForResult(i, requestCode)
    }

    override fun onFileSelected(uri: Uri) {
        // Both the stream and the extension use !!, so this throws for a Uri that cannot be opened
        // or whose MIME type has no known extension.
        activity.contentResolver.openInputStream(uri)!!.use { input ->
            val type = activity.contentResolver.getType(uri)
            val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(type)!!
            val file = createCacheFile(ext)
            FileOutputStream(file).use { output ->
                var read = 0
                // Copies in 4096-byte chunks until read returns -1; for example, a 10000-byte
                // image takes three writes of 4096, 4096 and 1808 bytes.
                val b = ByteArray(4096)
                read = input.read(b)
                while (read != -1) {
                    output.write(b, 0, read)
                    read = input.read(b)
                }
                output.flush()
            }
            // The file is recorded before the listener is told, so the list already holds it when
            // the container adds its row.
            attachments.add(file)
            onFileAddedListener?.invoke(file)
        }
    }

    private fun createCacheFile(extension: String): File {
        val dir = cacheDirectory
        if (!dir.exists()) {
            dir.mkdir()
        }
        return File(dir, storage.createFileName(extension))
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        storage.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Called from the container's delete button; it removes the list entry and deletes the file
     * from disk.
     */
    fun removeAttachment(file: File) {
        attachments.remove(file)
        file.delete()
    }
}
