package com.hp.hpzx.update;

import android.content.Context;
import android.widget.TextView;

/**
 * Small "new" mark that toggle() shows or hides.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
    }

    public void toggle() {
        setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
    }
}
