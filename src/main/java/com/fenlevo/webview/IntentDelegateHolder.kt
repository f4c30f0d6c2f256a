package com.fenlevo.webview

object IntentDelegateHolder {
    /**
     * This must be assigned before the first read. An unset read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var intentDelegate: IntentDelegate

    /**
     * setDelegate stores the delegate; get() and create() both return the stored one.
     */
    @JvmStatic
    fun setDelegate(delegate: IntentDelegate) {
        intentDelegate = delegate
    }

    @JvmStatic
    fun get(): IntentDelegate = intentDelegate

    @JvmStatic
    fun create(): IntentDelegate = intentDelegate
}
