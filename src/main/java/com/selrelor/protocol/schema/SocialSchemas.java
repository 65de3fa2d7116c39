package com.selrelor.protocol.schema;

/**
 * 社交Schema
 */
public interface SocialSchemas extends BaseSchemas {
    //点赞或取消
    String SOCIAL_PRAISE = "jumeimall://action/praise_or_unpraise";
    //图文详情
    String SOCIAL_DETAIL = "jumeimall://page/social_detail";
    //IM页面
    String IM_CHAT = "jumeimall://page/im_chat";
}
