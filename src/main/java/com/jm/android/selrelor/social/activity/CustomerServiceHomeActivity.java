/*
 * Builds the customer service home screen, with a horizontal header of service categories above a
 * vertical list of that category's entries, plus a notice line, a self-help block and a footer.
 * Setup creates both adapters and attaches small listener classes that read and write this
 * activity's package-private fields directly. It then asks the presenter for data, which comes
 * back through updateView. The selected header drives the content list through the copy kept in
 * mServiceCategoryList.
 */
package com.jm.android.selrelor.social.activity;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.presenter.usercenter.customerservice.CustomerServiceHomePresenter;
import com.jm.android.selrelor.social.adapter.CustomerServiceCategoryAdapter;
import com.jm.android.selrelor.social.adapter.CustomerServiceHeaderAdapter;
import com.jm.android.selrelor.social.bean.CustomerServiceHomeRsp;
import com.jm.android.selrelor.social.bean.CustomerServiceHomeRsp.CustomerBean.ServiceCategory;
import com.jm.android.selrelor.social.utils.CustomerServiceManager;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseActivity;
import com.jm.android.selrelor.view.usercenter.customerservice.CustomerServiceHomeView;
import com.jm.android.selrelor.widget.usercenter.NoticeIconSpan;

import java.util.ArrayList;
import java.util.List;

public class CustomerServiceHomeActivity extends UserCenterBaseActivity<CustomerServiceHomePresenter> implements CustomerServiceHomeView {

	@BindView(R.id.ll_customer_search)
	LinearLayout mSearchLayout;
	@BindView(R.id.tv_notice)
	TextView mNotice;

	/**
	 * These two lists carry no binding annotation, so initView looks them up by hand; they are
	 * null until then.
	 */
	RecyclerView mHeaderRecyclerView, mContentRecyclerView;
	@BindView(R.id.ll_customer_service_bottom)
	LinearLayout mBottomLayout;
	@BindView(R.id.ll_customer_service_self)
	LinearLayout mSelfLayout;
	@BindView(R.id.tv_self_title)
	TextView mSelfTitle;

	LinearLayoutManager mHeaderLayoutManager;
	CustomerServiceHeaderAdapter mHeaderAdapter;
	LinearLayoutManager mContentLayoutManger;
	CustomerServiceCategoryAdapter mContentAdapter;

	/**
	 * noticeUrl starts empty so a notice tap before any data arrives opens nothing.
	 */
	String mTitle, noticeUrl = "";

	/**
	 * Holds the same categories as the header adapter, so a header position can be mapped back to
	 * its content list.
	 */
	List<ServiceCategory> mServiceCategoryList = new ArrayList<>();

	/**
	 * Zero means the content indent has not been measured yet; HeaderLayoutChangeListener fills it
	 * in.
	 */
	int mLeftMargin = 0;
	/**
	 * Default name, replaced by the first category's title when that category has entries.
	 */
	String mCurCategoryName = "购物问题";

	@Override
	public CustomerServiceHomePresenter createPresenter() {
		return new CustomerServiceHomePresenter();
	}

	@Override
	public int setLayoutId() {
		return R.layout.activity_customer_service_home;
	}

	@Override
	public void initPages() {
		getNavigationBar().setTitle("客服中心");
		CustomerServiceManager.getInstance().clear();
		CustomerServiceManager.getInstance().addActivity(this);
		// Views and listeners are set up before the request because updateView writes into both
		// adapters.
		initView();
		initListener();
		getPresener().requestData();
	}

