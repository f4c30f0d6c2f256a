/*
 * Shows the earn page in a web view inside the main tab host. onAttach captures the host, the
 * account object and the page URL from buildEarnUrl. onShown marks the earn tab as selected and
 * refreshes the user, while reloadPage loads the stored URL again and refresh scrolls to the top.
 */
package com.fenlevo.shoparoo.amazon;

import android.content.Context;

import app.core.ui.BaseFragment;

import com.fenlevo.shoparoo.MainTabActivity;
import com.fenlevo.shoparoo.MainTabNavigator;
import com.fenlevo.shoparoo.home.api.AccountManager;
import com.fenlevo.shoparoo.home.api.WebUrlsKt;
import com.fenlevo.shoparoo.appcomponent.AppComponentKt;
import com.fenlevo.webview.BaseWebViewFragment;

public class EarnFragment extends BaseWebViewFragment implements BaseFragment.FragmentCallback, MainTabActivity.ScrollToTopListener {

  private MainTabNavigator mainHost;
  private AccountManager account;
  private String referralCode;

  @Override
  public void refresh() {
    scrollToTop();
  }

  @Override
  protected void onShown() {
    mainHost.selectTab(MainTabActivity.Tab.EARN);
    account.refreshUser();
  }

  @Override
  protected String getSurveyUrl() {
    return referralCode;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The hosting context must implement MainTabNavigator, or this cast throws ClassCastException.
    mainHost = (MainTabNavigator) context;
    account = AppComponentKt.getAppComponent(context).getSurveyHandler();
    referralCode = WebUrlsKt.buildEarnUrl(context);
  }

  public void reloadPage() {
    webView.loadUrl(getSurveyUrl());
  }

}
