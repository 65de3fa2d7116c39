/*
 * Shows one image block of a post body. bindData skips entries that are null or have empty
 * content; otherwise it sizes the CompactImageView through applyLayoutParams and loads the content
 * string as the image URL. The size comes from the block's width, height and scale, and the
 * margins depend on its position and on the type of the block before it.
 */
package com.jm.android.selrelor.social.recyclerview.collocation;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.SocialDetailBlogContent;
import com.jm.android.selrelor.tools.BaseToolsHelper2;

import java.util.List;

public class ImageContentHolder extends ItemViewHolder2 {

    private CompactImageView image;

    public ImageContentHolder( ViewGroup viewgroup) {
        super(viewgroup, R.layout.item_social_detail_info_image);
    }

    @Override
    public void initViews() {
        image = (CompactImageView) getView(R.id.iv_image);
    }

    @Override
    public void resetViews() {

    }

    @Override
    public void bindData( BaseViewHolder baseviewholder, int i,  List<?> list,  Object obj) {
        SocialDetailBlogContent socialdetailblogcontent = (SocialDetailBlogContent) list.get(i);
        if (socialdetailblogcontent != null && !TextUtils.isEmpty(socialdetailblogcontent.content))
        {
            applyLayoutParams(list, socialdetailblogcontent, image, i);
            setImageUrl(R.id.iv_image, socialdetailblogcontent.content);
        }
    }

    // Wide images fill the screen width minus margins; narrow ones are shown at double size,
    // falling back to the content's scale when the size is unusable.
    private void applyLayoutParams( List<?> list, SocialDetailBlogContent socialdetailblogcontent, View view, int i) {
        // Returns without touching the view when the list is empty or the entry or view is null.
        if (list != null && !list.isEmpty() && socialdetailblogcontent != null && view != null)
        {
            int i1 = socialdetailblogcontent.width;
            int j = socialdetailblogcontent.height;
            int k;
            LinearLayout.LayoutParams layoutparams;
            // Example at a density where 36dp is 108px, on a 1080px screen: a 640x480 image
            // becomes 972 wide and 480*972/640 = 729 high, while a 200x150 image becomes 400x300.
            if (i1 >= 320)
            {
                k = BaseToolsHelper2.getScreenWidth() - BaseToolsHelper2.dip2px(36F);
                j = (int)((float)j * ((float)k / socialdetailblogcontent.width));
            } else
            {
                j *= 2;
                k = 2 * i1;
            }
            // A zero or negative result, such as height 0, switches to full width with height
            // equal to width times scale. A scale of 0 or less is first set to 1.0 on the entry
            // itself, which gives a square.
            if (!isValidSize(k) || !isValidSize(j))
            {
                k = BaseToolsHelper2.getScreenWidth() - BaseToolsHelper2.dip2px(36F);
                if ((double)socialdetailblogcontent.scale <= 0.0D)
                    socialdetailblogcontent.scale = 1.0F;
                j = (int)((float)k * socialdetailblogcontent.scale);
            }
            layoutparams = new LinearLayout.LayoutParams(k, j);
            // The first block gets a 12dp top gap; later blocks get 12dp after an "img" block and
            // 20dp after any other type.
            if (i == 0)
                layoutparams.topMargin = BaseToolsHelper2.dip2px(12F);
            else
            if (i > 0)
            {
                SocialDetailBlogContent socialdetailblogcontent1 = (SocialDetailBlogContent)list.get(i - 1);
                if (socialdetailblogcontent1 != null && TextUtils.equals("img", socialdetailblogcontent1.type))
                    layoutparams.topMargin = BaseToolsHelper2.dip2px(12F);
                else
                    layoutparams.topMargin = BaseToolsHelper2.dip2px(20F);
            }
            // Only the last block gets a 12dp bottom gap.
            if (i == list.size() - 1)
                layoutparams.bottomMargin = BaseToolsHelper2.dip2px(12F);
            view.setLayoutParams(layoutparams);
        }
    }

    private boolean isValidSize(final int i) {
        return i > 0;
    }
}
