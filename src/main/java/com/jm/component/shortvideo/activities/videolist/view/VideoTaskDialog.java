/*
 * Shows a task dialog for a product: its image, its name, a price or progress line, a buy button,
 * a continue button and an underlined delete link. bind fills the views from a VideoTaskResponse
 * and installs the click handlers. Image and name clicks route to the deal scheme. Buy, continue
 * and delete forward to the VideoTaskDialogListener, then send a click_material analytics event
 * built by buildParams. Any dismissal is reported to the listener as onDismiss3.
 */
package com.jm.component.shortvideo.activities.videolist.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.jumeisdk.LogManager;
import com.jm.component.shortvideo.R;
import com.jm.component.shortvideo.activities.videolist.model.VideoTaskResponse;
import com.jm.component.shortvideo.activities.videolist.view.taskred.PriceTextFormatter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

public class VideoTaskDialog extends Dialog {
    private String tag = "VideoTaskDialog";

    private VideoTaskDialogListener listener;
    private Button buyButton;
    private Button continueButton;
    private TextView deleteTaskView;
    private CompactImageView productImage;
    private TextView productNameView;
    private TextView priceDescView;

    /**
     * Binds all views once. The buttons, image and name have no click handlers until bind runs.
     */
    public VideoTaskDialog(Context context) {
        super(context, R.style.sv_default_dialog);
        setContentView(R.layout.sv_video_task_dialog);
        productImage = findViewById(R.id.iv_product_image);
        productNameView = findViewById(R.id.tv_product_name);
        priceDescView = findViewById(R.id.tv_price_desc);
        buyButton = findViewById(R.id.btn_buy);
        continueButton = findViewById(R.id.btn_continue);
        deleteTaskView = findViewById(R.id.tv_delete_task);
        // The flag is set on the TextView's own paint, so the underline covers the whole delete
        // text.
        deleteTaskView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        //   dialog消失的监听
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs for every dismissal, including cancel, and forwards it as onDismiss3 only
                // when a listener has been set.
                if (listener != null) {
                    LogManager.getInstance().logInfo(tag, "对话框消失的触发回调");
                    listener.onDismiss3();
                }
            }
        });
        //   对话框显示的监听
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                if (getContext() != null)
                    ;
            }
        });
    }

    /**
     * The listener field is read at click and dismiss time, so setting it after bind still takes
     * effect.
     */
    public void setListener(VideoTaskDialogListener listener) {
        this.listener = listener;
    }

    //  数据的绑定
    public void bind(final VideoTaskResponse videoTaskResponse) {
        // A null response only logs and leaves the content views untouched, but the buy, continue
        // and delete handlers below are still installed.
        if (videoTaskResponse != null) {
            // The image stays unchanged when img_url_set is empty. Otherwise it is loaded with 6
            // dp, converted to pixels, as the extra display argument.
            if (!TextUtils.isEmpty(videoTaskResponse.img_url_set)) {
                //    加载图片
                ImageLoader2.getInstance().displayImage(videoTaskResponse.img_url_set, productImage, ScreenUtils.dpToPx(6.0F));
            }
            if (!TextUtils.isEmpty(videoTaskResponse.deal_name)) {
                productNameView.setVisibility(View.VISIBLE);
                productNameView.setText(videoTaskResponse.deal_name);
            } else {
                // INVISIBLE rather than GONE keeps the name's space in the layout, so neighbouring
                // views do not shift.
                productNameView.setVisibility(View.INVISIBLE);
            }
            //    商品名称
            productNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    LogManager.getInstance().logInfo(tag, "点击图片跳转商品详情");
                    if (videoTaskResponse != null) {
                        // Name and image clicks do the same thing: both route to deal_scheme from
                        // the response captured when bind ran.
                        Router.create(videoTaskResponse.deal_scheme).start(getContext());
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            //    商品的图片
            productImage.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    LogManager.getInstance().logInfo(tag, "点击图片跳转商品详情");
                    if (videoTaskResponse != null) {
                        Router.create(videoTaskResponse.deal_scheme).start(getContext());
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            //   如果按钮不显示则中间文字显示progress_text progress_num
            //  如果按钮显示则中间文字显示leftover_text leftover_price
            if (TextUtils.equals(videoTaskResponse.progress_type, "doing") || TextUtils.isEmpty(videoTaskResponse.button_text)) {
                buyButton.setVisibility(View.GONE);
                PriceTextFormatter.getInstance().setMoneyText(priceDescView, videoTaskResponse.progress_text, videoTaskResponse.progress_num);
            } else {
                buyButton.setVisibility(View.VISIBLE);
                //  中间文字leftover_text leftover_price
                PriceTextFormatter.getInstance().setMoneyText(priceDescView, videoTaskResponse.leftover_text, videoTaskResponse.leftover_price);
            }
        } else {
            LogManager.getInstance().logInfo(tag, "setData 数据为空");
        }

        //  补差价购买
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Buy notifies the listener only if one is set, and the analytics event is sent
                // after the callback; the dialog itself is not dismissed here.
                if (listener != null) listener.onBuy();
                if (getContext() != null) {
                    //  点击统计
                    Map<String, String> params = buildParams("turn_to_add_price", "补差价购买");
                    AnalyticsTracker.trackSensorsEvent("click_material", params, getContext());
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Calls the listener without a null check, so setListener must have run before
                // continue is tapped.
                listener.onContinue();
                if (getContext() != null) {
                    Map<String, String> params = buildParams("continue_the_task", "继续任务");
                    AnalyticsTracker.trackSensorsEvent("click_material", params, getContext());
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        //   删除任务
        deleteTaskView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The same precondition as continue applies: the listener must be set before the
                // delete link is tapped.
                listener.onDeleteTask();
                if (getContext() != null) {
                    Map<String, String> params = buildParams("not_delete", "不了，删除任务");
                    AnalyticsTracker.trackSensorsEvent("click_material", params, getContext());
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


    }

    /**
     * 构建点击统计参数
     */
    public Map<String, String> buildParams(String materialId, String materialName) {
        // Builds a new map on each call with the given id and name, and with the page fixed to
        // "recommend".
        Map<String, String> params = new HashMap<>();
        params.put("material_name", materialName);
        params.put("material_id", materialId);
        params.put("material_page", "recommend");
        return params;
    }

    /**
     * None of the action handlers dismiss the dialog, so it stays open after onBuy, onContinue or
     * onDeleteTask unless it is closed elsewhere.
     */
    public interface VideoTaskDialogListener {
        void onBuy();

        void onDismiss3();

        void onContinue();

        void onDeleteTask();
    }
}
