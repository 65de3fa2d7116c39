/*
 * Result of loading a wish list: status 1 means success, and any other value means failure.
 */
package com.jm.android.buyflow.bean.shopcar;

public class LoadWishBean {

    /**
     * status : 0
     * server_current_time : 1508742671
     * notice :
     */

    public int status;
    public long server_current_time;
    public String notice;

    public boolean isLoadSuccess() {
        return status == 1;
    }
}
