/*
 * Adds a tap-to-clear icon to an EditText. The icon lives in the end compound-drawable slot, and
 * updateClearIcon puts it there or removes it after every text change and focus change, keeping
 * the other three slots as they were. A tap released over the icon's width at the right edge
 * empties the text, which fires the watcher and so hides the icon and notifies the listener.
 */
package com.hp.hpzx.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.hp.hpzx.R;

/**
 * EditText with a clear icon at its end while it has focus and text; tapping the icon empties
 * the field. Every text change is reported to the OnTextChangedListener.
 */
public class ClearEditText extends EditText {

    public interface OnTextChangedListener {
        void onTextChanged();
    }

    private final Drawable clearDrawable;
    private OnTextChangedListener onTextChangedListener;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearDrawable = getResources().getDrawable(R.drawable.close_x);
        // Compound drawables need bounds; the icon keeps its natural size, and onTouchEvent uses
        // that width as the hit area.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        // Replaces any end drawable given in the layout unless the field already has focus and
        // text.
        updateClearIcon();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
                if (onTextChangedListener != null) {
                    onTextChangedListener.onTextChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setOnTextChangedListener(OnTextChangedListener onTextChangedListener) {
        this.onTextChangedListener = onTextChangedListener;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right drawable, set only while the icon shows, so taps go to the normal
        // handling otherwise.
        Drawable end = getCompoundDrawables()[2];
        // Only the release position is tested. Example: width 300, right padding 10 and icon width
        // 40 give a hit zone from x = 250.
        if (end != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - end.getBounds().width()) {
            setText("");
            // Returning true consumes the event, so the normal cursor handling does not run for
            // this tap.
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        Drawable end = hasFocus() && length() > 0 ? clearDrawable : null;
        setCompoundDrawables(drawables[0], drawables[1], end, drawables[3]);
    }
}
