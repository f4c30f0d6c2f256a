package com.fenlevo.imap

/**
 * One subject and sender pair of the search criteria.
 */
class EmailHeader(val subject: String, val fromAddress: String)
