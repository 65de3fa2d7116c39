/*
 * Binds one MessageTypeListResp into a message-box row. handleData hides the row when content is
 * null; otherwise it fills the date and title, makes the row clickable only when the layout string
 * contains "url" in any case, and calls findView to fill one of two lazily inflated stubs. A click
 * routes to the item's scheme through gotoNext and sends click analytics, and a long click goes to
 * the OnOpeClickListener given to the constructor. bindViews must run before handleData, because
 * it sets the bound views and the mItemView that findView searches. onViewAttachedToWindow and
 * onViewDetachedFromWindow share the runnable field to post and cancel a delayed exposure event
 * built from the item held in resp.
 */
package com.selrelor.usercenter.component.widget.footadapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.statistics.EventBuilder;
import com.jm.android.selrelor.baselib.tools.ActivityStack;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.R2;
import com.selrelor.usercenter.component.pojo.MessageTypeListResp;

import kale.adapter.item.AdapterItem;

public class BasicMessageBoxViewHolder implements AdapterItem<MessageTypeListResp> {
    @BindView(R2.id.msg_date)
    TextView mMsgDate;
    @BindView(R2.id.tv_msg_title)
    TextView mMsgTitle;
    @BindView(R2.id.tv_show_detail)
    TextView mMsgShowDetail;
    @BindView(R2.id.ll_show_detail)
    RelativeLayout mRlShowMore;
    @BindView(R2.id.cell)
    LinearLayout mCell;

    /**
     * Filled from the thum stub the first time findView takes its non-icon branch and null until
     * then; mLThum being non-null marks that stub as inflated.
     */
    LinearLayout mLThum;
    TextView mMsgDetail;
    CompactImageView mMsgThum;
    @BindView(R2.id.layout_icon)
    ViewStub mIconStub;
    @BindView(R2.id.layout_thum)
    ViewStub mThumStub;
    /**
     * Filled from the icon stub the first time findView takes its icon branch; mLIcon being
     * non-null marks that stub as inflated.
     */
    LinearLayout mLIcon;
    TextView mProductName;
    TextView mProductDes;
    CompactImageView mProductIcon;

    /**
     * Root view saved by bindViews; findView searches it for views that only exist after a stub
     * has replaced itself with its layout.
     */
    private View mItemView;

    OnOpeClickListener clickListener;
    /**
     * Last item given to handleData; the delayed exposure runnable reads it when it runs, not when
     * it is posted, so it reports whatever item is bound at that moment.
     */
    MessageTypeListResp resp;
    /**
     * Pending exposure task, null until the first attach; each attach replaces it, and detach
     * cancels only the one currently stored.
     */
    private Runnable runnable = null;

    public BasicMessageBoxViewHolder(OnOpeClickListener itemOpe) {
        this.clickListener = itemOpe;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.uc_layout_uc_messagebox;
    }

    @Override
    public void bindViews(View itemView) {
        ButterKnife.bind(this, itemView);
        mItemView = itemView;
    }

    @Override
    public void setViews() {
    }

