/*
 * Maps each JsCheckResult constant's ordinal to a case number: ERROR 1, CHECKED 2, UNCHECKED 3,
 * and any other constant reads 0.
 */
package com.fenlevo.imap.ui;

import com.fenlevo.imap.JsCheckResult;

public final class JsCheckSwitchMap {
    public static final int[] $SwitchMap$com$fenlevo$imap$JsCheckResult = new int[JsCheckResult.values().length];

    static {
        $SwitchMap$com$fenlevo$imap$JsCheckResult[JsCheckResult.ERROR.ordinal()] = 1;
        $SwitchMap$com$fenlevo$imap$JsCheckResult[JsCheckResult.CHECKED.ordinal()] = 2;
        $SwitchMap$com$fenlevo$imap$JsCheckResult[JsCheckResult.UNCHECKED.ordinal()] = 3;
    }
}
