/*
 * Lists the user's linked external accounts. A presenter does the work and this activity acts as
 * its BindAccountView. initPages binds views, attaches a PlatformAdapter and asks the presenter
 * for bind infos and red points. The presenter then pushes rows back through updateList and asks
 * for dialogs to unbind, to bind a mobile first, or to switch to another account. onActivityResult
 * routes results from the Tencent login, a bind screen and other login flows, and closes with
 * result 1001 when a flow returns it.
 */
package com.jm.android.selrelor.usercenter;

import butterknife.ButterKnife;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.adapter.PlatformAdapter;
import com.jm.android.selrelor.pojo.PlatForm;
import com.jm.android.selrelor.presenter.usercenter.login.BindAccountPresenter;
import com.jm.android.selrelor.result.ActivityResultManager;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.tools.SocialLoginHelper;
import com.jm.android.selrelor.tools.TencentLoginListener;
import com.jm.android.selrelor.tools.UrlRouter;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseActivity;
import com.jm.android.selrelor.usercenter.bean.BindExtAccountResp;
import com.jm.android.selrelor.view.usercenter.login.BindAccountView;
import com.selrelor.ui.app.SelreLorAlertDialog;
import com.tencent.tauth.Tencent;

import java.util.List;

/**
 * 我的绑定账号界面
 */
public class BindAccountActivity extends UserCenterBaseActivity<BindAccountPresenter> implements
        BindAccountView {

    /**
     * Injected by ButterKnife.bind in initPages; it is null before that call and after unbind.
     */
    @BindView(R.id.lv_account)
    ListView lv;

    PlatformAdapter adapter;


    @Override
    public void initPages() {
        // Binding must come first because lv is null until then. The adapter is attached before
        // the presenter requests are made, so updateList always has an adapter to fill.
        ButterKnife.bind(this);
        adapter = new PlatformAdapter(this);
        lv.setAdapter(adapter);
        getPresener().getBindInfos();
        getPresener().requestRedPoints();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_bind_account;
    }

    @Override
    public BindAccountPresenter createPresenter() {
        return new BindAccountPresenter();
    }

    @OnItemClick(R.id.lv_account)
    void onItemClick(int position) {
        // Looks up the row's PlatForm from the adapter by position, so the data must be the list
        // most recently passed to updateList.
        getPresener().performPlatformListItemClick((PlatForm) adapter.getItem(position));
    }

    @Override
    public void updateList(List<PlatForm> list) {
        // Replaces the adapter's data; notifyDataSetChanged makes the ListView redraw with the new
        // rows.
        adapter.setList(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showUnbindDialog(final String siteName) {
        // The positive button only cancels. The negative button closes the dialog and then asks
        // the presenter to unbind siteName.
        new SelreLorAlertDialog.Builder(this).setMessage("是否确认解绑？解绑后，第三方账号将不能登录优选").setPositiveButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int paramAnonymousInt) {
                dialogInterface.cancel();
            }
        }).setNegativeButton("解绑", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int paramAnonymousInt) {
                dialogInterface.cancel();
                getPresener().unbindExtSite(siteName);
            }
        }).create().show();
    }

    @Override
    public void showBindDialog() {
        // Uses the same button layout as the unbind dialog: positive cancels, and the negative
        // button closes the dialog and calls goBindMobile.
        new SelreLorAlertDialog.Builder(this).setMessage("需绑定手机号后才可以进行解绑").setPositiveButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int paramAnonymousInt) {
                dialogInterface.cancel();
            }
        }).setNegativeButton("去设置", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int paramAnonymousInt) {
                dialogInterface.cancel();
                goBindMobile();
            }
        }).create().show();
    }

    @Override
    public void goBindMobile() {
        // Records a statistics event before routing.
        StatisticsTracker.trackEvent(BindAccountActivity.this, "我的优选", "修改绑定手机点击量");
        UrlRouter router = new UrlRouter(this);
        // The router is given null, so nothing here names a destination.
        router.route(null);
    }


    @Override
    public void showBindOtherAccountDialog(BindExtAccountResp resp, final String siteName, final String extInfo) {
        // Shown only when exactly two buttons are returned; a null list or any other count shows
        // nothing.
        List<BindExtAccountResp.ButtonsBean> buttons = resp.buttons;
        if (buttons != null && buttons.size() == 2) {
            SelreLorAlertDialog.Builder builder = new SelreLorAlertDialog.Builder(this).setMessage(resp.message);
            // The first button only dismisses (null listener). The second calls loginToOtherUser
            // with the captured site name and ext info.
            builder.setNegativeButton(buttons.get(0).text, null);
            builder.setPositiveButton(buttons.get(1).text, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getPresener().loginToOtherUser(siteName, extInfo);
                }
            }).create().show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the Tencent SDK first, with a new TencentLoginListener, before the
        // request codes are checked.
        Tencent.onActivityResultData(requestCode, resultCode, data, new TencentLoginListener());
        super.onActivityResult(requestCode, resultCode, data);
        // Request 15012 with result 15013 closes this screen with result 1001; any other result
        // for 15012 is ignored.
        if (requestCode == 15012) {
            if (resultCode == 15013) {
                setResult(1001);
                finish();
            }
        } else if (requestCode == 1024) {
            // After a successful bind flow (request 1024), both requests are sent again so the
            // list and red points refresh.
            if (resultCode == Activity.RESULT_OK) {
                // 绑定成功
                getPresener().getBindInfos();
                getPresener().requestRedPoints();
            }
        } else {
            // Any other request goes to ActivityResultManager and then SocialLoginHelper. A 1001
            // result also sets 1001 and calls finish(), but the SocialLoginHelper call still runs
            // after it, because finish() does not return early.
            ActivityResultManager.getInstance(this).onActivityResult(requestCode, resultCode, data);
            if (resultCode == 1001) {
                setResult(1001);
                finish();
            }
            SocialLoginHelper.getInstance(BindAccountActivity.this).onActivityResult(requestCode, resultCode, data);
        }
    }
}
