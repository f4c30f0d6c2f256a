/*
 * Lifecycle adapter that dismisses the wrapped IscProgressDialog when its owner reaches ON_DESTROY
 * and does nothing for other events.
 */
package com.fenlevo.widgets;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class IscProgressDialog_LifecycleAdapter implements GeneratedAdapter {
    final IscProgressDialog dialog;

    IscProgressDialog_LifecycleAdapter(IscProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny,
            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The dialog has no ON_ANY handler, so the any-event pass returns at once.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            // With a logger, dismiss runs only if approveCall allows it for this dispatch; without
            // a logger it always runs on ON_DESTROY.
            if (!hasLogger || logger.approveCall("dismiss", 1)) {
                dialog.dismiss();
            }
        }
    }
}
