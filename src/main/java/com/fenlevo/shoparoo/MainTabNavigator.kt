/*
 * Contract for switching tabs, adding fragments and refreshing the main tab screen.
 */
package com.fenlevo.shoparoo

import androidx.fragment.app.Fragment

interface MainTabNavigator {
    fun selectTab(tab: MainTabActivity.Tab)
    fun addFragment(fragment:Fragment)
    fun refresh()
}
