/*
 * Liveness check result: best frame image plus failure info, which stays null until it is
 * assigned.
 */
package com.jm.android.selrelor.loanlib.bean;

import java.io.Serializable;

public class LivenessData implements Serializable {
    public FailedType failedType;

    public String bestImage; //活体检测最优图
}
