/*
 * List adapter on BaseListAdapter2 showing the goods of a suit, each row with an image, short name
 * and attribute text taken from a DialogGoodInfo. createItemView inflates the row layout and
 * createViewHolder returns a ViewHolder through newViewHolder. isEnabled reports every row as
 * disabled, and bind skips any view field that is null.
 */
package com.jm.android.buyflow.adapter.paycenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.buyflow.adapter.payprocess.BaseListAdapter2;
import com.jm.android.buyflow.bean.paycenter.DialogGoodInfo;
import com.jm.android.buyflowbiz.R;
import com.jm.android.buyflowbiz.R2;

public class PayCenterSuitDetailAdapter extends BaseListAdapter2{

    private Context context;

    public PayCenterSuitDetailAdapter(Context context){
        // Only a non-null context is stored; otherwise the field stays null.
        if(context != null){
            this.context = context;
        }
    }

    @Override
    protected BaseListViewHolder createViewHolder(int position) {
        return newViewHolder(position);
    }

    @Override
    protected View createItemView(int position) {
        // No parent is given, so layout_ attributes on the row's root element are not applied.
        return LayoutInflater.from(context).inflate(R.layout.bf_paycenter_suit_detail_item, null);
    }

    protected ViewHolder newViewHolder(int positon) {
        return new ViewHolder();
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    public class ViewHolder extends BaseListViewHolder {
        @BindView(R2.id.deal_icon)
        CompactImageView dealIcon;

        @BindView(R2.id.pcogi_goodname)
        TextView goodName;

        @BindView(R2.id.pcogi_attr)
        TextView attr;

        @BindView(R2.id.pcogi_quantity)
        TextView quantity;

        @Override
        public void bind(Object object, int position) {
            // The cast comes before the null check: a null item passes through and is skipped,
            // while an item of another type throws ClassCastException.
            DialogGoodInfo good = (DialogGoodInfo)object;
            if(good != null){
                if(dealIcon != null){
                    // The image comes from the image_100 field of the item.
                    ImageLoader2.getInstance().display(context, good.image_100,dealIcon);
                }

                if(goodName!=null){
                    // A null or empty name becomes "", so text from an earlier bind is cleared;
                    // attr follows the same rule.
                    goodName.setText(TextUtils.isEmpty(good.item_short_name)?"":good.item_short_name);
                }
                if(attr != null){
                    attr.setText(TextUtils.isEmpty(good.attr_desc)?"":good.attr_desc);
                }
            }
        }
    }
}
