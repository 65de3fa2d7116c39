/*
 * Shows counters as a vertical list in a bottom dialog and reports the tapped CounterItem to an
 * OnItemSelectedListener. The view fields are looked up in onCreate and stay null until then, so
 * showCounters and the loading methods need the dialog to be created first. selectRelateProduct
 * marks the matching row through the adapter, then closes the dialog after a short delay. As a
 * CounterPresenter.PresenterListener it toggles a progress overlay and reports itself blocked
 * whenever it is not on screen.
 */
package com.jm.android.selrelor.detail.product.views;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.product.adapter.StoreListAdapter;
import com.jm.android.selrelor.detail.product.bean.CounterItem;
import com.jm.android.selrelor.detail.product.bean.Counters;
import com.jm.android.selrelor.detail.product.bean.RelateProduct;
import com.jm.android.selrelor.detail.product.counter.CounterPresenter;
import com.jm.android.selrelor.loading.LoadingArcDrawable;
import com.jm.android.selrelor.views.BottomDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CounterDialog extends BottomDialog implements CounterPresenter.PresenterListener {

	private LayoutInflater inflater = null;

	private TextView titleView;
	private RecyclerView recyclerView;

	private ImageView closeView;

	/**
	 * Null until showCounters gets non-null data; selectRelateProduct checks for that before
	 * updating checked state.
	 */
	private StoreListAdapter countersAdapter;

	/**
	 * May stay null, in which case row taps are ignored.
	 */
	private OnItemSelectedListener itemSelectedListener;

	private Context context;

	private View progressView;

	/**
	 * The Activity is kept as the context for the adapter, the layout manager and the loading
	 * drawable.
	 */
	public CounterDialog(Activity mcontext) {
		super(mcontext);

		this.context = mcontext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		titleView = (TextView) findViewById(R.id.title_name);
		recyclerView = (RecyclerView) findViewById(R.id.seladdressList);
		closeView = (ImageView) findViewById(R.id.close);
		progressView = findViewById(R.id.fl_progress);
		final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// The arc drawable replaces the progress bar's default indeterminate animation.
		progressBar.setIndeterminateDrawable(new LoadingArcDrawable(context));
	}

	/**
	 * Null data leaves the dialog unchanged; otherwise each call builds a new adapter and layout
	 * manager, replaces the old ones and sets the title from the data.
	 */
	public void showCounters(Counters mCounters) {
		if (mCounters != null) {
			titleView.setText(mCounters.title);
			countersAdapter = new StoreListAdapter(context,
					mCounters.counters);
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
					context);
			linearLayoutManager
					.setOrientation(LinearLayoutManager.VERTICAL);
			recyclerView.setLayoutManager(linearLayoutManager);
			recyclerView.setAdapter(countersAdapter);
			countersAdapter
					.setOnItemClickListener(new StoreListAdapter.OnCounterClickListener() {

						@Override
						public void onCounterClick(CounterItem counter) {

							// The listener is read at click time, so one set after showCounters
							// still receives taps.
							if (itemSelectedListener != null) {
								itemSelectedListener.onItemSelected(counter);
							}

						}
					});
			closeView.setOnClickListener(new View.OnClickListener() {

				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					// The close icon only dismisses; the surrounding calls report the click to the
					// analytics SDKs.
					dismiss();
					NBSActionInstrumentation.onClickEventExit();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.product_detail_seldress_layout;
	}

	public void setItemSelectedListener(
			OnItemSelectedListener itemSelectedListener) {
		this.itemSelectedListener = itemSelectedListener;
	}

	/**
	 * A null product is ignored; otherwise the adapter, if any, updates checked state, and the
	 * dialog is dismissed even when no adapter exists.
	 */
	public void selectRelateProduct(RelateProduct product) {
		if (product == null) {
			return;
		}
		if (countersAdapter != null) {
			countersAdapter.updateCheckedState(product);
		}
		
		//delay to update selected state
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// Posted with a 16 ms delay, about one frame at 60 fps, so the checked state can
				// draw before the dialog goes; new Handler() binds to the calling thread's Looper,
				// so this must run on a Looper thread.
				dismiss();
			}
		}, 16);
	}

	@Override
	public void hideLoading() {
		progressView.setVisibility(View.GONE);
	}

	@Override
	public void showLoading() {
		progressView.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean isBlocked() {
		// True whenever the dialog is not on screen, including before its first show.
		return !isShowing();
	}

	public interface OnItemSelectedListener {
		void onItemSelected(CounterItem counter);
	}

}
