/*
 * Base activity that sets a layout holding a toolbar and a content container. It makes the toolbar
 * the action bar, shows an up arrow wired to back, and lets subclasses inflate their own layout
 * into the container.
 */
package com.fenlevo.shoparoo.ui;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import app.core.ui.BaseActivity;

import fenlevo.shoparoo.R;

public abstract class SimpleToolbarActivity extends BaseActivity {

  /**
   * Works only after onCreate has set the content view, because the container is found in that
   * layout.
   */
  protected void inflateContent(int layoutResId) {
    ViewGroup root = findViewById(R.id.simple_toolbar_container);
    getLayoutInflater().inflate(layoutResId, root, true);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_simple_toolbar);

    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    toolbar.setNavigationOnClickListener(this::back);
  }

}
