/*
 * Callback the presenter uses to hand a checked tag to the screen.
 */
package com.hp.hpzx.answer.question;

import com.hp.hpzx.base.BaseView;

public interface AddFlagView extends BaseView {
    void addFlags(String flag);
}
