/*
 * City entry that adds a grouping letter and a selection flag to the id and name record, and acts
 * as its own Comparator, ordering items by the first character of letter. equals and hashCode both
 * key on letter ignoring case, so two items with the same letter count as equal in hash sets and
 * maps.
 */
package com.jm.android.selrelor.baselib.database.entity;

import java.util.Comparator;

/**
 * Desc: 创建一个按letter字段排序的city对象
 */
public class CitySortItem extends CityBase implements Comparator {

    public String letter;
    public boolean selected = false;

    @Override
    public int compare(Object o, Object t1) {
        // Both arguments are cast, so passing anything other than CitySortItem throws
        // ClassCastException.
        return compareByLetter((CitySortItem) o, (CitySortItem) t1);
    }

    public String getLetter() {
        return letter;
    }

    /**
     * Hashes letter ignoring case, as equals compares it, so letter must be set before the item
     * goes into a hash set or map.
     */
    @Override
    public int hashCode() {
        int h = 0;
        for (int i = 0; i < letter.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(letter.charAt(i)));
        }
        return h;
    }

    @Override
    public boolean equals(Object o) {
        // Against another item this compares letters ignoring case; against any other non-null
        // object it asks that object whether it equals letter.
        return o instanceof CitySortItem ?
                ((CitySortItem) o).letter.equalsIgnoreCase(letter) :
                o != null && o.equals(letter);
    }

    public int compareByLetter(CitySortItem object1, CitySortItem object2) {
        // 按照首个字符的大小关系排序
        int flag;
        // Only the first char is compared, by raw char value, so letter must be non-empty on both
        // items; for example "B" (66) sorts before "a" (97).
        if (object1.getLetter().toCharArray()[0] > object2.getLetter().toCharArray()[0]) {
            flag = 1;
        } else if (object1.getLetter().toCharArray()[0] < object2.getLetter().toCharArray()[0]) {
            flag = -1;
        } else {
            flag = 0;
        }
        return flag;
    }
}
