package com.selrelor.tiezi.data;

/**
 * Response of the praise, unpraise and delete calls of posts; the same response as the girls comments' praise.
 */
public class PraiseContent extends com.selrelor.girls.comment.praise.PraiseContent {
}
