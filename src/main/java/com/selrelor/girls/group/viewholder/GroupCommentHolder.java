/*
 * Binds one comment card inside a RecyclerView list. initData copies a CommentEntity into the
 * author row, the tag-prefixed text, end tags, dates, images, like and reply counters and an
 * optional product strip, then schedules delayed exposure analytics. Taps on every registered
 * child view reach one onClick, which dispatches on view id to routing, cart, analytics or the
 * like toggle. Liking is optimistic: the views and entity change at once, PraisePresenter reports
 * back through the IPraiseView callbacks, and praiseFail restores the saved values. A logged-out
 * like goes through a login screen whose result returns through ActivityResultListenerMgr, while
 * onViewDetachedFromWindow cancels pending exposure runnables and re-arms comment exposure.
 */
package com.selrelor.girls.group.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.google.android.flexbox.FlexboxLayout;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.DisplayUtils;
import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.addcart.action.AddCartManager;
import com.selrelor.girls.R;
import com.selrelor.girls.base.GirlsBaseActivity;
import com.selrelor.girls.group.model.CommentEntity;
import com.selrelor.girls.praise.IPraiseView;
import com.selrelor.girls.praise.PraisePresenter;
import com.selrelor.girls.product.GirlsCommentProduct;
import com.selrelor.girls.utils.ActivityResultListenerMgr;
import com.selrelor.girls.utils.QUtils;
import com.selrelor.girls.view.mark.MarkItem;
import com.selrelor.girls.view.mark.MarkView;
import com.selrelor.girls.view.relationtag.RelationTagLayout;
import com.selrelor.protocol.schema.LocalSchemaConstants;
import com.selrelor.ui.tools.TextSpanUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Describe 短评的ViewHolder
 */

@NBSInstrumented
public class GroupCommentHolder extends RecyclerView.ViewHolder implements View.OnClickListener, IPraiseView, ActivityResultListenerMgr.OnActivityResultListener, MarkView.MarkClickListener {
    /**
     * Request code used when a like tap must open the login screen first; onActivityResult matches
     * it to send the like afterwards.
     */
    public static final int REQUEST_CODE_PRAISE = 20000;
    private Context context;
    private CompactImageView iv_user_head;
    private TextView tv_user_name;
    private CompactImageView iv_lv_icon;
    private TextView tv_join_time;
    private TextView tv_comment_content;
    private View ll_mark;
    private TextView tv_mark_count;
    private ImageView iv_mark_icon;
    private TextView tv_reply_count;
    private FlexboxLayout fl_mark_layout;
    private FlexboxLayout fl_images;
    private CompactImageView iv_jinghua;


    private RelativeLayout rl_product;
    private CompactImageView iv_product_icon;
    private TextView tv_product_title;
    private TextView tv_product_price;
    private CompactImageView iv_product_action;
    private TextView tv_product_mark;
    private LinearLayout ll_cream_container;
    private TextView tv_cream_percent;


    private LinearLayout ll_fav;

    private LinearLayout ll_buy_desc;
    private TextView tv_buy_desc;


    private LinearLayout ll_reply_layout;
    private TextView tv_reply_content;
    private TextView tv_publish_date;
    private TextView tv_publish_date2;
    private TextView tv_attribute;
    private LinearLayout ll_normal_time_sku;


    private TextView tv_all_text;

    /**
     * Comment currently bound; replaced on each non-null initData and read by the click handlers
     * and span clicks, so they act on the latest bound comment.
     */
    private CommentEntity commentEntity;
    /**
     * Set once the comment-only exposure event fires; reset in onViewDetachedFromWindow, so the
     * event fires again on the next attach but not on a rebind while still attached.
     */
    private boolean commentIsPosted = false;
    /**
     * True until the first posted resetContent run; resetContent returns false in every case
     * except a missing TextView, so later binds skip the post and rely on the layout the view
     * already reports.
     */
    private boolean isFirstRunning = true;

    /**
     * Pending 2-second exposure tasks posted on itemView, kept so a rebind or detach can cancel
     * them before they report.
     */
    private Runnable saCommentRunable;
    private Runnable saProductRunable;

    /**
     * Set by a tag span's onClick so that the holder's next onClick call is swallowed, keeping a
     * tag tap from also opening the comment detail.
     */
    private boolean isClickMarkLink = false;

    /**
     * Analytics properties for the comment and for its product; rebuilt on bind and read later by
     * the delayed runnables and click handlers.
     */
    private Map<String, String> ctrItemParams;
    private Map<String, String> ctrProductParams;

    /**
     * Source list for the big-image viewer in setImageClickListener; while it is empty that click
     * does nothing.
     */
    private ArrayList<String> largeImages = new ArrayList<>();
    private Map<String, String> saParams;
    /**
     * Product route used by end-tag clicks with use_product_id; cleared at the start of every
     * initData and set only when the comment has a product.
     */
    private String productScheme;
    private RelationTagLayout fl_relation_tag;

