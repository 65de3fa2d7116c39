/*
 * Builds a row of delivery-method items from setData, one inflated item per non-null method. The
 * row also has a title row that opens a service-description dialog. Items whose isSelect is "1"
 * are enabled, and tapping one either opens a counter dialog, when the method supports counters,
 * or reports the method's product to the CounterSelectListener. The caller answers through
 * setRelateProduct, which updates an open counter dialog, marks that position selected, clears
 * counter flags on the other methods and rewrites the item's title. viewHolders and
 * deliveryMethods share the same position keys, and selectedIndex records the current choice.
 */
package com.jm.android.selrelor.detail.product.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.dialog.CountersServiceDialog;
import com.jm.android.selrelor.detail.product.bean.CounterItem;
import com.jm.android.selrelor.detail.product.bean.Counters;
import com.jm.android.selrelor.detail.product.bean.DeliveryMethod;
import com.jm.android.selrelor.detail.product.bean.DeliveryMethodLabel;
import com.jm.android.selrelor.detail.product.bean.RelateProduct;
import com.jm.android.selrelor.detail.product.tracking.StatParams;
import com.jm.android.selrelor.detail.product.listener.CounterSelectListener;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.jm.android.selrelor.statistics.Statistics;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.Map;

public class DetailDeliveryMethodListView extends LinearLayout {
    private LayoutInflater inflater;
    private Context context;
    private TextView title;
    private LinearLayout container;
    private DeliveryMethodLabel.Desc desc;
    /**
     * Item holders keyed by the item's index in the list last passed to setData; setData clears
     * this before rebuilding.
     */
    private SparseArray<ViewHolder> viewHolders = new SparseArray<>(3);
    /**
     * Methods keyed by the same indexes as viewHolders; selectItem and setItemTitle read original
     * titles and counters from here.
     */
    private SparseArray<DeliveryMethod> deliveryMethods = new SparseArray<>(3);

    /**
     * Stays -1 until bindItem finds a default item or selectItem runs.
     */
    private int selectedIndex = -1;

    private CounterSelectListener listener;
    /**
     * Dialog from the latest counter click; updateCounterDialog forwards to it only while it is
     * showing.
     */
    private CounterDialog counterDialog;

    public DetailDeliveryMethodListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public DetailDeliveryMethodListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailDeliveryMethodListView(Context context) {
        this(context, null);
    }

    /**
     * Inflating with this view as parent attaches the layout to it, so bindViews can find the
     * title and container by id.
     */
    private void init() {
        inflater = LayoutInflater.from(context);
        setOrientation(LinearLayout.VERTICAL);

        inflater.inflate(R.layout.detail_delivery_method_list, this);

        bindViews();
    }

