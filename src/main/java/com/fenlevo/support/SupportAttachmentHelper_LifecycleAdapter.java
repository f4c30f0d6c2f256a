/*
 * Forwards lifecycle events from an owner to a SupportAttachmentHelper, calling clearFiles when
 * the owner is destroyed and ignoring every other event.
 */
package com.fenlevo.support;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class SupportAttachmentHelper_LifecycleAdapter implements GeneratedAdapter {
  final SupportAttachmentHelper helper;

  SupportAttachmentHelper_LifecycleAdapter(SupportAttachmentHelper helper) {
    this.helper = helper;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger mockedLogger) {
    boolean hasLogger = mockedLogger != null;
    // The onAny pass does nothing here; only the specific ON_DESTROY event acts.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      // With no logger, clearFiles always runs; with one, it runs only when approveCall allows it.
      if (!hasLogger || mockedLogger.approveCall("clearFiles", 1)) {
        helper.clearFiles();
      }
    }
  }
}
