/*
 * Orders SortModel entries by their sort-letter string: "@" first, "#" last, and everything else
 * in String.compareTo order.
 */
package com.jm.android.selrelor.tools;

import com.jm.android.selrelor.social.bean.SortModel;

import java.util.Comparator;

public class SortModelComparator implements Comparator<SortModel> {

    public int compare(SortModel o1, SortModel o2) {
        return compareLetters(o1,o2);
    }

    /**
     * Example: letters B, #, @, A sort as @, A, B, #. Equal letters, including two "@" or two "#",
     * return 0 before the special cases are checked.
     */
    public int compareLetters(SortModel o1, SortModel o2) {
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        }else if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
            return -1;
        }else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
            return 1;
        }else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }

}
