/*
 * Shows the saved delivery addresses and hands the chosen one back to the screen that opened it.
 * initPages wires the views and listeners, reads the caller's current choice from the "addressObj"
 * extra and calls loadAddresses; AddressListLoadCallback then passes the filled AddressListHandler
 * to renderAddresses, which builds a new adapter and sizes the list to its rows. Modify and add
 * open other screens with request codes 3000 and 4000 and reload when they return result 1 or
 * 8888, while delete goes through a confirm dialog and reloads on success. selectedAddressId is
 * the state shared by rendering, item clicks and both back paths, and finishOnBack turns on only
 * after a successful load.
 */
package com.jm.android.selrelor;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.selrelor.adapter.AddressListAdapter;
import com.jm.android.selrelor.handler.AddressListHandler;
import com.jm.android.selrelor.handler.AddressListHandler.Adds;
import com.jm.android.selrelor.handler.UpdateAddressHandler;
import com.jm.android.selrelor.net.AddressLoader;
import com.jm.android.selrelor.net.ApiCallback;
import com.jm.android.selrelor.views.AutoMeasureHeightListView;
import com.jm.android.jumeisdk.NetworkUtils;

public class DeliveryAddressActivity extends SelreLorBaseActivity {
    /**
     * Holds one row per address; its height is set explicitly by adjustListViewHeight from the
     * measured rows.
     */
    AutoMeasureHeightListView addressListView;
    /**
     * Set true only by AddressListLoadCallback after a load whose code is 0; until then onKeyDown
     * leaves the back key to the base class.
     */
    boolean finishOnBack = false;
    private TextView countTipView;
    private View addAddressButton;
    private View bottomLine;
    AddressListAdapter addressAdapter;
    /**
     * Starts empty, is seeded from the "addressObj" extra, falls back to the first row when a
     * loaded list lacks it, and changes on item click.
     */
    private String selectedAddressId = "";

    /**
     * Holds this activity; a message sent to it reloads the list unless the activity is finishing.
     */
    Handler refreshHandler = new RefreshHandler(this);
    /**
     * Shared by every delete request: removeAddress is given this instance and the delete callback
     * reads its code and message from it afterwards.
     */
    UpdateAddressHandler updateAddressHandler = new UpdateAddressHandler();

    @Override
    public void initPages() {

        addressListView = (AutoMeasureHeightListView) findViewById(R.id.adds_list);
        bottomLine = findViewById(R.id.list_bottom_line);
        countTipView = (TextView) findViewById(R.id.count_tip);
        addAddressButton = findViewById(R.id.add_new_address);

        // The activity is the click listener; clicks arrive in onClickListener(View), which
        // dispatches on the view id.
        addAddressButton.setOnClickListener(this);

        findViewById(R.id.addressBack).setOnClickListener(this);

        // Lets views inside each row take focus instead of only the row as a whole.
        addressListView.setItemsCanFocus(true);
        addressListView.setOnItemClickListener(new ItemClickListener(this));
        addressListView.setOnItemLongClickListener(new ItemLongClickListener(this));

        // Only the address_id of the passed Adds is kept, so a missing extra or object leaves the
        // chosen id empty.
        if (getIntent().getExtras() != null) {
            Adds selectedAddressObj = (Adds) getIntent().getExtras().getSerializable("addressObj");
            if (selectedAddressObj != null) {
                selectedAddressId = selectedAddressObj.address_id;
            }

        }
        loadAddresses();
    }

