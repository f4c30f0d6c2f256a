/*
 * Maps AuthSettingPage and ImapProvider constants to case numbers through seven ordinal-indexed
 * int arrays, all built in the static initializer when the class is first used. Every
 * AuthSettingPage table gives LESS_SECURE_APP_ACCESS 1 and ENABLE_APP_PASSWORD 2, and every
 * ImapProvider table gives GMAIL 1 and YAHOO 2. Each array is a separate object that happens to
 * hold the same content as the others of its enum.
 */
package com.fenlevo.imap;

// Ordinal lookup tables used by switches over ImapProvider and AuthSettingPage.
public final class AuthSettingPageSwitchMaps {
  /**
   * The array is sized by values().length, so any constant's ordinal is a valid index, and a
   * constant with no assignment below reads 0.
   */
  public static final int[] $SwitchMap$com$fenlevo$imap$AuthSettingPage = new int[AuthSettingPage.values().length];
  /**
   * This field is final with no initializer, so the static block must assign it exactly once
   * before any read; the same holds for the arrays declared after it.
   */
  public static final int[] $SwitchMap$com$fenlevo$imap$ImapProvider;
  public static final int[] $SwitchMap$com$fenlevo$imap$AuthSettingPage$;
  public static final int[] $SwitchMap$com$fenlevo$imap$ImapProvider$;
  public static final int[] $SwitchMap$com$fenlevo$imap$AuthSettingPage$$;
  public static final int[] $SwitchMap$com$fenlevo$imap$AuthSettingPage$$$;
  public static final int[] $SwitchMap$com$fenlevo$imap$ImapProvider$$;

  static {
    $SwitchMap$com$fenlevo$imap$AuthSettingPage[AuthSettingPage.LESS_SECURE_APP_ACCESS.ordinal()] = 1;
    $SwitchMap$com$fenlevo$imap$AuthSettingPage[AuthSettingPage.ENABLE_APP_PASSWORD.ordinal()] = 2;
    $SwitchMap$com$fenlevo$imap$ImapProvider = new int[ImapProvider.values().length];
    $SwitchMap$com$fenlevo$imap$ImapProvider[ImapProvider.GMAIL.ordinal()] = 1;
    $SwitchMap$com$fenlevo$imap$ImapProvider[ImapProvider.YAHOO.ordinal()] = 2;
    // This is a fresh array rather than a reference to the first table, so writing an entry here
    // leaves the other AuthSettingPage tables unchanged.
    $SwitchMap$com$fenlevo$imap$AuthSettingPage$ = new int[AuthSettingPage.values().length];
    $SwitchMap$com$fenlevo$imap$AuthSettingPage$[AuthSettingPage.LESS_SECURE_APP_ACCESS.ordinal()] = 1;
    $SwitchMap$com$fenlevo$imap$AuthSettingPage$[AuthSettingPage.ENABLE_APP_PASSWORD.ordinal()] = 2;
    $SwitchMap$com$fenlevo$imap$ImapProvider$ = new int[ImapProvider.values().length];
    $SwitchMap$com$fenlevo$imap$ImapProvider$[ImapProvider.GMAIL.ordinal()] = 1;
    $SwitchMap$com$fenlevo$imap$ImapProvider$[ImapProvider.YAHOO.ordinal()] = 2;
    $SwitchMap$com$fenlevo$imap$AuthSettingPage$$ = new int[AuthSettingPage.values().length];
    $SwitchMap$com$fenlevo$imap$AuthSettingPage$$[AuthSettingPage.LESS_SECURE_APP_ACCESS.ordinal()] = 1;
    $SwitchMap$com$fenlevo$imap$AuthSettingPage$$[AuthSettingPage.ENABLE_APP_PASSWORD.ordinal()] = 2;
    $SwitchMap$com$fenlevo$imap$AuthSettingPage$$$ = new int[AuthSettingPage.values().length];
    $SwitchMap$com$fenlevo$imap$AuthSettingPage$$$[AuthSettingPage.LESS_SECURE_APP_ACCESS.ordinal()] = 1;
    $SwitchMap$com$fenlevo$imap$AuthSettingPage$$$[AuthSettingPage.ENABLE_APP_PASSWORD.ordinal()] = 2;
    $SwitchMap$com$fenlevo$imap$ImapProvider$$ = new int[ImapProvider.values().length];
    $SwitchMap$com$fenlevo$imap$ImapProvider$$[ImapProvider.GMAIL.ordinal()] = 1;
    $SwitchMap$com$fenlevo$imap$ImapProvider$$[ImapProvider.YAHOO.ordinal()] = 2;
  }
}
