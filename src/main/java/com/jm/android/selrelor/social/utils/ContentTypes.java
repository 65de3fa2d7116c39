package com.jm.android.selrelor.social.utils;

/**
 * The statistics name of a post type (SocialDetailActivity's BLOG_TYPE_GENERAL 0, BLOG_TYPE_INFO 1,
 * BLOG_TYPE_VIDEO 2); another type is reported as its number.
 */
public class ContentTypes {

    public static String typeName(int postType) {
        switch (postType) {
            case 0:
                return "general";
            case 1:
                return "info";
            case 2:
                return "video";
            default:
                return String.valueOf(postType);
        }
    }

    public static String typeName(String postType) {
        int type = SafeParser.parseInt(postType, -1);
        return type == -1 ? String.valueOf(postType) : typeName(type);
    }
}
