/*
 * Extra data carried with an appraisal entry: whether it was submitted, the star count, and the
 * chosen negative reasons, in the same map shape that requestCSAppraise takes.
 */
package com.jm.android.selrelor.social.customerservice.bean;

import com.jm.android.selrelor.social.customerservice.bean.req.CSBaseExtensionReq;

import java.util.Map;

public class CSAppraiseExtension extends CSBaseExtensionReq {
    /**
     * 是否已提交评价
     */
    public boolean isSubmitted = false;
    /**
     * 星星个数
     */
    public int startLevel;

    /**
     * 差评原因
     */
    public Map<String, NegativeAppraiseReason> negativeReasonMap;
}
