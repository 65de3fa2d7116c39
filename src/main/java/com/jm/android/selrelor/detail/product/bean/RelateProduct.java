/*
 * A related-product key whose identity is only its itemId and type.
 */
package com.jm.android.selrelor.detail.product.bean;

public class RelateProduct {

        public String itemId;
        public String type;
        public String counter;
        public boolean isCounters;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            RelateProduct that = (RelateProduct) o;
            // counter and isCounters are ignored, so two items with the same itemId and type count
            // as one in a set or map. Both itemId and type must be non-null when this is called.
            return itemId.equals(that.itemId) && type.equals(that.type);
        }

        @Override
        public int hashCode() {
            int result = itemId.hashCode();
            result = 31 * result + type.hashCode();
            return result;
        }
}
