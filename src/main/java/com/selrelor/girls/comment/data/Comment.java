package com.selrelor.girls.comment.data;

/**
 * Base of comments and replies, as in the detail screen's data.
 */
public class Comment extends com.selrelor.girls.detail.data.Comment {
}
