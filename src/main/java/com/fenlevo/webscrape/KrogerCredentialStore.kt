/*
 * Credential store bound to the Kroger preference file and key names.
 */
package com.fenlevo.webscrape

import android.content.Context

class KrogerCredentialStore(context: Context) :
    CredentialStore(context, "kroger_details", "kroger_id", "kroger_pass")
