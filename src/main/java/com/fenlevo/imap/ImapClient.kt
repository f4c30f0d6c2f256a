package com.fenlevo.imap

import android.content.Context
import com.sun.mail.iap.BadCommandException
import java.io.ByteArrayOutputStream
import javax.mail.Message
import javax.mail.MessagingException
import javax.mail.search.ComparisonTerm
import javax.mail.search.ReceivedDateTerm

/**
 * Mail client for one provider's IMAP server (javax.mail): checks a login and searches the
 * mailbox for the e-mails the search criteria name.
 */
class ImapClient(context: Context) {

    fun authenticate(provider: ImapProvider, email: String, password: String): AuthResult {
        val store = createStore(provider)
        return try {
            store.connect(provider.host, provider.port, email, password)
            AuthResult.SUCCESS
        } catch (e: Exception) {
            toAuthResult(e)
        } finally {
            store.close()
        }
    }

    /**
     * Searches once per criteria and hands each banner's results to callback, oldest e-mails
     * first. At most MAX_EMAILS are taken per banner; the rest wait for the next scrape.
     */
    fun scrape(
        provider: ImapProvider,
        email: String,
        password: String,
        criteria: EmailCriteriaList,
        callback: (List<EmailResult>) -> Unit
    ): AuthResult {
        val store = createStore(provider)
        return try {
            store.connect(provider.host, provider.port, email, password)
            val folder = selectFolder(provider, store)
            for (emailCriteria in criteria.emailCriteria) {
                val term = emailCriteria.buildSearchTerm()
                val messages = try {
                    folder.search(term)
                } catch (e: MessagingException) {
                    if (e.cause !is BadCommandException) throw e
                    // The server does not parse the whole term: it searches by date, the rest is matched here.
                    folder.search(ReceivedDateTerm(ComparisonTerm.GE, emailCriteria.lastScrapeDate))
                        .filter { term.match(it) }.toTypedArray()
                }
                folder.fetch(messages, buildFetchProfile())
                val taken = messages.sortedBy { it.receivedDate.time }.take(MAX_EMAILS)
                val emails = taken.map { ReceivedEmail(folder.getUID(it), it.rawText(), it.receivedDate) }
                callback(
                    buildEmailResults(
                        emailCriteria.banner,
                        messages,
                        emails.chunked(PACKAGE_SIZE),
                        messages.size <= MAX_EMAILS,
                        MIN_SENTINEL_COUNT
                    )
                )
            }
            folder.close(false)
            AuthResult.SUCCESS
        } catch (e: Exception) {
            toAuthResult(e)
        } finally {
            store.close()
        }
    }

    private fun Message.rawText(): String = ByteArrayOutputStream().also { writeTo(it) }.toString("UTF-8")

    companion object {
        private const val PACKAGE_SIZE = 10
        private const val MAX_EMAILS = 100
        private const val MIN_SENTINEL_COUNT = 1
    }
}
