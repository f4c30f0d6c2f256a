/*
 * Gives any Context the app's dependency component; casting throws unless the application is
 * ShoparooApplication.
 */
package com.fenlevo.shoparoo.appcomponent

import android.content.Context
import com.fenlevo.shoparoo.ShoparooApplication
import com.fenlevo.shoparoo.component.AppComponent

fun Context.getAppComponent(): AppComponent = (applicationContext as ShoparooApplication).appComponent
