/*
 * Vertical list that shows product comments on the home page. A caller fills comments, itemId,
 * moreLink and showFooter, and then calls bindComments. That call inflates one row per comment,
 * plus an optional footer whose click is handled by CommentMoreClickListener.
 * CommentMoreClickListener reads context, moreLink, itemId and itemListener straight from this
 * view, so they must be set before the footer is clicked. Each comment's images become small/large
 * URL pairs for a nine-grid view that opens a picture browser.
 */
package com.jm.android.selrelor.home.view;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader;
import com.jm.android.jmav.activity.PictureBrowseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.product.bean.NewCommmentImageUrl;
import com.jm.android.selrelor.detail.product.bean.ProductNewCommmentHandler;
import com.jm.android.selrelor.detail.product.views.NineGridView;

import java.util.ArrayList;
import java.util.List;

public class HomeCommentListView extends LinearLayout {


    /**
     * Reassigned for each bound row, so after bindComments it refers to the last comment row's
     * grid.
     */
    private NineGridView gridView;
    /**
     * Package-visible because CommentMoreClickListener routes with it; setContext is the way it is
     * set.
     */
    Context context;
    public List<ProductNewCommmentHandler.FilterComment> comments = new ArrayList<>();
    public String itemId;
    public boolean showFooter;
    private final LayoutInflater inflater;
    public String moreLink;
    /**
     * Called by the footer's click listener after routing to the more link; may stay null.
     */
    HomeMultiItemCardView.CommentListener itemListener = null;


    public HomeCommentListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        removeAllViews();
    }

    /**
     * Rows are appended to the children already present; a null comments list adds no rows and no
     * footer.
     */
    public void bindComments() {
        if (comments != null) {
            for (ProductNewCommmentHandler.FilterComment comment : comments) {
                // Inflating with a null parent means the row's root layout attributes are not
                // applied; addView gives it default parameters.
                View subView = inflater.inflate(R.layout.home_comment_layout, null);
                bindComment(subView, comment);
                addView(subView);
            }
            // The footer comes after all comment rows, and only when showFooter is set.
            if (showFooter) {
                View subView = inflater.inflate(R.layout.home_comment_footer_layout, null);
                bindFooter(subView);
                addView(subView);
            }
        }
    }

    private void bindFooter(View subView) {
        LinearLayout more = (LinearLayout) subView.findViewById(R.id.comment_more);
        more.setOnClickListener(new CommentMoreClickListener(this));
    }

    /**
     * Stores the context for the footer's routing and passes it to the grid held in gridView,
     * which is the most recently bound row's grid.
     */
    public void setContext(Context context) {
        this.context = context;
        gridView.setContext(context);
    }

    /**
     * Looks up the row's views and fills them from the comment; a null comment leaves the row as
     * inflated.
     */
    private void bindComment(View subView, ProductNewCommmentHandler.FilterComment item) {
        gridView = (NineGridView) subView.findViewById(R.id.home_comment_grid_view);
        CompactImageView userImg = (CompactImageView) subView.findViewById(R.id.comment_item_user_img);
        CompactImageView userRank = (CompactImageView) subView.findViewById(R.id.comment_item_user_rank);
        TextView userName = (TextView) subView.findViewById(R.id.comment_item_user_name);
        TextView userTitle = (TextView) subView.findViewById(R.id.comment_item_user_title);
        TextView createDate = (TextView) subView.findViewById(R.id.comment_item_user_create_date);
        TextView commentText = (TextView) subView.findViewById(R.id.comment_text);

        if (item != null) {
            ImageLoader.getInstance().loadImage(item.face, userImg);
            ImageLoader.getInstance().loadImage(item.group_url, userRank);
            userName.setText(item.unname);
            userTitle.setText(item.title);
            createDate.setText(item.register_time);
            commentText.setText(item.comments);
            // A comment with images shows the grid and hands it the URL pairs with an intent for
            // PictureBrowseActivity; without images the grid is hidden, which also keeps the row
            // compact.
            if (!item.newCommmentImageUrls.isEmpty()) {
                gridView.setVisibility(VISIBLE);
                Intent intent = new Intent(getContext(), PictureBrowseActivity.class);
                gridView.setData(toImagePairs(item.newCommmentImageUrls), intent, true);
            } else {
                gridView.setVisibility(GONE);
            }
        }
    }

    /**
     * Builds one (small, large) URL pair per non-null image, skipping null entries; for example,
     * images [a, null, b] give two pairs. A null list returns null rather than an empty array.
     */
    private Pair<String, String>[] toImagePairs(List<NewCommmentImageUrl> imgs) {
        if (imgs == null) {
            return null;
        }

        List<Pair<String, String>> pairs = new ArrayList<Pair<String, String>>();
        for (NewCommmentImageUrl img : imgs) {
            if (img != null) {
                pairs.add(new Pair<String, String>(img.small_img, img.large_img));
            }
        }

        return pairs.toArray(new Pair[pairs.size()]);
    }

    public void setItemListener(HomeMultiItemCardView.CommentListener itemListener) {
        this.itemListener = itemListener;
    }
}
