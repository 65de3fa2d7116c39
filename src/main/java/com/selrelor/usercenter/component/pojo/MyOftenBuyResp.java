/*
 * Holds an icon, a title and a list whose items are typed by
 * RegularShoppingRsp.Comment.CommentListItem, so that type's shape governs each entry.
 */
package com.selrelor.usercenter.component.pojo;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class MyOftenBuyResp extends BaseRsp{
    public String icon;
    public String title;

    public List<RegularShoppingRsp.Comment.CommentListItem> list;
}
