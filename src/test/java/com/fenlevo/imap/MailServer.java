package com.fenlevo.imap;

import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import java.security.Provider;
import java.security.Security;
import java.security.cert.X509Certificate;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * The mail provider for the tests: GreenMail's IMAPS server on a free loopback port, named to the
 * app by app.imap.host / app.imap.port (read by ImapProvider). Its certificate is self-signed, so the
 * tests trust every certificate (test JVM only).
 */
public final class MailServer {
    private static final GreenMail MAIL;

    static {
        // GreenMail's server socket adds anonymous cipher suites, which the Conscrypt provider that
        // Robolectric installs refuses: the server (and the tests, @ConscryptMode OFF) use the JDK's TLS.
        Provider conscrypt = Security.getProvider("Conscrypt");
        Security.removeProvider("Conscrypt");
        try {
            SSLContext trustAll = SSLContext.getInstance("TLS");
            trustAll.init(null, new TrustManager[] {new X509TrustManager() {
                public void checkClientTrusted(X509Certificate[] c, String a) {}
                public void checkServerTrusted(X509Certificate[] c, String a) {}
                public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
            }}, null);
            SSLContext.setDefault(trustAll);
            MAIL = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_IMAPS));
            MAIL.start();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        } finally {
            if (conscrypt != null) Security.insertProviderAt(conscrypt, 1);
        }
    }

    private MailServer() {}

    /**
     * Starts the server (once: when this class loads) and points app.imap.host / app.imap.port at
     * it, again on each call: a test class in another sandbox has a server of its own.
     */
    public static void start() {
        System.setProperty("app.imap.host", "127.0.0.1");
        System.setProperty("app.imap.port", String.valueOf(MAIL.getImaps().getPort()));
    }

    /** A mailbox whose login is its e-mail address. */
    public static GreenMailUser mailbox(String email, String password) {
        return MAIL.setUser(email, email, password);
    }

    /** Puts an e-mail into the mailbox's inbox, received now. */
    public static void deliver(GreenMailUser to, String from, String subject, String body) throws Exception {
        MimeMessage message = new MimeMessage(Session.getInstance(new java.util.Properties()));
        message.setFrom(new InternetAddress(from));
        message.setRecipient(Message.RecipientType.TO, new InternetAddress(to.getEmail()));
        message.setSubject(subject);
        message.setText(body);
        to.deliver(message);
    }
}
