/*
 * Serializable filter option holding display text, a price range and an index as strings. Its
 * equality and hash depend only on name and value, so options compare by that pair.
 */
package com.jm.android.selrelor.pojo;

import java.io.Serializable;

public class Option implements Serializable {
    public String title;

    public String name;

    public String value;

    public String maxPrice;

    public String minPrice;

    public String index;

    public boolean showOut;

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof Option) {
            Option option = (Option) o;
            if (option.name != null && option.value != null && option.name.equals(name) && option.value.equals(value)) {
                return true;
            }

        }
        // Any mismatch, or a null name or value on the argument, falls back to Object identity.
        return super.equals(o);

    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }
}
