/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.jm.android.buyflow.fragment.payprocess;

class UnusedPlaceholder {
}
