/*
 * Empty package-private class with no fields or methods.
 */
package com.jm.android.selrelor.loan.dialog;

class DialogHelper {
}
