/*
 * Relays Android lifecycle events to an ImapSettingsWebClient: when the owner resumes, the adapter
 * calls startPollingIfPossible on the wrapped client, and it ignores every other event, including
 * the catch-all pass.
 */
package com.fenlevo.imap.ui;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ImapSettingsWebClient_LifecycleAdapter implements GeneratedAdapter {
  final ImapSettingsWebClient webClient;

  ImapSettingsWebClient_LifecycleAdapter(ImapSettingsWebClient webClient) {
    this.webClient = webClient;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      // With a logger, the call runs only if approveCall allows it for this method name; with no
      // logger it always runs.
      if (!hasLogger || logger.approveCall("startPollingIfPossible", 1)) {
        webClient.startPollingIfPossible();
      }
    }
  }
}
