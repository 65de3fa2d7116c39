/*
 * Shows a centred dialog that takes its button labels, title and HTML body from the supplied
 * MissDialogData, and logs an analytics event when shown and on each click. A toggle TextView
 * flips the instance's checked flag and its icon. When checked is set, either button commits false
 * under openDialogKey to the preferences from PrefsChangeDispatcher. The cancel button notifies
 * the callback before dismissing; the ok button routes to redEnvelopedUrl only when it is
 * non-empty. onCreate binds the views and then calls initViews, so the listeners exist only after
 * the dialog has been created.
 */
package com.jm.component.shortvideo.activities.videolist.view.redenveloped;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.PrefsChangeDispatcher;
import com.jm.component.shortvideo.R;
import com.jm.component.shortvideo.R2;
import com.jm.component.shortvideo.pojo.RedRainDataBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

public class RedEnvelopedDialog extends Dialog  {
    /**
     * ButterKnife sets these view fields in onCreate, so they stay null until onCreate runs.
     */
    @BindView(R2.id.enveloped_dialog_btn_cancel)
    Button enveloped_dialog_btn_cancel;
    @BindView(R2.id.enveloped_dialog_btn_ok)
    Button enveloped_dialog_btn_ok;
    @BindView(R2.id.enveloped_dialog_text_check)
    TextView enveloped_dialog_text_check;
    @BindView(R2.id.enveloped_dialog_text_context)
    TextView enveloped_dialog_text_context;
    @BindView(R2.id.enveloped_dialog_text_title)
    TextView enveloped_dialog_text_title;

    private Context context;
    private View contentView;
    private RedRainDataBean.MissDialogData missDialogData;
    /**
     * Starts false for every new instance and is shared by all three listeners; it is written to
     * preferences only when a button is pressed.
     */
    private boolean checked = false;
    /**
     * The constructor overwrites this default, so it can be null; TextUtils.isEmpty treats null
     * and "" alike, and the ok button then skips both routing and the join event.
     */
    private String redEnvelopedUrl = "";

    /**
     * May be null; the cancel listener checks before calling it.
     */
    private CleanRedProgressCallback cleanRedProgressCallback;

    /**
     * Both buttons write false under this key when the box is checked; no code here writes true.
     */
    public static String openDialogKey = "enveloped_open_dialog";

    public RedEnvelopedDialog(Context context, String redEnvelopedUrl, RedRainDataBean.MissDialogData missDialogData, CleanRedProgressCallback cleanRedProgressCallback) {
        super(context, R.style.sv_report_dialog_translucent);
        this.context = context;
        this.missDialogData = missDialogData;
        this.redEnvelopedUrl = redEnvelopedUrl;
        this.cleanRedProgressCallback = cleanRedProgressCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, the root's XML layout params are not applied, which is why the
        // window size is set explicitly below.
        contentView = inflater.inflate(R.layout.red_enveloped_dialog, null);
        setContentView(contentView);
        // Must come after inflation so the @BindView fields point at real views before initViews
        // uses them.
        ButterKnife.bind(this, contentView);

        final Window dialogWindow = getWindow();
        final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Wrap content in both directions with zero margins and centre gravity, so the window hugs
        // the inflated layout.
        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.horizontalMargin = 0.f;
        lp.verticalMargin = 0.f;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);

        // Only outside taps are blocked; the back key can still cancel, and that path neither
        // calls the callback nor writes the preference.
        setCanceledOnTouchOutside(false);