	private void initView() {
		mContentRecyclerView = (RecyclerView) findViewById(R.id.customer_service_list);
		mHeaderRecyclerView = (RecyclerView) findViewById(R.id.customer_service_home_header);

		mContentAdapter = new CustomerServiceCategoryAdapter(this, 4097);
		mContentLayoutManger = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		mContentRecyclerView.setAdapter(mContentAdapter);
		mContentRecyclerView.setLayoutManager(mContentLayoutManger);
		mContentRecyclerView.setItemAnimator(new DefaultItemAnimator());

		mHeaderAdapter = new CustomerServiceHeaderAdapter(this);
		mHeaderLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		mHeaderRecyclerView.setAdapter(mHeaderAdapter);
		mHeaderRecyclerView.setLayoutManager(mHeaderLayoutManager);
		mHeaderRecyclerView.setItemAnimator(new DefaultItemAnimator());
	}

	private void initListener() {
		mSearchLayout.setOnClickListener(new SearchClickListener(this));

		mNotice.setOnClickListener(new NoticeClickListener(this));

		mHeaderAdapter.setOnHeaderSelectedListener(new HeaderSelectedListener(this));

		mHeaderAdapter.setOnHeaderLayoutChangeListener(new HeaderLayoutChangeListener(this));

		mContentAdapter.setCategoryClickListener(new ContentCategoryClickListener(this));
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void updateView(CustomerServiceHomeRsp rsp) {
		// A null response leaves the screen as it was.
		if (rsp != null) {
			if (rsp.customer != null && !TextUtils.isEmpty(rsp.customer.title)) {
				getNavigationBar().setTitle(rsp.customer.title);
			}
			// Only a non-empty category list replaces the header and its mirrored copy, so an
			// empty response keeps the old categories.
			if (rsp.customer != null && rsp.customer.list != null && rsp.customer.list.size() != 0) {
				mServiceCategoryList.clear();
				mServiceCategoryList.addAll(rsp.customer.list);
				mHeaderAdapter.setData(rsp.customer.list);

				// The first category is shown at first. If it or its entry list is null or empty,
				// the content list and mCurCategoryName keep their earlier values.
				ServiceCategory serviceCategory = rsp.customer.list.get(0);
				if (serviceCategory != null && serviceCategory.list != null && serviceCategory.list.size() != 0) {
					mCurCategoryName = serviceCategory.title;
					mContentAdapter.setData(serviceCategory.list);
				}
			}

			// The URL is stored even if it is null or empty, in which case NoticeClickListener
			// ignores taps.
			if (rsp.notice != null && !TextUtils.isEmpty(rsp.notice.text)) {
				noticeUrl = rsp.notice.url;
				mNotice.setVisibility(View.VISIBLE);
				NoticeIconSpan iconSpan = new NoticeIconSpan(CustomerServiceHomeActivity.this, R.drawable.img_notice);
				// the leading placeholder character is drawn as the notice icon
				SpannableString spannableString = new SpannableString("a   " + rsp.notice.text);
				// The span covers only index 0; the three spaces separate the icon from the text,
				// so "Hi" becomes "a   Hi" with the icon at 0.
				spannableString.setSpan(iconSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				mNotice.setText(spannableString);
			} else {
				mNotice.setVisibility(View.GONE);
			}
			// The presenter builds the self-help items; the block's title is only replaced when a
			// non-empty name is given.
			if (rsp.self_helper != null) {
				getPresener().buildCustomerServiceSelfLayout(rsp.self_helper.items);
				if (!TextUtils.isEmpty(rsp.self_helper.name)) {
					mSelfTitle.setText(rsp.self_helper.name);
				}
			}
			// With no footer the bottom area is hidden; otherwise it is shown and filled by the
			// presenter.
			if (rsp.footer == null) {
				mBottomLayout.setVisibility(View.GONE);
			} else {
				mBottomLayout.setVisibility(View.VISIBLE);
				getPresener().buildCustomerServiceBottomLayout(rsp.footer);
			}

		}
	}

	public UserCenterBaseActivity getActivity() {
		return CustomerServiceHomeActivity.this;
	}

	/**
	 * Required by the view interface, so the bottom area can be filled outside the activity.
	 */
	@Override
	public LinearLayout getBottomLayout() {
		return mBottomLayout;
	}

	@Override
	public LinearLayout getSelfLayout() {
		return mSelfLayout;
	}

}
