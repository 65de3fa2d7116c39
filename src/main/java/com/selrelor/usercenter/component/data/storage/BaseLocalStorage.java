package com.selrelor.usercenter.component.data.storage;

/**
 * Marker type accepted by SelrelorLocalStorage.checkSafeReturn; it declares no methods.
 */
public interface BaseLocalStorage {
}
