/*
 * Declares a public class with no fields or methods.
 */
package com.jm.android.jmav.data;

public class PlaceholderA {
}
