/*
 * Declares an empty model class with no fields or behaviour.
 */
package com.jm.android.selrelor.detail.comment.model;

public class CommentPlaceholder {

}
