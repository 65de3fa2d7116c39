/*
 * Binds a list of user rank entries to ListView rows, keeping each row's child views in a view
 * holder stored in the row's tag so recycled rows skip the lookups. Ranks 1 to 3 show a medal
 * drawable and other ranks show as text. Each row also shows an avatar, a VIP logo, a signature
 * with fallbacks, and a count labelled by the rank type. Tapping a row's content area creates a
 * RankItemClickListener, which calls back into openOwnerPage to start OwnerActivity for that row's
 * uid, with statistics built from the key given to setKey.
 */
package com.jm.android.selrelor.social.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jmav.util.CircleTransform;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.activity.OwnerActivity;
import com.jm.android.selrelor.social.activity.SocialRankListAvtivity;
import com.jm.android.selrelor.social.bean.SocialRankRsp;
import com.jm.android.selrelor.social.common.SocialConfigManager;
import com.jm.android.selrelor.social.common.SocialUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RankAdapter extends BaseAdapter{

    /**
     * The constructor replaces this empty list with the caller's list itself, so setRanks and
     * appendRanks change the caller's list, and both need it to be non-null.
     */
    private List<SocialRankRsp.UserRank> ranks = new ArrayList<SocialRankRsp.UserRank>();
    private SelreLorBaseActivity activity;
    private LayoutInflater inflater;

    /**
     * Goes into the statistics parameters of every OwnerActivity launch; it stays empty until
     * setKey is called.
     */
    private String key = "";
    /**
     * Chooses the label under the count: POPULAR and ACTIVE each get a label, and any other type
     * gets none.
     */
    private SocialRankListAvtivity.RankType rankType;

    public RankAdapter(SelreLorBaseActivity activity, List<SocialRankRsp.UserRank> ranks, SocialRankListAvtivity.RankType rankType){
        this.activity = activity;
        this.ranks = ranks;
        this.inflater = LayoutInflater.from(this.activity);
        this.rankType = rankType;
    }

    /**
     * Replaces the contents in place instead of swapping the reference. A null argument is
     * ignored, which leaves both the data and the view unchanged.
     */
    public void setRanks(List<SocialRankRsp.UserRank> ranks){
        if(ranks != null){
            this.ranks.clear();
            this.ranks.addAll(ranks);
            notifyDataSetChanged();
        }
    }

    /**
     * Adds the next page of entries after the existing ones; null is ignored.
     */
    public void appendRanks(List<SocialRankRsp.UserRank> ranks){
        if(ranks != null){
            this.ranks.addAll(ranks);
            notifyDataSetChanged();
        }
    }

    public void setKey(String key){
        this.key = key;
    }

    @Override
    public int getCount() {
        return ranks == null ? 0 : ranks.size();
    }

    @Override
    public Object getItem(int position) {
        return ranks == null ? null : ranks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankViewHolder holder;
        if(convertView == null){
            // Inflated without a parent, so layout params on the item layout's root element are
            // not applied.
            convertView = inflater.inflate(R.layout.social_rank_list_item, null);
            holder = new RankViewHolder();
            holder.rankImage = (ImageView) convertView.findViewById(R.id.rank_iv);
            holder.rankText = (TextView) convertView.findViewById(R.id.rank_civ_normal);
            holder.avatarImage = (ImageView) convertView.findViewById(R.id.avatar_civ);
            holder.gradeImage = (ImageView) convertView.findViewById(R.id.grade_iv);
            holder.nicknameText = (TextView) convertView.findViewById(R.id.nickname_tv);
            holder.signatureText = (TextView) convertView.findViewById(R.id.signature_tv);
            holder.popularCountText = (TextView) convertView.findViewById(R.id.popular_count_tv);
            holder.rankTypeText = (TextView) convertView.findViewById(R.id.rank_type_tv);
            holder.contentLayout = (RelativeLayout)convertView.findViewById(R.id.content_rl);
            convertView.setTag(holder);
        }else{
            holder = (RankViewHolder)convertView.getTag();
        }
        SocialRankRsp.UserRank userRank = ranks.get(position);
        // The rank is a string, compared after trimming: " 2 " shows the social_rank_2 medal, "10"
        // shows the text "10", and a null rank hides both views.
        if(userRank.rank != null){
            if(userRank.rank.trim().equals("1")){
                holder.rankImage.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the rank slot's space, so the avatar and text
                // columns line up across rows.
                holder.rankText.setVisibility(View.INVISIBLE);
                holder.rankImage.setImageResource(R.drawable.social_rank_1);

            }else if(userRank.rank.trim().equals("2")){
                holder.rankImage.setVisibility(View.VISIBLE);
                holder.rankText.setVisibility(View.INVISIBLE);
                holder.rankImage.setImageResource(R.drawable.social_rank_2);
            }else if(userRank.rank.trim().equals("3")){
                holder.rankImage.setVisibility(View.VISIBLE);
                holder.rankText.setVisibility(View.INVISIBLE);
                holder.rankImage.setImageResource(R.drawable.social_rank_3);
            }else{
                holder.rankText.setText(userRank.rank.trim());
                holder.rankImage.setVisibility(View.INVISIBLE);
                holder.rankText.setVisibility(View.VISIBLE);
            }
        }else{
            holder.rankImage.setVisibility(View.INVISIBLE);
            holder.rankText.setVisibility(View.INVISIBLE);
        }

        String uid = userRank.uid;
        String avatarUrl = userRank.avatar;
        // An empty avatar falls back to the common config's follow_topic icon. If that is empty
        // too, no request is made and the avatar view is left as it is.
        if(TextUtils.isEmpty(avatarUrl)){
            avatarUrl = SocialConfigManager.getInstance().getCommonConfig().icon.follow_topic;
        }
        //头像
        if(!TextUtils.isEmpty(avatarUrl)){
            // The IMAGE_PLACEHOLDER tag lets Picasso pause, resume or cancel these requests as a
            // group.
            Picasso.with(activity).load(avatarUrl).tag(SocialUtils.IMAGE_PLACEHOLDER).transform(new CircleTransform()).into(holder.avatarImage);
        }

        //点击查看个人详情
        holder.contentLayout.setOnClickListener(new RankItemClickListener(this, uid));
        //昵称
        holder.nicknameText.setText(userRank.nickname);
        //VIP
        if(TextUtils.isEmpty(userRank.vip_logo)){
            holder.gradeImage.setVisibility(View.INVISIBLE);
        }else{
            Picasso.with(activity).load(userRank.vip_logo).tag(SocialUtils.IMAGE_PLACEHOLDER).into(holder.gradeImage);
            holder.gradeImage.setVisibility(View.VISIBLE);
        }
        //个人签名
        if(!TextUtils.isEmpty(userRank.signature)){
            holder.signatureText.setText(userRank.signature);
        }else{
            // Fallback order for the signature: the user's own signature, then the configured
            // document signature, then the built-in text.
            if(TextUtils.isEmpty(SocialConfigManager.getInstance().getCommonConfig().document.signature)){
                holder.signatureText.setText("这个人很懒，什么都没有留下~");
            }else{
                holder.signatureText.setText(SocialConfigManager.getInstance().getCommonConfig().document.signature);
            }
        }
        //人气或活跃值
        holder.popularCountText.setText(userRank.rankCount);

        // For a rank type other than POPULAR or ACTIVE, this stays null and setText(null) leaves
        // the label blank.
        String rankTypeText = null;
        if(rankType == SocialRankListAvtivity.RankType.POPULAR){
            rankTypeText = "人气指数";
        }else{
            if(rankType == SocialRankListAvtivity.RankType.ACTIVE){
                rankTypeText =  "活跃指数";
            }
        }
        holder.rankTypeText.setText(rankTypeText);
        return convertView;
    }

    /**
     * Called only from RankItemClickListener. It passes the uid, a fixed source page name, and
     * type parameters built from the current key.
     */
    void openOwnerPage(String uid){
        Intent i = new Intent(activity, OwnerActivity.class);
        i.putExtra("uid", uid);
        //统计参数
        i.putExtra("key_from_where", "c_page_item_list");
        i.putExtra(SocialUtils.fromPageAttributeKey, SocialUtils.buildTypeParams(key, ""));

        activity.startActivity(i);
    }

    class RankViewHolder{
        private ImageView rankImage, avatarImage, gradeImage;
        private TextView rankText, nicknameText, signatureText, popularCountText, rankTypeText;
        private RelativeLayout contentLayout;
    }
}
