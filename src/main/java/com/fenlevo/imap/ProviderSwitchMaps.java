/*
 * Holds nine ordinal-indexed int arrays that turn ImapProvider and AuthSettingPage constants into
 * case numbers, all filled by the static initializer on first use of the class. Six ImapProvider
 * tables map GMAIL to 1 and YAHOO to 2, and three AuthSettingPage tables map
 * LESS_SECURE_APP_ACCESS to 1 and ENABLE_APP_PASSWORD to 2. Each array is its own object, so an
 * edit to one leaves the rest as they are.
 */
package com.fenlevo.imap;

// Ordinal lookup tables used by switches over ImapProvider and AuthSettingPage.
public final class ProviderSwitchMaps {
  /**
   * The length comes from values().length, so every ordinal indexes in range; any ImapProvider
   * constant other than GMAIL and YAHOO reads 0 here and matches neither 1 nor 2.
   */
  public static final int[] $SwitchMap$com$fenlevo$imap$ImapProvider = new int[ImapProvider.values().length];
  /**
   * This field is final with no initializer, so the static block has to assign it and each later
   * blank table exactly once. It must also create each array before filling its entries, or those
   * writes would hit a null array.
   */
  public static final int[] $SwitchMap$com$fenlevo$imap$ImapProvider$;
  public static final int[] $SwitchMap$com$fenlevo$imap$ImapProvider$$;
  public static final int[] $SwitchMap$com$fenlevo$imap$AuthSettingPage;
  public static final int[] $SwitchMap$com$fenlevo$imap$ImapProvider$$$;
  public static final int[] $SwitchMap$com$fenlevo$imap$AuthSettingPage$;
  public static final int[] $SwitchMap$com$fenlevo$imap$ImapProvider$$$$;
  public static final int[] $SwitchMap$com$fenlevo$imap$AuthSettingPage$$;
  public static final int[] $SwitchMap$com$fenlevo$imap$ImapProvider$$$$$;

  static {
    $SwitchMap$com$fenlevo$imap$ImapProvider[ImapProvider.GMAIL.ordinal()] = 1;
    $SwitchMap$com$fenlevo$imap$ImapProvider[ImapProvider.YAHOO.ordinal()] = 2;
    $SwitchMap$com$fenlevo$imap$ImapProvider$ = new int[ImapProvider.values().length];
    $SwitchMap$com$fenlevo$imap$ImapProvider$[ImapProvider.GMAIL.ordinal()] = 1;
    $SwitchMap$com$fenlevo$imap$ImapProvider$[ImapProvider.YAHOO.ordinal()] = 2;
    $SwitchMap$com$fenlevo$imap$ImapProvider$$ = new int[ImapProvider.values().length];
    $SwitchMap$com$fenlevo$imap$ImapProvider$$[ImapProvider.GMAIL.ordinal()] = 1;
    $SwitchMap$com$fenlevo$imap$ImapProvider$$[ImapProvider.YAHOO.ordinal()] = 2;
    // The AuthSettingPage tables are sized by that enum's own constant count, not ImapProvider's,
    // because their indexes come from AuthSettingPage ordinals.
    $SwitchMap$com$fenlevo$imap$AuthSettingPage = new int[AuthSettingPage.values().length];
    $SwitchMap$com$fenlevo$imap$AuthSettingPage[AuthSettingPage.LESS_SECURE_APP_ACCESS.ordinal()] = 1;
    $SwitchMap$com$fenlevo$imap$AuthSettingPage[AuthSettingPage.ENABLE_APP_PASSWORD.ordinal()] = 2;
    $SwitchMap$com$fenlevo$imap$ImapProvider$$$ = new int[ImapProvider.values().length];
    $SwitchMap$com$fenlevo$imap$ImapProvider$$$[ImapProvider.GMAIL.ordinal()] = 1;
    $SwitchMap$com$fenlevo$imap$ImapProvider$$$[ImapProvider.YAHOO.ordinal()] = 2;
    $SwitchMap$com$fenlevo$imap$AuthSettingPage$ = new int[AuthSettingPage.values().length];
    $SwitchMap$com$fenlevo$imap$AuthSettingPage$[AuthSettingPage.LESS_SECURE_APP_ACCESS.ordinal()] = 1;
    $SwitchMap$com$fenlevo$imap$AuthSettingPage$[AuthSettingPage.ENABLE_APP_PASSWORD.ordinal()] = 2;
    $SwitchMap$com$fenlevo$imap$ImapProvider$$$$ = new int[ImapProvider.values().length];
    $SwitchMap$com$fenlevo$imap$ImapProvider$$$$[ImapProvider.GMAIL.ordinal()] = 1;
    $SwitchMap$com$fenlevo$imap$ImapProvider$$$$[ImapProvider.YAHOO.ordinal()] = 2;
    $SwitchMap$com$fenlevo$imap$AuthSettingPage$$ = new int[AuthSettingPage.values().length];
    $SwitchMap$com$fenlevo$imap$AuthSettingPage$$[AuthSettingPage.LESS_SECURE_APP_ACCESS.ordinal()] = 1;
    $SwitchMap$com$fenlevo$imap$AuthSettingPage$$[AuthSettingPage.ENABLE_APP_PASSWORD.ordinal()] = 2;
    $SwitchMap$com$fenlevo$imap$ImapProvider$$$$$ = new int[ImapProvider.values().length];
    $SwitchMap$com$fenlevo$imap$ImapProvider$$$$$[ImapProvider.GMAIL.ordinal()] = 1;
    $SwitchMap$com$fenlevo$imap$ImapProvider$$$$$[ImapProvider.YAHOO.ordinal()] = 2;
  }
}
