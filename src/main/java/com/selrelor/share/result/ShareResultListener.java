/*
 * Receives the outcome of a share: either a success with no data, or a failure described by a
 * ShareResultDetail.
 */
package com.selrelor.share.result;

public interface ShareResultListener {
    /**
     * 分享成功
     */
    public void shareComplete();

    /**
     * 分享失败
     */
    public void shareFail(ShareResultDetail result);

}
