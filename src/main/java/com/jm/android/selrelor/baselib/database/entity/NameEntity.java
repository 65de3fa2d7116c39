/*
 * Name-bearing entity that orders by the first character of its name and treats names as equal
 * regardless of case.
 */
package com.jm.android.selrelor.baselib.database.entity;

import java.util.Comparator;

public class NameEntity extends EntityBase implements Comparator {

    public boolean  checked =false;
    public  String name;
    @Override public int compare(Object o1, Object o2) {
        NameEntity entity1 = (NameEntity) o1;
        NameEntity entity2 = (NameEntity) o2;
        return compareFirstChar(entity1, entity2);
    }

    public String getName() {
        return name;
    }

    @Override public int hashCode() {
        int h = 0;
        // Uppercasing and then lowercasing each char folds case, so "Ab" and "aB" both hash to
        // 31*97+98 = 3105. A null name throws here.
        for (int i = 0; i < name.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(name.charAt(i)));
        }
        return h;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof NameEntity) {
            return  ((NameEntity)obj).name.equalsIgnoreCase(name);
        }else{
           // Any other object, such as a String, matches only when it equals the name exactly,
           // case included.
           return obj != null && obj.equals(name);
        }


    }

    /**
     * 比较首字符
     */
    public int compareFirstChar(NameEntity entity1, NameEntity entity2) {
        // Both names must be non-empty, since index 0 is read. Comparison is by char code, so
        // "apple" against "Banana" compares 97 with 66 and gives a positive result.
        char[] chars = entity1.getName().toCharArray();
        char[] chars2 = entity2.getName().toCharArray();
        return Character.compare(chars[0], chars2[0]);  //比较首字母
    }
}
