/*
 * Keeps a search history as two parallel lists, keyword and keyCount, whose indices must stay
 * matched. The constructor parses a '#'-separated string of 'keyword__count' entries, addKeyword
 * moves a repeated word to the front instead of duplicating it, and toString writes the lists back
 * in that format.
 */
package com.jm.android.selrelor.pojo;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchWordHistory implements Serializable {
    private static final long serialVersionUID = 1L;
    public ArrayList<String> keyword = new ArrayList<>();
    public ArrayList<String> keyCount = new ArrayList<>();

    /**
     * For "bag__12#hat#" this gives keyword [bag, hat] and keyCount [12, ""]; segments with an
     * empty keyword are skipped.
     */
    public SearchWordHistory(String spData) {
        if (!TextUtils.isEmpty(spData)) {
            String strOld[] = spData.split("#");
            for (String s : strOld) {
                String[] data = s.split("__");
                if (data.length == 0 || TextUtils.isEmpty(data[0])) continue;
                keyword.add(data[0]);
                if (data.length == 2) {
                    keyCount.add(data[1]);
                } else {
                    keyCount.add("");
                }
            }
        }
    }

    public void addKeyword(String s, String sub) {
        if (keyword.contains(s)) {
            removeKeyword(s);
        }
        keyword.add(0, s);
        keyCount.add(0, sub);
    }

    public void removeKeyword(String s) {
        // The index is read before the removal so that the count at the same position can be
        // dropped to match.
        int pos = keyword.indexOf(s);
        keyword.remove(s);
        keyCount.remove(pos);
    }

    public void removeAllHistory() {
        keyword.clear();
        keyCount.clear();
    }

    @Override
    public String toString() {
        if (keyword.isEmpty()) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keyword.size(); i++) {
            StringBuilder sub = new StringBuilder();
            if (keyCount.size() > i) {
                sub.append(keyCount.get(i));
            }
            // An empty count is written as '@' plus the keyword, so "hat" becomes "hat__@hat#".
            if (TextUtils.isEmpty(sub)) {
                sub.append("@").append(keyword.get(i));
            }
            sb.append(keyword.get(i)).append("__").append(sub).append("#");
        }
        return sb.toString();
    }
}
