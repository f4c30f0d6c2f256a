// Stand-in for the SwipeRevealLayout library, which is not served: a row that slides open to reveal a view.
// The main view (last child) slides sideways to reveal the view beneath it (first child), on the side its layout_gravity
// puts it (end/right: drag the main view left; otherwise drag it right). a(animate) closes it.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRevealLayout extends FrameLayout {
    private final int touchSlop;
    private float downX;
    private float downY;
    private float startTranslation;
    private boolean dragging;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Closes the revealed view. */
    public void a(boolean animation) {
        moveTo(0f, animation);
    }

    private View mainView() {
        return getChildCount() < 2 ? null : getChildAt(getChildCount() - 1);
    }

    /** How far, signed, the main view moves when open. */
    private float openOffset() {
        View revealed = getChildAt(0);
        int gravity = Gravity.getAbsoluteGravity(((LayoutParams) revealed.getLayoutParams()).gravity, getLayoutDirection());
        boolean right = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT;
        return right ? -revealed.getWidth() : revealed.getWidth();
    }

    private void moveTo(float translation, boolean animation) {
        View main = mainView();
        if (main == null) {
            return;
        }
        main.animate().cancel();
        if (animation) {
            main.animate().translationX(translation).setDuration(200).start();
        } else {
            main.setTranslationX(translation);
        }
    }

    // Follows the finger from the interception pass, so the main view's children see it move; once released after
    // a drag, the event is taken so the child gets a cancel, not a click.
    private boolean track(MotionEvent event) {
        View main = mainView();
        if (main == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                startTranslation = main.getTranslationX();
                main.animate().cancel();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    float open = openOffset();
                    float t = startTranslation + dx;
                    main.setTranslationX(Math.max(Math.min(t, Math.max(open, 0f)), Math.min(open, 0f)));
                }
                return false;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (!dragging) {
                    return false;
                }
                dragging = false;
                float open = openOffset();
                boolean keepOpen = open != 0f && main.getTranslationX() / open > 0.5f;
                moveTo(keepOpen ? open : 0f, true);
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        return mainView() != null;
    }
}
