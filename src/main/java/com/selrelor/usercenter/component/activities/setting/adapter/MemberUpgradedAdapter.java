/*
 * Feeds a list widget with one row per upgrade info entry. Each row shows an arrow icon chosen
 * from the entry's arrow string and the entry's name. It also has a button labelled from
 * right_button that opens the rank privilege page for the entry's target group, and a content line
 * built from colored text segments. Data arrives through the constructor or setData. getView
 * recycles row views through a ViewHolder kept in each view's tag.
 */
package com.selrelor.usercenter.component.activities.setting.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.router.Router;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.pojo.MemberUpgradeResp.InfoBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class MemberUpgradedAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<InfoBean> list;
    private Context context;

    public MemberUpgradedAdapter(Context context, List<InfoBean> list) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the widget draws no rows until setData supplies one.
        return list == null ? 0 : list.size();
    }


    @Override
    public Object getItem(int position) {
        return list.get(position);
    }


    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow positions rather than entries when setData
        // swaps the list.
        return position;
    }

    /**
     * Keeps the given list by reference. notifyDataSetChanged makes the widget query getCount and
     * getView again.
     */
    public void setData(List<InfoBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row's first use inflates the layout and caches its four child views in a holder tag,
        // so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.uc_layout_member_upgraded_list_item, null);
            holder = new ViewHolder();
            holder.ivArrow = convertView.findViewById(R.id.iv_arrow);
            holder.tvStatus = convertView.findViewById(R.id.tv_status);
            holder.tvLook = convertView.findViewById(R.id.tv_look);
            holder.tvContent = convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String arr = list.get(position).arrow;
        // Unknown or null arrow values fall back to the right arrow, same as "right". Calling
        // equals on the literal keeps a null arrow from throwing.
        if ("right".equals(arr)) {
            holder.ivArrow.setImageResource(R.drawable.img_member_arrow_right);
        } else if ("up".equals(arr)) {
            holder.ivArrow.setImageResource(R.drawable.img_member_arrow_up);
        } else if ("down".equals(arr)) {
            holder.ivArrow.setImageResource(R.drawable.img_member_arrow_down);
        } else if ("warn".equals(arr)) {
            holder.ivArrow.setImageResource(R.drawable.img_member_arrow_warn);
        } else {
            holder.ivArrow.setImageResource(R.drawable.img_member_arrow_right);
        }

        holder.tvStatus.setText(list.get(position).name);
        holder.tvLook.setText(list.get(position).right_button.text);
        // A new listener is set on every bind because the row view is recycled. It captures this
        // position and reads the entry from the list only when clicked.
        holder.tvLook.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The enter and exit calls and the trailing track call are click instrumentation
                // hooks wrapped around the navigation.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                StringBuilder sb = new StringBuilder("jumeimall://page/membercenter/rankprivilege");
                Bundle bundle = new Bundle();
                // The opened page receives the entry's target group under "key_group".
                bundle.putInt("key_group", list.get(position).target_privilege_group);
                Router.create(sb.toString()).withExtras(bundle).start(context);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        List<InfoBean.ContentBean> contentList = list.get(position).content;
        // Segments are appended in order and each gets its own color span. For example, segments
        // "Lv" and "2" give the text "Lv2" with spans [0,2) and [2,3). Color.parseColor throws on
        // a color string it cannot parse.
        for (int i = 0; i < contentList.size(); i++) {
            ssb.append(contentList.get(i).txt);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(contentList.get(i).color));
            int startPoint = startPoint(i, contentList);
            int startPoint1 = startPoint(i, contentList);
            // EXCLUSIVE_EXCLUSIVE keeps each color from spreading onto text later inserted at its
            // edges.
            ssb.setSpan(span, startPoint, startPoint1 + contentList.get(i).txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.tvContent.setText(ssb);
        return convertView;
    }

    /**
     * Sums the lengths of the segments before index n, which is where segment n starts in the
     * built text. If n is equal to or past the size, it returns the total length. For example,
     * lengths 3, 5 and 2 with n=2 give 8.
     */
    private int startPoint(int n, List<InfoBean.ContentBean> contentList) {
        int x = 0;
        for (int c = 0; c < contentList.size(); c++) {
            if (n == c) {
                break;
            }
            x += contentList.get(c).txt.length();
        }
        return x;
    }

    /**
     * Holds one row's child views so a recycled row reuses them.
     */
    class ViewHolder {
        ImageView ivArrow;
        TextView tvStatus;
        TextView tvLook;
        TextView tvContent;
    }
}
