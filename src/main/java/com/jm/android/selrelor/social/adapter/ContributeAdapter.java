/*
 * Shows a ranked contribution list in which each SocialContributeWrapper becomes a row with a rank
 * badge, avatar, VIP logo, nickname, signature and contribution score. The adapter works on the
 * caller's list directly: appendContributes extends it and setContributes replaces it, and each is
 * followed by a refresh. getView recycles rows through ContributeHolder and resets every view it
 * touches. A ContributeClickListener bound to the row's entry opens that user's OwnerActivity when
 * the avatar, badge, nickname or signature is tapped.
 */
package com.jm.android.selrelor.social.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.jmav.util.CircleTransform;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.activity.OwnerActivity;
import com.jm.android.selrelor.social.bean.SocialContributeRsp;
import com.jm.android.selrelor.social.common.SocialConstants;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.tools.DensityUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ContributeAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied. It is null when the constructor receives null; in that case
     * getCount is 0 and appendContributes does nothing.
     */
    private List<SocialContributeRsp.SocialContributeWrapper> contributes;
    private LayoutInflater inflater;
    private SelreLorBaseActivity activity;

    public ContributeAdapter(SelreLorBaseActivity activity, List<SocialContributeRsp.SocialContributeWrapper> datas) {
        this.activity = activity;
        contributes = datas;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Adds to the same list object the caller supplied. The call is ignored when no list is held,
     * so a null start needs setContributes first. datas must not be null, or addAll throws.
     */
    public void appendContributes(List<SocialContributeRsp.SocialContributeWrapper> datas) {
        if (contributes != null) {
            contributes.addAll(datas);
            notifyDataSetChanged();
        }
    }

    /**
     * A null argument is ignored, and the current list and display are kept.
     */
    public void setContributes(List<SocialContributeRsp.SocialContributeWrapper> datas) {
        if (datas != null) {
            this.contributes = datas;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        if (contributes != null) {
            return contributes.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return contributes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View view;
        // An empty list yields no row view.
        if (getCount() == 0) {
            return null;
        }
        ContributeHolder holder;
        SocialContributeRsp.SocialContributeWrapper contribute = contributes.get(position);
        if (convertView == null) {
            holder = new ContributeHolder();
            convertView = inflater.inflate(R.layout.social_contribute_list_item, null);
            holder.rankingLayout = (FrameLayout) convertView.findViewById(R.id.fl_ranking_layout);
            holder.rankingImage = (ImageView) convertView.findViewById(R.id.iv_ranking_image);
            holder.rankingNumText = (TextView) convertView.findViewById(R.id.tv_ranking_num);
            holder.headImage = (ImageView) convertView.findViewById(R.id.iv_contribute_headimage);
            holder.vipImage = (ImageView) convertView.findViewById(R.id.iv_contribute_v);
            holder.nicknameText = (TextView) convertView.findViewById(R.id.tv_contribute_usernickname);
            holder.signatureText = (TextView) convertView.findViewById(R.id.tv_contribute_sig);
            holder.scoreText = (TextView) convertView.findViewById(R.id.tv_contribute_score);
            holder.divider = convertView.findViewById(R.id.view_contribute_item_divider);
            convertView.setTag(holder);
        } else {
            holder = (ContributeHolder)convertView.getTag();
        }

        // Layout params are rebuilt on every bind because a recycled row may still carry the size
        // from a different rank. The top three rows get a 24.8 x 20 dp medal with the number at
        // the bottom centre.
        FrameLayout.LayoutParams contributeLayoutParams = new FrameLayout.LayoutParams(DensityUtils.dpToPx(24.8f),
                DensityUtils.dpToPx(20f));
        contributeLayoutParams.gravity = Gravity.CENTER;
        FrameLayout.LayoutParams tvLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        tvLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        if (position == 0) {
            holder.rankingImage.setBackgroundResource(R.drawable.first_icon);
        } else if (position == 1) {
            holder.rankingImage.setBackgroundResource(R.drawable.second_icon);
        } else if (position == 2) {
            holder.rankingImage.setBackgroundResource(R.drawable.third_icon);
        } else {
            contributeLayoutParams = new FrameLayout.LayoutParams(DensityUtils.dpToPx(20f),
                    DensityUtils.dpToPx(20f));
            contributeLayoutParams.gravity = Gravity.CENTER;
            tvLayoutParams.gravity = Gravity.CENTER;
            holder.rankingImage.setBackgroundResource(R.drawable.circle_gray_contribute_num);
        }
        holder.rankingImage.setLayoutParams(contributeLayoutParams);
        holder.rankingNumText.setLayoutParams(tvLayoutParams);
        // The rank comes from the list position, so the list must already be in rank order.
        holder.rankingNumText.setText((position + 1) + "");

        if (!TextUtils.isEmpty(contribute.user_info.avatar)){
            Picasso.with(activity).load(contribute.user_info.avatar).config(SocialConstants.bitmapConfig)
                    .transform(new CircleTransform())
                    .into(holder.headImage);
        } else {
            Picasso.with(activity).cancelRequest(holder.headImage);
            holder.headImage.setImageDrawable(null);
        }

        // INVISIBLE rather than GONE keeps the badge's space in the layout when there is no logo.
        if (TextUtils.isEmpty(contribute.user_info.vip_logo)) {
            holder.vipImage.setVisibility(View.INVISIBLE);
        } else {
            Picasso.with(activity).load(contribute.user_info.vip_logo).config(SocialConstants.bitmapConfig)
                    .into(holder.vipImage);
            holder.vipImage.setVisibility(View.VISIBLE);
        }

        holder.nicknameText.setText(contribute.user_info.nickname);
        // Signature fallback: the user's own signature, otherwise the common config's signature
        // text, otherwise a fixed placeholder.
        if (!TextUtils.isEmpty(contribute.user_info.signature)) {
            holder.signatureText.setText(contribute.user_info.signature);
        } else if (TextUtils.isEmpty(SocialEntryManager.getInstance().getCommonConfig().document.signature)) {
            holder.signatureText.setText("这个人很懒，什么都没有留下~");
        } else {
            holder.signatureText.setText(SocialEntryManager.getInstance().getCommonConfig().document.signature);
        }
        holder.scoreText.setText(contribute.contribution);
        // The divider is hidden only under the last row and shown again otherwise, since a
        // recycled row may come from either case.
        if (position == (getCount() - 1)) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // A new listener on each bind ties clicks to the entry now shown, not to the one the
        // recycled row last held.
        ContributeClickListener clickListener = new ContributeClickListener(contribute);
        holder.nicknameText.setOnClickListener(clickListener);
        holder.signatureText.setOnClickListener(clickListener);
        holder.headImage.setOnClickListener(clickListener);
        holder.vipImage.setOnClickListener(clickListener);
        view = convertView;
        return view;
    }

    @NBSInstrumented
    private class ContributeClickListener implements View.OnClickListener {

        private SocialContributeRsp.SocialContributeWrapper contribute;

        public ContributeClickListener(SocialContributeRsp.SocialContributeWrapper contribute) {
            this.contribute = contribute;
        }

        @Override
	@SensorsDataInstrumented
        public void onClick(View v) {
            // Both exit paths call onClickEventExit and trackViewOnClick, so the enter and exit
            // instrumentation calls stay paired.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (contribute == null) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Opens the user's page, passing the uid and a source tag that names this contribution
            // page.
            Intent intent = new Intent(activity, OwnerActivity.class);
            intent.putExtra("uid", contribute.user_info.uid);
            intent.putExtra("key_from_where", "c_page_contribute");
            activity.startActivity(intent);
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Caches the row's child views in the row's tag, so findViewById runs only when a row is first
     * inflated.
     */
    private class ContributeHolder {
        public FrameLayout rankingLayout;
        public ImageView rankingImage;
        public TextView rankingNumText;

        public ImageView headImage;
        public ImageView vipImage;
        public TextView nicknameText;
        public TextView signatureText;
        public TextView scoreText;
        public View divider;
    }
}
