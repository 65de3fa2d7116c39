/*
 * Appraisal request that adds a free-text advice string to the shared base request fields.
 */
package com.jm.android.selrelor.social.customerservice.bean.req;

public class CSAppraiseReq extends CSBaseReq {
    
    /**
     * 评论
     */
    public String advise;
    
}
