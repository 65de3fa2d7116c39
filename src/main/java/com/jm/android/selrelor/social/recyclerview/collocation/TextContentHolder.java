/*
 * Shows one text block of a post body. bindData skips null or empty content, renders the content
 * as HTML with Html.fromHtml into tv_text, and gives the last block of the list a 20dp bottom
 * margin.
 */
package com.jm.android.selrelor.social.recyclerview.collocation;

import android.text.Html;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.SocialDetailBlogContent;
import com.jm.android.selrelor.tools.BaseToolsHelper2;

import java.util.List;

public class TextContentHolder extends ItemViewHolder2 {

    private TextView text;

    public TextContentHolder( ViewGroup viewgroup) {
        super(viewgroup, R.layout.item_social_detail_info_text);
    }

    @Override
    public void initViews() {
        text = (TextView) getView(R.id.tv_text);
    }

    @Override
    public void resetViews() {
        text.setText("");
    }

    @Override
    public void bindData( BaseViewHolder baseviewholder, int i,  List<?> list,  Object obj) {
        SocialDetailBlogContent socialdetailblogcontent = (SocialDetailBlogContent) list.get(i);
        if (socialdetailblogcontent != null && !TextUtils.isEmpty(socialdetailblogcontent.content))
        {
            // The cast requires tv_text's parent to be a LinearLayout. The params object is
            // changed and then set back so the new margin takes effect.
            LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams)text.getLayoutParams();
            if (i == list.size() - 1)
                layoutparams.bottomMargin = BaseToolsHelper2.dip2px(20F);
            text.setLayoutParams(layoutparams);
            setText(R.id.tv_text, Html.fromHtml(socialdetailblogcontent.content));
        }
    }

}
