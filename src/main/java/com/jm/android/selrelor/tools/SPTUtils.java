/*
 * Maps brand names and index-bar labels to positions in a brand list grouped by letter.
 * getBrandListPosition puts a name's first letter into one of seven groups (A–D is 1 through Y–Z
 * is 7) and gives 0 otherwise. getSubBrandListPosition turns a group label into the index of the
 * first list entry whose charCode belongs to that group.
 */
package com.jm.android.selrelor.tools;

import android.text.TextUtils;

import java.util.ArrayList;

import unnamed.CurrencyType;

public class SPTUtils {
	/**
	 * Only the first character is looked at, and it is upper-cased first, so "apple" gives 1 and
	 * "Yves" gives 7. Empty text, "#", digits and Chinese characters all fall through to 0.
	 */
	public static int getBrandListPosition(String text){
        int position = 0;
        if (!TextUtils.isEmpty(text) && !"#".equals(text)) {
            switch (text.toUpperCase().charAt(0)) {
                case 'A':
                case 'B':
                case 'C':
                case 'D':
                    position = 1;
                    break;
                case 'E':
                case 'F':
                case 'G':
                case 'H':
                    position = 2;
                    break;
                case 'I':
                case 'J':
                case 'K':
                case 'L':
                    position = 3;
                    break;
                case 'M':
                case 'N':
                case 'O':
                case 'P':
                    position = 4;
                    break;
                case 'Q':
                case 'R':
                case 'S':
                case 'T':
                    position = 5;
                    break;
                case 'U':
                case 'V':
                case 'W':
                case 'X':
                    position = 6;
                    break;
                case 'Y':
                case 'Z':
                    position = 7;
                    break;
                default:
                    break;
            }
        }
        return position;
	}
	
	/**
	 * The label is matched with contains() in a fixed order, so a label that matches none of the
	 * groups keeps the "#" default, just like 热门品牌. Every element of data must be a CurrencyType
	 * because of the cast below. For example, "E F G H" with charCodes [#, A, F] returns 2.
	 */
	public static int getSubBrandListPosition(String position,ArrayList data){
        String[] strings = {"#"};
        int len = 0;
        if (!TextUtils.isEmpty(position) && data != null && !(data.size() == 0 || data == null)) {
            if (position.contains("热门品牌")) {
                strings = new String[]{"#"};
            } else if (position.contains("A B C D")) {
                strings = new String[]{"A", "B", "C", "D"};
            } else if (position.contains("E F G H")) {
                strings = new String[]{"E", "F", "G", "H"};
            } else if (position.contains("I J K L")) {
                strings = new String[]{"I", "J", "K", "L"};
            } else if (position.contains("M N O P")) {
                strings = new String[]{"M", "N", "O", "P"};
            } else if (position.contains("Q R S T")) {
                strings = new String[]{"Q", "R", "S", "T"};
            } else if (position.contains("U V W X")) {
                strings = new String[]{"U", "V", "W", "X"};
            } else if (position.contains("Y Z")) {
                strings = new String[]{"Y", "Z"};
            }
            // The first matching entry wins. The 0 returned when nothing matches looks the same as
            // a match at index 0.
            for (int i = 0; i < data.size(); i++) {
                CurrencyType bcate = (CurrencyType) data.get(i);
                len = strings.length;
                for (int j = 0; j < len; j++) {
                    if (strings[j].equals(bcate.charCode)) {
                        return i;
                    }
                }
            }
        }
        return 0;
	}
}
