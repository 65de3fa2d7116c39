/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.jm.android.selrelor.react.api;

class ReactApiMarker {
}
