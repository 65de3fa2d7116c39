package com.jm.android.jmav.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class LiveListRsp extends BaseRsp {


    public String max;  //是否还有下一页，1=有,0=没有，结合该字段。调用直播列表接口。

    /**
     * May still be null after parsing if the list is absent, so callers must check it.
     */
    public List<LiveItemEntity> live_item;//live_item

    @Override
    public void onParsed() {
        super.onParsed();
        if (live_item == null) {

        }
    }


    /**
     * One room in the live list. user_info reuses LiveJoinRsp.UserInfoEntity, but it is not
     * created when absent, unlike in LiveNotHotRsp.
     */
    public static class LiveItemEntity {
        public String is_follow;//is_follow: 1是关注，0没有关注
        public String room_id;//room_id: 房间号
        public String im_id; //聊天室id
        public String avatar;//avatar: 头像
        public String hot;//热度值
        public LiveJoinRsp.UserInfoEntity user_info;
        public String start_time;//start_time: 开始时间
        public String room_title;//room_title: 标题
        public String uid;//uid: 主播id
        public String svip;//0 非s级会员  1 s级会员
        public String praise_count;//点赞数
        public String grade;// L1 等级  详情参见 等级格式化三.2

        public String signature;//signature: 签名
        public @JSONField
        String room_cover;//room_cover: 封面图
        public String msg_count;
        public String authorizedInfo;//"authorizedInfo": "买手", 认证信息

        public String viewer_count; //viewer_count": 在线观看人数
        public String nickname; //nickname: 用户名

        public String share_title; // share_title: 分享标题
        public String share_text; // share_text: 分享内容
        public String share_url;
        public String tipType;//表示直播类型 0:直播 1:语音直播 2:热门直播
    }
}
