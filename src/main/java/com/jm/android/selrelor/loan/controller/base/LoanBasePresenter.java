/*
 * Empty abstract base extended by loan presenters such as BankCardBindPresenter.
 */
package com.jm.android.selrelor.loan.controller.base;

public abstract class LoanBasePresenter {

}
