/*
 * Shared base for comments and replies whose parse reads nothing.
 */
package com.selrelor.girls.detail.data;

import com.selrelor.girls.net.IParser;

import org.json.JSONObject;

/**
 * 评论与回复的基类
 */
public class Comment implements IParser {

    /**
     * Empty body, so the given JSON object is ignored.
     */
    @Override
    public void parse(JSONObject jsonObject) {

    }
}
