package com.selrelor.tiezi.attention;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.tools.ValueUtils;
import com.selrelor.tiezi.action.follow.Follow;
import com.selrelor.tiezi.action.follow.FollowManager;
import com.selrelor.tiezi.data.AttentionRecommend;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of recommended users under the empty follow list: avatar, name, fans count and a follow
 * button that follows or unfollows the user and redraws the row.
 */
public class RecommendListAdapter extends BaseAdapter {
    private final Context context;
    private List<AttentionRecommend> list;

    public RecommendListAdapter(Context context, List<AttentionRecommend> list) {
        this.context = context;
        this.list = list == null ? new ArrayList<AttentionRecommend>() : list;
    }

    public void setList(List<AttentionRecommend> list) {
        this.list = list == null ? new ArrayList<AttentionRecommend>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public AttentionRecommend getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Row row;
        if (convertView == null) {
            row = new Row(context);
            convertView = row.view;
            convertView.setTag(row);
        } else {
            row = (Row) convertView.getTag();
        }
        final AttentionRecommend item = getItem(position);
        Glide.with(context).load(item.avatar).apply(RequestOptions.circleCropTransform()).into(row.head);
        row.name.setText(item.nickname);
        row.title.setText(item.fans_count_desc);
        final boolean followed = ValueUtils.isValidCodeString(item.follow_status);
        row.attention.setText(followed ? "已关注" : "+ 关注");
        row.attention.setTextColor(followed ? 0xffe0e0e0 : 0xfffe4070);
        row.attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                follow(v.getContext(), item, followed);
            }
        });
        return convertView;
    }

    private void follow(Context context, final AttentionRecommend item, final boolean followed) {
        FollowManager manager = FollowManager.with(context).uid(item.uid);
        if (followed) {
            manager.nowStatus(true);
        }
        manager.action().follow(new NetCallback<Follow>() {
            @Override
            public void callSucc(Follow data) {
                if (followed) {
                    item.follow_status = "0";
                } else {
                    item.follow_status = data.attentionInfos != null && data.attentionInfos.size() > 0 ? data.attentionInfos.get(0).isAttention : "1";
                }
                notifyDataSetChanged();
            }

            @Override
            public void callFail(BaseJsonData response) {
            }

            @Override
            public void callError(NetError error) {
            }
        });
    }

    private static class Row {
        final LinearLayout view;
        final ImageView head;
        final TextView name;
        final TextView title;
        final TextView attention;

        Row(Context context) {
            int padding = dp(context, 12);
            view = new LinearLayout(context);
            view.setOrientation(LinearLayout.HORIZONTAL);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setPadding(padding, padding, padding, padding);
            head = new ImageView(context);
            view.addView(head, new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40)));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(padding, 0, padding, 0);
            name = new TextView(context);
            name.setTextColor(Color.parseColor("#333333"));
            title = new TextView(context);
            title.setTextColor(Color.parseColor("#999999"));
            texts.addView(name);
            texts.addView(title);
            view.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            attention = new TextView(context);
            attention.setGravity(Gravity.CENTER);
            view.addView(attention, new LinearLayout.LayoutParams(dp(context, 70), dp(context, 28)));
        }

        private static int dp(Context context, float dp) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        }
    }
}