    /**
     * The holder is the presenter's view, so praiseSuccess, praiseFail and the progress methods
     * are called back on it.
     */
    private PraisePresenter praisePresenter = new PraisePresenter(this);
    /**
     * Snapshot taken before a like request: the praised entity plus its old status and count, used
     * by praiseFail to roll back and by praiseSuccess to detect that the holder was rebound
     * meanwhile.
     */
    private CommentEntity praiseEntity;
    private boolean praiseOldStatus;
    private String praiseOldLike;

    /**
     * Finds all child views once and points their clicks at onClick; a tap on the card background
     * goes straight to the comment detail.
     */
    public GroupCommentHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        ll_mark = itemView.findViewById(R.id.ll_mark);
        iv_user_head = (CompactImageView) itemView.findViewById(R.id.iv_user_head);
        tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
        iv_lv_icon = (CompactImageView) itemView.findViewById(R.id.iv_lv_icon);
        tv_join_time = (TextView) itemView.findViewById(R.id.tv_join_time);
        tv_comment_content = (TextView) itemView.findViewById(R.id.tv_comment_content);

        tv_mark_count = (TextView) itemView.findViewById(R.id.tv_mark_count);
        iv_mark_icon = (ImageView) itemView.findViewById(R.id.iv_mark_icon);
        tv_reply_count = (TextView) itemView.findViewById(R.id.tv_reply_count);
        fl_mark_layout = (FlexboxLayout) itemView.findViewById(R.id.fl_mark_layout);

        fl_images = (FlexboxLayout) itemView.findViewById(R.id.fl_images);


        iv_jinghua = (CompactImageView) itemView.findViewById(R.id.iv_jinghua);


        rl_product = (RelativeLayout) itemView.findViewById(R.id.rl_product);
        iv_product_icon = (CompactImageView) itemView.findViewById(R.id.iv_product_icon);
        tv_product_title = (TextView) itemView.findViewById(R.id.tv_product_title);
        tv_product_price = (TextView) itemView.findViewById(R.id.tv_product_price);
        iv_product_action = (CompactImageView) itemView.findViewById(R.id.iv_product_action);
        tv_product_mark = (TextView) itemView.findViewById(R.id.tv_product_mark);
        ll_cream_container = (LinearLayout) itemView.findViewById(R.id.ll_cream_container);
        tv_cream_percent = (TextView) itemView.findViewById(R.id.tv_cream_percent);




        ll_fav = (LinearLayout) itemView.findViewById(R.id.ll_fav);

        ll_buy_desc = (LinearLayout) itemView.findViewById(R.id.ll_buy_desc);
        tv_buy_desc = (TextView) itemView.findViewById(R.id.tv_buy_desc);


        ll_reply_layout = (LinearLayout) itemView.findViewById(R.id.ll_reply_layout);
        tv_reply_content = (TextView) itemView.findViewById(R.id.tv_reply_content);
        tv_publish_date = (TextView) itemView.findViewById(R.id.tv_publish_date);
        tv_publish_date2 = (TextView) itemView.findViewById(R.id.tv_publish_date2);
        tv_attribute = (TextView) itemView.findViewById(R.id.tv_attribute);
        ll_normal_time_sku = (LinearLayout) itemView.findViewById(R.id.ll_normal_time_sku);

        tv_all_text = (TextView) itemView.findViewById(R.id.tv_all_text);

