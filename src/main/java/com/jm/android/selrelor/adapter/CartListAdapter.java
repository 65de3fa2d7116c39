package com.jm.android.selrelor.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.ShopCarActivity;
import com.jm.android.selrelor.handler.ShowShopCarHandler;
import com.jm.android.selrelor.tools.PriceUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The cart: one group per dispatch group (its title, its postage note and, when all its items
 * expired, the clear button), one child per cart item (check box, picture, name, price and
 * quantity with minus/edit/plus, or a delete button in edit mode). The buttons carry their item
 * (or group) as tag and report to the cart screen's click handler; a check box selects its item.
 * Expired items cannot be selected for checkout; in edit mode every item can be selected.
 */
public class CartListAdapter extends BaseExpandableListAdapter {
    private final ShopCarActivity activity;
    private List<ShowShopCarHandler.DispatchGoods> goods;
    private boolean editMode = false;

    public CartListAdapter(ShopCarActivity activity, List<ShowShopCarHandler.DispatchGoods> goods) {
        this.activity = activity;
        this.goods = goods;
    }

    /** a + b in decimal, so prices add without float drift (9.9 + 19.8 gives 29.7). */
    public static float add(float a, float b) {
        return new BigDecimal(Float.toString(a)).add(new BigDecimal(Float.toString(b))).floatValue();
    }

    /** count × price in decimal (3 × 9.9 gives 29.7). */
    public static float multiply(int count, float price) {
        return new BigDecimal(Float.toString(price)).multiply(new BigDecimal(count)).floatValue();
    }

    public void setData(List<ShowShopCarHandler.DispatchGoods> goods, boolean isGlobal) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    public List<ShowShopCarHandler.DispatchGoods> getDispatchGoodsList() {
        return goods;
    }

