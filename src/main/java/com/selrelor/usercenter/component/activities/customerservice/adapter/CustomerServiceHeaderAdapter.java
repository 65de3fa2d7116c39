/*
 * Adapter for a row of service category headers where one item at a time is marked as selected.
 * addData resets the selection to the first item and divides the screen width among at most four
 * items. Each bind sizes the item and its divider, colours it by selection, measures the natural
 * title width and reports it with the item width. A click stores the clicked position, redraws
 * every item so only the new selection is highlighted, then tells the selection listener.
 */
package com.selrelor.usercenter.component.activities.customerservice.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.statistics.EventBuilder;
import com.jm.android.selrelor.baselib.tools.DisplayUtils;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.pojo.CustomerServiceHomeRsp;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class CustomerServiceHeaderAdapter extends RecyclerView.Adapter<CustomerServiceHeaderAdapter.CustomerServiceHeaderViewHolder> {
    LayoutInflater mInflater;
    Context mContext;
    SelectCustomerServiceHeaderListener mSelectCustomerServiceHeaderListener;
    /**
     * Index into mServiceCategoryList; addData sets it back to 0.
     */
    int mSelectedItemPos = 0;//设置默认选中第一项
    List<CustomerServiceHomeRsp.CustomerBean.ServiceCategory> mServiceCategoryList = new ArrayList<>();
    /**
     * Screen width in px, read once in the constructor.
     */
    int mScreenWidth;
    /**
     * Stays 0 until addData receives a non-empty list; an empty list later keeps the previous
     * width.
     */
    int mItemWidth = 0;
    ServiceHeaderItemChangeListener mHeaderItemChangeListener;

    public CustomerServiceHeaderAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mScreenWidth = DisplayUtils.getScreenWidth(context);
    }

    @Override
    public CustomerServiceHeaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.uc_item_customer_service_header, parent, false);
        CustomerServiceHeaderViewHolder viewHolder = new CustomerServiceHeaderViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CustomerServiceHeaderViewHolder holder, int position) {
        final CustomerServiceHomeRsp.CustomerBean.ServiceCategory serviceCategory = mServiceCategoryList.get(position);

        // Set on each bind because recycled views may carry a width from an earlier data set.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.width = mItemWidth;
        holder.itemView.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams dividerLp = holder.mHeaderDivider.getLayoutParams();
        // The divider spans 67% of the item; for a 270px item, 0.67 * 270 = 180.9, which the cast
        // cuts to 180px.
        dividerLp.width = (int) (0.67 * mItemWidth);
        holder.mHeaderDivider.setLayoutParams(dividerLp);

        if (serviceCategory != null) {
            EventBuilder.sendEvent("view_material", serviceCategory.material, mContext);

            holder.mHeaderTitle.setText(serviceCategory.title);
            // The selected item gets the drawable line under it and a red title; the others get a
            // white background and a gray title.
            if (position == mSelectedItemPos) {
                holder.mHeaderDivider.setBackgroundResource(R.drawable.social_top_line);

                holder.mHeaderTitle.setTextColor(ContextCompat.getColor(mContext, R.color.selrelor_red));
            } else {
                holder.mHeaderDivider.setBackgroundColor(ContextCompat.getColor(mContext, R.color.selrelor_white));

                holder.mHeaderTitle.setTextColor(ContextCompat.getColor(mContext, R.color.selrelor_gray_6));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    EventBuilder.sendEvent("click_material", serviceCategory.material, mContext);

                    // getAdapterPosition is read at click time because the position captured at
                    // bind time can be stale after the data changes.
                    mSelectedItemPos = holder.getAdapterPosition();//实时获取点击位置
                    // Full refresh so the item selected before loses its highlight in the same
                    // pass.
                    notifyDataSetChanged();
                    if (mSelectCustomerServiceHeaderListener != null)
                        mSelectCustomerServiceHeaderListener.onSelectedHeader(mSelectedItemPos);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            //测量标题宽度
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            // Both specs are UNSPECIFIED, so the title reports its natural width whatever width
            // its item has.
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            holder.mHeaderTitle.measure(widthSpec, heightSpec);

            int titleWidth = holder.mHeaderTitle.getMeasuredWidth();
            if (mHeaderItemChangeListener != null) {
                // Called on every bind, including rebinds after each click, with both widths in
                // px.
                mHeaderItemChangeListener.onChange(mItemWidth, titleWidth);// px单位
            }
        }
    }

    class CustomerServiceHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView mHeaderTitle;
        View mHeaderDivider;

        CustomerServiceHeaderViewHolder(View itemView) {
            super(itemView);
            mHeaderTitle = (TextView) itemView.findViewById(R.id.header_title);
            mHeaderDivider = itemView.findViewById(R.id.header_divider);
        }
    }

    @Override
    public int getItemCount() {
        int count;
        count = mServiceCategoryList.size();

        return count;
    }

    public void addData(List<CustomerServiceHomeRsp.CustomerBean.ServiceCategory> dataList) {
        mServiceCategoryList.clear();
        mSelectedItemPos = 0;//添加数据时重置选中位置

        if (dataList != null)
            mServiceCategoryList.addAll(dataList);

        // Example: on a 1080px screen, 6 categories give 270px items, so four fit on screen at a
        // time; 3 categories give 360px each; an empty list leaves mItemWidth unchanged.
        int size = mServiceCategoryList.size();
        if (size >= 4) {
            mItemWidth = mScreenWidth / 4;
        } else if (size > 0) {
            mItemWidth = mScreenWidth / size;
        }

        notifyDataSetChanged();
    }

    //监听headr头部item点击事件
    public void addSelectCustomerServiceHeaderListener(SelectCustomerServiceHeaderListener selectCustomerServiceHeaderListener) {
        mSelectCustomerServiceHeaderListener = selectCustomerServiceHeaderListener;
    }

    public void addHeaderItemWidthChangeListener(ServiceHeaderItemChangeListener headerItemChangeListener) {
        mHeaderItemChangeListener = headerItemChangeListener;
    }

    public interface SelectCustomerServiceHeaderListener {
        void onSelectedHeader(int position);
    }

    public interface ServiceHeaderItemChangeListener {
        void onChange(int itemWidth, int titleWidth);
    }
}
