/*
 * Sets up the Zendesk SDK, chooses the identity that requests are sent under, and builds request
 * objects. An identity is chosen from the config: JWT when a session key exists, anonymous
 * otherwise. Later submissions keep a JWT identity but refresh an anonymous one with the email
 * typed into the form.
 */
package com.fenlevo.support

import android.app.Application
import app.ui.util.Encryptor
import zendesk.core.AnonymousIdentity
import zendesk.core.JwtIdentity
import zendesk.core.Zendesk
import zendesk.support.CreateRequest
import zendesk.support.CustomField
import zendesk.support.Support

object SupportHelper {

    @JvmStatic
    fun init(
        application: Application,
        zendeskUrl: String,
        applicationId: String,
        oauthClientId: String
    ) {
        // Zendesk is initialized first because Support is initialized with its instance.
        Zendesk.INSTANCE.init(application, zendeskUrl, applicationId, oauthClientId)
        Support.INSTANCE.init(Zendesk.INSTANCE)
    }

    @JvmStatic
    fun setJwtIdentity(
        sessionKey: String
    ) {
        val encryptedKey = Encryptor.encrypt(sessionKey)
        // If encryption yields null or an empty string, the current identity is left as it was.
        if(!encryptedKey.isNullOrEmpty()) {
            val jwtIdentity = JwtIdentity(encryptedKey)
            Zendesk.INSTANCE.setIdentity(jwtIdentity)
        }
    }

    // Uses a JWT identity when the config has a session key, otherwise an anonymous one.
    @JvmStatic
    fun configureIdentity(config: SupportContactConfig) {
        val sessionKey = config.sessionKey

        if (!sessionKey.isNullOrEmpty()) {
            setJwtIdentity(sessionKey)
        } else {
            setAnonymousIdentity(config.userEmail)
        }
    }

    // Without an identity, sets one from the config; an anonymous identity takes the user-entered email.
    @JvmStatic
    fun ensureIdentity(config: SupportContactConfig, userEnteredEmail: String) {
        val existingIdentity = Zendesk.INSTANCE.identity
        // An existing JWT identity is kept unchanged; only a missing or anonymous identity is
        // replaced.
        if (existingIdentity == null) {
            configureIdentity(config)
        } else if (existingIdentity is AnonymousIdentity) {
            setAnonymousIdentity(userEnteredEmail)
        }
    }

    @JvmStatic
    fun setAnonymousIdentity(email: String?) {
        val builder = AnonymousIdentity.Builder()

        // A null or empty email gives an anonymous identity with no email identifier.
        if (!email.isNullOrEmpty()) {
            builder.withEmailIdentifier(email)
        }
        Zendesk.INSTANCE.setIdentity(builder.build())
    }

    @JvmStatic
    fun createRequest(subject: String, description: String, tags: List<String>, customFields: List<CustomField>?): CreateRequest {
        val request = CreateRequest()
        request.subject = subject
        request.description = description
        request.tags = tags
        // customFields is null when there is no custom answer.
        request.customFields = customFields

        return request
    }
}