        fl_relation_tag = (RelationTagLayout) itemView.findViewById(R.id.fl_relation_tag);
        iv_user_head.setOnClickListener(this);
        tv_user_name.setOnClickListener(this);
        tv_all_text.setOnClickListener(this);
        ll_buy_desc.setOnClickListener(this);
        ll_fav.setOnClickListener(this);
        // ll_comment and rl_product are looked up here only to attach the shared listener.
        itemView.findViewById(R.id.ll_comment).setOnClickListener(this);
        itemView.findViewById(R.id.rl_product).setOnClickListener(this);
        tv_comment_content.setOnClickListener(this);
        iv_product_action.setOnClickListener(this);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goCommentDetail(commentEntity.detail_url);
            }
        });
    }

    /**
     * Rebinds the current comment so all views reflect its fields again; does nothing before the
     * first bind.
     */
    public void refresh() {
        if (commentEntity != null) {
            initData(commentEntity);
        }
    }

    public void initData(CommentEntity commentEntity) {
        // Cleared before the null check, so even a null bind leaves no product route from an
        // earlier comment for end-tag clicks.
        productScheme = "";
        if (commentEntity == null) {
            return;
        }
        this.commentEntity = commentEntity;

        saParams = new HashMap<>();
        saParams.put("comment_id", commentEntity.comment_id);

        ctrItemParams = new HashMap<>();
        ctrItemParams.put("material_id", commentEntity.comment_id);
        ctrItemParams.put("material_order", String.valueOf(getAdapterPosition()));
        // girl_group cards report one fixed card type; every other page reports the comment card
        // type plus material_page.
        if (TextUtils.equals(commentEntity.page, "girl_group")) {
            ctrItemParams.put("card_type", "xiannvquan");
        } else {
            ctrItemParams.put("card_type", "comment");
            ctrItemParams.put("material_page", commentEntity.page);
            // When has_tag is "1" the position is reduced by one, so a card at adapter position 3
            // reports material_order "2".
            if (TextUtils.equals(commentEntity.has_tag, "1")) {
                ctrItemParams.put("material_order", String.valueOf(getAdapterPosition() - 1));
            }
        }
        tv_user_name.setText(commentEntity.uname);
        tv_join_time.setText(commentEntity.register_time);
        // The relation tags get 160dp, converted to pixels, as their place width before their data
        // is set.
        fl_relation_tag.setPlaceWidth(DisplayUtils.toPixels(getContext(), 160f));
        fl_relation_tag.initData(commentEntity.relationTags);

        // A missing avatar makes the view INVISIBLE, keeping its space in the row, while the level
        // and badge icons below become GONE.
        if (!TextUtils.isEmpty(commentEntity.face)) {
            iv_user_head.setVisibility(View.VISIBLE);
            iv_user_head.setScaleTypeFitXY();
            ImageLoader2.getInstance().load(commentEntity.face, iv_user_head);
        } else {
            iv_user_head.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(commentEntity.lv_icon)) {
            iv_lv_icon.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().load(commentEntity.lv_icon, iv_lv_icon);
        } else {
            iv_lv_icon.setVisibility(View.GONE);
        }

        // is_valuable holds an image url rather than a flag; any non-empty value shows the badge.
        if (!TextUtils.isEmpty(commentEntity.is_valuable)) {
            iv_jinghua.setVisibility(View.VISIBLE);
            iv_jinghua.setScaleTypeFitXY();
            ImageLoader2.getInstance().load(commentEntity.is_valuable, iv_jinghua);
        } else {
            iv_jinghua.setVisibility(View.GONE);
        }

        setCommentContent(commentEntity);
        // Old end tags are removed first because the holder is reused for other comments.
        fl_mark_layout.removeAllViews();
        List<MarkItem> endMarks = commentEntity.endTags;
        if (endMarks != null && endMarks.size() > 0) {
            fl_mark_layout.setVisibility(View.VISIBLE);

            for (int i = 0; i < endMarks.size(); i++) {
                MarkItem endMark = endMarks.get(i);
                // Each end tag gets a new MarkView carrying the comment id, its index and this
                // holder, which as MarkClickListener receives taps in markOnClick.
                MarkView markView = new MarkView(itemView.getContext());
                markView.setCommentId(commentEntity.comment_id);
                markView.setIndex(i);
                markView.setData(endMark, fl_mark_layout, this);
            }

        } else {
            fl_mark_layout.setVisibility(View.GONE);
        }


        // Pages other than girl_group and tag_center show the date in the second slot beside the
        // SKU attribute; those two pages use the standalone date view and hide the SKU row.
        if (!TextUtils.equals(commentEntity.page, "girl_group")
                && !TextUtils.equals(commentEntity.page, "tag_center")) {
            tv_publish_date.setVisibility(View.GONE);
            ll_normal_time_sku.setVisibility(View.VISIBLE);
            showBuyData(commentEntity.dateline, tv_publish_date2);

            if (!TextUtils.isEmpty(commentEntity.attribute)) {
                tv_attribute.setVisibility(View.VISIBLE);
                tv_attribute.setText(commentEntity.attribute);
            } else {
                tv_attribute.setVisibility(View.GONE);
            }
        } else {
            ll_normal_time_sku.setVisibility(View.GONE);
            tv_publish_date2.setVisibility(View.GONE);
            showBuyData(commentEntity.dateline, tv_publish_date);
        }

        if (!TextUtils.isEmpty(commentEntity.partner_reply)) {
            ll_reply_layout.setVisibility(View.VISIBLE);
            tv_reply_content.setText(commentEntity.partner_reply);
        } else {
            ll_reply_layout.setVisibility(View.GONE);
        }
        loadImages(commentEntity);

        setPraiseInfo(commentEntity);
        // Runs after ctrItemParams is built above, because its delayed runnables report those
        // properties.
        initProductData(commentEntity);
    }

    /**
     * Shows the text in the given view, or hides the view when the text is null or empty.
     */
    private void showBuyData(String data, TextView textView) {
        if (!TextUtils.isEmpty(data)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(data);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Each counter shows a fixed label instead of a number when its value is null, empty or "0";
     * the icon follows likeStatus.
     */
    private void setPraiseInfo(CommentEntity commentEntity) {
        // show_reply_info false hides the whole like and reply area.
        ll_mark.setVisibility(commentEntity.show_reply_info ? View.VISIBLE : View.GONE);

        if (TextUtils.isEmpty(commentEntity.reply_num) || TextUtils.equals(commentEntity.reply_num, "0")) {
            tv_reply_count.setText("评论");
        } else {
            tv_reply_count.setText(commentEntity.reply_num);
        }

        if (TextUtils.isEmpty(commentEntity.like) || TextUtils.equals(commentEntity.like, "0")) {
            tv_mark_count.setText("有用");
        } else {
            tv_mark_count.setText(commentEntity.like);
        }

        if (commentEntity.likeStatus) {
            iv_mark_icon.setBackgroundResource(R.drawable.short_comment_zan);
        } else {
            iv_mark_icon.setBackgroundResource(R.drawable.icon_like_detail_comment);
        }

    }

    /**
     * Fills the product strip and schedules exposure analytics 2 seconds later; both old runnables
     * are cancelled first so a quick rebind does not report the previous comment.
     */
    private void initProductData(CommentEntity commentEntity) {
        if (saProductRunable != null) {
            itemView.removeCallbacks(saProductRunable);
        }
        if (saCommentRunable != null) {
            itemView.removeCallbacks(saCommentRunable);
        }
        GirlsCommentProduct commentProduct = commentEntity.commentProduct;
        if (commentProduct != null) {
            ctrProductParams = new HashMap<>();
            ctrProductParams.put("material_id", commentProduct.item_id);
            ctrProductParams.put("material_name", commentProduct.title);
            ctrProductParams.put("material_order", String.valueOf(getAdapterPosition()));
            ctrProductParams.put("card_type", "xiannvquan_product");

            rl_product.setVisibility(View.VISIBLE);

            productScheme = commentProduct.scheme;

            // With yqt_tag set, the title is that tag followed by the product title, each in its
            // own colour; otherwise the title is plain.
            if (!TextUtils.isEmpty(commentProduct.yqt_tag)) {
                SpannableStringBuilder builder = TextSpanUtils.getBuilder(itemView.getContext(), commentProduct.yqt_tag)
                        .setForegroundColor(QUtils.parseColor("#fe4070"))
                        .append(commentProduct.title)
                        .setForegroundColor(QUtils.parseColor("#333333"))
                        .create();
                tv_product_title.setText(builder);
            } else {
                tv_product_title.setText(commentProduct.title);
            }

            tv_product_price.setText(commentProduct.price);

            tv_product_mark.setText(commentProduct.tag);
            iv_product_icon.setScaleTypeFitXY();
            ImageLoader2.getInstance().load(commentProduct.img, iv_product_icon);

            // add_icon also decides whether the cart button exists; without it the button is GONE
            // and cannot be tapped.
            if (TextUtils.isEmpty(commentProduct.add_icon)) {
                iv_product_action.setVisibility(View.GONE);
            } else {
                iv_product_action.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().load(commentProduct.add_icon, iv_product_action);
            }


            if (!TextUtils.isEmpty(commentProduct.rating)) {
                ll_cream_container.setVisibility(View.VISIBLE);
                tv_cream_percent.setText(commentProduct.rating);
            } else {
                ll_cream_container.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(commentProduct.content_desc)) {
                ll_buy_desc.setVisibility(View.VISIBLE);
                tv_buy_desc.setText(commentProduct.content_desc);
            } else {
                ll_buy_desc.setVisibility(View.GONE);
            }

            // The first bind of this entity reports only the product; is_product_loaded lives on
            // the entity, so later binds of the same comment report both product and comment.
            if (!commentEntity.is_product_loaded) {
                // view_material 用于统计产品
                itemView.postDelayed(saProductRunable = new Runnable() {
                    @Override
                    public void run() {
                        AnalyticsTracker.trackSensorsEvent("view_material", ctrProductParams, context);
                    }
                }, 2000);
                commentEntity.is_product_loaded = true;

            } else {
                itemView.postDelayed(saProductRunable = new Runnable() {
                    @Override
                    public void run() {
                        AnalyticsTracker.trackSensorsEvent("view_material", ctrProductParams, context);
                        AnalyticsTracker.trackSensorsEvent("view_material", ctrItemParams, context);
                    }
                }, 2000);
            }
        } else {
            rl_product.setVisibility(View.GONE);
            // Without a product only the comment is reported, at most once per attach because of
            // commentIsPosted.
            itemView.postDelayed(saCommentRunable = new Runnable() {
                @Override
                public void run() {
                    if (!commentIsPosted) {

                        commentIsPosted = true;
                        // 发送统计有内容的短评
                        AnalyticsTracker.trackSensorsEvent("view_material", ctrItemParams, context);
                    }
                }
            }, 2000);
        }
    }


    /**
     * Sets the full tag-prefixed text, then truncates it to five lines plus an ellipsis if it is
     * longer. Truncation needs a laid-out TextView, so it runs at once when a Layout already
     * exists and, while isFirstRunning holds, again after the view is laid out.
     */
    private void setCommentContent(final CommentEntity commentEntity) {

        String oldShowText;
        List<MarkItem> beginMarks = commentEntity.beginTags;
        String comments = commentEntity.comments;
        int markLength = 0;
        // markLength counts only non-empty tag descs, matching what addCommentMark prepends, so it
        // is the offset where the comment text starts in oldShowText.
        if (beginMarks != null && beginMarks.size() > 0) {
            StringBuilder tempMark = new StringBuilder();
            for (MarkItem beginMark : beginMarks) {
                String desc = beginMark.desc;
                if (TextUtils.isEmpty(desc)) {
                    continue;
                }
                tempMark.append(desc);
            }
            markLength = tempMark.length();
            // Example: tags "AB" and "CD" with comment "nice" give oldShowText "ABCDnice" and
            // markLength 4.
            comments = tempMark + comments;
        }

        oldShowText = comments;

        TextSpanUtils.Builder builder = addCommentMark(commentEntity.comments);
        tv_comment_content.setText(builder.create());
        final int finalMarkLength = markLength;


        Layout oldLayout = tv_comment_content.getLayout();
        if (oldLayout != null) {
            resetContent(oldLayout, finalMarkLength, oldShowText);
        }

        if (isFirstRunning) {
            // Posting defers the check until after layout, when getLayout reflects the measured
            // text.
            tv_comment_content.post(new Runnable() {
                @Override
                public void run() {
                    Layout layout = tv_comment_content.getLayout();
                    isFirstRunning = resetContent(layout, finalMarkLength, oldShowText);
                }
            });
        }
    }

    /**
     * Returns false once the content is handled and true only when the TextView is missing, which
     * keeps isFirstRunning set.
     */
    private boolean resetContent(Layout layout, int finalMarkLength, String oldShowText) {
        if (tv_comment_content == null) {
            return true;
        }
        // Over five lines: the plain text is cut five characters before the visible end of line
        // five and "... " is added. Example: getLineVisibleEnd(4) = 120 with 200 characters gives
        // endIndex 115 and a 119-character substring; with markLength 4 the comment part is
        // characters 4 to 118.
        if (layout != null && layout.getLineCount() > 5) {
            TextSpanUtils.Builder builder;
            int lineVisibleEnd = layout.getLineVisibleEnd(4);
            // Math.min keeps endIndex within oldShowText.
            int endIndex = Math.min(oldShowText.length(), lineVisibleEnd - 5);
            String substring = oldShowText.substring(0, endIndex).concat("... ");
            String comments;
            // If the tags alone fill the cut text no comment text remains; otherwise the tag
            // prefix is stripped here because addCommentMark adds the tags back as clickable
            // spans.
            if (finalMarkLength >= substring.length()) {
                comments = "";
            } else {
                comments = substring.substring(finalMarkLength, substring.length());
            }
            if (commentEntity.beginTags != null && commentEntity.beginTags.size() > 0) {
                builder = addCommentMark(comments);
                tv_all_text.setVisibility(View.VISIBLE);
                // LinkMovementMethod is what lets the tag ClickableSpans react to taps.
                tv_comment_content.setMovementMethod(LinkMovementMethod.getInstance());
                tv_comment_content.setText(builder.create());
            } else {
                builder = TextSpanUtils.getBuilder(context, comments);
                tv_all_text.setVisibility(View.VISIBLE);
                tv_comment_content.setMovementMethod(LinkMovementMethod.getInstance());
                tv_comment_content.setText(builder.create());
            }

        } else {
            // Five lines or fewer, or no layout yet: the full text is shown and the see-all link
            // hidden.
            tv_all_text.setVisibility(View.GONE);
            TextSpanUtils.Builder builder = addCommentMark(commentEntity.comments);
            tv_comment_content.setMovementMethod(LinkMovementMethod.getInstance());
            tv_comment_content.setText(builder.create());

        }
        return false;
    }

    /**
     * Builds one clickable, coloured span per non-empty begin tag followed by the given comment
     * text; returns a builder even when there are no tags.
     */
    private TextSpanUtils.Builder addCommentMark(String comments) {
        TextSpanUtils.Builder builder = null;
        List<MarkItem> beginTags = commentEntity.beginTags;


        if (beginTags != null) {
            for (int i = 0; i < beginTags.size(); i++) {
                final MarkItem beginMark = beginTags.get(i);
                // index is the position in beginTags, counting skipped empty tags, and is reported
                // as order.
                final int index = i;
                if (TextUtils.isEmpty(beginMark.desc)) {
                    continue;
                }
                if (builder == null) {
                    builder = TextSpanUtils.getBuilder(itemView.getContext(), beginMark.desc);
                } else {
                    builder.append(beginMark.desc);
                }
                // parseColor gets the tag colour together with a fallback colour, which is also
                // used again in updateDrawState.
                builder.setForegroundColor(QUtils.parseColor(beginMark.color, "#507daf"))
                        .setClickSpan(new URLSpan(beginMark.scheme) {
                            @Override
                            public void onClick(View view) {
                                // Marks the tap so the holder's onClick, which also listens on
                                // tv_comment_content, ignores its next call.
                                isClickMarkLink = true;
                                String url;
                                // use_product_id sends the tap to the product's route when a
                                // product exists; otherwise the tag's own scheme is used. An empty
                                // url opens nothing and records nothing.
                                if (beginMark.use_product_id && commentEntity.commentProduct != null) {
                                    url = commentEntity.commentProduct.scheme;
                                } else {
                                    url = beginMark.scheme;
                                }
                                if (!TextUtils.isEmpty(url)) {
                                    Router.create(url).start(context);
                                    Map<String, String> saParams = new HashMap<>();
                                    saParams.put("name", beginMark.desc);
                                    saParams.put("position", "begin");
                                    saParams.put("comment_id", commentEntity.comment_id);
                                    saParams.put("order", String.valueOf(index));
                                    AnalyticsTracker.trackSensorsEvent("click_comment_content_tag", saParams, context);
                                }
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(QUtils.parseColor(beginMark.color, "#507daf"));
                                ds.setUnderlineText(false);
                                ds.clearShadowLayer();
                            }
                        });
            }
        }

        // The comment text follows the tags, or starts the builder when no non-empty tag exists;
        // the gb_666 colour call comes after it.
        if (builder != null) {
            builder.append(comments);
        } else {
            builder = TextSpanUtils.getBuilder(context, comments);
        }
        builder.setForegroundColor(itemView.getContext().getResources().getColor(R.color.gb_666));
        return builder;
    }

    /**
     * Image binding is delegated to QUtils.bindImages; the listener given here only records the
     * big-picture event with saParams.
     */
    private void loadImages(final CommentEntity commentEntity) {
        QUtils.bindImages(fl_images, commentEntity.images, null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnalyticsTracker.trackSensorsEvent("show_big_pic", saParams, context);
                    }
                });

    }

    /**
     * Opens the big-image viewer at index over largeImages and records the same event; does
     * nothing while largeImages is empty.
     */
    private void setImageClickListener(CompactImageView imageView, final int index, final String commentId) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (largeImages.isEmpty()) return;
                QUtils.showBigImg(largeImages, index, context);
                AnalyticsTracker.trackSensorsEvent("show_big_pic", saParams, context);
            }
        });
    }


    /**
     * Single dispatcher for the child views registered in the constructor, keyed on view id; each
     * branch reads the currently bound commentEntity.
     */
    @Override
    public void onClick(View v) {
        // Swallows one click right after a tag span tap, then clears the flag.
        if (isClickMarkLink) {
            isClickMarkLink = false;
            return;
        }
        if (R.id.tv_all_text == v.getId()) {
            //点击后查看全篇 click_see_all
            AnalyticsTracker.trackSensorsEvent("click_see_all", saParams, context);

            goCommentDetail(commentEntity.detail_url);
        } else if (R.id.tv_comment_content == v.getId()) {
            goCommentDetail(commentEntity.detail_url);
        } else if (R.id.ll_comment == v.getId()) {

            // 前往评论页
            AnalyticsTracker.trackSensorsEvent("click_to_comment", saParams, context);

            goCommentDetail(commentEntity.detail_url);
        } else if (R.id.iv_product_action == v.getId()) {
            // 添加商品到购物车
            if (commentEntity.commentProduct != null &&!TextUtils.isEmpty(commentEntity.commentProduct.add_scheme)) {
                // Passes the product image to AddCartManager as start view, then routes to
                // add_scheme with the product scheme as an extra.
                AddCartManager.getChecker().check((Activity) itemView.getContext()).bindStartView(iv_product_icon);
                Bundle bundle = new Bundle();
                bundle.putString("product_scheme", commentEntity.commentProduct.scheme);
                Router.create(commentEntity.commentProduct.add_scheme).withExtras(bundle).start(context);
            }
        } else if (R.id.rl_product == v.getId()) {
            // Without a product or product scheme nothing is recorded or opened.
            if (commentEntity.commentProduct == null || TextUtils.isEmpty(commentEntity.commentProduct.scheme)) {
                return;
            }
            Map<String, String> saParams = new HashMap<>();
            saParams.put("comment_id", commentEntity.comment_id);
            saParams.put("scheme", commentEntity.commentProduct.scheme);
            AnalyticsTracker.trackSensorsEvent("click_to_product_detail", saParams, context);

            // 进入商详
            AnalyticsTracker.trackSensorsEvent("click_material", ctrProductParams, context);
            Router.create(commentEntity.commentProduct.scheme).start(context);
        } else if(v.getId() == R.id.ll_fav) {
            // Logged-out users are sent to login first; the holder registers for the result, and
            // onActivityResult sends the like once login succeeds.
            if (!UserUtil.isLogin(context)) {
                ActivityResultListenerMgr.registerListener(this);
                Router.create("jumeimall://page/login").withRequestCode(REQUEST_CODE_PRAISE).start(context);
                return;
            }
            // Saves the entity and its old state before the optimistic update so praiseFail can
            // restore them.
            praiseEntity = commentEntity;
            praiseOldStatus = commentEntity.likeStatus;
            praiseOldLike = commentEntity.like;
            // Optimistic toggle: a liked comment is unliked and its count lowered if above zero,
            // e.g. "5" becomes "4"; an unliked one is liked and its count raised, so a count read
            // as 0 becomes "1".
            if (commentEntity.likeStatus) {
                iv_mark_icon.setBackgroundResource(R.drawable.icon_like_detail_comment);
                int num = StringUtils.toIntOrDefault(commentEntity.like, 0);
                if (num > 0) {
                    --num;
                    commentEntity.like = num + "";
                }
            } else {
                iv_mark_icon.setBackgroundResource(R.drawable.short_comment_zan);
                int num = StringUtils.toIntOrDefault(commentEntity.like, 0);
                if (num > -1) {
                    ++num;
                    commentEntity.like = num + "";
                }
            }
            if (TextUtils.equals(commentEntity.like, "0")) {
                tv_mark_count.setText("有用");
            } else {
                tv_mark_count.setText(commentEntity.like);
            }
            // type is read before the flip: 0 asks to remove the like, 1 to add it; likeStatus
            // flips only after the request is issued.
            int type = commentEntity.likeStatus ? 0 : 1;
            praisePresenter.praise(commentEntity.comment_id, commentEntity.product_id, type);
            commentEntity.likeStatus = !commentEntity.likeStatus;
        } else if (v.getId() == R.id.ll_buy_desc) {
            //进入评测界面
            if (commentEntity.commentProduct != null && !TextUtils.isEmpty(commentEntity.commentProduct.content_scheme)) {
                //来自评测点击进入
                Map<String, String> saParams = new HashMap<>();
                saParams.put("comment_id", commentEntity.comment_id);
                saParams.put("position", "item");
                AnalyticsTracker.trackSensorsEvent("goto_comment", saParams, getContext());
                Router.create(commentEntity.commentProduct.content_scheme).start(context);
            }
        } else if (v.getId() == R.id.tv_user_name || v.getId() == R.id.iv_user_head) {
            // Avatar and name both open the author's route.
            Router.create(commentEntity.user_scheme).start(context);
        }
    }

    /**
     * Result of the latest like request. If the holder now shows another comment, only the praised
     * entity's data changes and the views stay untouched; otherwise the views are repainted and
     * the new state is broadcast.
     */
    @Override
    public void praiseSuccess(int like_status, String num) {
        // praiseEntity stays null until a like starts from this holder; the bound comment is used
        // then.
        CommentEntity entity = praiseEntity != null ? praiseEntity : commentEntity;
        if (!TextUtils.equals(entity.comment_id, commentEntity.comment_id)) {
            entity.likeStatus = like_status == 1;
            entity.like = num;
            return;
        }
        commentEntity.likeStatus = like_status == 1;
        if (commentEntity.likeStatus) {
            iv_mark_icon.setBackgroundResource(R.drawable.short_comment_zan);
        } else {
            iv_mark_icon.setBackgroundResource(R.drawable.icon_like_detail_comment);
        }
        commentEntity.like = num;
        if (TextUtils.equals(commentEntity.like, "0")) {
            tv_mark_count.setText("有用");
        } else {
            tv_mark_count.setText(commentEntity.like);
        }

        sendPraiseCast();
    }

    @Override
    public void praiseSuccessNew() {
    }

    /**
     * Shows a retry toast and restores the saved status and count; notifyPraise repaints only if
     * the holder still shows that comment.
     */
    @Override
    public void praiseFail() {
        ToastUtils.show3(context, "抱歉，请稍候重试~");
        if (praiseEntity != null) {
            praiseEntity.likeStatus = praiseOldStatus;
            praiseEntity.like = praiseOldLike;
            notifyPraise(praiseEntity.comment_id, praiseOldStatus, praiseOldLike);
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * The dialog is shown only when the context is a GirlsBaseActivity; other hosts get none, and
     * closeProgress follows the same rule.
     */
    @Override
    public void showProgress() {
        if (context != null && context instanceof GirlsBaseActivity) {
            ((GirlsBaseActivity)context).showProgressDialog();
        }
    }

    @Override
    public void closeProgress() {
        if (context != null && context instanceof GirlsBaseActivity) {
            ((GirlsBaseActivity)context).cancelProgressDialog();
        }
    }

    /**
     * Opens the comment detail with the adapter position as an extra, and does nothing when the
     * bound comment has no detail_url. Off girl_group pages, a sub_screen of "detail" records
     * click_comment with its own properties; every other case records click_material with
     * ctrItemParams.
     */
    private void goCommentDetail(String url) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", getAdapterPosition());

        if (commentEntity != null && !TextUtils.isEmpty(commentEntity.detail_url)) {
            if (!TextUtils.equals(commentEntity.page, "girl_group")) {
                if (TextUtils.equals(commentEntity.sub_screen, "detail")) {
                    // 详情页内的点击统计
                    Map<String, String> saParams = new HashMap<>();
                    saParams.put("comment_id", commentEntity.comment_id);
                    saParams.put("item_id", commentEntity.product_id);
                    saParams.put("has_tag", commentEntity.has_tag);
                    saParams.put("sub_screen", commentEntity.sub_screen);
                    AnalyticsTracker.trackSensorsEvent("click_comment", saParams, getContext());
                } else {
                    // 内容卡, 进入评论
                    AnalyticsTracker.trackSensorsEvent("click_material", ctrItemParams, context);
                }
            } else {
                // 进入评论
                AnalyticsTracker.trackSensorsEvent("click_material", ctrItemParams, context);
            }
            // The url passes through requestLoginChecker before routing.
            Router.create(LocalSchemaConstants.requestLoginChecker(url)).withExtras(bundle).start(context);
        }
    }


    /**
     * Lets outside code push a like change; ignored unless comment_id matches the bound comment,
     * so a recycled holder is not repainted with another comment's data.
     */
    public void notifyPraise(String comment_id, boolean isLiked, String likeNum) {
        //改变点赞的数量
        if (commentEntity != null && TextUtils.equals(comment_id, commentEntity.comment_id)) {
            commentEntity.likeStatus = isLiked;
            if (isLiked) {
                iv_mark_icon.setBackgroundResource(R.drawable.short_comment_zan);
            } else {
                iv_mark_icon.setBackgroundResource(R.drawable.icon_like_detail_comment);
            }
            commentEntity.like = likeNum;
            if (TextUtils.equals(commentEntity.like, "0")) {
                tv_mark_count.setText("有用");
            } else {
                tv_mark_count.setText(commentEntity.like);
            }
        }
    }


    /**
     * Same id check as notifyPraise; replyCount is shown as given, without the zero label that
     * setPraiseInfo applies.
     */
    public void notifyReply(String comment_id, String replyCount) {
        if (commentEntity != null && TextUtils.equals(comment_id, commentEntity.comment_id)) {
            tv_reply_count.setText(replyCount);
        }
    }

    /**
     * Broadcasts the new like state under action "praise_status" with the comment id, status "1"
     * or "0", like count and reply count. The reply count comes from the TextView text, so it
     * holds the label when there are no replies.
     */
    private void sendPraiseCast() {
        if (commentEntity != null) {
            String count = commentEntity.like;
            String praiseStatus;
            Intent intent = new Intent("praise_status");
            intent.putExtra("comment_id", commentEntity.comment_id);
            praiseStatus = commentEntity.likeStatus ? "1" : "0";
            intent.putExtra("praise_key_status", praiseStatus);
            intent.putExtra("reply_key_count", String.valueOf(tv_reply_count.getText()));
            intent.putExtra("praise_key_count", count);
            itemView.getContext().sendBroadcast(intent);

        }
    }

    public void onViewAttachedToWindow() {
        LogManager.getInstance().logInfo("SslTest", "评论列表 view 被展现  position = " + getAdapterPosition());
    }

    /**
     * Cancelling both runnables means a card that leaves the screen within 2 seconds of binding
     * reports no exposure; resetting commentIsPosted lets the comment be reported again when it
     * returns.
     */
    public void onViewDetachedFromWindow() {
        //重置发送进入短评统计的状态
        commentIsPosted = false;
        LogManager.getInstance().logInfo("SslTest", "评论列表 view 被收起  position = " + getAdapterPosition());
        if (saCommentRunable != null) {
            itemView.removeCallbacks(saCommentRunable);
        }
        if (saProductRunable != null) {
            itemView.removeCallbacks(saProductRunable);
        }
    }

    /**
     * Accepts RESULT_OK or result 1001 from login, then sends a like (type 1) for the bound
     * comment without the optimistic view update; the listener is cleared for any request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PRAISE) {
            if (resultCode == Activity.RESULT_OK || resultCode == 1001) {
                praiseEntity = commentEntity;
                praiseOldStatus = commentEntity.likeStatus;
                praiseOldLike = commentEntity.like;
                praisePresenter.praise(commentEntity.comment_id, commentEntity.product_id, 1);
            }
        }
        ActivityResultListenerMgr.clearListener(this);
    }

    /**
     * use_product_id replaces the tag scheme with productScheme, which is empty when the comment
     * has no product; an empty url only logs a warning.
     */
    @Override
    public void markOnClick(MarkItem markItem) {
        String url = markItem.scheme;
        if (markItem.use_product_id) {
            url = productScheme;
        }
        if (!TextUtils.isEmpty(url)) {
            Router.create(url).start(itemView.getContext());
        } else {
            LogManager.getInstance().logWarn("xiannvquan 标签", "url is null");
        }
    }
}
