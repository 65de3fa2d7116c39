/*
 * Abstract base fragment for the buy-flow screens: subclasses supply a layout id and an initViews
 * hook, and the base inflates that layout, binds annotated views, then calls initViews. From
 * onCreate to onDestroy each instance keeps a local broadcast receiver registered, so a sendEvent
 * call reaches onEvent on every fragment registered at that time, the sender included. On destroy
 * it reports requestCode and resultCode to an ActivityResultListener if one is set. The UI helpers
 * forward to the host activity only when it is a BuyFlowBaseActivity and do nothing otherwise.
 * Lifecycle overrides also call tracing and analytics hooks around the super calls.
 */
package com.jm.android.buyflow.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import butterknife.ButterKnife;

import com.jm.android.buyflow.activity.BuyFlowBaseActivity;
import com.jm.android.buyflow.callback2.ActivityResultListener;
import com.jm.android.buyflow.callback2.CountListener;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public abstract class BuyFlowBaseFragment extends Fragment {

    /**
     * Read from the arguments in onActivityCreated; stays 0 when no arguments were given.
     */
    private int requestCode;
    private int resultCode = 0;
    private Intent resultIntent = null;
    /**
     * Invoked only from onDestroy, and only when non-null.
     */
    private ActivityResultListener callback;

    /**
     * Runs for the whole fragment lifetime, not just while a view exists, so onEvent can fire
     * before onCreateView or after onDestroyView.
     */
    private BroadcastReceiver eventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.jm.android.buyflowbiz.ACTION_BUYFLOW_EVENT_CODE".equals(intent.getAction())) {
                if (intent.hasExtra("EXTRA_EVENT_CODE")) {
                    // Integer.MIN_VALUE serves as the "missing" default, so an event sent with
                    // that code is silently dropped.
                    int eventCode = intent.getIntExtra("EXTRA_EVENT_CODE", Integer.MIN_VALUE);
                    // Null when the sender passed a null bundle; onEvent must tolerate that.
                    Bundle bundle = intent.getBundleExtra("EXTRA_EVENT_BUNDLE");
                    if (eventCode != Integer.MIN_VALUE) {
                        onEvent(eventCode, bundle);
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Registration here pairs with the unregister in onDestroy.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(eventReceiver, new IntentFilter
                ("com.jm.android.buyflowbiz.ACTION_BUYFLOW_EVENT_CODE"));
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.jm" +
                ".android.buyflow.fragment.BuyFlowBaseFragment", container);
        View view = inflater.inflate(getLayoutId(), null);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.jm.android" +
                ".buyflow.fragment.BuyFlowBaseFragment");
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to happen before initViews so that subclass @BindView fields are already
        // populated when initViews runs.
        ButterKnife.bind(this, view);
        initViews(view);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            this.requestCode = args.getInt("EXTRA_REQUEST_CODE");
        }
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy and before the receiver is unregistered.
        if (callback != null) {
            // A result code of 0 carries no result data
            Intent intent = resultCode == 0 ? null : resultIntent;
            callback.onActivityResult(requestCode, resultCode, intent);
        }
        super.onDestroy();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(eventReceiver);
    }

    /**
     * Default ignores all events; subclasses override it to react to codes sent through sendEvent.
     */
    protected void onEvent(int code, Bundle data) {
    }

    /**
     * Does nothing when the fragment is detached. LocalBroadcastManager.sendBroadcast queues the
     * intent for the main thread, so receivers run after this method returns, not inside it.
     */
    protected final void sendEvent(int code, Bundle bundle) {
        if (getContext() != null) {
            Intent intent = new Intent("com.jm.android.buyflowbiz.ACTION_BUYFLOW_EVENT_CODE");
            intent.putExtra("EXTRA_EVENT_CODE", code);
            intent.putExtra("EXTRA_EVENT_BUNDLE", bundle);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }

    }

    /**
     * Returns null when detached or when hosted by any other activity type; every helper below
     * then becomes a no-op.
     */
    protected BuyFlowBaseActivity getBuyFlowActivity() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BuyFlowBaseActivity) {
            return (BuyFlowBaseActivity) activity;
        } else {
            return null;
        }
    }

    public void showLoading() {
        BuyFlowBaseActivity activity = getBuyFlowActivity();
        if (activity != null) {
            activity.showLoading();
        }
    }

    public void hideLoading() {
        BuyFlowBaseActivity activity = getBuyFlowActivity();
        if (activity != null) {
            activity.hideLoading();
        }
    }

    public void showDialog(CharSequence title, CharSequence message) {
        BuyFlowBaseActivity activity = getBuyFlowActivity();
        if (activity != null) {
            activity.showAlert(title, message);
        }
    }

    public void showListDialog(CharSequence title, CharSequence desc, ListAdapter adapter,
            CountListener listener) {
        BuyFlowBaseActivity activity = getBuyFlowActivity();
        if (activity != null) {
            activity.showListDialog(title, desc, adapter, listener);
        }
    }

    public void showToast(String msg) {
        BuyFlowBaseActivity activity = getBuyFlowActivity();
        if (activity != null) {
            activity.showToast(msg);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected void setActionBarTitle(CharSequence title) {
        BuyFlowBaseActivity activity = getBuyFlowActivity();
        if (activity != null) {
            activity.setTitle(title);
        }
    }

    /**
     * Called from onViewCreated after view binding, once per created view.
     */
    protected abstract void initViews(View view);

    /**
     * Called from onCreateView; the layout is inflated without attaching it to the container.
     */
    protected abstract int getLayoutId();

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
    	   // Pause hook is reported before super.onPause, with the current visibility.
    	   NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());super.onPause();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
    	   // Resume begin and end hooks bracket super.onResume.
    	   NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.jm.android.buyflow.fragment.BuyFlowBaseFragment");super.onResume();
    	   NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.jm.android.buyflow.fragment.BuyFlowBaseFragment");
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
    	   // Start hooks likewise bracket super.onStart.
    	   NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.jm.android.buyflow.fragment.BuyFlowBaseFragment");super.onStart();
    	   NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.jm.android.buyflow.fragment.BuyFlowBaseFragment");
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
    	   // Visibility hint is reported before the superclass stores it.
    	   NBSFragmentSession.setUserVisibleHint(isVisibleToUser,this.getClass().getName());super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
