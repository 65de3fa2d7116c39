/*
 * Result of a red-envelope claim: status holds one of the RESULT codes declared here, and
 * partAmount, total and remain describe the amounts. An int field left unset reads 0, the same
 * value as RESULT_SUCCESS.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class RedbagViwerGetLuToFenRsp extends BaseRsp {
    public static final int RESULT_FAIL = -1;
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_EMPTY = 1; //红包已经领完，手慢啦
    public static final int RESULT_MUST_FOLLOW = 2;//需要先关注主播
    public static final int RESULT_ALREADY_ACCEPTED = 3; //您已经领取过鹿豆，不能在领啦
    public static final int RESULT_UNKNOWN_FAILED = 4; //未知失败

    public int status; // 红包状态， 取值范围参见上面 RESULT 的定义。
    public String partAmount; // 领取得鹿豆（如果status不为0，则不存在）
    public int total; // 最大可领取量
    public int remain; // 剩余可领取量（如果为0，不再出现在列表中）
}
