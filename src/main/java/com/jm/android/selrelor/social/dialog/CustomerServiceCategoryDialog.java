/*
 * Lists customer-service categories as tappable titles and reports the chosen category's id to a
 * callback. The constructor builds the whole view, so callers fill the list with setCategories and
 * set the callback before showing it. A tap dismisses the dialog and then calls the callback,
 * unless SocialUtils.isRapidRepeat flags the tap.
 */
package com.jm.android.selrelor.social.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.util.SocialUtils;
import com.selrelor.usercenter.component.pojo.CustomerServiceCategory;

import java.util.ArrayList;
import java.util.List;

public class CustomerServiceCategoryDialog extends Dialog {

    Context context;
    ImageView cancelView;
    CategoryAdapter2 adapter;

    CustomerServiceBusyDialog busyDialog;

    protected ListView listView;

    /**
     * The dialog owns this list, and the adapter reads it directly for both count and rows.
     */
    List<CustomerServiceCategory> categories = new ArrayList<>();

    OnCategorySelectedListener categoryCallback;

    public CustomerServiceCategoryDialog(Context context) {
        super(context, R.style.CustomerServiceCategorySelect);
        this.context = context;

        // This is requested here in the constructor because it must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_customer_service_answer_online_dialog);

        initViews();
        bindListeners();
    }

    void initViews() {
        busyDialog = new CustomerServiceBusyDialog(context);
        listView = (ListView) findViewById(R.id.content);
        cancelView = (ImageView) findViewById(R.id.cancel);
        adapter = new CategoryAdapter2();
        listView.setAdapter(adapter);
    }

    void bindListeners() {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerServiceCategoryDialog.this.dismiss();
            }
        });
    }

    /**
     * Copies the given entries into the owned list, so later changes to the caller's list do not
     * affect it. A null argument leaves the list empty.
     */
    public void setCategories(List<CustomerServiceCategory> category) {
        categories.clear();
        if (category != null) {
            categories.addAll(category);
        }
    }

    public void setCategoryCallback(OnCategorySelectedListener callback) {
        this.categoryCallback = callback;
    }

    class CategoryAdapter2 extends BaseAdapter {

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Object getItem(int i) {
            // Every row returns a null item and an id of 0; rows are identified only by the
            // categoryId captured in getView.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final Context mContext = viewGroup.getContext();
            // A recycled row is reused when one is offered, and inflation happens only when none
            // is. Passing the parent with false applies its layout params without attaching the
            // row.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.activity_customer_service_answer_online_dialog_item, viewGroup, false);
            }
            TextView title = (TextView) view.findViewById(R.id.title);
            title.setText(categories.get(i).title);
            // The id is captured per bind and a new listener replaces the old one, so a recycled
            // row always reports its current category.
            final String categoryId = categories.get(i).id;
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SocialUtils.isRapidRepeat()) {
                        return;
                    }
                    CustomerServiceCategoryDialog.this.dismiss();
                    if (categoryCallback != null) {
                        // The callback receives the category's id field, not its displayed title.
                        categoryCallback.onClick(categoryId);
                    }
                }
            });
            return view;
        }
    }

    public interface OnCategorySelectedListener {
        void onClick(String category);
    }
}
