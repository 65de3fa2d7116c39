/*
 * Response wrapping wait_info, which pairs an integer wait_time with the jump_url to follow.
 */
package com.jm.android.buyflow.bean.payprocess;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;

public class ETWaitInfo extends BaseRsp {
    public WaitInfo wait_info;

    public static class WaitInfo implements Serializable {
        public String jump_url;
        public int wait_time;
    }
}
