/*
 * Shows a text view that opens a dialog when clicked. The dialog lists the toString of each item
 * in a DropdownSelection. Picking an entry sets the view's text to that title and records the item
 * as the selection's selected value. Clicks do nothing until setAdapter has built the dialog and
 * installed the click listener.
 */
package com.fenlevo.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

import app.core.res.LayoutRes;

import java.util.List;

public class DropdownView extends AppCompatTextView {
    private DropdownSelection adapter;

    public DropdownView(Context context) {
        super(context);
    }

    public DropdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DropdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DropdownSelection getAdapter() {
        return adapter;
    }

    public void setAdapter(DropdownSelection adapter) {
        this.adapter = adapter;

        // Raw List because the adapter field is a raw DropdownSelection. Titles are captured once
        // here, so later changes to the item texts don't reach the dialog.
        List items = getAdapter().getItems();
        String[] itemTitles = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            itemTitles[i] = items.get(i).toString();
        }

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(), LayoutRes.dialog_item_large_text, itemTitles);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setAdapter(arrayAdapter, (dialog, which) -> {
            dialog.dismiss();
            setText(itemTitles[which]);
            // which indexes the items list directly, because the titles were built in the same
            // order.
            adapter.select(which);
        });

        final AlertDialog dialog = builder.create();
        setOnClickListener(v -> dialog.show());
    }

    public static class DropdownSelection<T> {
        private T selected;
        private List<T> items;

        public DropdownSelection(List<T> items) {
            this.items = items;
        }

        public List<T> getItems() {
            return items;
        }

        public T getSelected() {
            return selected;
        }

        /**
         * Package-private, so callers outside this package can't change the selection; selected
         * stays null until the first pick.
         */
        void select(int index) {
            selected = items.get(index);
        }
    }

}
