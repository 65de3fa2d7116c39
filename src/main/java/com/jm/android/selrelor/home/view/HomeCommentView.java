/*
 * Builds a vertical list of product comment rows, each inflated from a layout and filled with
 * avatar, rank badge, name, title, date, text and an optional image grid. Callers set the public
 * comments, itemId, moreUrl and showMore fields, then call renderComments, which appends one row
 * per comment and, when showMore is set, a footer. The footer's click opens moreUrl with the item
 * id attached and then notifies the listener given to setClickListener.
 */
package com.jm.android.selrelor.home.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.jmav.activity.PictureBrowseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.product.bean.NewCommmentImageUrl;
import com.jm.android.selrelor.detail.product.bean.ProductNewCommmentHandler;
import com.jm.android.selrelor.detail.product.views.NineGridView;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeCommentView extends LinearLayout {
    private final LayoutInflater inflater;
    private Context context;
    /**
     * Refers to the grid of whichever comment bindComment handled last, so setContext reaches only
     * that grid.
     */
    private NineGridView gridView;
    public  List<ProductNewCommmentHandler.FilterComment> comments = new ArrayList<ProductNewCommmentHandler.FilterComment>();
    public String itemId;
    public String moreUrl;
    public boolean showMore;
    private HomeMultiItemCardView.MoreCommentListener clickListener = null;
    public HomeCommentView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        // Rows are inflated with no parent, so addView gives them LinearLayout's default vertical
        // params: full width, wrapped height.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        removeAllViews();
    }
    public void renderComments( ) {
        // A null list adds nothing, not even the footer. Each call appends to the rows already
        // present.
        if (comments != null) {
            for (ProductNewCommmentHandler.FilterComment comment : comments) {
                View view = inflater.inflate(R.layout.home_comment_layout,null);
                bindComment(view,comment);
                addView(view);
            }
            if (showMore) {
                View view = inflater.inflate(R.layout.home_comment_footer_layout,null);
                bindFooter(view);
                addView(view);
            }
        }
    }

    private void bindFooter(View view) {
        LinearLayout footerView = (LinearLayout) view.findViewById(R.id.comment_more);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // An empty moreUrl makes the click do nothing, and the listener is not notified
                // either.
                if (!TextUtils.isEmpty(moreUrl)){
                    Map<String, String> extraMap = new HashMap<String, String>();
                    // itemId is read when the click happens, not when the footer was bound.
                    extraMap.put("item_id", itemId);
                    URLSchemeEngine.openUrl(context, moreUrl, extraMap);
                    if (clickListener != null) {
                        clickListener.onMoreComment();
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setContext(Context context) {
        this.context = context;
        gridView.setContext(context);
    }
    
    private void bindComment(View view,ProductNewCommmentHandler.FilterComment comment) {
        gridView = (NineGridView) view.findViewById(R.id.home_comment_grid_view);
        CompactImageView headIcon = (CompactImageView) view.findViewById(R.id.comment_item_user_img);
        CompactImageView userRank = (CompactImageView) view.findViewById(R.id.comment_item_user_rank);
        TextView userName = (TextView) view.findViewById(R.id.comment_item_user_name);
        TextView userTitle = (TextView) view.findViewById(R.id.comment_item_user_title);
        TextView userCreateDate = (TextView) view.findViewById(R.id.comment_item_user_create_date);
        TextView commentText = (TextView) view.findViewById(R.id.comment_text);
        if (comment != null) {
            ImageLoader2.getInstance().load(comment.face,headIcon);
            ImageLoader2.getInstance().load(comment.group_url, userRank);
            userName.setText(comment.unname);
            userTitle.setText(comment.title);
            userCreateDate.setText(comment.register_time);
            commentText.setText(comment.comments);
            // Only comments with at least one image show the grid. Its intent targets
            // PictureBrowseActivity for opening the pictures.
            if (!comment.newCommmentImageUrls.isEmpty()){
                gridView.setVisibility(View.VISIBLE);
                Intent intent = new Intent(getContext(), PictureBrowseActivity.class);
                gridView.setImageSources(toImagePairs(comment.newCommmentImageUrls),intent,true);
            } else {
                gridView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Converts comment images to (small, large) image URL pairs.
     *
     * @param jggs the comment images.
     * @return the URL pairs, or null if jggs is null
     */

    private Pair<String, String>[] toImagePairs(List<NewCommmentImageUrl> jggs) {

        if (jggs == null)
            return null;
        List<Pair<String, String>> urls = new ArrayList<Pair<String, String>>();
        // Null entries are skipped, so three images with one null among them yield an array of two
        // pairs.
        for (NewCommmentImageUrl picJgg : jggs) {
            if (picJgg == null) {
                continue;
            }
            urls.add(new Pair<String, String>(picJgg.small_img,
                    picJgg.large_img));
        }
        return urls.toArray(new Pair[urls.size()]);

    }

    public void setClickListener(HomeMultiItemCardView.MoreCommentListener clickListener) {
        this.clickListener = clickListener;
    }
}
