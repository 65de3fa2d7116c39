/*
 * Lists the user's red envelopes in three tabs, keyed "new", "used" and "cancel", reloads the list
 * on each tab tap, and can open a merge page. Each load sends a signed POST. Its listener never
 * touches views: it posts codes 0 to 3 to uiHandler, which then binds the list, shows the failure
 * view or empty state, or refreshes the adapter. Binding copies the response handler's list into
 * redEnvelopes and shows the merge button only in the new tab when at least two envelopes are
 * listed. When the merge page returns with request code 201, the list is reloaded.
 */
package com.jm.android.selrelor.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.adapter.RedEnvelopeAdapter;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.handler.RedEnvelopeHandler;
import com.jm.android.selrelor.pojo.RedEnvelope;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class RedEnvelopeFragment extends Fragment implements View.OnClickListener {
	/**
	 * The inflated root, kept for the lifetime of the view.
	 */
	private ViewGroup rootView;
	private TextView activatedText,activatedLineView;
	private View unusedLayout;
	private TextView usedText,usedLineView;
	private RelativeLayout usedLayout;
	private TextView expiredText,expiredLineView;
	private RelativeLayout expiredLayout;

	private ListView listView;
	private RedEnvelopeAdapter adapter;
	private View emptyLayout;
	private TextView mergeButton;
	/**
	 * One of "new", "used" or "cancel", standing for the unused, used and expired tabs. It is sent
	 * to the server as the type parameter.
	 */
	private String status = "new";
	private Context appContext = null;
	/**
	 * Bound to the looper of the thread that builds the fragment. Codes: 0 binds, 1 shows failure,
	 * 2 shows the empty state, 3 refreshes the adapter. Any other code is ignored.
	 */
	private Handler uiHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					bindRedEnvelopes();
					break;
				case 1:
					showRequestFailed();
					break;
				case 2:
					showEmptyState();
					break;
				case 3:
					adapter.notifyDataSetChanged();
					break;

				default:
					break;
			}

		}
	};
	/**
	 * Fallback merge page, used only when the custom_url preferences have no merge_red_envelope
	 * entry.
	 */
	private String mergeUrl = "https://m.shop.example/hongbao/merge";
	private String extraUrl = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    NBSTraceEngine.startTracingInFragment(getClass().getName());
		super.onCreate(savedInstanceState);
		// Needs an attached activity. The application context is kept for building the merge
		// intent.
		appContext = this.getActivity().getApplicationContext();
		NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
	}

	/**
	 * Replaced by a new instance on every load, and read by the listener when the reply arrives.
	 */
	protected RedEnvelopeHandler redEnvelopeHandler;
	public ArrayList<RedEnvelope> redEnvelopes = new ArrayList<RedEnvelope>();
	/**
	 * Shows the progress dialog when hosted by a SelreLorBaseActivity. The message handlers in
	 * bindRedEnvelopes, showRequestFailed and showEmptyState hide it again.
	 */
	private void loadRedEnvelopes() {
		if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
			NetworkUtils2.showNetworkUnavailable(getActivity());
		}
		if (getActivity() instanceof SelreLorBaseActivity){
            ((SelreLorBaseActivity)getActivity()).showProgressDialog();
        }

		Map<String, String> param = new HashMap<String, String>();
		// Fetches only page 1 with up to 100 rows, so an envelope past the hundredth is not shown.
		param.put("type", getStatus());
		param.put("rows_per_page", "100");
		param.put("page", "1");
		redEnvelopeHandler = new RedEnvelopeHandler();
        ApiRequest request = new ApiBuilder(ServerUrls.defaultMobileApiUrl.replace("http://","https://"), "red_envelope/list.json")
                .setParams(param)
                .setMethodType(ApiTool.MethodType.POST)
                .setNetResponse(redEnvelopeHandler)
                .setParamListener(new ApiRequest.ApiWithParamListener() {
                    @Override
                    public void onSuccess(BaseJsonData baseJsonData) {
                        // A success whose result is not 1 is shown as a failed request.
                        if(isAvailable() && redEnvelopeHandler.result == 1) {
                            uiHandler.sendMessage(uiHandler.obtainMessage(0));
                        } else if (isAvailable()) {
                            uiHandler.sendMessage(uiHandler.obtainMessage(1));
                        }
                    }

                    @Override
                    public void onFail(BaseJsonData baseJsonData) {
                        // A server-reported failure posts code 1, the same view as a success reply
                        // whose result is not 1.
                        if(isAvailable()) {
                            uiHandler.sendMessage(uiHandler.obtainMessage(1));
                        }
                    }

                    @Override
                    public void onError(NetError netError) {
                        // Transport errors post code 2, which also hides the merge button and
                        // shows the empty state.
                        if(isAvailable()) {
                            uiHandler.sendMessage(uiHandler.obtainMessage(2));
                        }
                    }

                    // A reply that arrives after the activity is gone or finishing posts nothing,
                    // so no view is touched.
                    private boolean isAvailable() {
                        return uiHandler != null && getActivity() != null
                                && !getActivity().isFinishing();
                    }
                }).build();
        // Called last, once the parameters, response handler and listener are all set on the
        // request.
        request.signRequest();
	}

	public void showEmptyState() {
		if (getActivity() instanceof SelreLorBaseActivity){
			((SelreLorBaseActivity)getActivity()).cancelProgressDialog();
		}
		listView.setVisibility(View.INVISIBLE);
		updateEmptyText();
		mergeButton.setVisibility(View.GONE);
	}

	/**
	 * Wording depends on the status. A status other than the three keys keeps the label's previous
	 * text.
	 */
	public void updateEmptyText(){
		emptyLayout.setVisibility(View.VISIBLE);
		TextView text = (TextView) emptyLayout.findViewById(R.id.empty_text);
		text.setVisibility(View.VISIBLE);
		if ("new".equalsIgnoreCase(getStatus())) {
			text.setText("当前没有未使用的红包");
		} else if ("used".equalsIgnoreCase(getStatus())) {
			text.setText("当前没有已使用的红包");
		} else if ("cancel".equalsIgnoreCase(getStatus())) {
			text.setText("当前没有已过期的红包");
		}
	}

	/**
	 * Copies the handler's envelope list into redEnvelopes, recreating the list if it is null,
	 * then chooses between the list view and the empty view.
	 */
	protected void bindRedEnvelopes() {
		if (getActivity() instanceof SelreLorBaseActivity){
			((SelreLorBaseActivity)getActivity()).cancelProgressDialog();
		}
		adapter = null;
		if (redEnvelopes == null) {
			redEnvelopes = new ArrayList<RedEnvelope>();
		}
		redEnvelopes.clear();
		if(redEnvelopeHandler.redEnvelopeList!=null && !redEnvelopeHandler.redEnvelopeList.isEmpty()){
			redEnvelopes.addAll(redEnvelopeHandler.redEnvelopeList);
		}
		if (redEnvelopes == null || redEnvelopes.isEmpty()) {
			updateEmptyText();
			listView.setVisibility(View.INVISIBLE);
			mergeButton.setVisibility(View.GONE);
		} else {
			// The adapter gets the activity, the shared list and this fragment, and is attached
			// before the views are switched.
			adapter = new RedEnvelopeAdapter(getActivity(), redEnvelopes, this);
			listView.setAdapter(adapter);
			if (redEnvelopes.size() == 0) {
				updateEmptyText();
				listView.setVisibility(View.INVISIBLE);
				mergeButton.setVisibility(View.GONE);
			} else {
				emptyLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				// The merge button appears only when the status field holds the same "new" literal
				// and at least two envelopes are listed. For example, three unused envelopes show
				// it, one hides it, and the used tab always hides it.
				if (getStatus() == "new") {
					if (redEnvelopes.size() >= 2) {
						mergeButton.setVisibility(View.VISIBLE);
					} else {
						mergeButton.setVisibility(View.GONE);
					}
				} else {
					mergeButton.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Reached through code 1. It ends in the same view as the empty state but keeps the order of
	 * updateEmptyText first.
	 */
	protected void showRequestFailed() {
		if (getActivity() instanceof SelreLorBaseActivity){
			((SelreLorBaseActivity)getActivity()).cancelProgressDialog();
		}
		updateEmptyText();
		listView.setVisibility(View.INVISIBLE);
		mergeButton.setVisibility(View.GONE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.jm.android.selrelor.fragment.RedEnvelopeFragment", container);
		// Uses the same layout and view ids as the cash coupon list, plus the red_txt merge
		// button.
		rootView = (ViewGroup) inflater.inflate(R.layout.promocard_fragment_layout, null);
        activatedText = (TextView)rootView.findViewById(R.id.activated);
		unusedLayout = rootView.findViewById(R.id.unused_layout);
		unusedLayout.setOnClickListener(this);
        activatedLineView = (TextView)rootView.findViewById(R.id.activated_line);
        usedText = (TextView)rootView.findViewById(R.id.used);
		usedLayout = (RelativeLayout)rootView.findViewById(R.id.used_layout);
		usedLayout.setOnClickListener(this);
        usedLineView = (TextView)rootView.findViewById(R.id.used_line);
        expiredText = (TextView)rootView.findViewById(R.id.expired);
		expiredLayout = (RelativeLayout)rootView.findViewById(R.id.expired_layout);
		expiredLayout.setOnClickListener(this);
        expiredLineView = (TextView)rootView.findViewById(R.id.expired_line);
		listView = (ListView) rootView.findViewById(R.id.feeds);
		listView.setDividerHeight(0);
		View v = new View(getActivity());
		v.setBackgroundColor(0xffededed);
		emptyLayout = rootView.findViewById(R.id.empty_layout);
		// The merge button shares this fragment's click listener with the three tabs.
		mergeButton = (TextView) rootView.findViewById(R.id.red_txt);
		mergeButton.setOnClickListener(this);
		// The first load uses the default "new" status without recomputing the tab colours.
		loadRedEnvelopes();
		View fragment = rootView;
		NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.jm.android.selrelor.fragment.RedEnvelopeFragment");
		return fragment;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// Every branch, merge tap included, falls through to recolouring the tabs and reloading
		// the list for the current status.
		int id = v.getId();
		if (id == R.id.unused_layout) {
			setStatus("new");
		} else if (id == R.id.used_layout) {
			setStatus("used");
		} else if (id == R.id.expired_layout) {
			setStatus("cancel");
		} else if (id == R.id.red_txt) {
			// The merge URL can be overridden through the custom_url preferences. If no entry is
			// found, mergeUrl is used.
			SharedPreferences sp = getActivity()
					.getSharedPreferences("custom_url", Context.MODE_PRIVATE);
			String autoUrl = sp
					.getString("merge_red_envelope", mergeUrl);
			Intent i = new Intent(appContext, ImgURLActivity.class);
			i.putExtra(ImgURLActivity.urlExtraKey, autoUrl);
			i.putExtra(ImgURLActivity.pageTitleKey, "合并红包");
			// Request code 201 tells onActivityResult to reload the list once the merge page
			// closes, whatever result it returns.
			startActivityForResult(i, 201);
		}
		updateTabColors();
		loadRedEnvelopes();
		NBSActionInstrumentation.onClickEventExit();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Changes only the field. No request is sent and the tabs are not recoloured.
	 */
	public void resetStatus() {
		status = "new";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 201:
			loadRedEnvelopes();
			break;

		default:
			break;
		}

	};

	/**
	 * Uses the same one-red-tab rule as the coupon list, matching ignores case, and an unknown
	 * status changes nothing.
	 */
	private void updateTabColors(){
		if ("new".equalsIgnoreCase(getStatus())) {
            activatedText.setTextColor(getResources().getColor(R.color.jumeired));
            usedText.setTextColor(getResources().getColor(R.color.jumeiblack));
            expiredText.setTextColor(getResources().getColor(R.color.jumeiblack));
            activatedLineView.setVisibility(View.VISIBLE);
			usedLineView.setVisibility(View.GONE);
            expiredLineView.setVisibility(View.GONE);
		} else if ("used".equalsIgnoreCase(getStatus())) {
            activatedText.setTextColor(getResources().getColor(R.color.jumeiblack));
            usedText.setTextColor(getResources().getColor(R.color.jumeired));
            expiredText.setTextColor(getResources().getColor(R.color.jumeiblack));
            activatedLineView.setVisibility(View.GONE);
			usedLineView.setVisibility(View.VISIBLE);
            expiredLineView.setVisibility(View.GONE);
		} else if ("cancel".equalsIgnoreCase(getStatus())) {
            activatedText.setTextColor(getResources().getColor(R.color.jumeiblack));
            usedText.setTextColor(getResources().getColor(R.color.jumeiblack));
            expiredText.setTextColor(getResources().getColor(R.color.jumeired));
            activatedLineView.setVisibility(View.GONE);
			usedLineView.setVisibility(View.GONE);
            expiredLineView.setVisibility(View.VISIBLE);
		}
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Accepts any string. Values other than the three keys still get sent as the type parameter.
	 */
	public void setStatus(String mRedEnvelopeStatus) {
		this.status = mRedEnvelopeStatus;
	}

	@Override
     @SensorsDataInstrumented
     public void onHiddenChanged(boolean hidden) {
         super.onHiddenChanged(hidden);
         SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
     }

     @Override
     public void onStart() {
         // Session start is reported before super.onStart and its end after it.
         NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.jm.android.selrelor.fragment.RedEnvelopeFragment");
         super.onStart();
         NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.jm.android.selrelor.fragment.RedEnvelopeFragment");
     }

     @Override
     public void onPause() {
         NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
         super.onPause();
     }

     @Override
     @SensorsDataInstrumented
     public void onResume() {
         NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.jm.android.selrelor.fragment.RedEnvelopeFragment");
         super.onResume();
         NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.jm.android.selrelor.fragment.RedEnvelopeFragment");
         SensorsDataAutoTrackHelper.trackFragmentResume(this);
     }

     @Override
     @SensorsDataInstrumented
     public void onViewCreated(View view, Bundle savedInstanceState) {
         super.onViewCreated(view, savedInstanceState);
         SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
     }

     @Override
     @SensorsDataInstrumented
     public void setUserVisibleHint(boolean isVisibleToUser) {
         // Reports the visibility hint to both analytics libraries, one call before the framework
         // call and one after.
         NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
         super.setUserVisibleHint(isVisibleToUser);
         SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
     }
}
