/*
 * Declares an empty package-private class with no members.
 */
package com.jm.android.buyflow.views.autofittextview;

class AutoFitPlaceholder {}
