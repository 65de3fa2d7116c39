/*
 * Shows a title-less dialog that lists customer-service categories, one tappable title per row,
 * and reports the tapped category's id to a registered listener. The constructor inflates the
 * layout and wires the views at once, so the views exist before show is called. The categories
 * list is shared between setCategories, which replaces its contents, and the inner adapter, which
 * reads its size and rows from it directly. Tapping a row closes the dialog and then passes the id
 * on, while tapping the cancel image only closes it.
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
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.selrelor.usercenter.component.pojo.CustomerServiceCategory;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class CustomerServiceAnswerDialog extends Dialog {
	/**
	 * Owned by the dialog and never reassigned, so the adapter can keep reading this same list
	 * while setCategories copies new contents into it.
	 */
	List<CustomerServiceCategory> categories = new ArrayList<CustomerServiceCategory>();
	protected ListView listView;
	ImageView cancelButton;
	CategoryAdapter2 adapter;
	OnCategoryClickListener categoryClickListener;
	CustomerServiceBusyDialog hintDialog;
	Context context;
	
	public CustomerServiceAnswerDialog(Context context) {
		super(context, R.style.CustomerServiceCategorySelect);
		this.context = context;
		// Must come before setContentView, because window features can only be requested before
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_customer_service_answer_online_dialog);
		// Views are looked up first because setListeners reads cancelButton.
		initViews();
		setListeners();
	}
	
	void initViews() {
		hintDialog = new CustomerServiceBusyDialog(context);
		listView = (ListView) findViewById(R.id.content);
		cancelButton=(ImageView) findViewById(R.id.cancel);
		adapter = new CategoryAdapter2();
		listView.setAdapter(adapter);
	}
	
	void setListeners() {
		cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				dismiss();
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}
	
	/**
	 * Row count and row content come straight from the outer categories list on each call. getItem
	 * and getItemId return fixed values, and getView reads the list directly.
	 */
	class CategoryAdapter2 extends BaseAdapter {

		@Override
		public int getCount() {
			return categories.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Context context = parent.getContext();
			// Reuses a recycled row when the ListView passes one; otherwise it inflates against
			// parent without attaching, so the parent's layout params apply.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.activity_customer_service_answer_online_dialog_item, parent, false);
			}
			
			TextView titleView = (TextView) convertView.findViewById(R.id.title);
			titleView.setText(categories.get(position).title);
			// Captured as final so each new click listener keeps the id of this position, even
			// when the row view is recycled and later given another listener.
			final String id = categories.get(position).id;
			titleView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					// Ignores taps that SocialUtils reports as too rapid. The tracking exit calls
					// are repeated here because the method returns early, so every path pairs the
					// enter call with an exit.
					if (SocialUtils.isRapidClick()) {
						NBSActionInstrumentation.onClickEventExit();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
					// The dialog is closed before the listener runs, so the callback sees it
					// already dismissed.
					dismiss();
					if (categoryClickListener != null) {
						categoryClickListener.onClick(id);
					}
					NBSActionInstrumentation.onClickEventExit();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
				
			});
			
			return convertView;
		}
		
	}
	
	/**
	 * A null argument leaves the list empty instead of failing. The passed list is copied, so
	 * later changes to the caller's list do not reach the adapter.
	 */
	public void setCategories(List<CustomerServiceCategory> categories) {
		this.categories.clear();
		
		if (categories != null) {
			this.categories.addAll(categories);
		}
	}
	
	public void setOnCategoryClickListener(OnCategoryClickListener listener) {
		categoryClickListener = listener;
	}
	
	public interface OnCategoryClickListener {
		void onClick(String id);
	}
}
