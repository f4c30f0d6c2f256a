/*
 * Holds two lookup tables that turn AuthSettingPage and ImapProvider constants into small case
 * numbers, indexed by each constant's ordinal.
 */
package com.fenlevo.imap.ui;

import com.fenlevo.imap.AuthSettingPage;
import com.fenlevo.imap.ImapProvider;

public final class ImapSwitchMaps {
    /**
     * Sized to the enum's constant count so every ordinal is a valid index; constants not set in
     * the static block keep the value 0.
     */
    public static final int[] $SwitchMap$com$fenlevo$imap$AuthSettingPage = new int[AuthSettingPage.values().length];
    public static final int[] $SwitchMap$com$fenlevo$imap$ImapProvider;

    static {
        $SwitchMap$com$fenlevo$imap$AuthSettingPage[AuthSettingPage.LESS_SECURE_APP_ACCESS.ordinal()] = 1;
        $SwitchMap$com$fenlevo$imap$AuthSettingPage[AuthSettingPage.ENABLE_APP_PASSWORD.ordinal()] = 2;
        // GMAIL maps to 1, YAHOO to 2, and any other provider reads 0.
        $SwitchMap$com$fenlevo$imap$ImapProvider = new int[ImapProvider.values().length];
        $SwitchMap$com$fenlevo$imap$ImapProvider[ImapProvider.GMAIL.ordinal()] = 1;
        $SwitchMap$com$fenlevo$imap$ImapProvider[ImapProvider.YAHOO.ordinal()] = 2;
    }
}
