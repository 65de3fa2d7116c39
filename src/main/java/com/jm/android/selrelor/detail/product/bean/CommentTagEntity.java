/*
 * Extends CommentEntity with a good-rate string and a list of comment tags.
 */
package com.jm.android.selrelor.detail.product.bean;

import com.selrelor.girls.group.model.CommentEntity;

import java.util.List;

public class CommentTagEntity extends CommentEntity{

    public String goodRate;
    public List<CommentTag> tagList;

}