    public void updateDispatchGoods(int index, ShowShopCarHandler.DispatchGoods dispatchGoods) {
        goods.set(index, dispatchGoods);
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /** The quantity is already set on the item; the row and the totals are drawn again. */
    public void updateQuantity(ShowShopCarHandler.CartObj item, boolean isIncrement) {
        notifyDataSetChanged();
    }

    private boolean selectable(ShowShopCarHandler.CartObj item) {
        return editMode || !item.isExpired;
    }

    /** The checked items; expired ones only when withExpired (deleting takes them too). */
    public List<ShowShopCarHandler.CartObj> getSelectedItems(boolean withExpired) {
        List<ShowShopCarHandler.CartObj> selected = new ArrayList<ShowShopCarHandler.CartObj>();
        for (ShowShopCarHandler.DispatchGoods group : goods) {
            for (ShowShopCarHandler.CartObj item : group.cartObjs) {
                if (item.checked && (withExpired || !item.isExpired)) {
                    selected.add(item);
                }
            }
        }
        return selected;
    }

    /** Pieces selected for checkout: a combo counts each of its parts. */
    public int getSelectedCount() {
        int count = 0;
        for (ShowShopCarHandler.CartObj item : getSelectedItems(false)) {
            int quantity = PriceUtils.toInt(item.quantity);
            count += item.hasSubItems && item.groupObjs != null ? quantity * item.groupObjs.size() : quantity;
        }
        return count;
    }

    public float getSelectedPrice() {
        float total = 0f;
        for (ShowShopCarHandler.CartObj item : getSelectedItems(false)) {
            String price = item.hasSubItems ? item.subItemPrice : item.itemPrice;
            total = add(total, multiply(PriceUtils.toInt(item.quantity), PriceUtils.toFloat(price).floatValue()));
        }
        return total;
    }

    public boolean canCheckAll() {
        for (ShowShopCarHandler.DispatchGoods group : goods) {
            for (ShowShopCarHandler.CartObj item : group.cartObjs) {
                if (selectable(item)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isAllChecked() {
        boolean any = false;
        for (ShowShopCarHandler.DispatchGoods group : goods) {
            for (ShowShopCarHandler.CartObj item : group.cartObjs) {
                if (selectable(item)) {
                    if (!item.checked) {
                        return false;
                    }
                    any = true;
                }
            }
        }
        return any;
    }

    public void setAllChecked(boolean checked) {
        for (ShowShopCarHandler.DispatchGoods group : goods) {
            for (ShowShopCarHandler.CartObj item : group.cartObjs) {
                if (selectable(item)) {
                    item.checked = checked;
                }
            }
            group.checked = checked;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return goods == null ? 0 : goods.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<ShowShopCarHandler.CartObj> items = goods.get(groupPosition).cartObjs;
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return goods.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return goods.get(groupPosition).cartObjs.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private TextView text(String value) {
        TextView view = new TextView(activity);
        view.setText(value);
        return view;
    }

    private TextView button(int id, String label, Object tag) {
        TextView view = text(label);
        view.setId(id);
        view.setGravity(Gravity.CENTER);
        view.setPadding(16, 8, 16, 8);
        view.setTag(tag);
        view.setOnClickListener(activity);
        return view;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ShowShopCarHandler.DispatchGoods group = goods.get(groupPosition);
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(20, 12, 20, 12);
        row.addView(text(TextUtils.isEmpty(group.title) ? group.name : group.title));
        if (!TextUtils.isEmpty(group.desc)) {
            TextView desc = text(group.desc);
            if (!TextUtils.isEmpty(group.descColor)) {
                try {
                    desc.setTextColor(Color.parseColor(group.descColor));
                } catch (IllegalArgumentException e) {
                    // a malformed colour keeps the default text colour
                }
            }
            row.addView(desc);
        }
        if (group.allExpired) {
            row.addView(button(R.id.clear_expired_goods, "清空失效商品", group));
        }
        return row;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ShowShopCarHandler.CartObj item = goods.get(groupPosition).cartObjs.get(childPosition);
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(20, 12, 20, 12);
        row.setId(R.id.normal_goods_layout);
        row.setTag(item);
        row.setOnLongClickListener(activity);

        CheckBox check = new CheckBox(activity);
        check.setChecked(item.checked);
        check.setEnabled(selectable(item));
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.checked = ((CheckBox) v).isChecked();
                activity.refreshSelectionSummary();
                if (!editMode) {
                    activity.checkSelectedItems();
                }
            }
        });
        row.addView(check);

        ImageView icon = new ImageView(activity);
        icon.setId(R.id.shopcart_item_goods_icon);
        icon.setTag(item);
        icon.setOnClickListener(activity);
        row.addView(icon, new LinearLayout.LayoutParams(160, 160));
        if (!TextUtils.isEmpty(item.image)) {
            activity.inflateImageBackgroundDrawbleExt(item.image, icon, true, icon, false, null, true, false);
        }

        LinearLayout info = new LinearLayout(activity);
        info.setOrientation(LinearLayout.VERTICAL);
        info.setPadding(16, 0, 0, 0);
        info.addView(text(item.hasSubItems ? item.goodsName : item.itemShortName));
        if (!TextUtils.isEmpty(item.attribute)) {
            info.addView(text(item.attribute));
        }
        if (item.isExpired) {
            info.addView(text(item.expireReason));
        }
        info.addView(text("￥" + (item.hasSubItems ? item.subItemPrice : item.itemPrice)));
        LinearLayout actions = new LinearLayout(activity);
        actions.setOrientation(LinearLayout.HORIZONTAL);
        if (editMode) {
            actions.addView(button(R.id.delete_goods, "删除", item));
        } else {
            actions.addView(button(R.id.product_num_lower, "-", item));
            actions.addView(button(R.id.product_edit_num, item.quantity, item));
            actions.addView(button(R.id.product_num_add, "+", item));
        }
        info.addView(actions);
        row.addView(info, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return row;
    }
}
