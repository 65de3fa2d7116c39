/*
 * Shows a list of EffectItem entries for the category passed in as a ParamEntity extra and opens a
 * search for the tapped entry. initPages binds the views and reads the category id and name. The
 * handler then reacts to result codes: 4526 sets the title to the category name and attaches the
 * list adapter over items, while 4527 and 4529 show m_sMessage, or a "failed to get data" alert
 * when it is empty. A tap builds a search scheme URL from the entry's id and name and passes it to
 * URLSchemeEngine.
 */
package com.jm.android.selrelor;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.selrelor.adapter.MallEffectAdapter;
import com.jm.android.selrelor.pojo.ParamEntity;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class MallEffectDetailActivity extends SelreLorBaseActivity {

	/**
	 * Plain holder for one list row; only id and name are read here, as the search category id and
	 * the search text.
	 */
	public class EffectItem {

		public String id;

		public String name;

		public String label;
	}

	/**
	 * Cleared in onDestroy so the handler stops touching views once the activity is gone.
	 */
	private boolean active = true;

	private TextView backButton;

	private TextView titleText;

	private ListView listView;

	private String categoryId;

	private String categoryName;

	private ParamEntity param;

	/**
	 * Shared by reference with the adapter built in setupList, and read by position on each tap.
	 */
	private List<EffectItem> items = new ArrayList<EffectItem>();

	@Override
	public void initPages() {
		listView = (ListView) findViewById(R.id.sub_effect_list);

		titleText = (TextView) findViewById(R.id.title);

		backButton = (TextView) findViewById(R.id.prdback);
		backButton.setOnClickListener(this);
		// Needs extras to be present; a missing "param" leaves categoryId and categoryName null,
		// so the title is later set to null.
		param = (ParamEntity) getIntent().getExtras().get("param");
		if (param != null) {
			categoryId = param.getCategoryId();
			categoryName = param.getCategoryName();
		}

	}

	private void setupList() {
		// Each call creates a new adapter over the same items list.
		final MallEffectAdapter adapter = new MallEffectAdapter(this, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				NBSActionInstrumentation.onItemClickEnter(view, position,this);
				// This local shadows the categoryId field, so the search uses the tapped entry's
				// id rather than the page's category.
				String categoryId = items.get(position).id;
				String search = items.get(position).name;
				// Both values are URI-encoded, so a name such as "a b&c" is sent as "a%20b%26c"
				// and cannot break the query string.
				StringBuilder schemeStrBuilder = new StringBuilder();
				schemeStrBuilder.append("jumeimall://page/search?");
				schemeStrBuilder.append("search_source").append("=")
						.append("mSearch");
				schemeStrBuilder.append("&").append("category_id").append("=")
						.append(Uri.encode(categoryId));
				schemeStrBuilder.append("&").append("search").append("=")
						.append(Uri.encode(search));

				URLSchemeEngine.openScheme(MallEffectDetailActivity.this,
						schemeStrBuilder.toString());

				NBSActionInstrumentation.onItemClickExit();
				SensorsDataAutoTrackHelper.trackListView(parent, view,position);
			}
		});
	}

	@Override
	protected void onClickListener(int iv) {
		// Receives the clicked view's id; only the back button is handled, and it closes the
		// screen.
		if (iv == R.id.prdback) {
			finish();
		}
	}

	@Override
	public int setLayoutId() {
		return R.layout.mall_effect_detail_layout;
	}

	@Override
	public int setModelId() {
		return R.id.index;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set after super.onDestroy; messages arriving later only dismiss the progress dialog.
		active = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	protected void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The progress dialog is dismissed for every message, even after destroy; the view
			// updates below run only while active.
			cancelProgressDialog();
			if (active) {
				switch (msg.what) {
				case 4527:
				case 4529: {
					cancelProgressDialog();
					if (m_sMessage == null || "".equals(m_sMessage))
						alertDialog("获取数据失败");
					else
						alertDialog(m_sMessage);
				}
					break;
				case 4526: {
					// Success path: the title and list are set only once the data has arrived.
					titleText.setText(categoryName);
					setupList();
				}
					break;

				}
			}
		}
	};
}