    private void bindViews() {
        title = (TextView) findViewById(R.id.tv_list_title);
        container = (LinearLayout) findViewById(R.id.ll_list_container);

        // Tapping the title row opens the service description; the enter, exit and track calls
        // wrap the click for instrumentation.
        findViewById(R.id.rl_list_title).setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                showServiceDialog();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * A null or empty list hides the whole view and returns, leaving earlier items in place. With
     * a non-null label, the title changes only for a non-empty tittle, but desc is always
     * replaced, even with null. Example: three methods give three items, each given weight 1.
     */
    public void setData(List<DeliveryMethod> deliveryMethods, DeliveryMethodLabel label) {
        if (deliveryMethods == null || deliveryMethods.size() == 0) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        if (label != null) {
            if (!TextUtils.isEmpty(label.tittle)) {
                this.title.setText(label.tittle);
            }

            this.desc = label.desc;
        }

        // Old holders and child views go first, so the new items occupy indexes 0 to size-1.
        viewHolders.clear();
        container.removeAllViews();

        final int size = deliveryMethods.size();
        for (int i = 0; i < size; i++) {
            View v = createItemView(i, deliveryMethods.get(i));

            // Zero width with weight 1 lets the container split its width by weight, so in a
            // horizontal container three items each get a third.
            LinearLayout.LayoutParams lp = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.weight = 1F;

            // A null method yields no view and leaves a gap in the keys, but later items keep
            // their list index.
            if (v != null) {
                container.addView(v, lp);
            }
        }
    }

    /**
     * Inflated without a parent, so setData supplies the layout params. The holder is stored
     * before bindItem runs, but the method is stored after it, so a listener called from bindItem
     * runs before deliveryMethods holds that entry.
     */
    private View createItemView(final int pos, final DeliveryMethod deliveryMethod) {
        View v = null;
        if (deliveryMethod != null) {
            v = inflater.inflate(R.layout.detail_delivery_method_item, null);

            ViewHolder holder = new ViewHolder(v);
            viewHolders.put(pos, holder);

            bindItem(pos, holder, deliveryMethod);

            this.deliveryMethods.put(pos, deliveryMethod);
        }

        return v;
    }

    /**
     * Only isSelect "1" enables the item; any other value disables the root, which stops the click
     * listener from firing, hides the radio button and greys both texts.
     */
    private void bindItem(final int pos, ViewHolder holder, final DeliveryMethod deliveryMethod) {
        if (holder == null || deliveryMethod == null) {
            return;
        }

        if ("1".equals(deliveryMethod.isSelect)) {
            holder.root.setEnabled(true);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.title.setTextColor(Color.parseColor("#000000"));
            holder.serviceCharge.setTextColor(Color.parseColor("#fe4070"));
        } else {
            holder.root.setEnabled(false);
            holder.checkBox.setVisibility(View.GONE);
            holder.title.setTextColor(Color.parseColor("#999999"));
            holder.serviceCharge.setTextColor(Color.parseColor("#999999"));
        }

        // The icon is loaded only for a non-empty URL, otherwise the layout's own image stays.
        if (!TextUtils.isEmpty(deliveryMethod.iconImg)) {
            ImageLoader2.getInstance().displayImage(context, deliveryMethod.iconImg, holder.icon);
        }

        holder.root.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                handleItemClick(pos, deliveryMethod);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.title.setText(deliveryMethod.tittle);
        // The service-charge line appears only when infoTittle is non-empty.
        if (!TextUtils.isEmpty(deliveryMethod.infoTittle)) {
            holder.serviceCharge.setText(deliveryMethod.infoTittle);
            holder.serviceCharge.setVisibility(View.VISIBLE);
        } else {
            holder.serviceCharge.setVisibility(View.GONE);
        }

        // Each item with isDefault "1" is checked and reported with a null dialog. With two
        // defaults, both appear checked and selectedIndex ends on the later one.
        if ("1".equals(deliveryMethod.isDefault)) {
            setItemChecked(holder, true);
            this.selectedIndex = pos;

            if (listener != null)
                listener.onProductSelected(pos, deliveryMethod.product, null);
        } else {
            setItemChecked(holder, false);
        }

        //统计
        trackMaterialView(deliveryMethod, pos);
    }


    /**
     * Repeated fast taps are dropped. Selection is not drawn here; the item is marked only once
     * the caller calls setRelateProduct back.
     */
    private void handleItemClick(final int pos, DeliveryMethod item) {
        if (SocialUtils.isRapidClick()) {
            return;
        }

        if (item == null) {
            return;
        }

        // 有柜台
        if (item.counters != null && item.counters.isSupportCounters()) {
            // A new dialog is created on each click. The listener gets the chosen counter's
            // product together with this dialog, so the caller can act on it.
            counterDialog = new CounterDialog((Activity) context);
            counterDialog.show();

            counterDialog.showCounters(item.counters);
            counterDialog.setItemSelectedListener(new CounterDialog.OnItemSelectedListener() {
                @Override
                public void onItemSelected(CounterItem counterItem) {
                    if (listener != null)
                        listener.onProductSelected(pos, counterItem.product, counterDialog);
                }
            });

        } else {
            if (listener != null)
                listener.onProductSelected(pos, item.product, null);
        }
    }

    /**
     * The loop stops at the first checked counter, so one flag is cleared per call: [false, true,
     * true] becomes [false, false, true].
     */
    private void resetCounters(Counters counters) {
        if (counters != null
                && counters.counters != null) {

            if (counters.counters.size() > 0) {
                for (CounterItem counter : counters.counters) {
                    if (counter != null) {
                        if (counter.isChecked) {
                            counter.isChecked = false;
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * A null relateProduct does nothing. Counter products are first passed to the open dialog,
     * then setItemTitle selects pos and shows the counter name, or the method title when that name
     * is empty.
     */
    public void setRelateProduct(int pos, final RelateProduct relateProduct) {

        if (relateProduct != null) {

            if (relateProduct.isCounters) {
                updateCounterDialog(relateProduct);
            }

            setItemTitle(pos, relateProduct.counter);
        }
    }

    private void updateCounterDialog(final RelateProduct relateProduct) {
        if (relateProduct == null) {
            return;
        }

        if (counterDialog != null && counterDialog.isShowing()) {
            counterDialog.selectRelateProduct(relateProduct);
        }
    }

    /**
     * Reads the method at selectedIndex, so it runs only after selectItem has updated that index.
     */
    private void trackMaterialClick() {
        Map<String, String> params = StatParams.shippingParams(deliveryMethods.get(selectedIndex), selectedIndex);
        Statistics.trackEvent("click_material", params, context);
    }

    private void trackMaterialView(DeliveryMethod deliveryMethod, int pos) {
        Map<String, String> params = StatParams.shippingParams(deliveryMethod, pos);
        Statistics.trackEvent("view_material", params, context);
    }

    /**
     * The first loop runs only when pos has a holder. It checks pos, unchecks every other item and
     * puts back that item's original title, undoing a counter name shown earlier. The second loop
     * clears counter flags on every other method. Example: selecting 1 of 0 to 2 unchecks items 0
     * and 2, restores their titles and resets their counters.
     */
    private void selectItem(final int pos) {
        final int size = viewHolders.size();
        if (viewHolders.get(pos) != null) {
            ViewHolder holder;
            for (int k = 0; k < size; k++) {
                int i = viewHolders.keyAt(k);
                holder = viewHolders.valueAt(k);
                if (i == pos) {
                    setItemChecked(holder, true);
                } else {
                    setItemChecked(holder, false);

                    if (deliveryMethods.get(i) != null) {
                        holder.title.setText(deliveryMethods.get(i).tittle);
                    }
                }
            }
        }

        final int lenght = deliveryMethods.size();
        if (deliveryMethods.get(pos) != null) {
            for (int k = 0; k < lenght; k++) {
                int i = deliveryMethods.keyAt(k);
                DeliveryMethod method = deliveryMethods.valueAt(k);
                if (i != pos) {
                    resetCounters(method.counters);
                }
            }
        }

        this.selectedIndex = pos;

        // 统计
        trackMaterialClick();
    }

    /**
     * The radio state and the background drawable change together, so the selection look stays
     * consistent.
     */
    private void setItemChecked(ViewHolder vh, boolean ischeck) {
        if (ischeck) {
            vh.checkBox.setChecked(true);
            vh.background.setBackgroundResource(R.drawable.shape_deliverymeth_selected);
        } else {
            vh.checkBox.setChecked(false);
            vh.background.setBackgroundResource(R.drawable.shape_deliverymeth_unselected);
        }
    }

    /**
     * Positions without a holder are ignored. selectItem runs first, so restoring the other titles
     * cannot overwrite the text set here. Empty text falls back to the method title, and if that
     * is empty too the title is left as it is.
     */
    private void setItemTitle(int pos, String text) {
        if (viewHolders.get(pos) != null) {
            selectItem(pos);

            if (TextUtils.isEmpty(text)) {
                if (deliveryMethods.get(pos) != null && !TextUtils.isEmpty(deliveryMethods.get(pos).tittle)) {
                    viewHolders.get(pos).title.setText(deliveryMethods.get(pos).tittle);
                }
            } else {
                viewHolders.get(pos).title.setText(text);
            }
        }
    }

    /**
     * Only opens when the label last passed to setData carried a desc; a new dialog is shown on
     * each tap and its description is set after show.
     */
    private void showServiceDialog() {
        if (desc != null) {
            CountersServiceDialog mCountersServiceDialog = new CountersServiceDialog((Activity) context);
            mCountersServiceDialog.show();
            mCountersServiceDialog.setDescription(desc);
        }
    }

    public void setListener(CounterSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Finds an item's subviews once. root takes the enabled state and the clicks, and background
     * carries the selected or unselected drawable.
     */
    private class ViewHolder {
        public View root;
        public CompactImageView icon;
        public TextView title;
        public TextView serviceCharge;
        public RadioButton checkBox;
        public View background;

        public ViewHolder(View root) {
            this.title = (TextView) root.findViewById(R.id.tv_delivery_meth_tittle);
            this.serviceCharge = (TextView) root.findViewById(R.id.tv_service_charge);

            this.checkBox = (RadioButton) root.findViewById(R.id.rb_check);

            this.icon = (CompactImageView) root.findViewById(R.id.civ_method_icon);
            this.background = root.findViewById(R.id.cv_bg);
            this.root = root;
        }

    }

}