    @Override
    public void handleData(final MessageTypeListResp item, final int position) {
        resp = item;
        // Null content hides the whole cell and skips every other step, including findView, which
        // needs content to be non-null.
        if (item.content == null) {
            mCell.setVisibility(View.GONE);
        } else {
            mCell.setVisibility(View.VISIBLE);
            mMsgDate.setText(item.created_time);
            mMsgTitle.setText(item.content.title);
            // The match ignores case, so a layout of "ItemCommentUrl" lowercases to
            // "itemcommenturl", contains "url" and makes the row clickable; a null layout takes
            // the non-clickable branch.
            if (item.content.layout != null && item.content.layout.toLowerCase().contains("url".toLowerCase())) {
                mCell.setClickable(true);
                mCell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // gotoNext repeats the same "url" test, so on this path it always
                        // navigates.
                        gotoNext(item);
                        // The builder is filled from the same item fields as the exposure event;
                        // remind_id goes in both as params and as remind id. It is sent once under
                        // the item's click_event_name and again as "click_material" with the
                        // builder's params, both against the top activity.
                        EventBuilder baseEventBuilder = EventBuilder.create(item.click_event_name).setCardType("message_box_item").setMaterialId(String.valueOf(item.id))
                                .setMaterialName(item.content.title).setMaterialLink(item.content.scheme)
                                .setMaterialOrder(String.valueOf(item.position))
                                .setMaterialPage(item.materialPage)
                                .setParams(item.content.remind_id)
                                .setRemindId(item.content.remind_id);
                        baseEventBuilder.send(ActivityStack.getTopActivity());
                        EventBuilder.sendEvent("click_material", baseEventBuilder.getParams(), ActivityStack.getTopActivity());
                    }
                });
                // The "show detail" bar appears only for url rows whose scheme_text is non-empty.
                if (!TextUtils.isEmpty(item.content.scheme_text)) {
                    mRlShowMore.setVisibility(View.VISIBLE);
                    mMsgShowDetail.setText(item.content.scheme_text);
                } else {
                    mRlShowMore.setVisibility(View.GONE);
                }
            } else {
                // handleData can run again on the same views, so a non-url row must clear the
                // listener and hide the bar left over from an earlier url item.
                mCell.setClickable(false);
                mCell.setOnClickListener(null);
                if (mRlShowMore.getVisibility() == View.VISIBLE) {
                    mRlShowMore.setVisibility(View.GONE);
                }
            }

            findView(item);


            // A new listener is set on every bind so it captures this item and position. Returning
            // true consumes the long press, so no click follows it, even when no listener was
            // supplied.
            mCell.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (null != clickListener)
                        clickListener.onLongClick(item, position);
                    return true;
                }
            });
        }
    }

    /**
     * Chooses which stub block to show from content.layout. A null layout changes nothing, so both
     * blocks keep the visibility from the previous bind.
     */
    private void findView(MessageTypeListResp item) {
        if (item.content.layout != null) {
            // "ItemCommentUrl", or any layout containing "Thum" (case-sensitive), uses the icon
            // block. Everything else, for example "ItemUrl", uses the thum block.
            if (item.content.layout.equals("ItemCommentUrl") || item.content.layout.contains("Thum")) {
                // A ViewStub can be inflated only once, so the null field guards the call. The
                // child views are looked up on mItemView because the stub replaces itself in the
                // hierarchy.
                if (mLIcon == null) {
                    mIconStub.inflate();
                    mLIcon = (LinearLayout) mItemView.findViewById(R.id.ll_icon);
                    mProductName = (TextView) mItemView.findViewById(R.id.tv_item_name);
                    mProductDes = (TextView) mItemView.findViewById(R.id.tv_product_description);
                    mProductIcon = (CompactImageView) mItemView.findViewById(R.id.img_product_icon);
                } else {
                    mLIcon.setVisibility(View.VISIBLE);
                }
                // Hides the other block so that only one of the two shows at a time.
                if (mLThum != null) {
                    mLThum.setVisibility(View.GONE);
                }

                // An empty item_name hides both the name and the divider above the description;
                // the divider is looked up again on each bind.
                if (!TextUtils.isEmpty(item.content.item_name)) {
                    mProductName.setVisibility(View.VISIBLE);
                    mProductName.setText(item.content.item_name);
                    mItemView.findViewById(R.id.img_divider).setVisibility(View.VISIBLE);
                } else {
                    mProductName.setVisibility(View.GONE);
                    mItemView.findViewById(R.id.img_divider).setVisibility(View.GONE);
                }
                mProductDes.setText(item.content.text);
                // An empty thumbnail hides the image; otherwise ImageLoader2 loads it into the
                // view.
                if (TextUtils.isEmpty(item.content.thumbnail)) {
                    mProductIcon.setVisibility(View.GONE);
                } else {
                    mProductIcon.setVisibility(View.VISIBLE);
                    ImageLoader2.getInstance().displayImage(item.content.thumbnail, mProductIcon);
                }

            } else {
                if (mLThum == null) {
                    mThumStub.inflate();
                    mLThum = (LinearLayout) mItemView.findViewById(R.id.ll_thum);
                    mMsgDetail = (TextView) mItemView.findViewById(R.id.tv_msg_detail);
                    mMsgThum = (CompactImageView) mItemView.findViewById(R.id.tv_msg_thum);
                } else {
                    mLThum.setVisibility(View.VISIBLE);
                }

                if (mLIcon != null) {
                    mLIcon.setVisibility(View.GONE);
                }
                mMsgDetail.setText(item.content.text);
                // This block takes its image from content.icon, not from thumbnail.
                if (TextUtils.isEmpty(item.content.icon)) {
                    mMsgThum.setVisibility(View.GONE);
                } else {
                    mMsgThum.setVisibility(View.VISIBLE);
                    ImageLoader2.getInstance().displayImage(item.content.icon, mMsgThum);
                }
            }
        }
    }

    /**
     * layout must be non-null here or toLowerCase throws; the only caller is the click listener,
     * which is set only when layout contains "url".
     */
    private void gotoNext(final MessageTypeListResp item) {
        if (item.content.layout.toLowerCase().contains("Url".toLowerCase())) {
            Router.create(item.content.scheme).start(ActivityStack.getTopActivity());
            // Navigation has already started at this point. A failure while tracking, such as a
            // null clickListener throwing at getTypeId, is printed rather than thrown out of the
            // click.
            try {
                AnalyticsTracker.trackEventWithAbTest("click_news_item", "news_list", System.currentTimeMillis(),
                        "newsCode=" + item.id, "newsType=" + clickListener.getTypeId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * onLongClick receives the item and position captured at bind time, and getTypeId supplies the
     * newsType value for click tracking.
     */
    public interface OnOpeClickListener {
        void onClick(MessageTypeListResp item, int position);

        void onLongClick(MessageTypeListResp item, int position);

        long getTypeId();
    }

    public void onViewAttachedToWindow() {
        // report the item's exposure once it has stayed attached for a second
        runnable = new Runnable() {
            @Override
            public void run() {
                // Skips the report when nothing has been bound yet or the bound item had no
                // content.
                if (resp != null && resp.content != null) {
                    try {
                        EventBuilder baseEventBuilder = EventBuilder.create(resp.click_event_name).setCardType("message_box_item").setMaterialId(String.valueOf(resp.id))
                                .setMaterialName(resp.content.title).setMaterialLink(resp.content.scheme)
                                .setMaterialOrder(String.valueOf(resp.position))
                                .setMaterialPage(resp.materialPage)
                                .setParams(resp.content.remind_id)
                                .setRemindId(resp.content.remind_id);
                        // Sends with the application context, unlike the click event, which uses
                        // the top activity.
                        baseEventBuilder.send(AppContextHolder.getApplicationContext());
                        EventBuilder.sendEvent("view_material", baseEventBuilder.getParams(), AppContextHolder.getApplicationContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        AppContextHolder.getMainHandler().postDelayed(runnable, 1000);
    }

    public void onViewDetachedFromWindow() {
        // Cancels the stored task if it has not run yet; once it has run, this has no effect.
        AppContextHolder.getMainHandler().removeCallbacks(runnable);
    }
}
