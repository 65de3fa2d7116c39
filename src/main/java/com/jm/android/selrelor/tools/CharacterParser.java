package com.jm.android.selrelor.tools;

import java.nio.charset.Charset;

/**
 * Turns names into the letters the friend lists sort and filter them by: Latin letters and digits
 * stay (lower case), each common Chinese character (GB2312 level 1, ordered by pinyin) becomes the
 * initial of its pinyin, and any other character stays as it is.
 */
public class CharacterParser {
    private static final char[] INITIALS = "abcdefghjklmnopqrstwxyz".toCharArray();
    // The first level-1 character of each initial, in GB2312 order.
    private static final String FIRSTS = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    private static final int LEVEL1_END = 0xD7F9;
    private static CharacterParser instance;

    private final Charset gb2312 = Charset.forName("GB2312");
    private final int[] bounds = new int[FIRSTS.length()];

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    private CharacterParser() {
        for (int i = 0; i < bounds.length; i++) {
            bounds[i] = gbCode(FIRSTS.charAt(i));
        }
    }

    private int gbCode(char c) {
        byte[] b = String.valueOf(c).getBytes(gb2312);
        return b.length == 2 ? ((b[0] & 0xff) << 8) | (b[1] & 0xff) : -1;
    }

    private String convert(char c) {
        if (c < 0x80) {
            return String.valueOf(Character.toLowerCase(c));
        }
        int code = gbCode(c);
        if (code >= bounds[0] && code <= LEVEL1_END) {
            for (int i = bounds.length - 1; i >= 0; i--) {
                if (code >= bounds[i]) {
                    return String.valueOf(INITIALS[i]);
                }
            }
        }
        return String.valueOf(c);
    }

    public String getSpelling(String text) {
        StringBuilder sb = new StringBuilder();
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                sb.append(convert(text.charAt(i)));
            }
        }
        return sb.toString();
    }

    public String getPinyin(String text) {
        return getSpelling(text);
    }

    public String toPinyin(String text) {
        return getSpelling(text);
    }
}
