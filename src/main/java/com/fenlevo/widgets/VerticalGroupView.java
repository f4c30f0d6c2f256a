/*
 * Vertical LinearLayout whose children are inflated and bound by a GroupAdapter, with no view
 * recycling. setAdapter hands the view to the adapter, which keeps it, an inflater and the item
 * list, then inflates one child per item and calls rebindView on each. setItems compares
 * positions: surplus children are removed from the end, and a kept child gets rebindView when its
 * item differs by equals and bindView otherwise. Any extra items get new children.
 */
package com.fenlevo.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class VerticalGroupView extends LinearLayout {

    public VerticalGroupView(Context context) {
        this(context, null);
    }

    public VerticalGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setAdapter(GroupAdapter adapter) {
        adapter.attach(this);
    }

    public abstract static class GroupAdapter<I> {
        private VerticalGroupView parent;
        private LayoutInflater inflater;
        private final List<I> items;
        private int layoutResId;

        /**
         * The given list is stored and later cleared and refilled by setItems, so it must be
         * mutable, and the caller sees the same list change.
         */
        public GroupAdapter(int layoutResId, List<I> items) {
            this.layoutResId = layoutResId;
            this.items = items;
        }

        private View createItemView() {
            // attachToRoot false lets parent supply layout params while addItemView decides when
            // the child is added.
            return inflater.inflate(layoutResId, parent, false);
        }

        private void attach(VerticalGroupView parent) {
            this.parent = parent;
            this.inflater = LayoutInflater.from(parent.getContext());
            populate(items);
        }

        private void populate(List<I> newItems) {
            parent.removeAllViews();
            for (int i = 0; i < newItems.size(); i++) {
                addItemView(i, newItems.get(i));
            }
        }

        private void addItemView(int position, I item) {
            View child = createItemView();
            rebindView(position, child, item);
            parent.addView(child);
        }

        /**
         * Attempts to optimally replace the existing items with the given list.
         * Full rebinding is performed for items in the same position that compare
         * as not equivalent. Remaining items are bound using bindView().
         * A null or empty list clears all items.
         */
        public void setItems(List<I> newItems) {
            // Before setAdapter has attached this adapter there is no parent, and the call returns
            // without storing the list.
            if (parent == null) {
                return;
            }

            if (newItems == null || newItems.isEmpty()) {
                parent.removeAllViews();
                items.clear();
                return;
            }

            // Copies the old items before the stored list is overwritten, so the equals check
            // below compares with the previous contents.
            List<I> oldItems = new ArrayList(items);
            items.clear();
            items.addAll(newItems);

            int oldCount = oldItems.size();
            int newCount = items.size();
            if (oldCount > newCount) {
                // Removes from the end downward; with 5 old and 3 new items, children 4 then 3 are
                // removed.
                for (int i = oldCount - 1; i >= newCount; i--) {
                    parent.removeViewAt(i);
                }
            }

            // Covers the smaller of the old and new counts, since the excess is already removed
            // and new children are not added yet.
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                I item = items.get(i);
                if (!oldItems.get(i).equals(item)) {
                    rebindView(i, child, item);
                } else {
                    bindView(i, child, item);
                }
            }

            // Extra items get fresh children, bound through rebindView in addItemView.
            if (oldCount < newCount) {
                for (int i = oldCount; i < newCount; i++) {
                    addItemView(i, items.get(i));
                }
            }
        }

        public int getCount() {
            return items.size();
        }

        /**
         * bindView receives an unchanged item kept at its position; rebindView receives a new or
         * changed one.
         */
        protected abstract void bindView(int position, View child, I item);
        protected abstract void rebindView(int position, View child, I item);
    }
}
