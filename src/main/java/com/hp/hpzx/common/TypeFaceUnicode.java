/*
 * Pairs each icon constant with a readable label and the private-use character that draws the icon
 * in an icon font. Two static lookups search the constants to map a label to its character or a
 * character to its label.
 */
package com.hp.hpzx.common;

public enum TypeFaceUnicode {
    HOME_SEARCH_IDON("首页的搜索放大镜", "\ue60e"),
    ICON_ARROW_DOWN("向下箭头", "\ue60c"),
    ICON_ARROW_UP("向上箭头", "\ue610"),
    ICON_ARROW_LEFT("向左箭头", "\ue60a"),
    ICON_ARROW_RIGHT("向右箭头", "\ue612"),
    ICON_X("叉叉", "\ue609"),
    ICON_EYE_OPEN("睁眼", "\ue611"),
    ICON_EYE_CLOSE("闭眼", "\ue60b"),
    ICON_COMMENT("会话图标", "\ue60d"),


    ICON_EMPTY_ZAN("空心赞", "\ue61d"),
    ICON_ZAN("实心赞", "\ue619"),

    ICON_CIRCLE_EMPTY_ZAN("圈圈空心赞", "\ue61c"),
    ICON_CIRCLE_ZAN("圈圈实心心赞", "\ue61b"),

    ICON_EMPTY_STAR("空心五角星", "\ue61a"),
    ICON_STAR("实心五角星", "\ue618"),

    ICON_FLAG("描述标签", "\ue617"),
    ICON_IMAGE_SELECT("图片选择", "\ue615"),
    ICON_XX_DARK_BG("黑背景叉叉", "\ue614"),
    ICON_DARK_BG("黑背景", "\ue613");

    private String name;
    private String unicode;

    private TypeFaceUnicode(String name, String unicode) {
        this.name = name;
        this.unicode = unicode;
    }

    public String getName() {
        return name;
    }

    /**
     * These setters change a constant shared by the whole process, so a change affects every later
     * lookup.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getUnicode() {
        return unicode;
    }

    public void setUnicode(String unicode) {
        this.unicode = unicode;
    }


    public static final String getName(String unicode) {
        for (TypeFaceUnicode c : TypeFaceUnicode.values()) {
            // The scan runs over values() in declaration order and returns the first match, so a
            // duplicated label or character resolves to the earliest constant.
            if (c.getUnicode().equals(unicode)) {
                return c.getName();
            }
        }
        // An unmatched character gives a fixed placeholder label instead of null, while getUnicode
        // below returns an empty string on a miss.
        return "未知";
    }

    public static final String getUnicode(String name) {
        for (TypeFaceUnicode c : TypeFaceUnicode.values()) {
            if (c.getName().equals(name)) {
                return c.getUnicode();
            }
        }
        return "";
    }
}
