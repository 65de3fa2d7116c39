/*
 * Shared add callbacks for failure, full completion and program error, extended by the
 * success-bearing listeners.
 */
package com.selrelor.addcart.listeners;

public interface AddListener {
    /**
     * 加车失败的回调
     */
    public void onAddFail();

    /**
     * 加车业务完全完成的回调
     */
    public void onAddDone();

    /**
     * 加车出现程序错误的回调
     */
    public void onAddError();

}
