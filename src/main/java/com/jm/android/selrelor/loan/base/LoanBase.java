/*
 * Empty abstract base class that declares no fields or methods.
 */
package com.jm.android.selrelor.loan.base;

public abstract class LoanBase {
}
