/*
 * Plain serializable holder for the balance option on the payment step; enable and checked take 0
 * or 1.
 */
package com.jm.android.selrelor.buyflow.bean.payprocess.sub;

import java.io.Serializable;

public class OptBalance implements Serializable {

    /**
     * 已选中 的余额 /已使用余额
     */
    public float total;

    /**
     * 0，不可用；1，可用
     */
    public int enable;

    /**
     * 0，默认未优选；1，默认优选
     */
    public int checked;
}
