package com.fenlevo.imap

/**
 * Outcome of logging in to a mailbox.
 */
enum class AuthResult {
    SUCCESS,
    FAILURE_NETWORK,
    FAILURE_INVALID_CREDS,
    FAILURE_MFA_ENABLED,
    FAILURE_UNKNOWN
}
