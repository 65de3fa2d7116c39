/*
 * Custom LinearLayout that inflates a three-step group-buy progress panel into itself, which the
 * host fills and reacts to. Construction inflates the layout, binds the annotated fields through
 * ButterKnife and registers this view as click handler for the rule row and the product-name row.
 * Host code then calls setCurrentStep, setGroupRules, setInfoLayout and setProductName to update
 * the panel. It also registers listener objects that onClick forwards taps to. Every field is
 * bound during construction, so the setters can be called as soon as the view exists.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.handler.CoutuanStatusHandler;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class GroupProcessView extends LinearLayout implements View.OnClickListener {

    @BindView(R.id.tv_process_1)
    TextView tvProcess1;
    @BindView(R.id.iv_process_1)
    ImageView ivProcess1;
    @BindView(R.id.tv_process_2)
    TextView tvProcess2;
    @BindView(R.id.iv_process_2)
    ImageView ivProcess2;
    @BindView(R.id.tv_process_3)
    TextView tvProcess3;
    @BindView(R.id.iv_arrow_rule)
    ImageView ivArrowRule;
    @BindView(R.id.ll_lookfor_rule)
    LinearLayout llLookforRule;
    @BindView(R.id.ct_product_name)
    TextView productName;
    @BindView(R.id.ct_product_name_layout)
    LinearLayout productNameLayout;
    @BindView(R.id.ct_consignee)
    TextView consignee;
    @BindView(R.id.ct_consignee_layout)
    LinearLayout consigneeLayout;
    @BindView(R.id.ct_addressee)
    TextView addressee;
    @BindView(R.id.ct_addressee_layout)
    LinearLayout addresseeLayout;
    @BindView(R.id.ct_begin_time)
    TextView beginTime;
    @BindView(R.id.ct_begin_time_layout)
    LinearLayout beginTimeLayout;
    @BindView(R.id.ct_info_layout)
    LinearLayout infoLayout;
    private Context context;
    private LayoutInflater inflater = null;
    /**
     * Both listeners may stay null; onClick checks each one before calling it.
     */
    private OnProductClickListener productClickListener = null;
    private OnRuleClickListener ruleClickListener;

    /**
     * The one- and two-argument constructors chain here, so initView runs once whichever
     * constructor is used.
     */
    public GroupProcessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public void setOnProductClickListener(OnProductClickListener onProductClickListener) {
        this.productClickListener = onProductClickListener;
    }

    public void setOnRuleClickListenter(OnRuleClickListener onRuleClickListenter) {
        this.ruleClickListener = onRuleClickListenter;
    }

    public GroupProcessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupProcessView(Context context) {
        this(context, null);
    }

    /**
     * 初始化View
     */
    private void initView() {
        inflater = LayoutInflater.from(context);
        // Passing this as root attaches the layout's children directly under this view and returns
        // this, so rootView is the view itself.
        View rootView = inflater.inflate(R.layout.group_process_layout, this);

        // Must follow the inflate, because binding looks up ids among the views just added. It
        // must also come before bindListeners, which uses the bound fields.
        ButterKnife.bind(this, rootView);

        bindListeners();

    }

    /**
     * 绑定点击事件
     */
    private void bindListeners() {
        llLookforRule.setOnClickListener(this);
        productNameLayout.setOnClickListener(this);
    }

    /**
     * 设置团规则
     *
     * @param groupRulesUrl
     */
    public void setGroupRules(String groupRulesUrl) {
        // Only whether a URL is present is checked; the string is not kept. onRuleClick takes no
        // argument, so the host must hold the URL itself.
        if (!TextUtils.isEmpty(groupRulesUrl)) {
            llLookforRule.setVisibility(View.VISIBLE);
        } else {
            llLookforRule.setVisibility(View.GONE);
        }
    }

    /**
     * 设置流程进度
     *
     * @param processPosition
     */
    public void setCurrentStep(int processPosition) {
        // Values above 3 or below 0 return at once. 0 passes this guard but matches no branch
        // below, so it also leaves the panel as it was.
        if (processPosition > 3 || processPosition < 0) {
            return;
        }
        // Each branch sets all three labels and both arrows, so a later call fully replaces an
        // earlier one. Example: step 2 gives labels 1 and 2 the highlight color and label 3 the
        // plain color. It uses the going arrow after step 1 and the normal arrow after step 2.
        if (processPosition == 1) {
            tvProcess1.setTextColor(Color.parseColor("#FE4070"));
            ivProcess1.setBackgroundResource(R.drawable.arrow_coutuan_process_normal);
            tvProcess2.setTextColor(Color.parseColor("#666666"));
            ivProcess2.setBackgroundResource(R.drawable.arrow_coutuan_process_normal);
            tvProcess3.setTextColor(Color.parseColor("#666666"));
        } else if (processPosition == 2) {
            tvProcess1.setTextColor(Color.parseColor("#FE4070"));
            ivProcess1.setBackgroundResource(R.drawable.arrow_coutuan_process_going);
            tvProcess2.setTextColor(Color.parseColor("#FE4070"));
            ivProcess2.setBackgroundResource(R.drawable.arrow_coutuan_process_normal);
            tvProcess3.setTextColor(Color.parseColor("#666666"));
        } else if (processPosition == 3) {
            tvProcess1.setTextColor(Color.parseColor("#FE4070"));
            ivProcess1.setBackgroundResource(R.drawable.arrow_coutuan_process_going);
            tvProcess2.setTextColor(Color.parseColor("#FE4070"));
            ivProcess2.setBackgroundResource(R.drawable.arrow_coutuan_process_going);
            tvProcess3.setTextColor(Color.parseColor("#FE4070"));
        }
    }

    /**
     * 设置个人信息
     *
     * @param handler
     */
    public void setInfoLayout(CoutuanStatusHandler handler) {
        // A null handler, or any page type other than the two below, leaves the section unchanged.
        // infoLayout is never hidden here.
        if (null != handler) {
            String status = handler.getPage_type();
            if ("member_wait".equals(status) ||
                    "member_complete".equals(status)) {
                infoLayout.setVisibility(View.VISIBLE);
                // Waiting members see only the start time; the consignee and address rows are
                // hidden.
                if ("member_wait".equals(status)) {
                    consigneeLayout.setVisibility(View.GONE);
                    addresseeLayout.setVisibility(View.GONE);
                    beginTime.setText(handler.getCreate_time());
                } else if ("member_complete".equals(status)) {
                    consignee.setText(handler.getReceiver_name());
                    addressee.setText(handler.getAddress());
                    beginTime.setText(handler.getCreate_time());

                }
            }
        }
    }

    public void setProductName(String productNameStr) {
        // A null name keeps the current text; an empty string is still set.
        if (null != productNameStr) {
            productName.setText(productNameStr);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The enter and exit calls bracket the dispatch. The Sensors tracking call runs last for
        // every view, including ids not handled below.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the two rows registered in bindListeners reach here, and they are matched by their
        // layout ids.
        switch (v.getId()) {
            case R.id.ct_product_name_layout:
                if (null != productClickListener) {
                    productClickListener.onProductClick();
                }
                break;
            case R.id.ll_lookfor_rule:
                if (null != ruleClickListener) {
                    ruleClickListener.onRuleClick();
                }
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    public interface OnProductClickListener {
        /**
         * 商品点击回调
         */
        void onProductClick();

    }

    /**
     * Implemented by the host to act on a tap on the rule row; it receives no arguments.
     */
    public interface OnRuleClickListener {
        void onRuleClick();
    }
}
