/*
 * Shows one text block of a blog body by parsing its content as HTML into the text view, and gives
 * the last block in the list a bottom margin of dpToPx(20).
 */
package com.jm.android.selrelor.social.recyclerview.collocation;

import android.text.Html;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.SocialDetailBlogContent;
import com.jm.android.selrelor.tools.DensityUtils;

import java.util.List;

public class BlogTextHolder extends CommonViewHolder {

    private TextView text;

    public BlogTextHolder(final ViewGroup parent) {
        super(parent, R.layout.item_social_detail_info_text);
    }

    @Override
    public void initViews() {
        text = getView(R.id.tv_text);
    }

    @Override
    public void hideAll() {
        text.setText("");
    }

    @Override
    public void bindData(final BaseViewHolder2 viewHolder, final int position, final List<?> dataList, Object extra) {
        final SocialDetailBlogContent blogContent = (SocialDetailBlogContent) dataList.get(position);
        if (blogContent == null || TextUtils.isEmpty(blogContent.content)) {
            return;
        }
        // The view's existing LayoutParams are edited in place and then reassigned, so the
        // layout's other margins stay as declared.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) text.getLayoutParams();
        if (position == dataList.size() - 1) {
            params.bottomMargin = DensityUtils.dpToPx(20);
        }
        text.setLayoutParams(params);
        // Html.fromHtml turns markup in content into styled text rather than showing the tags
        // literally.
        setText(R.id.tv_text, Html.fromHtml(blogContent.content));
    }
    
    
}
