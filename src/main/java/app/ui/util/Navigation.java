/*
 * Helpers for app navigation: opening the app's store listing, and showing one tagged fragment in
 * an activity while hiding every other fragment.
 */
package app.ui.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class Navigation {
    // opens play store to our app
    public static void openPlayStore(Context context) {
        // The package name identifies this app's listing in both the store-app URI and the web
        // fallback.
        String packageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            // Used when no installed app handles the market scheme; a failure here is not caught
            // and reaches the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * If a fragment with this tag already exists it is shown again and the given fragment is not
     * used; otherwise the given fragment is added under the tag.
     */
    public static void showFragment(AppCompatActivity activity, int containerId, Fragment fragment, String tag) {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment fragmentToShow = fm.findFragmentByTag(tag);

        FragmentTransaction ft = fm.beginTransaction();
        if (fragmentToShow != null) {
            ft.show(fragmentToShow);
        } else {
            ft.add(containerId, fragment, tag);
        }
        // Allowing state loss lets this run after the activity has saved its state, but such a
        // change can be lost if the activity is later recreated.
        ft.commitAllowingStateLoss();

        // Hiding is done in a second transaction that keeps only the fragment with the same tag.
        hideOtherFragments(activity, tag);
    }

    /**
     * tagToKeep must not be null because equals is called on it; fragments with no tag are always
     * hidden.
     */
    public static void hideOtherFragments(AppCompatActivity activity, String tagToKeep) {
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        for (Fragment fragment :fm.getFragments()) {
            if (!tagToKeep.equals(fragment.getTag())) {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Returns true as soon as any fragment in the support manager is visible, and false for an
     * empty manager.
     */
    public static boolean hasVisibleFragment(AppCompatActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) return true;
        }
        return false;
    }
}
