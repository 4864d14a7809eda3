package com.hp.hpzx.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextLengthInfilter implements InputFilter {
    int MAX_EN = 16;// 最大字符数
    String chinese = "[\\u4e00-\\u9fa5]";
    private boolean isEnglish;
    private boolean isChinese;

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        int count = 0;

        // 获得已输入的字数（除去被替换的部分）和现将要输入的字符
        String kept = dest.toString().substring(0, dstart) + dest.toString().substring(dend);
        count = kept.length() + getChineseCount(kept);
        // 若超过最大字符数，丢弃本次输入
        count += (source.toString().length() + getChineseCount(source.toString()));
        // Rejects the whole insertion rather than trimming it. The field's text outside the
        // replaced range is counted on top of the new input.
        if (count > MAX_EN) {
            ToastUtils.showToast("最多输入" + MAX_EN + "个字符");
            source = "";
            return source;
        }
        return source;
    }

    /**
     * The number of Chinese characters, each of which counts twice in filter.
     */
    private int getChineseCount(String maxCharContent) {
        int chineseCount = 0;
        Pattern pCh = Pattern.compile(chinese);
        Matcher mCh = pCh.matcher(maxCharContent);

        // 统计汉字个数
        while (mCh.find()) {
            for (int i = 0; i <= mCh.groupCount(); i++) {
                chineseCount++;
            }
        }
        return chineseCount;
    }
}
