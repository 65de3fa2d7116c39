/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.jm.android.selrelor.views;

class EmptyPlaceholder {
}
