/*
 * Binds one row of a live-stream list card. setCard unpacks the LiveCard into a live item and
 * response and shows the header and footer by the row's place in the list. It then wires the
 * "more" and item click listeners and fills the counts, images and texts. The views looked up in
 * initView must be set before setCard writes to them. The listeners and the exposure task read
 * this holder's package-private fields. onPause schedules a delayed view_material exposure and
 * onResume cancels it.
 */
package com.jm.android.selrelor.home.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.usercenter.CircleImageView;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.bean.LiveCard;
import com.jm.android.selrelor.social.bean.CommonLiveResp;

public class LiveListViewHolder extends BaseCardViewHolder {

    /**
     * Taken from the context reference in setCard and used by both click listeners and the
     * exposure task; it is null until setCard runs.
     */
    Context liveContext;

    ImageView hotIcon;
    TextView hotCountView;
    TextView viewerCountView;
    CompactImageView coverView;
    CircleImageView avatarView;
    CompactImageView svipView;
    TextView nickNameView;
    TextView titleView;
    TextView authInfoView;
    /**
     * Shared with the click listeners and LiveViewRunnable, which read it at click or run time.
     */
    CommonLiveResp.CommonLiveItem liveItem;
    CommonLiveResp liveResp;
    /**
     * Copied from the card's last field in setCard and passed along with tracking parameters.
     */
    String pageFlag;


    public LiveListViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void setCard(HomeCard card) {
        super.setCard(card);
        LiveCard materialCard = (LiveCard) card;
        liveItem = materialCard.getLiveItem();
        liveResp = materialCard.getLiveResp();
        // If the context is gone, nothing below runs, so the views keep whatever they showed
        // before.
        liveContext = context.get();
        if (liveContext != null) {
            // A one-item list shows both header and footer. Otherwise the first row shows only the
            // header, the last only the footer, and middle rows neither. With 3 items, position 0
            // gets the header, 2 the footer and 1 neither.
            if (liveResp.getLive().getList().size() == 1) {
                viewFinder.findView(R.id.header_view).setVisibility(View.VISIBLE);
                viewFinder.findView(R.id.footer_view).setVisibility(View.VISIBLE);
            } else {
                if (materialCard.getPosition() == 0) {
                    viewFinder.findView(R.id.header_view).setVisibility(View.VISIBLE);
                    viewFinder.findView(R.id.footer_view).setVisibility(View.GONE);
                } else if (materialCard.getPosition() == liveResp.getLive().getList().size() - 1) {
                    viewFinder.findView(R.id.footer_view).setVisibility(View.VISIBLE);
                    viewFinder.findView(R.id.header_view).setVisibility(View.GONE);
                } else {
                    viewFinder.findView(R.id.header_view).setVisibility(View.GONE);
                    viewFinder.findView(R.id.footer_view).setVisibility(View.GONE);
                }
            }
            setPageFlag(materialCard.last);
            viewFinder.findView(R.id.live_list_more_ll).setOnClickListener(new LiveMoreClickListener(this));
            // A null or empty list title is shown as an empty string.
            finder.setText(R.id.live_list_title_tv, TextUtils.isEmpty(liveResp.getLive().getTitle()) ? "" : liveResp.getLive().getTitle());
            viewFinder.findView(R.id.content_view).setVisibility(View.VISIBLE);
            viewFinder.findView(R.id.content_view).setOnClickListener(new LiveItemClickListener(this, (LiveCard) card));
            // An empty or "0" hot value hides the hot icon, hot count and viewer count together.
            // The viewer count can only appear when hot is non-zero.
            if (TextUtils.isEmpty(liveItem.getHot()) || "0".equals(liveItem.getHot())) {
                hotIcon.setVisibility(View.GONE);
                hotCountView.setVisibility(View.GONE);
                viewerCountView.setVisibility(View.GONE);
            } else {
                hotIcon.setVisibility(View.VISIBLE);
                hotCountView.setVisibility(View.VISIBLE);
                hotCountView.setText(liveItem.getHot());
                viewerCountView.setVisibility(View.VISIBLE);
                // An empty or "0" viewer count leaves the view visible with blank text. A count of
                // "128" is shown as "128人在看".
                if (TextUtils.isEmpty(liveItem.getViewerCount()) || "0".equals(liveItem.getViewerCount())) {
                    viewerCountView.setText("");
                } else {
                    viewerCountView.setText(liveItem.getViewerCount() + "人在看");
                }
            }
            ImageLoader.getInstance().loadImage(liveItem.getCover(), coverView);
            // The avatar loader comes from the activity, so liveContext must be a
            // SelreLorBaseActivity.
            avatarView.setImageUrl(liveItem.getAvatar(), ((SelreLorBaseActivity) liveContext).getImageFactory(), false);
            // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift.
            if (TextUtils.isEmpty(liveItem.getSvip()))
                svipView.setVisibility(View.INVISIBLE);
            else {
                svipView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImage(liveItem.getSvip(), svipView);
            }
            nickNameView.setText(liveItem.getNickName());
            titleView.setText(liveItem.getTitle());
            // Auth info wins over the signature. If both are empty the view is removed from
            // layout.
            if (!TextUtils.isEmpty(liveItem.getAuthInfo())) {
                authInfoView.setVisibility(View.VISIBLE);
                authInfoView.setText(liveItem.getAuthInfo());
            } else if (!TextUtils.isEmpty(liveItem.getSignature())) {
                authInfoView.setVisibility(View.VISIBLE);
                authInfoView.setText(liveItem.getSignature());
            } else {
                authInfoView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void initView() {
        hotIcon = (ImageView) viewFinder.findView(R.id.iv_hot);
        hotCountView = (TextView) viewFinder.findView(R.id.live_list_item_hotCount);
        viewerCountView = (TextView) viewFinder.findView(R.id.live_list_item_viewerCount);
        coverView = (CompactImageView) viewFinder.findView(R.id.live_list_item_cover_uiv);
        avatarView = (CircleImageView) viewFinder.findView(R.id.live_list_item_avatar_civ);
        svipView = (CompactImageView) viewFinder.findView(R.id.live_list_item_svip_uiv);
        nickNameView = (TextView) viewFinder.findView(R.id.live_list_item_nickName_tv);
        titleView = (TextView) viewFinder.findView(R.id.list_list_item_titel_tv);
        authInfoView = (TextView) viewFinder.findView(R.id.live_list_item_authInfo_tv);
    }

    @Override
    public void onPause() {
        super.onPause();
        refreshTask = new LiveViewRunnable(this);
        coverView.postDelayed(refreshTask, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (refreshTask != null) {
            coverView.removeCallbacks(refreshTask);
        }
    }

    public void setPageFlag(String pageFlag) {
        this.pageFlag = pageFlag;
    }

    public static int getLayoutId() {
        // Layout resource that rows bound by this holder use.
        return R.layout.card_live_list_layout_item_new;
    }

}
