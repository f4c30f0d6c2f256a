/*
 * Translates ImapProvider and AuthResult constants into small fixed case numbers. It keeps one int
 * array per switch, indexed by each constant's ordinal and filled once when the class initializes;
 * entries that are not assigned stay 0.
 */
package com.fenlevo.imap;

// Ordinal lookup tables used by switches over ImapProvider and AuthResult.
public final class AuthResultSwitchMaps {
  public static final int[] $SwitchMap$com$fenlevo$imap$ImapProvider = new int[ImapProvider.values().length];
  public static final int[] $SwitchMap$com$fenlevo$imap$AuthResult;
  public static final int[] $SwitchMap$com$fenlevo$imap$AuthResult$;

  static {
    // GMAIL reads back as 1 and YAHOO as 2, and any other ImapProvider constant reads 0.
    $SwitchMap$com$fenlevo$imap$ImapProvider[ImapProvider.GMAIL.ordinal()] = 1;
    $SwitchMap$com$fenlevo$imap$ImapProvider[ImapProvider.YAHOO.ordinal()] = 2;
    $SwitchMap$com$fenlevo$imap$AuthResult = new int[AuthResult.values().length];
    $SwitchMap$com$fenlevo$imap$AuthResult[AuthResult.FAILURE_NETWORK.ordinal()] = 1;
    $SwitchMap$com$fenlevo$imap$AuthResult[AuthResult.FAILURE_INVALID_CREDS.ordinal()] = 2;
    $SwitchMap$com$fenlevo$imap$AuthResult[AuthResult.FAILURE_MFA_ENABLED.ordinal()] = 3;
    $SwitchMap$com$fenlevo$imap$AuthResult[AuthResult.FAILURE_UNKNOWN.ordinal()] = 4;
    // Unlike the first AuthResult table, this one also numbers SUCCESS, as 5; in the first table
    // SUCCESS reads 0.
    $SwitchMap$com$fenlevo$imap$AuthResult$ = new int[AuthResult.values().length];
    $SwitchMap$com$fenlevo$imap$AuthResult$[AuthResult.FAILURE_NETWORK.ordinal()] = 1;
    $SwitchMap$com$fenlevo$imap$AuthResult$[AuthResult.FAILURE_INVALID_CREDS.ordinal()] = 2;
    $SwitchMap$com$fenlevo$imap$AuthResult$[AuthResult.FAILURE_MFA_ENABLED.ordinal()] = 3;
    $SwitchMap$com$fenlevo$imap$AuthResult$[AuthResult.FAILURE_UNKNOWN.ordinal()] = 4;
    $SwitchMap$com$fenlevo$imap$AuthResult$[AuthResult.SUCCESS.ordinal()] = 5;
  }
}
