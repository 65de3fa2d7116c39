package com.selrelor.notify;

/**
 * 状态回调接口
 */
public interface StateCallback {
    /**
     * @param alive 是否存活
     */
    public void setState(boolean alive);

}
