/*
 * Holds one fetched message's UID, raw text and received date.
 */
package com.fenlevo.imap

import java.util.Date

class ReceivedEmail(val uid: Long, val rawEmail: String, val receivedDate: Date)
