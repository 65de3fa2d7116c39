/*
 * Orders ProductDetailsRuleEntity objects by ascending index, adapting a raw Comparator by casting
 * both arguments and delegating to an index subtraction.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.pojo.ProductDetailsRuleEntity;

import java.util.Comparator;

class ProductInfoHandler2$1 implements Comparator {
    final ProductInfoHandler2 handler;

    ProductInfoHandler2$1(ProductInfoHandler2 handler) {
        this.handler = handler;
    }

    public int compareByIndex(ProductDetailsRuleEntity entity, ProductDetailsRuleEntity other) {
        // Lower index sorts first: indexes 2 and 5 give -3, and equal indexes give 0.
        return entity.getIndex() - other.getIndex();
    }

    @Override
    public int compare(Object first, Object second) {
        // Passing anything other than a ProductDetailsRuleEntity makes this cast throw
        // ClassCastException.
        return this.compareByIndex((ProductDetailsRuleEntity) first, (ProductDetailsRuleEntity) second);
    }
}
