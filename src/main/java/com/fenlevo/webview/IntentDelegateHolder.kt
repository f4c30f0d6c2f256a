package com.fenlevo.webview

object IntentDelegateHolder {
    /**
     * This must be assigned before the first read. An unset read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var intentDelegate: IntentDelegate
}
