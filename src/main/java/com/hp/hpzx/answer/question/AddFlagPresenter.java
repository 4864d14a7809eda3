/*
 * Checks a new tag before AddFlagView stores it. Empty or null text, any character from a fixed
 * punctuation set, or an exact duplicate each ends with a toast and no callback; otherwise
 * addFlags is called. The given list is only read, never changed.
 */
package com.hp.hpzx.answer.question;

import android.text.TextUtils;

import com.hp.hpzx.util.ToastUtils;

import java.util.List;

import javax.inject.Inject;

public class AddFlagPresenter {
    private AddFlagView addFlagView;

    @Inject
    public AddFlagPresenter(AddFlagView addFlagView) {
        this.addFlagView = addFlagView;
    }

    public void addFlag(String flag,List<String> flags) {
        if (!TextUtils.isEmpty(flag)) {
            String unfitString=" [`~!@#$^&*()=|{}':;',\\[\\].<>/?~！@#￥……&*（）——|{}【】‘；：”“'。，、？]";
            for (int i = 0; i < flag.length(); i++) {
                // Checked one character at a time, so "c#" fails on '#', and "a b" fails on the
                // space.
                if(unfitString.contains(flag.substring(i, i + 1))){
                    ToastUtils.showToast("请不要输入非法字符");
                    return;
                }
            }
            for (int i=0;i<flags.size();i++){
                // equals is case-sensitive, so "Java" is accepted next to "java".
                if(flag.equals(flags.get(i))){
                    ToastUtils.showToast("不能添加重复标签");
                    return;
                }
            }
            if (addFlagView != null) {
                addFlagView.addFlags(flag);
            }
        } else {
            ToastUtils.showToast("请输入标签");
        }

    }
}
