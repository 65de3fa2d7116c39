// Stand-in for the Sina Weibo SDK 3.x: a text post.
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {
    public String text;
}
