/*
 * Shows browsing-history items in a list, with an edit mode in which rows can be selected.
 * `setList` marks which items start a new run of `update_time` and resizes the selection array
 * while keeping earlier flags. `getView` reuses a cached `ViewHolder` and clears every optional
 * view first. Each `handle*` method then shows only what the item supports. It also schedules a
 * delayed exposure event per row, which is cancelled when the row is recycled. Selection flags
 * live in a boolean array indexed by position. Operation buttons pass clicks to the hosting
 * `ScanListActivity` for reminders, or to the add-cart flow, which reports the quantity through
 * `CallBack`.
 */
package com.selrelor.usercenter.component.activities.scan;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.baselib.tools.FontUtils;
import com.selrelor.addcart.action.AddCartManager;
import com.selrelor.addcart.listeners.AddCartListener;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.pojo.ScanItem;
import com.selrelor.usercenter.component.tool.DoubleClickChecker;
import com.selrelor.usercenter.lib.tools.Spanny;
import com.selrelor.usercenter.lib.widget.BaseListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScanListAdapter extends BaseListAdapter<ScanItem> {
    /**
     * Used for routing, resources and the reminder click, which casts it to `ScanListActivity`; if
     * the cast fails, the click only prints a stack trace.
     */
    private Context mContext;

    /**
     * While true, selectors are shown, and the similarity and operation buttons stay hidden
     * because their handlers return early.
     */
    boolean inEditMode = false;
    boolean selectedItems[] = null;//真正的选中项
    /**
     * Target of the add-cart animation, passed to `bindEndView`.
     */
    private View endView;
    private CallBack callBack;
    /**
     * Holds the position most recently passed to `getView`.
     */
    private int mPosition;


    /**
     * Entering or leaving edit mode discards every selection by allocating a fresh all-false array
     * of the current size, then redraws.
     */
    public void setInEditMode(boolean inEditMode) {
        this.inEditMode = inEditMode;
        selectedItems = new boolean[getCount()];
        notifyDataSetChanged();
    }

    /**
     * No `notifyDataSetChanged` here, so selectors keep their old look until the next redraw.
     */
    public void clearSelected() {
        selectedItems = new boolean[getCount()];
    }

    /**
     * Receives the product quantity reported by a successful add-cart.
     */
    public interface CallBack{
         void onAddShopCar(int amount);
    }
    public ScanListAdapter(Context context, List<ScanItem> list, View endView,CallBack callBack) {
        super(context, list);
        this.mContext = context;
        this.endView = endView;
        this.callBack = callBack;
        selectedItems = new boolean[getCount()];
    }

    @Override
    public void setList(List<ScanItem> list) {
        // Runs before `super.setList`, so the flags are set on the incoming items themselves.
        showOnlyFirstTime(list);
        super.setList(list);
        if (selectedItems == null) {
            selectedItems = new boolean[getCount()];
        } else {
            // `Arrays.copyOf` keeps flags by index: `[T,F,T]` with a list grown to 5 becomes
            // `[T,F,T,F,F]`, and a shrunk list truncates. Flags follow positions, not items.
            selectedItems = Arrays.copyOf(selectedItems, getCount());
        }
    }

    private void showOnlyFirstTime(List<ScanItem> datas) {
        if (datas == null) {
            return;
        }

        // Only consecutive equal times are merged: times A,A,B,A give flags true,false,true,true,
        // so a time that reappears later gets a header again.
        String curTime = "";
        for (ScanItem scanItem : datas) {
            scanItem.showUpdateTime = !TextUtils.equals(curTime, scanItem.update_time);
            curTime = scanItem.update_time;
        }
    }


    /**
     * Caches the row's child views, looked up once per inflated row and stored as the row's
     * default tag.
     */
    static class ViewHolder {
        ImageView selector;
        ImageView img;
        ImageView trolley;
        TextView title;
        TextView similarity;
        TextView remind;
        TextView price;
        TextView tvInvalid;
        TextView status;
        TextView time;

        ViewHolder(View root) {
            selector = (ImageView) root.findViewById(R.id.scan_select);
            img = (ImageView) root.findViewById(R.id.scan_img);
            trolley = (ImageView) root.findViewById(R.id.scan_trolley);
            title = (TextView) root.findViewById(R.id.scan_title);
            similarity = (TextView) root.findViewById(R.id.scan_similarity);
            remind = (TextView) root.findViewById(R.id.scan_remind);
            price = (TextView) root.findViewById(R.id.scan_price);
            tvInvalid = (TextView) root.findViewById(R.id.scan_tv_invalid);
            status = (TextView) root.findViewById(R.id.scan_status);
            time = (TextView) root.findViewById(R.id.scan_time);
        }

    }

    /**
     * Returns 0 when no array exists yet.
     */
    public int getSelectedCount() {
        int count = 0;
        if (selectedItems == null)
            return 0;
        for (boolean b : selectedItems) {
            if (b)
                ++count;
        }
        return count;
    }

    /**
     * `pos` must be within the array, or the toggle throws `ArrayIndexOutOfBoundsException`.
     */
    public void setSelectedItemsPos(int pos) {
        List<Integer> integers = new ArrayList<>(getCount());
        selectedItems[pos] = !selectedItems[pos];
        notifyDataSetChanged();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        this.mPosition = position;
        if (convertView == null) {
            int layout = R.layout.uc_scan_item;
            convertView = inflater.inflate(layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The tag under `R.id.action_bar` holds the pending exposure task for the item this
            // row showed before. Removing it means an item reports only if its row stays bound for
            // 3 seconds.
            Runnable runnable = (Runnable) convertView.getTag(R.id.action_bar);
            if (runnable != null) {
                AppContextHolder.getMainHandler().removeCallbacks(runnable);
            }
            holder = (ViewHolder) convertView.getTag();
        }

        final ScanItem item = getItem(position);

        // Posted to the main handler with a 3000 ms delay, and stored on the row so a later rebind
        // can cancel it.
        Runnable task = new StatisticsRunnable(item, "view_material", inflater.getContext(), position);
        AppContextHolder.getMainHandler().postDelayed(task, 3000);
        convertView.setTag(R.id.action_bar, task);

        // Must run before the handlers: they only make views visible and attach listeners, so a
        // recycled row would otherwise keep the previous item's badge, buttons and listeners.
        reset(holder);
        handleTime(holder.time, item);

        Glide.with(inflater.getContext()).load(item.image).into(holder.img);
        handleImageSign(holder.status, item);
        handleTitle(holder.title, item);
        handlePrice(holder.price, item);
        handleInvalid(holder.tvInvalid,item);
        handleFindSimilarity(holder.similarity, item);
        handleOperationButton(holder.remind, holder.trolley, item,holder.img);

        // The constructor and setList size the array to the current count.
        handleSelector(selectedItems[position], holder.selector);
        return convertView;
    }

    private void reset(ViewHolder holder) {
        holder.time.setVisibility(View.GONE);
        holder.status.setVisibility(View.GONE);
        holder.title.setText("");
        holder.price.setText("");
        holder.tvInvalid.setVisibility(View.GONE);
        holder.similarity.setVisibility(View.GONE);
        holder.remind.setVisibility(View.GONE);
        holder.remind.setOnClickListener(null);
        holder.trolley.setVisibility(View.GONE);
        holder.trolley.setOnClickListener(null);
    }

    private void handleTime(TextView time, ScanItem item) {
        if (time == null || item == null
                || TextUtils.isEmpty(item.update_time))
            return;

        if (item.showUpdateTime) {
            time.setVisibility(View.VISIBLE);
            time.setText(item.update_time);
        }
    }

    /**
     * The badge appears only when there is sign text. It uses the item's own color, or a
     * translucent black fallback that is lighter for statuses that `isInvalidItem` treats as
     * invalid. `Color.parseColor` throws on a malformed color string.
     */
    private void handleImageSign(TextView status, ScanItem item) {
        if (item == null)
            return;

        if (item.image_sign != null && !TextUtils.isEmpty(item.image_sign.image_sign_text)) {
            status.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(item.image_sign.image_sign_color)){
                status.setBackgroundColor(Color.parseColor(item.image_sign.image_sign_color));
            }else {
                status.setBackgroundColor(Color.parseColor(isInvalidItem(item.status) ? "#3E000000" : "#9A000000"));
            }
            status.setText(item.image_sign.image_sign_text);
        }
    }

    /**
     * A null or empty status also counts as invalid here, unlike `isInvalidProduct`, which only
     * matches `"invalid"`.
     */
    public boolean isInvalidItem(String status){
        return "expired".equals(status)
                || "soldout".equals(status)
                || "offshelf".equals(status)
                || "invalid".equals(status)
                || TextUtils.isEmpty(status);
    }


    /**
     * Invalid products keep the empty price set by `reset`.
     */
    private void handlePrice(TextView price, ScanItem item) {
        if (isInvalidProduct(item)) {
            return;
        }

        Spanny spanny;

        // A wish-list item with zero display price shows `future_price_text` as is, with no `¥`
        // prefix.
        if (item.display_price == 0 && "wish".equals(item.status)) {
            spanny = new Spanny();
            handleDecimalStyle(spanny, item.future_price_text);
        } else {
            spanny = createPriceSpannable(item);
        }

        // A null tag array counts as no tags. Each tag is appended after a space at 60% size with
        // `PromoTagSpan`.
        final int len = item.promo_tags == null ? 0 : item.promo_tags.length;
        for (int i = 0; i < len; i++) {
            final String promo_tag = item.promo_tags[i];
            spanny.append(" ")
                    .append(promo_tag, new PromoTagSpan(), new RelativeSizeSpan(0.6f));
        }

        price.setText(spanny);
    }

    /**
     * Hides the label explicitly when it does not apply. Text, size and color are set only when
     * present, so a recycled row keeps its earlier values for any that are missing.
     */
    private void handleInvalid(TextView tvInvalid, ScanItem item) {
        if (!isInvalidProduct(item) || item.invalid_info == null) {
            tvInvalid.setVisibility(View.GONE);
            return;
        }
        tvInvalid.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(item.invalid_info.text)) {
            tvInvalid.setText(item.invalid_info.text);
        }
        if (!TextUtils.isEmpty(item.invalid_info.font_size)) {
            // The size string is converted by `FontUtils` and applied in sp units.
            tvInvalid.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontUtils.getFontSize(item.invalid_info.font_size));
        }
        if (!TextUtils.isEmpty(item.invalid_info.color)) {
            tvInvalid.setTextColor(Color.parseColor(item.invalid_info.color));
        }
    }

    /**
     * Examples: selrelor "59" and original "99" give "¥59 ¥99", where the second part is 66% size,
     * grey and struck through. Only original "99" gives a plain "¥99". Neither gives an empty
     * span.
     */
    private Spanny createPriceSpannable(ScanItem item) {
        boolean hasSelrelorPrice = !TextUtils.isEmpty(item.selrelor_price);
        boolean hasOriginalPrice = !TextUtils.isEmpty(item.original_price);

        final Context context = inflater.getContext();
        // Applied only to the struck-through original price.
        int grey_9 = context.getResources().getColor(R.color.selrelor_gray_9);

        Spanny ret = new Spanny();

        if (hasSelrelorPrice || hasOriginalPrice) {
            if (!hasSelrelorPrice) {
                ret.append("¥");
                handleDecimalStyle(ret, item.original_price);
            } else {
                ret.append("¥");
                handleDecimalStyle(ret, item.selrelor_price);

                if (hasOriginalPrice) {
                    ret.append(" ")
                            .append("¥" + item.original_price,
                                    new RelativeSizeSpan(0.66f),
                                    new ForegroundColorSpan(grey_9),
                                    new StrikethroughSpan());
                }
            }
        }

        return ret;
    }

    /**
     * Appends the text unchanged when it is non-empty, adds no styling, and returns the same
     * instance so calls can be chained.
     */
    private Spanny handleDecimalStyle(Spanny spanny, String priceText) {

        if (!TextUtils.isEmpty(priceText)) {
            spanny.append(priceText);
        }
        return spanny;
    }

    /**
     * The selected state is set even when the selector is hidden, so its drawable state always
     * matches the flag.
     */
    private void handleSelector(boolean selected, ImageView selector) {
        if (inEditMode) {
            selector.setVisibility(View.VISIBLE);
        } else
            selector.setVisibility(View.GONE);

        selector.setSelected(selected);
    }

    /**
     * Sets `short_name` in grey-3.
     */
    private void handleTitle(TextView titleTv, ScanItem item) {

        final int color = AppContextHolder.getApplicationContext().getResources().getColor(R.color.selrelor_red);

        Spanny original = new Spanny("");

        original.append(item.short_name);

        titleTv.setTextColor(mContext.getResources().getColor(R.color.selrelor_gray_3));
        titleTv.setText(original);
    }

    /**
     * True only for the exact status `"invalid"`.
     */
    public boolean isInvalidProduct(ScanItem item) {
        return item != null
                && !TextUtils.isEmpty(item.status)
                && TextUtils.equals(item.status, "invalid");
    }

    public List<ScanItem> getSelectedItems() {
        List<ScanItem> list = new ArrayList<>();
        // Returns an empty list instead of reading indices from an array whose length does not
        // match the data.
        if (selectedItems == null || selectedItems.length != getCount())
            return list;

        for (int i = 0; i < selectedItems.length; i++) {
            if (selectedItems[i])
                list.add(getItem(i));
        }
        return list;
    }

    /**
     * `reset` has already hidden the view, so the early return leaves it hidden in edit mode or
     * when there is no link.
     */
    private void handleFindSimilarity(TextView similarity, final ScanItem item) {
        if (similarity == null || item == null || inEditMode || TextUtils.isEmpty(item.similar_link))
            return;

        if (TextUtils.isEmpty(item.similar_link)) {
            similarity.setVisibility(View.GONE);
            return;
        }

        similarity.setVisibility(View.VISIBLE);

        similarity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again at click time, because edit mode can be switched on after the row
                // was bound.
                if (inEditMode)
                    return;

                if (!TextUtils.isEmpty(item.similar_link)) {
                    Router.create(item.similar_link).start(mContext);

                    AnalyticsTracker.trackSensorsEvent("browsinghistory_find_similart_click", null, mContext);
                }
            }
        });
    }

    /**
     * Only the first operation button is used. Nothing is shown in edit mode or for invalid
     * products.
     */
    private void handleOperationButton(TextView remind, ImageView trolley, final ScanItem item, final ImageView image) {
        if (item == null || item.operation_buttons == null || item.operation_buttons.isEmpty() || inEditMode)
            return;
        if(isInvalidProduct(item)){
            return;
        }
        final ScanItem.OperationEvent operationEvent = item.operation_buttons.get(0);

        // An existing reminder takes priority over the button's event and shows fixed text with no
        // click action.
        if (item.hasRemind) {//已设置提醒状态
            remind.setVisibility(View.VISIBLE);
            remind.setText("已加入提醒");

        } else if (operationEvent != null && !TextUtils.isEmpty(operationEvent.event)) {

            // "onsale_already_notice" shows the button text without a listener, "onsale_notice"
            // gives a clickable reminder, "add_cart" shows the cart icon, and any other event
            // shows nothing.
            switch (operationEvent.event) {
                case "onsale_already_notice":
                    remind.setVisibility(View.VISIBLE);
                    remind.setText(operationEvent.text);
                    break;
                case "onsale_notice":
                    handleRemind(remind, item, operationEvent.status);
                    break;
                case "add_cart":
                    handleAddTrolley(trolley, item, image);
                    break;
                default:
                    break;
            }

        }

    }

    /**
     * Fast double taps are ignored, and only status `"enabled"` subscribes through the activity.
     * Any exception, including a failed cast of `mContext`, is printed and swallowed.
     */
    private void handleRemind(TextView remind, final ScanItem item, final String status) {

        if (remind == null || item == null)
            return;

        remind.setVisibility(View.VISIBLE);
        remind.setText(item.operation_buttons.get(0).text);
        remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickChecker.isFastDoubleClick())
                    return;
                try {
                    if (TextUtils.equals(status, "enabled")) {
                        ((ScanListActivity) mContext).subFavProduct(item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * On click, the cart checker is configured with the item image as the animation start,
     * `endView` as its end, and a listener before the add-cart route starts. Only success is acted
     * on: it passes the quantity to `callBack`, which must be non-null. Fail, error and done are
     * ignored.
     */
    private void handleAddTrolley(ImageView trolley, final ScanItem item, final ImageView image) {
        if (trolley == null || item == null)
            return;
        trolley.setVisibility(View.VISIBLE);
        trolley.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickChecker.isFastDoubleClick())
                    return;

                AddCartManager.getChecker()
                        .check(mContext)
                        .bindStartView(image)
                        .bindEndView(endView)
                        .bindAddCartListener(new AddCartListener() {
                            @Override
                            public void onAddSucc(int product_quantity) {
                                callBack.onAddShopCar(product_quantity);
                            }

                            @Override
                            public void onAddFail() {

                            }

                            @Override
                            public void onAddError() {

                            }

                            @Override
                            public void onAddDone() {

                            }
                        });

                // Extras identify the item and its type and status, plus a fixed sell type for
                // this list.
                Bundle bundle = new Bundle();
                bundle.putString("item_id", item.item_id);
                bundle.putString("type", item.type);
                bundle.putString("status", item.status);
                bundle.putString("sell_type", "viewhistory_UC");
                bundle.putString("sell_label", "");
                Router.create("jumeimall://page/add-cart")
                        .withExtras(bundle)
                        .start(mContext);

                AnalyticsTracker.trackSensorsEvent("browsinghistory_add_cart_click", null, mContext);

            }
        });

    }

}
