/*
 * Renders a list of recommended accounts, each row showing a round avatar, a nickname, fan-count
 * text and a follow button. getView reuses rows through a ViewHolder stored in the view's tag, and
 * attaches a fresh click listener bound to the row's current item. A click calls FollowManager. On
 * success the listener flips the item's is_attention field and calls notifyDataSetChanged, which
 * runs getView again so the button text and colour match the new state.
 */
package com.jm.component.shortvideo.activities.main.attention;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.owl.core.instrument.CrashTracker;
import com.jm.component.shortvideo.ShortVideoResources.LayoutIds;
import com.jm.component.shortvideo.pojo.AttentionRecommend;
import com.selrelor.tiezi.action.follow.Follow;
import com.selrelor.tiezi.action.follow.FollowManager;
import com.selrelor.usercenter.lib.http.IntBool;
import com.selrelor.usercenter.lib.widget.BaseListAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

public class RecommendListAdapter extends BaseListAdapter<AttentionRecommend> {

    public RecommendListAdapter(Context context, List<AttentionRecommend> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A row is inflated only when there is no recycled view. Its holder is stored as the tag
        // so later calls reach the same views without looking them up again.
        if (convertView == null) {
            convertView = inflater.inflate(LayoutIds.recommend_list_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        AttentionRecommend attentionRecommend = getItem(position);
        // Glide loads the avatar into the reused ImageView and crops it to a circle, using the
        // inflater's context.
        Glide.with(inflater.getContext())
                .load(attentionRecommend.avatar)
                .transform(new jp.wasabeef.glide.transformations.CropCircleTransformation())
                .into(viewHolder.head);
        viewHolder.name.setText(attentionRecommend.nickname);
        viewHolder.title.setText(attentionRecommend.fans_count_desc);
        // Both branches restyle the button on every bind, because a recycled row may still carry
        // the other state. The colours are opaque ARGB values: light grey for followed, pink-red
        // for not followed.
        if (IntBool.isTrue(attentionRecommend.is_attention)) {
            viewHolder.attention.setText("已关注");
            viewHolder.attention.setTextColor(0xffe0e0e0);
        } else {
            viewHolder.attention.setText("+ 关注");
            viewHolder.attention.setTextColor(0xfffe4070);
        }
        // The listener is set on every bind so a recycled button acts on the item now shown, not
        // the one it displayed before.
        viewHolder.attention.setOnClickListener(new FollowClickListener(attentionRecommend, this));

        return convertView;
    }

    @NBSInstrumented
    private static class FollowClickListener implements View.OnClickListener {
        private AttentionRecommend recommendation;
        private BaseAdapter adapter;

        FollowClickListener(AttentionRecommend recommendation, BaseAdapter adapter) {
            this.recommendation = recommendation;

            this.adapter = adapter;
        }

        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            CrashTracker.onClick(view);
            // The branch is chosen from the item's state at click time. The followed case also
            // passes nowStatus(true) to FollowManager.
            if (IntBool.isTrue(recommendation.is_attention)) {
                FollowManager.with(view.getContext())
                        .uid(recommendation.uid)
                        .nowStatus(true)
                        .action().follow(new NetCallback<Follow>() {
                    @Override
                    public void callSucc(@NonNull Follow data) {
                        // The item is changed in place, so the new state survives rebinds until
                        // the list itself is replaced.
                        recommendation.is_attention=0;
                        adapter.notifyDataSetChanged();
                    }

                    // On failure or error nothing is changed, so the item and button keep their
                    // old state.
                    @Override
                    public void callFail(BaseJsonData res) {

                    }

                    @Override
                    public void callError(NetError error) {

                    }
                });
            } else {
                FollowManager.with(view.getContext()).uid(recommendation.uid).action().follow(new NetCallback<Follow>() {
                    @Override
                    public void callSucc(@NonNull Follow data) {
                        recommendation.is_attention=1;
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void callFail(BaseJsonData res) {

                    }

                    @Override
                    public void callError(NetError error) {
                    }
                });
            }
            // Pairs with onClickEventEnter at the start of onClick and runs whichever branch was
            // taken.
            NBSActionInstrumentation.onClickEventExit();
        }
    }
    /**
     * Holds the four row views, which ButterKnife.bind fills in the constructor.
     */
    static class ViewHolder {
        @BindView(2131690469)
        ImageView head;
        @BindView(2131689902)
        TextView name;
        @BindView(2131689620)
        TextView title;
        @BindView(2131690471)
        Button attention;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
