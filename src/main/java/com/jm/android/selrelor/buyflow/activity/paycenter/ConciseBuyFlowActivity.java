/*
 * Runs the condensed checkout as a stack of fragments in a container two thirds the height of the
 * visible screen. initPages pushes the pay-center fragment first. startInternalFragment adds each
 * later fragment on top and hides the one below, while destroyInternalFragment pops the top and
 * shows the one beneath, or ends the flow once only one is left. currentFragment follows the top
 * fragment and receives back presses and retries, while activity results go to every fragment in
 * the stack. The time between onCreate and onDestroy is reported along with nextPage, which is set
 * through setNextPage.
 */
package com.jm.android.selrelor.buyflow.activity.paycenter;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.WindowManager.LayoutParams;
import android.widget.RelativeLayout;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.activity.BuyFlowBaseActivity;
import com.jm.android.selrelor.buyflow.callback.FragmentResultCallback;
import com.jm.android.buyflow.util.BuyflowUtils;
import com.jm.android.selrelor.buyflow.fragment.BaseBuyFlowFragment;
import com.jm.android.selrelor.buyflow.fragment.BuyFlowBaseFragment;
import com.jm.android.selrelor.buyflow.fragment.paycenter.ConcisePayCenterFragment;
import com.jm.android.selrelor.statistics.StatisticsTracker;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Stack;

import org.json.JSONObject;

public class ConciseBuyFlowActivity extends BuyFlowBaseActivity {

