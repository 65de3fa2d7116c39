/*
 * Adapter for a customer service list that shows question categories and, on the category list
 * page, one extra contact row at the end. addData replaces the category list and
 * setCustomServiceContact supplies the contact data; getItemCount and getItemViewType add that
 * trailing row only when the page is the category list page and contact data is set.
 * onBindViewHolder fills category rows from mDataList and fills the contact row with fallback
 * texts. Clicks are sent as analytics events and passed to the single OnServiceItemClickListener.
 * The expanded state of the contact row is kept in mClickServiceContact, so a rebind shows the
 * same state again.
 */
package com.selrelor.usercenter.component.activities.customerservice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.statistics.EventBuilder;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.pojo.CustomerServiceCategory;
import com.selrelor.usercenter.component.pojo.CustomerServiceCategoryListRsp;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 主体页面问题分类列表
 */

public class CustomerServiceContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These two page constants also serve as view types: SERVICE_PAGE_HOME marks category rows and
     * SERVICE_PAGE_CATEGORY_LIST marks the contact row.
     */
    public static final int SERVICE_PAGE_HOME = 0x1001;//首页
    public static final int SERVICE_PAGE_CATEGORY_LIST = 0x1002;//问题列表页面

    public static final String EXTRA_CATEGORY_ID = "customer_service_category_id";
    public static final String EXTRA_CATEGORY_TITLE = "customer_service_category_title";

    List<CustomerServiceCategory> mDataList = new ArrayList<>();
    private Context mContext;
    LayoutInflater mInflater;
    /**
     * Set once in the constructor; only SERVICE_PAGE_CATEGORY_LIST allows the trailing contact
     * row.
     */
    int mPage;
    /**
     * Applied as left padding, not as a margin, to the label of every row; it starts at 16dp
     * converted to px and changeItemLeftMargin replaces it.
     */
    int mLeftMargin;
    OnServiceItemClickListener mOnServiceItemClickListener;

    /**
     * When non-null on the category list page, it adds the contact row; its contact, online and
     * phone parts may each be null.
     */
    CustomerServiceCategoryListRsp.CustomService mCustomerServiceContact;// 联系客服

    /**
     * Held by the adapter rather than the view holder, so a recycled or rebound contact row opens
     * or closes as the user left it.
     */
    boolean mClickServiceContact = false;//是否点击了联系客服

    public CustomerServiceContentAdapter(Context context, int page) {
        mContext = context;
        mPage = page;
        mInflater = LayoutInflater.from(context);
        mLeftMargin = ScreenUtils.dpToPx(16.0F);
    }

    /**
     * Replaces the list rather than appending to it; a null list leaves the adapter empty, apart
     * from any contact row.
     */
    public void addData(List<CustomerServiceCategory> dataList) {
        mDataList.clear();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    /**
     * Passing null removes the contact row on the next layout; the whole list is refreshed because
     * the row count can change.
     */
    public void setCustomServiceContact(CustomerServiceCategoryListRsp.CustomService customerService) {
        mCustomerServiceContact = customerService;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: with 5 categories and contact data on the category list page, the count is 6;
        // on the home page it stays 5.
        int count = mDataList.size();
        //问题分类列表页面,有'联系客服'
        if (mPage == SERVICE_PAGE_CATEGORY_LIST && mCustomerServiceContact != null) {
            ++count;
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        //问题分类列表页面,有'联系客服'
        if (mPage == SERVICE_PAGE_CATEGORY_LIST && mCustomerServiceContact != null) {
            // Only the last position gets the contact type; with count 6, position 5 is the
            // contact row and positions 0 to 4 are categories.
            if (position + 1 == getItemCount())
                return SERVICE_PAGE_CATEGORY_LIST;
        }

        return SERVICE_PAGE_HOME;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == SERVICE_PAGE_CATEGORY_LIST) {
            View view = mInflater.inflate(R.layout.uc_item_customer_service_contact, parent, false);
            holder = new ContactViewHolder(view);
        } else {
            View view = mInflater.inflate(R.layout.uc_item_customer_service_content, parent, false);
            holder = new ContentViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Contact row: header, arrows, the collapsible detail part and the three click handlers.
        if (holder instanceof ContactViewHolder) {
            final ContactViewHolder viewHolder = (ContactViewHolder) holder;
            //按 mLeftMargin 设置左边距
            viewHolder.mLabelContact.setPadding(mLeftMargin,
                    viewHolder.mLabelContact.getPaddingTop(),
                    viewHolder.mLabelContact.getPaddingRight(),
                    viewHolder.mLabelContact.getPaddingBottom());

            //设置'联系客服'的状态
            if (mClickServiceContact) {
                //箭头向下，详情页展示
                viewHolder.mLayoutContactDetail.setVisibility(View.VISIBLE);
                // Arrows and detail visibility are restored from the flag on every bind, so the
                // click handler can toggle the views directly.
                viewHolder.mContactDownArrow.setVisibility(View.VISIBLE);
                viewHolder.mContactRightArrow.setVisibility(View.GONE);
            } else {
                //箭头向右，详情页隐藏
                viewHolder.mLayoutContactDetail.setVisibility(View.GONE);
                viewHolder.mContactDownArrow.setVisibility(View.GONE);
                viewHolder.mContactRightArrow.setVisibility(View.VISIBLE);
            }

            // Starting from empty strings lets any missing part of the contact data fall through
            // to the defaults below.
            String title = "";
            String onlineTitle = "";
            String phoneTitle = "";
            String showPhone = "";
            if (mCustomerServiceContact != null) {
                if (mCustomerServiceContact.contact != null) {
                    title = mCustomerServiceContact.contact.title;
                }
                if (mCustomerServiceContact.online != null) {
                    onlineTitle = mCustomerServiceContact.online.title;
                }
                if (mCustomerServiceContact.phone != null) {
                    phoneTitle = mCustomerServiceContact.phone.title;
                    showPhone = mCustomerServiceContact.phone.show_phone;
                }
            }

            // TextUtils.isEmpty treats null and "" the same, so a null title in the response also
            // gets the default text.
            if (TextUtils.isEmpty(title)) {
                title = "联系客服";
            }
            if (TextUtils.isEmpty(onlineTitle)) {
                onlineTitle = "在线客服";
            }
            if (TextUtils.isEmpty(phoneTitle)) {
                phoneTitle = "客服电话";
            }
            if (TextUtils.isEmpty(showPhone)) {
                // Shown only when the response gives no phone text; the click handler still passes
                // the phone object itself, which may be null.
                showPhone = "400-000-0000";
            }

            // This exposure event is sent each time the contact row is bound, so scrolling it back
            // into view sends it again.
            EventBuilder.create("view_material")
                    .setMaterialId("customer_secondary_directory")
                    .setMaterialName("contact_customer_service")
                    .setMaterialPage("product_consultation")
                    .send(mContext);

            viewHolder.mLabelContact.setText(title);
            viewHolder.mLabelServiceOnline.setText(onlineTitle);
            viewHolder.mLabelServicePhone.setText(phoneTitle);
            viewHolder.mServicePhone.setText(showPhone);

            // The online and phone labels copy top, right and bottom padding from the contact
            // label, not from themselves; only the left side takes mLeftMargin.
            viewHolder.mLabelServiceOnline.setPadding(mLeftMargin,
                    viewHolder.mLabelContact.getPaddingTop(),
                    viewHolder.mLabelContact.getPaddingRight(),
                    viewHolder.mLabelContact.getPaddingBottom());

            viewHolder.mLabelServicePhone.setPadding(mLeftMargin,
                    viewHolder.mLabelContact.getPaddingTop(),
                    viewHolder.mLabelContact.getPaddingRight(),
                    viewHolder.mLabelContact.getPaddingBottom());

            // A new listener is set on every bind and captures this viewHolder, so it always
            // toggles the views of the row it was bound to.
            viewHolder.mLayoutContact.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The flag is flipped first so that any later rebind shows the state this
                    // click produces.
                    mClickServiceContact = !mClickServiceContact;

                    // Visibility and flag were set together on bind, so checking visibility here
                    // decides the same way; expanding sends exposure events for the online and
                    // phone entries, collapsing sends none, and the click event below is sent
                    // either way.
                    if (viewHolder.mLayoutContactDetail.getVisibility() == View.VISIBLE) {
                        viewHolder.mLayoutContactDetail.setVisibility(View.GONE);
                        viewHolder.mContactDownArrow.setVisibility(View.GONE);
                        viewHolder.mContactRightArrow.setVisibility(View.VISIBLE);
                    } else {
                        EventBuilder.create("view_material")
                                .setMaterialId("customer_secondary_directory")
                                .setMaterialName("contact_onling_service")
                                .setMaterialPage("product_consultation")
                                .send(mContext);

                        EventBuilder.create("view_material")
                                .setMaterialId("customer_secondary_directory")
                                .setMaterialName("contact_phone_service")
                                .setMaterialPage("product_consultation")
                                .send(mContext);

                        viewHolder.mLayoutContactDetail.setVisibility(View.VISIBLE);
                        viewHolder.mContactDownArrow.setVisibility(View.VISIBLE);
                        viewHolder.mContactRightArrow.setVisibility(View.GONE);
                    }
                    EventBuilder.create("click_material")
                            .setMaterialId("customer_secondary_directory")
                            .setMaterialName("contact_customer_service")
                            .setMaterialPage("product_consultation")
                            .send(mContext);
                    // Closes the instrumentation span opened at the start of onClick; every click
                    // handler here pairs the enter and exit calls the same way.
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            viewHolder.mLayoutServiceOnline.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // With no listener set, the click is neither forwarded nor counted as a click
                    // event.
                    if (mOnServiceItemClickListener != null) {
                        // Stays null unless contact, contact_list and the path down to it are all
                        // present, so the listener must accept a null list.
                        List<CustomerServiceCategory> countineqList = null;
                        if (mCustomerServiceContact != null && mCustomerServiceContact.contact != null && mCustomerServiceContact.contact.contact_list != null) {
                            countineqList = mCustomerServiceContact.contact.contact_list.list;
                        }
                        mOnServiceItemClickListener.onServiceOnlineClick(countineqList);

                        EventBuilder.create("click_material")
                                .setMaterialId("customer_secondary_directory")
                                .setMaterialName("contact_onling_service")
                                .setMaterialPage("product_consultation")
                                .send(mContext);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            viewHolder.mLayoutServicePhone.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (mOnServiceItemClickListener != null) {
                        // Null when no contact data is set or it has no phone part; the listener
                        // receives it as is.
                        CustomerServiceCategoryListRsp.CustomService.Phone phoneCategory = null;
                        if (mCustomerServiceContact != null) {
                            phoneCategory = mCustomerServiceContact.phone;
                        }
                        mOnServiceItemClickListener.onServicePhoneClick(phoneCategory);

                        EventBuilder.create("click_material")
                                .setMaterialId("customer_secondary_directory")
                                .setMaterialName("contact_phone_service")
                                .setMaterialPage("product_consultation")
                                .send(mContext);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // Category rows index mDataList with the adapter position directly, which holds
            // because the contact row, when present, is always the last position.
            final ContentViewHolder viewHolder = (ContentViewHolder) holder;
            final CustomerServiceCategory serviceCategory = mDataList.get(position);
            // A null category is bound with no text, padding or click handler.
            if (serviceCategory != null) {
                // Each category carries its own material for analytics, sent as an exposure on
                // every bind.
                EventBuilder.sendEvent("view_material", serviceCategory.material, mContext);
                viewHolder.mTextView.setText(serviceCategory.title);

                viewHolder.mTextView.setPadding(mLeftMargin,
                        viewHolder.mTextView.getPaddingTop(),
                        viewHolder.mTextView.getPaddingRight(),
                        viewHolder.mTextView.getPaddingBottom());

                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // The click event is sent before the listener check, so it is counted even
                        // when no listener is set.
                        EventBuilder.sendEvent("click_material", serviceCategory.material, mContext);

                        if (mOnServiceItemClickListener != null)
                            mOnServiceItemClickListener.onServiceCategoryClick(serviceCategory);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    /**
     * Takes a value in px; refreshing the whole list reapplies it as left padding on every bound
     * row.
     */
    public void changeItemLeftMargin(int leftMargin) {
        mLeftMargin = leftMargin;

        notifyDataSetChanged();
    }

    /**
     * Replaces any earlier listener, so only one receives the clicks.
     */
    public void addServiceItemClickListener(OnServiceItemClickListener onServiceItemClickListener) {
        mOnServiceItemClickListener = onServiceItemClickListener;
    }

    /**
     * Holds the single label of a category row.
     */
    static class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;

        ContentViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.customer_service_label);
        }
    }

    /**
     * Holds the contact row: a header with a right arrow and a down arrow, and a detail part with
     * online and phone entries.
     */
    static class ContactViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mLayoutContact;
        TextView mLabelContact;
        ImageView mContactRightArrow;
        ImageView mContactDownArrow;

        LinearLayout mLayoutContactDetail;
        LinearLayout mLayoutServiceOnline;
        LinearLayout mLayoutServicePhone;
        TextView mLabelServiceOnline;
        TextView mLabelServicePhone;
        TextView mServicePhone;

        ContactViewHolder(View itemView) {
            super(itemView);
            mLayoutContact = (LinearLayout) itemView.findViewById(R.id.layout_contact);
            mLabelContact = (TextView) itemView.findViewById(R.id.label_contact);
            mContactRightArrow = (ImageView) itemView.findViewById(R.id.icon_right_arrow);
            mContactDownArrow = (ImageView) itemView.findViewById(R.id.icon_down_arrow);

            mLayoutContactDetail = (LinearLayout) itemView.findViewById(R.id.layout_contact_detail);
            mLayoutServiceOnline = (LinearLayout) itemView.findViewById(R.id.layout_service_online);
            mLayoutServicePhone = (LinearLayout) itemView.findViewById(R.id.layout_service_phone);
            mLabelServiceOnline = (TextView) itemView.findViewById(R.id.label_service_online);
            mLabelServicePhone = (TextView) itemView.findViewById(R.id.label_service_phone);
            mServicePhone = (TextView) itemView.findViewById(R.id.service_phone);
        }
    }

    /**
     * Receives the three kinds of clicks from this adapter; the online and phone callbacks may get
     * null arguments.
     */
    public interface OnServiceItemClickListener {
        void onServiceCategoryClick(CustomerServiceCategory serviceCategory);

        void onServiceOnlineClick(List<CustomerServiceCategory> onlineList);//在线联系

        void onServicePhoneClick(CustomerServiceCategoryListRsp.CustomService.Phone customServicePhone);//电话联系
    }
}
