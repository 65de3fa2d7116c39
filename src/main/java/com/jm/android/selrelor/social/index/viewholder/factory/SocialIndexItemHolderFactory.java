/*
 * Maps an integer view type code to a new item holder for the social index list, and hands the
 * adapter to every holder it builds. The codes are grouped by their high hex digit. 0x1_ holds the
 * header items (guide, banner, topics, navigation bar and the WANG_HONG item), 0x2_ the live feed,
 * 0x3_ the attention feed and 0x40 chat. create turns a code back into a holder, and any code
 * without a case ends in an exception, so a value passed to create must be one of the constants
 * its switch lists.
 */
package com.jm.android.selrelor.social.index.viewholder.factory;

import com.jm.android.selrelor.social.index.adapter.base.SocialIndexBaseAdapter;
import com.jm.android.selrelor.social.index.viewholder.AttentionEmptyHolder;
import com.jm.android.selrelor.social.index.viewholder.AttentionForwardingPostsHolder;
import com.jm.android.selrelor.social.index.viewholder.AttentionLiveBarHolder;
import com.jm.android.selrelor.social.index.viewholder.AttentionLiveRecommendCardHolder;
import com.jm.android.selrelor.social.index.viewholder.AttentionNormalPostsHolder;
import com.jm.android.selrelor.social.index.viewholder.AttentionSpecialPostsHolder;
import com.jm.android.selrelor.social.index.viewholder.AttentionVideoPostsHolder;
import com.jm.android.selrelor.social.index.viewholder.BannerHolder;
import com.jm.android.selrelor.social.index.viewholder.ChatHolder;
import com.jm.android.selrelor.social.index.viewholder.GuideViewHolder;
import com.jm.android.selrelor.social.index.viewholder.LiveBarHolder;
import com.jm.android.selrelor.social.index.viewholder.LiveEmptyHolder;
import com.jm.android.selrelor.social.index.viewholder.LiveFindMoreHolder;
import com.jm.android.selrelor.social.index.viewholder.LiveLargeHolder;
import com.jm.android.selrelor.social.index.viewholder.LiveLargeHolderNew;
import com.jm.android.selrelor.social.index.viewholder.LiveSmallHolder;
import com.jm.android.selrelor.social.index.viewholder.SecondNavigationBarHolder;
import com.jm.android.selrelor.social.index.viewholder.TopicsHolder;
import com.jm.android.selrelor.social.index.viewholder.WangHongMakeMoneyHolder;
import com.jm.android.selrelor.social.index.viewholder.base.SocialIndexItemBaseHolder;

/**
 * 社交首页条目ViewHolder工厂
 */

public class SocialIndexItemHolderFactory {
    /**
     * TYPE_NONE has no case in create, so passing it there throws IllegalArgumentException; it
     * cannot be turned into a holder.
     */
    public static final int TYPE_NONE = 0x00;
    public static final int TYPE_GUIDE_VIEW = 0x10; // 引导页面
    public static final int TYPE_BANNER = 0x11;  // banner条
    public static final int TYPE_TOPICS = 0x12;  // 热门话题
    public static final int TYPE_SECOND_NAV_BAR = 0x13;  // 第二行首页图标导航条
    /**
     * Last member of the 0x1_ header group; the next free code in that group is 0x15.
     */
    public static final int TYPE_WANG_HONG_MAKE_MONEY = 0x14;  //网红赚钱条目

    /**
     * 直播信息流
     */
    public static final int TYPE_LIVE_BAR = 0x20;  //底部有轻直播推荐
    public static final int TYPE_LIVE_LARGE = 0x21;  //大图直播
    public static final int TYPE_LIVE_SMALL = 0x22;  //小图直播
    public static final int TYPE_LIVE_EMPTY = 0x23;  //无结果
    public static final int TYPE_LIVE_FIND_MORE = 0x24;  //发现更多
    /**
     * The upgraded large live card has its own code 0x25 and does not replace 0x21, so both
     * LiveLargeHolder and LiveLargeHolderNew can be created from the same factory.
     */
    public static final int TYPE_LIVE_LARGE_NEW = 0x25;  //大图直播升级

