/*
 * Draws text in the application's icon font and switches between three stored glyph strings for
 * normal, selected and unselected states. The setters only store strings and return this so they
 * can be chained; the show methods then apply one of them and update the selection flag. Each show
 * method changes the text only when its string is non-empty, but always sets the flag, so the flag
 * can change while the old glyph stays visible. Only the two constructors taking an AttributeSet
 * exist.
 */
package com.hp.hpzx.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.hp.hpzx.HpApplication;

public class TypefaceTextView extends AppCompatTextView {

    /**
     * 判断当前是正常状态的字体还是选中状态的字体，
     * 用于图标替换，默认正常的字体（非选中）
     */
    private boolean isNorSelected = false;

    /**
     * Null until set; a null or empty value makes the matching show method leave the current text
     * unchanged.
     */
    private String unicodeNormal, unicodeSelected, unicodeUnselected;

    /**
     * 是否选中
     *
     * @return 是否选中
     */
    public boolean isNorSelected() {
        return isNorSelected;
    }

    /**
     * 设置字体是否选中
     */
    public void setNorSelected(boolean norSelected) {
        isNorSelected = norSelected;
    }


    /**
     * 正常情况下图标的unicode编码
     *
     * @param unicodeNormal 正常情况下unicode
     * @return 此类
     */
    public TypefaceTextView setUnicodeNormal(String unicodeNormal) {
        this.unicodeNormal = unicodeNormal;
        return this;
    }


    /**
     * 选中状态下图标的unicode编码
     *
     * @param unicodeSelected 选中状态下unicode
     * @return 此类
     */
    public TypefaceTextView setUnicodeSelected(String unicodeSelected) {
        this.unicodeSelected = unicodeSelected;
        return this;
    }

    /**
     * 非选中态下unicode编码
     *
     * @param unicodeUnselected 非选中态下unicode编码
     * @return 此类
     */
    public TypefaceTextView setUnicodeUnselected(String unicodeUnselected) {
        this.unicodeUnselected = unicodeUnselected;
        return this;
    }


    public TypefaceTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TypefaceTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Applied in every constructor path, so text set later, including from XML, renders with
        // the icon font.
        setTypeface(HpApplication.iconTypeFace);
    }

    /**
     * 展示正常状态下的ICON图标
     *
     * @return 此类
     */
    public TypefaceTextView showUnicodeNormal() {
        // With no normal glyph the previous text stays, yet the flag still drops to false below.
        if (!TextUtils.isEmpty(unicodeNormal)) {
            setText(unicodeNormal);
        }
        setNorSelected(false);
        return this;
    }

    /**
     * 展示出选中状态下的ICON
     *
     * @return 选中状态下的ICON
     */
    public TypefaceTextView showUnicodeSelected() {
        if (!TextUtils.isEmpty(unicodeSelected)) {
            setText(unicodeSelected);
        }
        // The only show method that sets the flag to true; showUnicodeNormal and
        // showUnicodeUnselected both set it to false.
        setNorSelected(true);
        return this;
    }

    /**
     * 展示出非选中态下的ICON
     *
     * @return 非选中态下的ICON
     */
    public TypefaceTextView showUnicodeUnselected() {
        if (!TextUtils.isEmpty(unicodeUnselected)) {
            setText(unicodeUnselected);
        }
        setNorSelected(false);
        return this;
    }
}
