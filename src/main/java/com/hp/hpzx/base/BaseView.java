/*
 * Declares the loading, refresh and network-error callbacks a screen offers.
 */
package com.hp.hpzx.base;

public interface BaseView {

    void showLoadding();

    void hideLoadding();

    void refresh();

    void finishLoadding();

    void onNetError();

}
