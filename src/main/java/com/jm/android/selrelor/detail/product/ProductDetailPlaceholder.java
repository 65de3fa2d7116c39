/*
 * Empty package-private class with no members or behaviour.
 */
package com.jm.android.selrelor.detail.product;

class ProductDetailPlaceholder {
}
