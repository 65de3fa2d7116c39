/*
 * Adapter for blog content blocks: entries whose type is "text" use a BlogTextHolder (type 0), and
 * "img" entries use a BlogImageHolder (type 1).
 */
package com.jm.android.selrelor.social.recyclerview.adapter;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.jm.android.selrelor.social.bean.SocialDetailBlogContent;
import com.jm.android.selrelor.social.recyclerview.collocation.BlogImageHolder;
import com.jm.android.selrelor.social.recyclerview.collocation.BlogTextHolder;
import com.jm.android.selrelor.social.recyclerview.collocation.CommonViewHolder;

import java.util.List;

public class BlogContentAdapter extends BaseRecyclerAdapter2<SocialDetailBlogContent> {

    public BlogContentAdapter(List<SocialDetailBlogContent> datas) {
        super(datas);
    }

    @Override
    public void registerViewHolders(ViewGroup parent, SparseArray<CommonViewHolder> viewHolders) {
        // These keys must match the values getItemViewType returns.
        viewHolders.put(0, new BlogTextHolder(parent));
        viewHolders.put(1, new BlogImageHolder(parent));
    }

    @Override
    public int getItemViewType(int position) {
        // 0 is the fallback, so a null entry, an empty or unknown type string, or any exception
        // from the lookup gets the text holder; for example, type "video" gives 0.
        int type = 0;
        try {
            SocialDetailBlogContent blogContent = datas.get(position);
            if (blogContent != null && !TextUtils.isEmpty(blogContent.type)) {
                switch (blogContent.type) {
                    case "text":
                        type = 0;
                        break;
                    case "img":
                        type = 1;
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return type;
    }
}
