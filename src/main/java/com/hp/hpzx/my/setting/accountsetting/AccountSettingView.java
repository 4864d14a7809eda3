/*
 * View contract for account settings that adds nothing to BaseView.
 */
package com.hp.hpzx.my.setting.accountsetting;

import com.hp.hpzx.base.BaseView;

public interface AccountSettingView extends BaseView {
    
}
