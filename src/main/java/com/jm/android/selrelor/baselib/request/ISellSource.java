package com.jm.android.selrelor.baselib.request;

/**
 * Gives the sell type, label and parameters of the page a request comes from, for the request's
 * sell-source headers.
 */
public interface ISellSource {
    String getSellType();

    String getSellLabel();

    String getSellParams();
}