        initViews();
    }

    /**
     * The empty body means listeners passed here are never registered; show() records the view
     * event itself.
     */
    @Override
    public void setOnShowListener(DialogInterface.OnShowListener listener) {   // show listeners are ignored
    }

    @Override
    public void show() {
        super.show();
        // Every call to show(), including a repeat show of the same instance, logs one
        // view_material event.
        trackViewMaterial();
    }

    private void initViews() {
        // With null data the views keep their layout text, but the listeners below are still
        // attached.
        if (missDialogData != null) {
            enveloped_dialog_btn_cancel.setText(missDialogData.refuseName);
            enveloped_dialog_btn_ok.setText(missDialogData.agreeName);

            enveloped_dialog_text_title.setText(missDialogData.dialogTips);
            enveloped_dialog_text_context.setText(Html.fromHtml(missDialogData.dialogSubTips));
        }

        // drawable_off marks unchecked and drawable_no marks checked; both are loaded once and
        // reused on every toggle.
        final Drawable drawable_off = context.getResources().getDrawable(R.drawable.icon_enveloped_check_off);
        final Drawable drawable_no = context.getResources().getDrawable(R.drawable.icon_enveloped_check_on);
        enveloped_dialog_text_check.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Logged on every tap, whether it checks or unchecks the box.
                trackDontRemindAgain();
                // Trace: checked false and a tap gives true with the on icon; a second tap gives
                // false with the off icon.
                if (checked) {
                    checked = false;
                    enveloped_dialog_text_check.setCompoundDrawablesWithIntrinsicBounds(drawable_off, null, null, null);
                } else {
                    checked = true;
                    enveloped_dialog_text_check.setCompoundDrawablesWithIntrinsicBounds(drawable_no, null, null, null);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        enveloped_dialog_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (cleanRedProgressCallback != null) {
                    // Order: callback, optional preference write, reject event, then dismiss.
                    cleanRedProgressCallback.onCancel();
                }
                if (checked) {
                    // commit() writes synchronously; leaving the box unchecked writes nothing, so
                    // an earlier false is left in place.
                    PrefsChangeDispatcher.getInstance(context).getPrefs().edit().putBoolean(openDialogKey, false).commit();
                }
                trackRejectGame();
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        enveloped_dialog_btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Stored even when the URL is empty and no routing happens.
                if (checked) {
                    PrefsChangeDispatcher.getInstance(context).getPrefs().edit().putBoolean(openDialogKey, false).commit();
                }
                if (!TextUtils.isEmpty(redEnvelopedUrl)) {
                    Router.create(redEnvelopedUrl).start(context);
                    trackJoinGame();
                }
                // Dismisses whether or not routing ran.
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * The view event uses the view_material name; the three click helpers below use click_material
     * with the same page value.
     */
    private void trackViewMaterial() {
        Map<String, String> paramsForSA = new HashMap<>();
        paramsForSA.put("material_name", "挽留弹窗");
        paramsForSA.put("material_id", "miss_benifit");
        paramsForSA.put("material_page", "recommend");
        AnalyticsTracker.trackSensorsEvent("view_material", paramsForSA, context);
    }

    private void trackRejectGame() {
        Map<String, String> paramsForSA = new HashMap<>();
        paramsForSA.put("material_name", "拒绝游戏");
        paramsForSA.put("material_id", "quit_game");
        paramsForSA.put("material_page", "recommend");
        AnalyticsTracker.trackSensorsEvent("click_material", paramsForSA, context);
    }

    private void trackJoinGame() {
        Map<String, String> paramsForSA = new HashMap<>();
        paramsForSA.put("material_name", "参与游戏");
        paramsForSA.put("material_id", "join_game");
        paramsForSA.put("material_page", "recommend");
        AnalyticsTracker.trackSensorsEvent("click_material", paramsForSA, context);
    }

    private void trackDontRemindAgain() {
        Map<String, String> paramsForSA = new HashMap<>();
        paramsForSA.put("material_name", "下次不再提醒");
        paramsForSA.put("material_id", "donot_bothermeagain");
        paramsForSA.put("material_page", "recommend");
        AnalyticsTracker.trackSensorsEvent("click_material", paramsForSA, context);
    }

    /**
     * Called only from the cancel button, before the preference write and dismiss.
     */
    public interface CleanRedProgressCallback {
        void onCancel();
    }
}
