package com.selrelor.list.shoppe.presenter;

/**
 * TODO
 */
public class LiveDataPresenter {
}
