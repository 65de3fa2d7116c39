/*
 * Builds a settings panel from a layout with an environment list and two switch rows, and wraps
 * itself in a full-screen pop window at construction. The DNS switch starts from ServerUrls.flagCi
 * and the second switch from the stored maa_enable preference; each tap flips its row, mirrors the
 * state in a field and sets the changed flag. The saved environment index is read from shared
 * preferences with a default of 4.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.jm.android.selrelor.usercenter.view.SetItemSelectLayout;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.selrelor.login.loginbiz.widget.SetItemLayout;
import com.selrelor.ui.widget.JMPopWindow;

public class DeveloperNetDialog extends LinearLayout {

    /**
     * 日志标识
     */
    public final String logTag = "DeveloperNetDialog";

    private JMPopWindow popWindow;

    private SettingManager settings;

    private SharedPrefsManager prefs;

    public final String sslSuffix = "#SSL";

    private ListView environmentList;

    private SetItemSelectLayout switchDns;
    private SetItemSelectLayout switchMaa;

    /**
     * maaEnabled follows the second switch after each tap; it starts from preferences in
     * initViews.
     */
    private boolean inited, maaEnabled;

    private boolean dnsEnabled;
    private int environment;

    /**
     * Reset in initViews and set to true by a tap on either switch.
     */
    private boolean changed;

    private int[] statusIcons = {
            R.drawable.filter_close_more, R.drawable.filter_open_more
    };

    private String[] environmentNames = {
            "测试环境", "staging环境", "PUB环境（弃用）", "SIT环境", "正式环境"
    };

    /**
     * Views are built before the pop window, because the window is given this already inflated
     * view.
     */
    public DeveloperNetDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inited = false;

        initViews();
        initPopWindow();
    }

    public DeveloperNetDialog(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DeveloperNetDialog(Context context) {
        this(context, null);
    }

    private void initViews() {
        changed = false;

        // Settings use the user database, and prefs is the shared instance for this context.
        settings = new SettingManager(getContext()).useDb(JmSettingConfig.DB_NAME.USER);
        prefs = SharedPrefsManager.getInstance(getContext());

        LayoutInflater.from(getContext()).inflate(R.layout.dialog_developer_net, this);

        environmentList = (ListView) findViewById(R.id.lv_environments);
        switchDns = (SetItemSelectLayout) findViewById(R.id.switch_dns);
        switchMaa = (SetItemSelectLayout) findViewById(R.id.switch_maa);
        ListView environmentList = (ListView) findViewById(R.id.lv_environments);


        // With nothing stored the index is 4, the last of the five environmentNames entries.
        environment = prefs.getInt("environment", 4);

        //设置初始值
        dnsEnabled = !ServerUrls.flagCi;
        switchDns.setOpen(dnsEnabled);
        switchDns.setClickEventListener(new SetItemLayout.OnClickEventListener() {
            @Override
            public void onClick() {
                // The field is toggled next to the row rather than read back from it, so it stays
                // correct only because setOpen above put both in the same starting state.
                switchDns.setSwitch();
                dnsEnabled = !dnsEnabled;
                changed = true;
            }
        });

        maaEnabled = prefs.getBoolean("maa_enable", true);

        if (maaEnabled) {
            switchMaa.enable();
            switchMaa.setSubTitle("状态：开");
        } else {
            switchMaa.disable();
            switchMaa.setSubTitle("状态：关");
        }

        switchMaa.setClickEventListener(new SetItemLayout.OnClickEventListener() {
            @Override
            public void onClick() {
                switchMaa.setSwitch();
                // Unlike the DNS switch, the state is read back from the row after it flips, so
                // the subtitle and the field follow the row.
                if (switchMaa.isEnable())
                    switchMaa.setSubTitle("状态：开");
                else
                    switchMaa.setSubTitle("状态：关");

                maaEnabled = switchMaa.isEnable();
                changed = true;
            }
        });

    }

    private void initPopWindow() {
        // Guarded so each instance creates its window only once.
        if (popWindow == null) {
            JMPopWindow.PopBuilder popBuilder = new JMPopWindow.PopBuilder(getContext());
            popBuilder.setView(this);
            // Shown full screen, with this panel as its content.
            popBuilder.setFullScreen(true);
            popWindow = popBuilder.create();
        }
    }

}
