/*
 * Credential store bound to the Amazon preference file and key names.
 */
package com.fenlevo.webscrape

import android.content.Context

class AmazonCredentialStore(context: Context) :
  CredentialStore(context, "amazon_details", "amazon_id", "amazon_secret")
