/*
 * Forwards lifecycle events to SurveyLoadReceiptPresenter: ON_START calls onStart, ON_STOP calls
 * onStop, and any other event falls through without effect.
 */
package com.fenlevo.survey;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * A generated adapter that calls the lifecycle methods in
 * {@link SurveyLoadReceiptPresenter} when the Lifecycle dispatches ON_START and ON_STOP events.
 */
public class SurveyLoadReceiptPresenter_LifecycleAdapter implements androidx.lifecycle.GeneratedAdapter {
	final SurveyLoadReceiptPresenter presenter;

	SurveyLoadReceiptPresenter_LifecycleAdapter(SurveyLoadReceiptPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean skipCallsToUnknownMethods,
			MethodCallsLogger mockCallLogger) {
		final boolean hasLogger = mockCallLogger != null;
		// If skipCallsToUnknownMethods is set, the adapter returns before checking the event, so
		// nothing is dispatched.
		if (skipCallsToUnknownMethods) {
			return;
		}
		if (event == Lifecycle.Event.ON_START) {
			// approveCall is reached only when a logger exists, so a null logger is safe to pass;
			// with one, onStart runs only when approveCall returns true for call type 1.
			if (!hasLogger || mockCallLogger.approveCall("onStart", 1)) {
				presenter.onStart();
			}
			return;
		}
		if (event == Lifecycle.Event.ON_STOP) {
			if (!hasLogger || mockCallLogger.approveCall("onStop", 1)) {
				presenter.onStop();
			}
			return;
		}
	}
}
