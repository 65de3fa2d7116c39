/*
 * Adapts a list of member-upgrade entries to rows for a list view. Each row shows an arrow icon
 * picked from the entry's arrow string, a status name, a button whose tap opens a privilege page
 * scheme, and a content line built from several text pieces, each in its own color. setData swaps
 * the whole list and asks the host to redraw. getView recycles rows through a ViewHolder kept as
 * the view's tag, and startPoint gives each piece's offset in the built text.
 */
package com.jm.android.selrelor.usercenter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.usercenter.bean.MemberUpgradeResp;

import java.util.List;

public class MemberUpgradedAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    Context context;
    List<MemberUpgradeResp.InfoBean> list;


    public MemberUpgradedAdapter(Context context, List<MemberUpgradeResp.InfoBean> list) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the host asks for no rows until setData supplies one.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so after setData the same id can stand for a different
        // entry.
        return i;
    }

    public void setData(List<MemberUpgradeResp.InfoBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Views are inflated and looked up only when no recycled row is given; a recycled row
        // carries its holder as its tag, so the findViewById calls are skipped.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_member_upgraded_list_item, null);
            holder = new ViewHolder();
            holder.ivArrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tvLook = (TextView) convertView.findViewById(R.id.tv_look);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String arrow = list.get(i).arrow;
        // Any unknown or null arrow value falls back to the right arrow, the same as "right".
        if ("right".equals(arrow)) {
            holder.ivArrow.setImageResource(R.drawable.img_member_arrow_right);
        } else if ("up".equals(arrow)) {
            holder.ivArrow.setImageResource(R.drawable.img_member_arrow_up);
        } else if ("down".equals(arrow)) {
            holder.ivArrow.setImageResource(R.drawable.img_member_arrow_down);
        } else if ("warn".equals(arrow)) {
            holder.ivArrow.setImageResource(R.drawable.img_member_arrow_warn);
        } else {
            holder.ivArrow.setImageResource(R.drawable.img_member_arrow_right);
        }


        holder.tvStatus.setText(list.get(i).name);
        holder.tvLook.setText(list.get(i).right_button.text);
        // A new listener is set on each bind. It reads list.get(i) at click time, so it uses
        // whatever list setData last installed.
        holder.tvLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                URLSchemeEngine.openScheme(context, "jumeimall://page/membercenter/rankprivilege?key_group=" + list.get(i).target_privilege_group);
            }
        });


        //设置文案颜色
        SpannableStringBuilder strText = new SpannableStringBuilder();
        List<MemberUpgradeResp.InfoBean.ContentBean> content = list.get(i).content;
        // Each piece is appended first and then colored over the range it just took. For pieces
        // "Ab" and "cde", the second span runs from 2 to 5.
        for (int j = 0; j < content.size(); j++) {
            //添加设置文字
            strText.append(content.get(j).txt);
            // Color.parseColor needs a color string such as "#RRGGBB".
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(content.get(j).color));
            strText.setSpan(span, startPoint(j, content), startPoint(j, content) + content.get(j).txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色
        }
        holder.tvContent.setText(strText);


        return convertView;
    }

    /**
     * Sums the text lengths of all pieces before index key, which is where piece key starts; a key
     * at or past the end gives the total length. For lengths 2, 3 and 4 with key 2, start is 5.
     */
    private int startPoint(int key, List<MemberUpgradeResp.InfoBean.ContentBean> list) {

        int start = 0;
        for (int i = 0; i < list.size(); i++) {
            if (key == i) {
                break;
            }
            start += list.get(i).txt.length();
        }

        return start;
    }


    /**
     * Caches the four row views so a recycled row is filled without searching its view tree again.
     */
    class ViewHolder {
        ImageView ivArrow;
        TextView tvStatus;
        TextView tvLook;
        TextView tvContent;

    }


}
