/*
 * Shows one walkthrough page, choosing its title and description by a page index held in the
 * fragment's arguments. The two arrays are parallel, so index n pairs title n with description n.
 * getPageCount reports their length, which is 4.
 */
package com.fenlevo.shoparoo.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import fenlevo.shoparoo.R;

public class WalkthroughFragment extends Fragment {

  private static final int[] titleIds;
  static {
    titleIds = new int[] {
        R.string.walkthrough_title_1,
        R.string.walkthrough_title_2,
        R.string.walkthrough_title_3,
        R.string.walkthrough_title_4
    };
  }
  private static final int[] descriptionIds;
  static {
    descriptionIds = new int[] {
        R.string.walkthrough_description_1,
        R.string.walkthrough_description_2,
        R.string.walkthrough_description_3,
        R.string.walkthrough_description_4
    };
  }

  public static int getPageCount() {
    return titleIds.length;
  }

  /**
   * Must be called before the view is created, because onCreateView reads the index from the
   * arguments. Keeping the index in arguments lets it survive fragment recreation. It must lie
   * between 0 and getPageCount() - 1, or the array lookups throw.
   */
  public void setFragmentNum(int num) {
    Bundle args = new Bundle();
    args.putInt("FRAGMENT_NUM", num);
    setArguments(args);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
    View v = inflater.inflate(R.layout.fragment_walkthrough, parent, false);
    int num = getArguments().getInt("FRAGMENT_NUM");
    ((TextView) v.findViewById(R.id.walkthrough_title)).setText(titleIds[num]);
    ((TextView) v.findViewById(R.id.walkthrough_description)).setText(descriptionIds[num]);
    return v;
  }
}
