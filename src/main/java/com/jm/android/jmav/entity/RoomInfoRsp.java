/*
 * Room details as returned by the server, read as one flat object with nested beans for user info
 * and sharing. Counts arrive mostly as strings, except fansCount and totalHot, which are ints and
 * read 0 when unset. Share data comes in two forms: a per-channel SelfBean with picture, title,
 * url and text for five targets, and flat share_text, share_url and share_title fields beside it.
 */
package com.jm.android.jmav.entity;

import com.alibaba.fastjson.annotation.JMIMG;
import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

public class RoomInfoRsp extends BaseRsp {
    public String title;
    @JMIMG
    public String cover;
    public String signature;
    public String nickname;
    public String avatar;
    public String play_count;
    public String viewer_count;
    public String like_count;
    public String city;
    public String online_count;
    public String is_attention;

    public String hotValue;
    public UserInfoBean user_info;

    public String grade;
    @JMIMG
    public String svip;
    public String liveGrade;
    public String liveGradeIcon;
    /**
     * Unlike MemberInfo's string fansCount this is an int, so moving the value between them needs
     * a conversion.
     */
    public int fansCount;

    public int totalHot;

    public String anchorStarShop; //明星店铺名称
    public String authorizedInfo; //授权方

    public ShareBean share;
    public String share_text;
    public String share_url;
    public String share_title;

    public static class UserInfoBean {
        public String recommend_desc;
    }

    public static class ShareBean {
       public SelfBean self;
       /**
        * The JSON key is default, a Java keyword, so JSONField maps it onto the field defaultX.
        */
       @JSONField(name="default")
       public String defaultX;
       public String old;
       public String anchor_id;

       /**
        * All five channel beans share the same four string fields but are distinct types.
        */
       public static class SelfBean {
           public WebchatBean webchat;
           public SinaBean sina;
           public QqBean qq;
           public QqspaceBean qqspace;
           public MomentsBean moments;

           public static class MomentsBean {
                public String pic;
                public String title;
                public String url;
                public String text;
           }
           public static class QqspaceBean {
                public String pic;
                public String title;
                public String url;
                public String text;
           }
           public static class QqBean {
               public String pic;
               public String title;
               public String url;
               public String text;
           }

           public static class SinaBean {
                public String pic;
                public String title;
                public String url;
                public String text;
           }

           public static class WebchatBean {
                public String pic;
                public String title;
                public String url;
                public String text;
           }
       }


    }
}