    /**
     * Only redraws rows from the adapter's current list; nothing is fetched again, and a null
     * adapter makes this do nothing.
     */
    protected void onAddressDeleted(AddressListHandler handler) {
        if (addressAdapter != null) {
            addressAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Like onAddressDeleted, this redraws without refetching.
     */
    protected void onAddressUpdated(AddressListHandler handler) {
        if (addressAdapter != null) {
            addressAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The chosen id is kept if some row carries it, otherwise the first row becomes chosen; e.g.
     * with rows "a" and "b" and a chosen id "c", "a" becomes chosen. A null handler or list clears
     * the adapter and hides the bottom line instead.
     */
    protected void renderAddresses(AddressListHandler handler) {
        if (handler != null && handler.addressList != null) {
            Boolean flag = false;
            for (Adds adds : handler.addressList) {
                if (adds.address_id.equals(selectedAddressId)) {
                    flag = true;
                    break;
                }
            }
            // With an empty list the id is left as it was, since there is no first row to fall
            // back to.
            if (flag.booleanValue() == false && handler.addressList.size() > 0) {
                selectedAddressId = handler.addressList.get(0).address_id;
            }
            // A fresh adapter is built on every load, so the list always shows the latest response
            // and the latest chosen id.
            addressAdapter = new AddressListAdapter(this, handler.addressList, selectedAddressId);
            addressListView.setAdapter(addressAdapter);
            // Must follow setAdapter, because the height is computed from whatever adapter the
            // list currently has.
            adjustListViewHeight(addressListView);
            countTipView.setVisibility(View.VISIBLE);
            // A non-empty tip from the response replaces the text built from totalAddress,
            // totalTimes and times.
            if (!TextUtils.isEmpty(handler.timesMsg)) {
                countTipView.setText(handler.timesMsg);
            } else {
                countTipView.setText("最多保存" + handler.totalAddress + "个有效地址。每月只能新增或修改" + handler.totalTimes + "次。您本月已新增或修改" + handler.times + "次");
            }
            // The icon follows the tip text and is hidden when that text ends up empty.
            findViewById(R.id.count_tip_icon).setVisibility(
                    TextUtils.isEmpty(countTipView.getText()) ? View.GONE : View.VISIBLE);
        }  else {
            bottomLine.setVisibility(View.GONE);
            addressAdapter = null;
            addressListView.setAdapter(null);

        }
    }

    /**
     * Sizes the list to show every row at once: each row is built and measured unconstrained,
     * heights are summed, and one divider is added between each pair. E.g. three rows of 120px
     * with a 2px divider give 360 + 2 * 2 = 364px. With no adapter the layout params are left
     * untouched.
     */
    private void adjustListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter != null) {
            int height = 0;
            for (int itemIndex = 0; itemIndex < adapter.getCount(); itemIndex++) {
                // A null convertView makes the adapter build a new view per row, so measuring
                // costs one row creation per address.
                View listItem = adapter.getView(itemIndex, null, listView);
                listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                height += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = height + (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
            listView.setLayoutParams(params);
        }
    }

    @Override
    public void onClickListener(View v) {
        // Row actions read the Adds stored in the clicked view's tag, while the page buttons need
        // no tag.
        int id = v.getId();
        if (id == R.id.modify_tv) {
            startModifyAddress((Adds) v.getTag());
        } else if (id == R.id.delete_tv) {
            showDeleteDialog((Adds) v.getTag());
        } else if (id == R.id.add_new_address) {
            startNewAddress();
        } else if (id == R.id.addressBack) {
            // Returns the address whose id matches selectedAddressId with result 3333; when no
            // list has loaded or nothing matches, the returned object is null.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            Adds selectedAdds = null;
            if (addressAdapter != null) {
                for (Adds adds : addressAdapter.getAddressList()) {
                    if (adds.address_id.equals(selectedAddressId)) {
                        selectedAdds = adds;
                        break;
                    }
                }
            }
            bundle.putSerializable("addressObj", selectedAdds);
            intent.putExtras(bundle);
            this.setResult(3333, intent);
            DeliveryAddressActivity.this.finish();
        }
    }

    /**
     * 成功获得地址列表用来检索是否还有该地址
     */
    private boolean containsAddressId(String addID) {
        // An empty or missing list counts as not found, and rows with a null id are skipped.
        if (addressAdapter == null || addressAdapter.getAddressList() == null
                || addressAdapter.getAddressList().isEmpty()) {
            return false;
        }
        for (Adds addobj : addressAdapter.getAddressList()) {
            if (addobj.address_id != null && addobj.address_id.equals(addID)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Forwards the caller's income type; onActivityResult reloads only when this screen returns
     * 8888.
     */
    private void startNewAddress() {
        Intent intent = new Intent(this, NewAddressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("IncomeType", isGlobalIncome() ? "glb" : "nml");
        intent.putExtras(bundle);
        this.startActivityForResult(intent, 4000);
    }

    /**
     * With no network an error is shown and the current list stays on screen. A fresh handler is
     * made per request and given to the callback too, so the callback reads the code, message and
     * list of this very request.
     */
    public void loadAddresses() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
            return;
        }
        AddressListHandler handler = new AddressListHandler(this);

        AddressLoader.requestAddressList(this, handler, new AddressListLoadCallback(this, mContext, handler));
    }

    @Override
    public int setLayoutId() {
        return R.layout.dilivery_addressmanage_layout;
    }

    /**
     * A null address shows nothing; both dialog buttons dismiss the dialog.
     */
    public void showDeleteDialog(final Adds adds) {
        if (adds != null) {
            View noticeview = View.inflate(this, R.layout.paycenter_notice_dialog, null);
            final Dialog dialog = new Dialog(this, R.style.invoice_selrelor_dialog);
            dialog.setContentView(noticeview);
            TextView text = (TextView) noticeview.findViewById(R.id.message);
            text.setText("您确定要删除此地址吗？");
            noticeview.findViewById(R.id.ok).setOnClickListener(
                    new DeleteConfirmListener(this, adds, dialog));
            // The cancel view is found through the dialog, which works because setContentView has
            // already attached noticeview.
            dialog.findViewById(R.id.cancel).setOnClickListener(new DeleteCancelListener(this, dialog));
            dialog.show();
        }
    }

    /**
     * Opens the address screen by id with a "From" marker; onActivityResult reloads only when it
     * returns result 1.
     */
    public void startModifyAddress(Adds adds) {
        Intent intent = new Intent(this, WatchAddressActitvity.class);
        Bundle bundle = new Bundle();
        bundle.putString("address_id", adds.address_id);
        bundle.putString("IncomeType", isGlobalIncome() ? "glb" : "nml");
        bundle.putString("From", "DeliveryAddressActivity");
        intent.putExtras(bundle);
        this.startActivityForResult(intent, 3000);
    }

    /**
     * True only when the launching intent carries IncomeType "glb"; missing extras or any other
     * value give false. The result is passed on to both child screens.
     */
    private boolean isGlobalIncome() {
        return getIntent().getExtras() != null ? "glb".equals(getIntent().getExtras().getString("IncomeType"))
                : false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result code other than the one checked, is ignored.
        switch (requestCode) {
            case 3000:
                if (1 == resultCode) {
                    loadAddresses();
                }
                break;
            case 4000:
                if (8888 == resultCode) {
                    loadAddresses();
                }
                break;
        }
    }

    /**
     * The id-based click hook of the base class is left empty; clicks here go through
     * onClickListener(View).
     */
    @Override
    protected void onClickListener(int resId) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Applies only to the first press and only after a successful load. If the chosen id is no
        // longer in the list, the caller's original "addressObj" is handed back with 3333; if it
        // is still there, no result is set at this point.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && finishOnBack) {
            if (!containsAddressId(selectedAddressId)) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("addressObj",
                        (Adds) getIntent().getSerializableExtra("addressObj"));
                intent.putExtras(bundle);
                this.setResult(3333, intent);
            }
            DeliveryAddressActivity.this.finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /** Any message reloads the list. */
    static class RefreshHandler extends Handler {
        /**
         * Kept so the handler can reach loadAddresses and check whether the activity is finishing.
         */
        final DeliveryAddressActivity activity;

        RefreshHandler(DeliveryAddressActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // A message arriving once the activity is finishing starts no request.
            if (!activity.isFinishing()) {
                activity.loadAddresses();
            }
        }
    }

    /** Choosing an address hands it back to the caller (result 3333), as the back button does. */
    static class ItemClickListener implements AdapterView.OnItemClickListener {
        final DeliveryAddressActivity activity;

        ItemClickListener(DeliveryAddressActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Clicks before any list has rendered are ignored.
            if (activity.addressAdapter == null) {
                return;
            }
            Adds adds = activity.addressAdapter.getItem(position);
            // The activity field and the adapter both take the new id before the result is built.
            activity.selectedAddressId = adds.address_id;
            activity.addressAdapter.setSelectedAddressId(adds.address_id);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("addressObj", adds);
            intent.putExtras(bundle);
            activity.setResult(3333, intent);
            activity.finish();
        }
    }

    /** A long press asks to delete the address. */
    static class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
        final DeliveryAddressActivity activity;

        ItemLongClickListener(DeliveryAddressActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Returning false when no list has loaded reports the long press as not handled.
            if (activity.addressAdapter == null) {
                return false;
            }
            activity.showDeleteDialog(activity.addressAdapter.getItem(position));
            // Returning true consumes the long press, so the row's normal click does not also
            // fire.
            return true;
        }
    }

    /** The list answer: shown when its code is 0, else its message is shown. */
    static class AddressListLoadCallback extends ApiCallback {
        final DeliveryAddressActivity activity;
        final AddressListHandler handler;

        AddressListLoadCallback(DeliveryAddressActivity activity, android.content.Context context,
                AddressListHandler handler) {
            super(context);
            this.activity = activity;
            this.handler = handler;
        }

        @Override
        public void onSuccess(int statusCode, String message) {
            // Nothing is touched once the activity is finishing.
            if (activity.isFinishing()) {
                return;
            }
            activity.cancelProgressDialog();
            // A nonzero code means the response was refused even though the request itself
            // completed; its message is shown and the list is left as it was.
            if (handler.getCode() != 0) {
                activity.showToastMsg(handler.getMessage());
                return;
            }
            // Enables the custom back-key path in onKeyDown.
            activity.finishOnBack = true;
            activity.renderAddresses(handler);
        }

        @Override
        public void onFailure(int statusCode, String message) {
            if (!activity.isFinishing()) {
                activity.cancelProgressDialog();
                activity.showToastMsg(message);
            }
        }
    }

    /** Deletes the address, then reloads the list. */
    static class DeleteConfirmListener implements View.OnClickListener {
        final DeliveryAddressActivity activity;
        final Adds adds;
        final Dialog dialog;

        DeleteConfirmListener(DeliveryAddressActivity activity, Adds adds, Dialog dialog) {
            this.activity = activity;
            this.adds = adds;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // Dismissed first so the dialog closes even when the network check fails.
            dialog.dismiss();
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                NetworkUtils.showNetworkError(activity);
                return;
            }
            activity.showProgressDialog();
            // The progress dialog opened above is closed in both callbacks unless the activity is
            // finishing.
            AddressLoader.removeAddress(activity, activity.updateAddressHandler, adds.address_id,
                    new ApiCallback(activity) {
                        @Override
                        public void onSuccess(int statusCode, String message) {
                            if (activity.isFinishing()) {
                                return;
                            }
                            activity.cancelProgressDialog();
                            // On code 0 the whole list is reloaded instead of removing one row; if
                            // the deleted address was the chosen one, renderAddresses then falls
                            // back to the first row.
                            if (activity.updateAddressHandler.getCode() != 0) {
                                activity.showToastMsg(activity.updateAddressHandler.getMessage());
                            } else {
                                activity.loadAddresses();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, String message) {
                            if (!activity.isFinishing()) {
                                activity.cancelProgressDialog();
                                activity.showToastMsg(message);
                            }
                        }
                    });
        }
    }

    /**
     * Closes the delete dialog without sending any request.
     */
    static class DeleteCancelListener implements View.OnClickListener {
        final Dialog dialog;

        DeleteCancelListener(DeliveryAddressActivity activity, Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }
}