    // Share of the visible screen height taken by the fragment container
    private final float ratio = 2.0f / 3.0f;
    /**
     * Top of fragmentStack; null until the first fragment is pushed, and while it is null, back
     * and retry do nothing.
     */
    private BuyFlowBaseFragment currentFragment = null;
    private FragmentManager fragmentManager;
    /**
     * The bottom entry is the first fragment pushed; the top entry is the one shown.
     */
    private Stack<BuyFlowBaseFragment> fragmentStack = new Stack<>();
    /**
     * The confirm id of the flow in progress, compared against new intents in onNewIntent.
     */
    private String confirmId = "";
    private HashMap<String, String> params = null;
    private int containerHeight;
    private long startTime;
    private String nextPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBuyFlowFlag = 1;
        setTheme(R.style.ConciseBuyFlowStyle);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_concise_buyflow);

        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        LayoutParams layoutParams = getWindow().getAttributes();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            getWindow().setAttributes(layoutParams);
        } else {
            getWindow().getAttributes().width = LayoutParams.MATCH_PARENT;
            getWindow().getAttributes().height = LayoutParams.MATCH_PARENT;
        }

        RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) findViewById(R.id.container).getLayoutParams();
        // For a visible frame 1920 px tall the container gets (int)(0.6667 × 1920) = 1280 px; the
        // cast drops any fraction.
        containerHeight = (int) (ratio * (float) rect.height());
        containerParams.height = containerHeight;

        // Start of the session duration reported in onDestroy.
        startTime = System.currentTimeMillis();

        overridePendingTransition(R.anim.slide_up, R.anim.no_anim);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        long endTime = System.currentTimeMillis();
        try {
            JSONObject json = new JSONObject();
            json.put("cart_start_time", BuyflowUtils.formatTime(startTime));
            json.put("cart_end_time", BuyflowUtils.formatTime(endTime));
            // Whole seconds by integer division: 65,400 ms gives "65".
            json.put("cart_duration_time", String.valueOf((endTime - startTime) / 1000));
            json.put("is_simple", 1);
            // Null when setNextPage was never called, and JSONObject then leaves the key out.
            json.put("next_page", nextPage);
            StatisticsTracker.trackJsonEvent(ConciseBuyFlowActivity.this, "app_confirm_duration_time", json);
        } catch (Exception e) {

        }
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    public final int getContainerHeight() {
        return containerHeight;
    }

    @Override
    protected void initPages() {
        if (null == fragmentManager) {
            fragmentManager = getSupportFragmentManager();
        }

        Intent intent = getIntent();
        // Requires hash_params with a confirm_id entry in the launch intent; the same map is
        // passed on to the pay-center fragment.
        params = (HashMap<String, String>) intent.getSerializableExtra("hash_params");
        confirmId = params.get("confirm_id");
        Bundle bundle = new Bundle();
        bundle.putSerializable("hash_params", params);
        // The root fragment gets request code 100 and a listener tied to this activity.
        startInternalFragment(ConcisePayCenterFragment.class, 100, bundle, new PayCenterFragmentListener(this));

    }

    /**
     * Scans from the bottom of the stack and returns the first fragment whose class equals cls
     * exactly; a subclass does not match, and null means none is in the stack.
     */
    public BaseBuyFlowFragment findFragment(Class<? extends BaseBuyFlowFragment> cls) {
        BaseBuyFlowFragment targetFragment = null;
        Iterator<BuyFlowBaseFragment> buyFlowFragmentIterator = fragmentStack.iterator();
        while (buyFlowFragmentIterator.hasNext()) {
            BaseBuyFlowFragment fragment = (BaseBuyFlowFragment) (buyFlowFragmentIterator.next());
            Class<?> clazz = fragment.getClass();
            if (clazz == cls) {
                targetFragment = fragment;
                break;
            }
        }

        return targetFragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Applies queued fragment transactions first, so fragments that were just added or removed
        // are settled before results arrive.
        getSupportFragmentManager().executePendingTransactions();

        // Every fragment in the stack gets every result; matching on requestCode is left to the
        // fragments.
        Iterator<BuyFlowBaseFragment> buyFlowFragmentIterator = fragmentStack.iterator();
        while (buyFlowFragmentIterator.hasNext()) {
            BaseBuyFlowFragment fragment = (BaseBuyFlowFragment) (buyFlowFragmentIterator.next());
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String newConfirmId = intent.getStringExtra("confirm_id");
        // Only a non-empty id that differs from the current one restarts the flow: this activity
        // finishes and a new one starts with the new intent. An empty or identical id leaves the
        // current flow as it is.
        if (TextUtils.isEmpty(newConfirmId) == false && newConfirmId.equals(confirmId) == false) {
            exitFlow();
            // Sets this activity as the explicit target before relaunching.
            intent.setClass(this, ConciseBuyFlowActivity.class);
            startActivity(intent);
        }
    }


    @Override
    public void reloadData() {
        if (null != currentFragment) {
            currentFragment.retry();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes the activity directly; the top fragment
        // decides, and with no fragment back does nothing.
        if (null != currentFragment) {
            currentFragment.handleBackPressed();
        }
    }

    public void exitFlow() {
        try {
            JSONObject json = new JSONObject();
            json.put("is_simple", 1);
            StatisticsTracker.trackJsonEvent(ConciseBuyFlowActivity.this, "app_confirm_back", json);
        } catch (Exception e) {

        }

        // finish comes first; the slide-down override must follow it to take effect.
        finish();
        overridePendingTransition(R.anim.no_anim, R.anim.slide_down);
    }

    @Override
    protected boolean isCustomContentView() {
        return true;
    }

    @Override
    public void destroyInternalFragment(BuyFlowBaseFragment buyFlowBaseFragment) {

        // Removing the last fragment would leave the container empty, so with one or no fragment
        // left the whole flow exits. With [payCenter, X] the top entry is popped and payCenter is
        // shown again.
        if (fragmentStack.size() <= 1) {
            exitFlow();
        } else {
            try {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.no_anim, R.anim.base_slide_right_out);
                // The top entry is popped from the stack, while the fragment passed in is the one
                // removed from the screen.
                fragmentStack.pop();
                if (!fragmentStack.isEmpty()) {
                    BuyFlowBaseFragment topFragment = fragmentStack.get(fragmentStack.size() - 1);
                    transaction.remove(buyFlowBaseFragment).show(topFragment);
                    currentFragment = topFragment;
                }
                // commitAllowingStateLoss lets the change go through after the activity state is
                // saved, where commit would throw.
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void startInternalFragment(Class<? extends BuyFlowBaseFragment> clazz, int requestCode, Bundle extras, FragmentResultCallback resultCallback) {
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Needs an accessible no-argument constructor; if creation fails, the error is printed
            // and nothing is pushed.
            BuyFlowBaseFragment fragment = clazz.newInstance();
            if (null == extras) {
                extras = new Bundle();
            }
            // The first fragment appears without animation; later ones slide in from the right
            // while the one below fades out.
            if (false == fragmentStack.isEmpty()) {
                transaction.setCustomAnimations(R.anim.base_slide_right_in, R.anim.anim_fade_out);
            }
            // The fragment reads its request code from its arguments under EXTRA_REQUEST_CODE.
            extras.putInt("EXTRA_REQUEST_CODE", requestCode);
            fragment.setArguments(extras);
            fragment.setResultCallback(resultCallback);
            transaction.add(R.id.container, fragment).show(fragment);
            fragmentStack.add(fragment);
            // The previous fragment is hidden, not removed, so its state survives and
            // destroyInternalFragment can show it again.
            if (null != currentFragment) {
                if (currentFragment.isAdded()) {
                    transaction.hide(currentFragment);
                }
            }
            currentFragment = fragment;
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideCurrentFragment() {
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Hide and show use the bottom-dialog animations and change only visibility; the stack
            // and currentFragment stay the same.
            transaction.setCustomAnimations(R.anim.anim_bottom_dialog_enter, R.anim.anim_bottom_dialog_exit);
            transaction.hide(currentFragment);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showCurrentFragment() {

        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.anim_bottom_dialog_enter, R.anim.anim_bottom_dialog_exit);
            // Shows the fragment only if it is hidden; otherwise an empty transaction is
            // committed.
            if (currentFragment.isHidden()) {
                transaction.show(currentFragment);
            }
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
