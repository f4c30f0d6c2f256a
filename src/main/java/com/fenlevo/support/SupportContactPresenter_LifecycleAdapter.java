/*
 * Forwards lifecycle events to a SupportContactPresenter: ON_CREATE calls onCreate and ON_DESTROY
 * calls onDestroy, while other events and the onAny pass do nothing. An optional MethodCallsLogger
 * may veto each call through approveCall.
 */
package com.fenlevo.support;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class SupportContactPresenter_LifecycleAdapter implements GeneratedAdapter {
  final SupportContactPresenter presenter;

  SupportContactPresenter_LifecycleAdapter(SupportContactPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger mockedLogger) {
    boolean hasLogger = mockedLogger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      // The logger check is skipped when mockedLogger is null, so the call then always happens.
      if (!hasLogger || mockedLogger.approveCall("onCreate", 1)) {
        presenter.onCreate();
      }
    } else if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || mockedLogger.approveCall("onDestroy", 1)) {
        presenter.onDestroy();
      }
    }
  }
}
