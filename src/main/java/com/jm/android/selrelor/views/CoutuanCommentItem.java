/*
 * Renders one comment record (ProductNewCommmentHandler.FilterComment) as a RelativeLayout row.
 * The constructor inflates coutuan_comment_item, binds its child views into the annotated fields
 * and sizes the thumbnails from the screen. Callers pass the record to setComment and then call
 * bindData. bindData shows or hides each section depending on whether its text is empty, sets up
 * expand and collapse buttons for the comment and reply texts, and loads up to three thumbnails.
 * Tapping a thumbnail opens PictureBrowseActivity at that position over the record's large image
 * list.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader;
import com.jm.android.jmav.activity.PictureBrowseActivity;
import com.jm.android.jmav.util.ActivityRouter;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.product.bean.ProductNewCommmentHandler;
import com.jm.android.selrelor.tools.ScreenUtils;
import com.jm.android.selrelor.widget.AutoHideTextView;

public class CoutuanCommentItem extends RelativeLayout {


    @BindView(R.id.coutuan_comment_item_user_img)
    CompactImageView                 userImg;
    @BindView(R.id.coutuan_comment_item_user_rank)
    CompactImageView                 userRank;
    @BindView(R.id.coutuan_comment_item_user_name)
    TextView                         userName;
    @BindView(R.id.coutuan_comment_item_buy_date)
    TextView                         buyDate;
    @BindView(R.id.coutuan_comment_item_name_layout)
    LinearLayout                     nameLayout;
    @BindView(R.id.coutuan_comment_item_user_create_date)
    TextView                         userCreateDate;
    @BindView(R.id.coutuan_comment_item_info)
    AutoHideTextView                 commentInfo;
    @BindView(R.id.coutuan_comment_item_img1)
    CompactImageView                 img1;
    @BindView(R.id.coutuan_comment_item_img2)
    CompactImageView                 img2;
    @BindView(R.id.coutuan_comment_item_img3)
    CompactImageView                 img3;
    @BindView(R.id.coutuan_comment_item_img_layout)
    LinearLayout                     imgLayout;
    @BindView(R.id.coutuan_comment_item_model)
    TextView                         productModel;
    @BindView(R.id.coutuan_comment_item_reply)
    AutoHideTextView                 commentReply;
    @BindView(R.id.coutuan_comment_item_info_btn)
    TextView                         commentInfoBtn;
    @BindView(R.id.coutuan_comment_item_reply_btn)
    TextView                         commentReplyBtn;
    @BindView(R.id.coutuan_comment_item_reply_layout)
    LinearLayout                     mCommentReplyLayout;
    @BindView(R.id.coutuan_comment_item_user_title)
    TextView                         userTitle;

    /**
     * Record most recently passed to setComment; bindData and thumbnail clicks both read it, so it
     * must be set before either runs.
     */
    ProductNewCommmentHandler.FilterComment comment   = null;
    /**
     * Thumbnail side in pixels; it stays 0 when the screen size comes back as 0, and resizeView
     * then leaves the layout's own sizes alone.
     */
    private int                      imageSize = 0;

    /**
     * Each shorter constructor delegates down to the three-argument one, so inflation and sizing
     * happen once whichever constructor is used.
     */
    public CoutuanCommentItem(Context context) {
        this(context, null);
    }

    public CoutuanCommentItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoutuanCommentItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView();
    }

    private void inflateView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and then added as a child, so the item's views sit one level
        // below this RelativeLayout.
        View view = inflater.inflate(R.layout.coutuan_comment_item, null);
        // Fills every @BindView field from the inflated tree and hooks thumbnail clicks to
        // onViewClicked; every field is null until this runs.
        ButterKnife.bind(this, view);
        addView(view);

        computeImageSize();
    }

    private void computeImageSize() {
        // The three thumbnails share the first screen-size value less 40 dp. For example, if that
        // value is 1080 and dipToPx(40) gives 120, each side is (1080 - 120) / 3 = 320 pixels, and
        // integer division drops any remainder.
        int scLen = ScreenUtils.getScreenSize(getContext())[0];
        if (scLen != 0)
            imageSize = (scLen - ScreenUtils.dipToPx(40.0F)) / 3;
    }

    /**
     * Only stores the record and returns this, so calls chain as setComment(c).bindData(); nothing
     * on screen changes until bindData runs.
     */
    public CoutuanCommentItem setComment(ProductNewCommmentHandler.FilterComment comment) {
        this.comment = comment;
        return this;
    }

    /**
     * Does nothing when no record is set. Each optional section follows one pattern: hideIfEmpty
     * hides it on empty text and returns true, otherwise the branch makes it visible again and
     * fills it. This lets a reused item switch correctly between records with and without that
     * section.
     */
    public CoutuanCommentItem bindData() {
        if (comment != null) {
            ImageLoader.getInstance().displayImage(comment.face, userImg);
            if (!hideIfEmpty(userRank, comment.group_url)) {
                userRank.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(comment.group_url, userRank);
            }

            userName.setText(safeText(comment.unname));
            // Checked directly instead of through hideIfEmpty so the old date text is also cleared
            // when the new record has none.
            if (TextUtils.isEmpty(comment.dateline)) {
                buyDate.setVisibility(GONE);
                buyDate.setText("");
            } else {
                buyDate.setVisibility(VISIBLE);
                buyDate.setText(safeText(comment.dateline));
            }
            userCreateDate.setText(safeText(comment.register_time));
            if (!hideIfEmpty(commentInfo, comment.comments)) {
                commentInfo.setText("");
                commentInfo.setVisibility(VISIBLE);
                // 1: expanded, 2: collapsed, otherwise no toggle button
                switch (comment.commentFlag) {
                    // Any flag other than 1 or 2 hides the button. Flag 2 caps the text at 5 lines
                    // under the label 全文, and flag 1 allows up to 50 lines under 收起.
                    default:
                        commentInfoBtn.setVisibility(GONE);
                        break;
                    case 2:
                        commentInfoBtn.setVisibility(VISIBLE);
                        commentInfoBtn.setText("全文");
                        commentInfo.setMaxLines(5);
                        break;
                    case 1:
                        commentInfoBtn.setVisibility(VISIBLE);
                        commentInfoBtn.setText("收起");
                        commentInfo.setMaxLines(50);
                        break;
                }
                // The text is set only after the line limit, hide lines and toggle listener are in
                // place; the listener is given this item.
                commentInfo.setHideLines(4);
                commentInfo.setOnHideListener(new InfoToggleListener(this));
                commentInfo.setText(safeText(comment.comments));
            }

            // Attached even when the comment text is empty and hidden, so the button always has a
            // handler bound to this item.
            commentInfoBtn.setOnClickListener(new InfoButtonClickListener(this));

            if (!hideIfEmpty(productModel, comment.attribute)) {
                productModel.setVisibility(View.VISIBLE);
                productModel.setText(comment.attribute);
            }
            // The whole reply layout is hidden when there is no reply, not just its text; the
            // reply button's listener is attached only in this branch.
            if (!hideIfEmpty(mCommentReplyLayout, comment.partner_reply)) {
                mCommentReplyLayout.setVisibility(View.VISIBLE);

                // 1: expanded, 2: collapsed, otherwise no toggle button
                switch (comment.commentReplyFlag) {
                    // Uses the same flag scheme and line caps as the comment text: 2 gives 5 lines
                    // and 全文, 1 gives 50 lines and 收起.
                    default:
                        commentReplyBtn.setVisibility(GONE);
                        break;
                    case 2:
                        commentReplyBtn.setVisibility(VISIBLE);
                        commentReplyBtn.setText("全文");
                        commentReply.setMaxLines(5);
                        break;
                    case 1:
                        commentReplyBtn.setVisibility(VISIBLE);
                        commentReplyBtn.setText("收起");
                        commentReply.setMaxLines(50);
                        break;
                }
                commentReply.setHideLines(4);
                commentReply.setOnHideListener(new ReplyToggleListener(this));
                commentReply.setText(comment.partner_reply);
                commentReplyBtn.setOnClickListener(new ReplyButtonClickListener(this));
            }

            if (!hideIfEmpty(userTitle, comment.title)) {
                userTitle.setVisibility(VISIBLE);
                userTitle.setText(comment.title);
            }

            // A null or empty image list hides the whole row; otherwise slots fill from left to
            // right and unused slots are hidden.
            if (comment.commentImgs != null && !comment.commentImgs.isEmpty()) {


                imgLayout.setVisibility(View.VISIBLE);
                // Resized before the images load so all three slots share the computed square
                // size.
                resizeImages();
                int size = comment.commentImgs.size();
                // Only the first three entries are shown. For example, a list of 5 fills img1 to
                // img3 with entries 0 to 2 and leaves out entries 3 and 4, though tapping still
                // browses the full largeImgs list.
                if (size >= 3) {
                    ImageLoader.getInstance().displayImage(comment.commentImgs.get(0).smallImg, img1);
                    ImageLoader.getInstance().displayImage(comment.commentImgs.get(1).smallImg, img2);
                    ImageLoader.getInstance().displayImage(comment.commentImgs.get(2).smallImg, img3);
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.VISIBLE);
                    img3.setVisibility(View.VISIBLE);
                } else if (size >= 2) {
                    ImageLoader.getInstance().displayImage(comment.commentImgs.get(0).smallImg, img1);
                    ImageLoader.getInstance().displayImage(comment.commentImgs.get(1).smallImg, img2);
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.VISIBLE);
                    img3.setVisibility(View.GONE);
                } else if (size >= 1) {
                    ImageLoader.getInstance().displayImage(comment.commentImgs.get(0).smallImg, img1);
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.GONE);
                    img3.setVisibility(View.GONE);
                }
            } else {
                imgLayout.setVisibility(View.GONE);
            }
        }
        return this;
    }

    private void resizeImages() {
        resizeView(img1);
        resizeView(img2);
        resizeView(img3);
    }

    /**
     * The cast assumes each thumbnail's layout params are LinearLayout.LayoutParams;
     * setLayoutParams is called again so the new size takes effect on the next layout.
     */
    private void resizeView(View view) {
        if (imageSize != 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.height = imageSize;
            layoutParams.width = imageSize;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Returns true and hides the view when text is null or empty. Otherwise it returns false
     * without touching visibility, and the caller shows the view.
     */
    public boolean hideIfEmpty(View view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(GONE);
            return true;
        } else
            return false;
    }

    /**
     * Maps null, empty and the literal string null in any letter case to an empty string; for
     * example "NULL" gives "" while "nullable" is kept.
     */
    public String safeText(String str) {
        if (TextUtils.isEmpty(str) || "null".equalsIgnoreCase(str))
            return "";
        else
            return str;
    }

    @OnClick({R.id.coutuan_comment_item_img1, R.id.coutuan_comment_item_img2, R.id.coutuan_comment_item_img3})
    public void onViewClicked(View view) {
        // Maps the tapped thumbnail to position 0, 1 or 2; any other id keeps 0.
        int index = 0;
        switch (view.getId()) {
            case R.id.coutuan_comment_item_img1:
                break;
            case R.id.coutuan_comment_item_img2:
                index = 1;
                break;
            case R.id.coutuan_comment_item_img3:
                index = 2;
                break;
        }

        Intent browseIntent = new Intent(getContext(), PictureBrowseActivity.class);
        browseIntent.putExtra("CURRENT_INDEX", index);
        // Thumbnails were loaded from smallImg, but the browser gets largeImgs, so the index is
        // read against that list's order.
        browseIntent.putExtra("ALL_URLS", comment.largeImgs);
        browseIntent.putExtra("IS_FORBID", true);
        ActivityRouter.with(getContext()).startActivity(browseIntent, null);
    }
}
