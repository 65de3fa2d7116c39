/*
 * Declares a package-private class with no fields or methods.
 */
package com.jm.android.jmav.danmu;

class EmptyHolder {
}
