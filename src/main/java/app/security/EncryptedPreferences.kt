package app.security

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import java.security.GeneralSecurityException
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * A private SharedPreferences file whose string values are stored AES-encrypted under a key derived
 * from decryptKey. A value that does not decrypt with this key reads as missing.
 */
class EncryptedPreferences(context: Context, decryptKey: String, fileName: String) {

    private val prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
    private val key = SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(decryptKey.toByteArray()), "AES")

    fun getString(name: String, defValue: String?): String? =
            prefs.getString(name, null)?.let(::decrypt) ?: defValue

    fun edit() = Editor(prefs.edit())

    inner class Editor(private val editor: SharedPreferences.Editor) {

        fun putString(name: String, value: String?): Editor {
            editor.putString(name, value?.let(::encrypt))
            return this
        }

        fun commit(): Boolean = editor.commit()
    }

    /**
     * The random IV is stored in front of the cipher text.
     */
    private fun encrypt(value: String): String {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key)
        return Base64.encodeToString(cipher.iv + cipher.doFinal(value.toByteArray()), Base64.NO_WRAP)
    }

    private fun decrypt(value: String): String? = try {
        val bytes = Base64.decode(value, Base64.NO_WRAP)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, bytes, 0, IV_SIZE))
        String(cipher.doFinal(bytes, IV_SIZE, bytes.size - IV_SIZE))
    } catch (e: GeneralSecurityException) {
        null
    } catch (e: IllegalArgumentException) {
        null
    }

    private companion object {
        const val TRANSFORMATION = "AES/GCM/NoPadding"
        const val IV_SIZE = 12
    }
}
