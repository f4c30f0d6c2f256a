/*
 * A Serializable source of connect-screen fragments, sent as an intent extra and built from a
 * config bundle.
 */
package com.fenlevo.webscrape.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import java.io.Serializable

abstract class EcommConnectFragmentFactory : Serializable {
    abstract fun createFragmentForConnect(configBundle: Bundle, isConnect: Boolean): Fragment

    abstract fun createFragment(configBundle: Bundle): Fragment
}
