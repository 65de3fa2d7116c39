package com.jm.android.selrelor.baselib.api;

/**
 * Base of the classes that hold a module's API calls as static methods.
 */
public abstract class BaseApi {
}
