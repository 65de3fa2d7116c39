/*
 * Sortable entry that adds a userinfo object to SortModel.
 */
package com.jm.android.selrelor.social.bean;

import java.io.Serializable;

public class SocialFollows extends SortModel implements Serializable {
    private static final long serialVersionUID = 1L;
    public SocialDetailTempUserInfo userinfo;
}
