package com.hp.hpzx.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextLengthInfilter implements InputFilter {
    int MAX_EN = 16;// 最大字符数
    String english = "[a-zA-Z0-9]";
    String chinese = "[\\u4e00-\\u9fa5]";
    private boolean isEnglish;
    private boolean isChinese;

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        int count = 0;

        // 获得已输入的字数和现将要输入的字符
        count = dest.toString().length() + getChineseCount(dest.toString());
        // 若超过最大字符数，丢弃本次输入
        count += (source.toString().length() + getChineseCount(source.toString()));
        // Rejects the whole insertion rather than trimming it. The field's current text is counted
        // in full on top of the new input.
        if (count > MAX_EN) {
            ToastUtils.showToast("最多输入" + MAX_EN + "个字符");
            source = "";
            return source;
        }
        return source;
    }

    /**
     * Both patterns cover one character, so matches() succeeds only for one-character strings.
     * Typing a lone "a" adds 1 + 1 = 2 to the count.
     */
    private int getChineseCount(String maxCharContent) {
        int chineseCount = 0;
        Pattern pCh = Pattern.compile(chinese);
        Pattern pEn = Pattern.compile(english);
        Matcher mCh = pCh.matcher(maxCharContent);
        Matcher mEn = pEn.matcher(maxCharContent);

        // 整串为单个汉字时才继续查找统计
        if (mCh.matches()) {
            while (mCh.find()) {
                for (int i = 0; i <= mCh.groupCount(); i++) {
                    chineseCount++;
                }
            }
        }

        // 若是数字/字母，则字符数=字符串长度
        if (mEn.matches()) {
            chineseCount = maxCharContent.length();
        }
        return chineseCount;
    }
}
