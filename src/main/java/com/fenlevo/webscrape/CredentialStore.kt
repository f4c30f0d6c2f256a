/*
 * Persists a login id and password in an EncryptedPreferences file opened with a caller-supplied
 * decrypt key, and mirrors them in the inherited id and password fields. Subclasses only choose
 * the file name and key names. Every write uses commit(), so it finishes synchronously.
 */
package com.fenlevo.webscrape

import android.annotation.SuppressLint
import android.content.Context
import app.security.EncryptedPreferences

@SuppressLint("ApplySharedPref")
abstract class CredentialStore(
    private val context: Context,
    private val fileName: String,
    private val idKeyName: String,
    private val passKeyName: String
) : CredentialBase() {

  private fun openPreferences(decryptKey: String): EncryptedPreferences {
    return EncryptedPreferences(context, decryptKey, fileName)
  }

  fun saveCredentials(id: String, pass: String, decryptKey: String) {
    this.id = id
    this.password = pass
    val editor = openPreferences(decryptKey).edit()
    editor.putString(idKeyName, id)
    editor.putString(passKeyName, pass).commit()
  }

  fun clearCredentials() {
    this.id = ""
    this.password = ""
    context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().clear().commit()
  }

  /**
   * Writes the given id first, then reads the id and password back through the same decrypt key
   * into the fields. A missing value becomes an empty string.
   */
  fun loadCredentials(id: String, decryptKey: String) {
    val prefs = openPreferences(decryptKey)

    // Save the id field to the store under the given key
    val editor = prefs.edit()
    editor.putString(idKeyName, id)
    editor.commit()

    // Load the decrypted id and pass and store in base class fields
    this.id = prefs.getString(idKeyName, "") ?: ""
    password = prefs.getString(passKeyName, "") ?: ""
  }
}
