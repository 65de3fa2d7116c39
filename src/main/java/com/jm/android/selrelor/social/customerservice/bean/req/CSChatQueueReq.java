/*
 * Queue request that adds a dialog id and a queue group id to the base request fields.
 */
package com.jm.android.selrelor.social.customerservice.bean.req;

public class CSChatQueueReq extends CSBaseReq {
    
    /**
     * 对话id
     */
    public String did;

    /**
     * 排队分组ID
     */
    public String groupId;
    
}
