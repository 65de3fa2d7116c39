/*
 * Holds string codes for post type, post property and source type. The first two groups reuse "0",
 * "1" and "2", so a code only means something when compared with its own group.
 */
package com.jm.android.selrelor.social.index.data;

public class SocialPostConstants {

  /**
   * POST_TYPE
   */
  public static final String POST_TYPE_NORMAL = "0";//普通帖子
  /**
   * The codes are Strings, so compare them with equals rather than ==, since reference equality
   * can fail for equal text.
   */
  public static final String POST_TYPE_SPECIAL = "1";//特色帖子
  public static final String POST_TYPE_VIDEO = "2";//视频帖子
  /**
   * POST_PROPERTY
   */
  public static final String POST_PROPERTY_TEXT = "0";//纯文本
  public static final String POST_PROPERTY_PICTURE = "1";//图片
  public static final String POST_PROPERTY_VIDEO = "2";//视频
  /**
   * SOURCE_TYPE
   */
  public static final String SOURCE_TYPE_ATTENTION_PERSON = "1";//关注人的帖子
  public static final String SOURCE_TYPE_ATTENTION_PERSON_PRAISE = "2";//关注人-赞过的帖子
  public static final String SOURCE_TYPE_ATTENTION_LABEL = "3";//关注标签的帖子
  public static final String SOURCE_TYPE_ATTENTION_PERSON_LABEL = "4";//关注人和关注标签
  public static final String SOURCE_TYPE_ATTENTION_PERSON_LIVE = "5";//关注人-正在直播
  /**
   * Source type codes run from "1" to "6" with no "0".
   */
  public static final String SOURCE_TYPE_RECOMMEND_LIVE = "6";//推荐直播
}
