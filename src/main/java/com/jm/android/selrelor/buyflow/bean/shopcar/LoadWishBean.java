/*
 * Result of adding or removing a favourite; isLoadSuccess is true only when status equals 1.
 */
package com.jm.android.selrelor.buyflow.bean.shopcar;

public class LoadWishBean {
    /* 收藏失败、取消收藏、添加收藏返回值对应的对象 */
    public int status;
    public String notice;    //提示语
    public long server_current_time;

    public boolean isLoadSuccess() {
        return status == 1;
    }
}
