/*
 * Hosts the shopping-cart fragment as the "cart" bottom-tab screen and forwards intents, activity
 * results and tab clicks to it. onCreate creates or reuses the fragment and hands it the launch
 * intent. initPages subscribes to EventBus so the live-tab flag can be updated on a dismiss event,
 * and onDestroy unsubscribes.
 */
package com.jm.android.selrelor.buyflow.activity.shopcar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.buyflow.fragment.shopcar.ShopCartFragment;
import com.jm.android.buyflow.presenter.cart.ShopCarPresenter;
import com.jm.android.selrelor.pojo.TabBarItemEntity;
import com.jm.android.selrelor.social.index.event.DismissSocialHotLiveDotEvent;
import com.jm.android.selrelor.statistics.StatisticsTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopCarActivity extends SelreLorBaseActivity {

    private ShopCartFragment cartFragment;

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already set while the base class's
        // onCreate runs.
        currentBottomTab = "cart";
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(null);
        StatisticsTracker.trackPageView(this, "购物车pv");

        // A fragment that the fragment manager restored, for example after recreation, is reused
        // instead of adding a second one to the same container. Both cases then receive the
        // current intent.
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.shopcart_content_fl);
        if (existing instanceof ShopCartFragment) {
            cartFragment = (ShopCartFragment) existing;
        } else {
            cartFragment = new ShopCartFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.shopcart_content_fl, cartFragment);
            ft.commit();
        }

        cartFragment.handleIntent(getIntent());
    }

    @Override
    public void initPages() {
        // EventBus rejects registering the same subscriber twice, so this check keeps repeated
        // initPages calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_shopcart;
    }

    @Override
    public void onClickListener(View v) {
        super.onClickListener(v);
        // Tab buttons carry a TabBarItemEntity tag. Its title becomes the cart's next page, and
        // the live tab also triggers the cart duration report; a view with no tag skips this step.
        TabBarItemEntity data = (TabBarItemEntity) v.getTag();
        if (data != null) {
            cartFragment.setNextPage(data.title);
            if (v.getId() == R.id.live) {
                cartFragment.reportCartDuration(data.title);
            }
        }
        if (v.getId() == R.id.more || v.getId() == R.id.top_more) {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        // Pending handler work is dropped before teardown so none of it runs against a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Puts the cart into edit mode, then asks the presenter to reload if the fragment has one yet.
     */
    public void refreshCart() {
        ShopCarPresenter mPresenter = cartFragment.getPresenter();
        cartFragment.enterEditMode();
        if (mPresenter != null) mPresenter.onRefresh();
    }

    @Override
    public int setModelId() {
        return R.id.shopcar;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent.
        setIntent(intent);
        if (intent != null && cartFragment != null) {
            cartFragment.handleIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (cartFragment != null) {
            cartFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the first key-down of a held back key counts here. If the cart is not in edit
            // mode, refresh is re-enabled on the fragment, and the key is always passed on to
            // super.
            if (event.getRepeatCount() == 0) {
                if (cartFragment != null && !cartFragment.isEditMode()) {
                    cartFragment.setRefreshEnabled(true);
                }

            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDismissSocialHotLiveDotEvent(DismissSocialHotLiveDotEvent event) {
        updateLiveBottomFlag();
    }

    public static class Placeholder {
        public void doNothing() {

        }
    }
}