    /**
     * 关注流
     */
    public static final int TYPE_ATTENTION_NORMAL_POSTS = 0x30;  //社交动态---无视频或链接或多张图
    public static final int TYPE_ATTENTION_SPECIAL_POSTS = 0x31;  //社交动态---有视频换内容或链接多张图
    public static final int TYPE_ATTENTION_VIDEO_POSTS = 0x32;  //视频
    public static final int TYPE_ATTENTION_FORWARDING_POSTS = 0x33;  //转发
    public static final int TYPE_ATTENTION_LIVE_BAR = 0x34;   //关注流中是否有轻直播bar
    public static final int TYPE_ATTENTION_EMPTY = 0x35;  //空
    /**
     * The attention group runs without gaps from 0x30 to 0x36.
     */
    public static final int TYPE_ATTENTION_LIVE_RECOMMEND_CARD = 0x36;  //轻直播推荐卡片

    /**
     * Chat is the only code in the 0x4_ group.
     */
    public static final int TYPE_CHAT = 0x40;  //聊天


    /**
     * Builds a fresh holder on each call with nothing cached, so every call returns a distinct
     * instance bound to the given adapter. Example: viewType 0x22 matches TYPE_LIVE_SMALL and
     * yields a new LiveSmallHolder(adapter).
     */
    public static SocialIndexItemBaseHolder create(SocialIndexBaseAdapter adapter, int viewType) {
        SocialIndexItemBaseHolder holder;
        switch (viewType) {
            case TYPE_GUIDE_VIEW:
                holder = new GuideViewHolder(adapter);
                break;
            case TYPE_BANNER:
                holder = new BannerHolder(adapter);
                break;
            case TYPE_TOPICS:
                holder = new TopicsHolder(adapter);
                break;
            case TYPE_SECOND_NAV_BAR:
                holder = new SecondNavigationBarHolder(adapter);
                break;

            // Case order does not matter here, because each case ends in break and every constant
            // has a distinct value.
            case TYPE_LIVE_EMPTY:
                holder = new LiveEmptyHolder(adapter);
                break;
            case TYPE_LIVE_BAR:
                holder = new LiveBarHolder(adapter);
                break;
            case TYPE_LIVE_LARGE:
                holder = new LiveLargeHolder(adapter);
                break;
            case TYPE_LIVE_SMALL:
                holder = new LiveSmallHolder(adapter);
                break;
            case TYPE_LIVE_FIND_MORE:
                holder = new LiveFindMoreHolder(adapter);
                break;
            case TYPE_LIVE_LARGE_NEW:
                holder = new LiveLargeHolderNew(adapter);
                break;
            case TYPE_ATTENTION_NORMAL_POSTS:
                holder = new AttentionNormalPostsHolder(adapter);
                break;
            case TYPE_ATTENTION_SPECIAL_POSTS:
                holder = new AttentionSpecialPostsHolder(adapter);
                break;
            case TYPE_ATTENTION_VIDEO_POSTS:
                holder = new AttentionVideoPostsHolder(adapter);
                break;
            case TYPE_ATTENTION_FORWARDING_POSTS:
                holder = new AttentionForwardingPostsHolder(adapter);
                break;
            case TYPE_ATTENTION_LIVE_BAR:
                holder = new AttentionLiveBarHolder(adapter);
                break;
            case TYPE_ATTENTION_EMPTY:
                holder = new AttentionEmptyHolder(adapter);
                break;
            case TYPE_ATTENTION_LIVE_RECOMMEND_CARD:
                holder = new AttentionLiveRecommendCardHolder(adapter);
                break;
            case TYPE_CHAT:
                holder = new ChatHolder(adapter);
                break;
            case TYPE_WANG_HONG_MAKE_MONEY:
                holder = new WangHongMakeMoneyHolder(adapter);
                break;
            default:
                // Any code not listed above, such as TYPE_NONE, 0x26 or a negative number, fails
                // here with the value in the message; create never returns null.
                throw new IllegalArgumentException("unsupported view type : " + viewType);
        }
        return holder;
    }


}
