/*
 * Displays the delivery address chosen for a product and whether delivery is possible there,
 * acting as the view side of an AddressDialogPresenter. The view starts hidden. setAddressParams
 * stores the product identifiers and asks the presenter to start address creation and load the
 * user's addresses. The presenter answers through the AddressResultView callbacks: area lists go
 * to the slide dialog, the address list goes to the list dialog, and a single address from
 * showAddressDetail starts a delivery check. Picking an address in either dialog runs the same
 * check and shows its text, and showCheckResult later toggles the warning text and tells the outer
 * listener.
 */
package com.jm.android.selrelor.detail.product.views;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.dialog.AddressDialogPresenter;
import com.jm.android.selrelor.detail.dialog.AddressDialogTools;
import com.jm.android.selrelor.detail.dialog.AddressListDialog;
import com.jm.android.selrelor.detail.dialog.AddressSlideDialog;
import com.jm.android.selrelor.usercenter.bean.AddressResp;
import com.jm.android.jumeisdk.LogManager;

import java.util.List;

public class DetailAddressView extends RelativeLayout implements AddressResultView{
    private LayoutInflater inflater = null;

    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_check_result)
    TextView tvCheckResult;

    AddressSlideDialog addressSlideDialog;
    AddressListDialog addressListDialog;
    private AddressDialogPresenter addressPresenter;
    private String productId;
    private String itemId;
    private String shippingSystemId;
    private String itemType;
    /**
     * True when the shown address came from showAddressDetail, and false after a pick in either
     * dialog. It is read when a check result reaches addressCheckListener.
     */
    private boolean addressByLocal = false;

    private com.jm.android.selrelor.detail.product.listener.AddressListenerAdapter addressCheckListener;

    private Context context;

    public DetailAddressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailAddressView(Context context) {
        this(context, null);
    }

    public DetailAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        inflater = LayoutInflater.from(context);
        // Inflates directly into this layout, so the children can be bound from rootView right
        // after.
        View rootView = inflater.inflate(R.layout.product_detail_adress_layout, this);
        ButterKnife.bind(this, rootView);
        // Stays hidden until showAddress produces non-empty text.
        setVisibility(GONE);
        initDialogs();
    }


    /**
     * The dialog handlers and showAddressDetail pass these four fields to checkDelivery. Until
     * this method is called, they are null.
     */
    public void setAddressParams(String productId, String itemId, String itemType, String shippingSystemId) {
        this.productId = productId;
        this.shippingSystemId = shippingSystemId;
        this.itemId = itemId;
        this.itemType = itemType;
        addressPresenter.startAddressCreation();
        addressPresenter.loadUserAddresses();
    }



    private void initDialogs() {
        addressSlideDialog = new AddressSlideDialog(context);
        addressListDialog = new AddressListDialog(context);
        // The presenter wraps the slide dialog and is bound to this view, so its results come back
        // through the overridden callbacks below.
        addressPresenter = new AddressDialogPresenter(addressSlideDialog);
        addressPresenter.bindView(this);

        addressListDialog.setAddClickListener(new AddressListDialog.OnAddClickListener() {
            @Override
            public void onAddClick() {
                addressSlideDialog.showIfDataReady();
            }
        });

        addressListDialog.setItemClickListener(new AddressListDialog.OnAddressItemClickListener() {
            @Override
            public void onItemClick(AddressResp.AddressItem address) {
                // Checks delivery for the picked address's district. The outcome arrives later
                // through showCheckResult, where the listener is told about it.
                addressPresenter.checkDelivery(address.district_code, productId, itemId, itemType, shippingSystemId, address);
                // The flag is set before the result returns, so the listener sees this pick as
                // non-local.
                setIsAddressByLocal(false);
                showAddress(address);
            }
        });

        addressSlideDialog.setConformListener(new AddressSlideDialog.ConformListener() {
            @Override
            public void onConform(AddressResp.AddressItem addressItem) {
                // Marks the confirmed address in the list dialog, then follows the same
                // check-and-show steps as a list pick.
                addressListDialog.selectAddress(addressItem);
                addressPresenter.checkDelivery(addressItem.district_code, productId, itemId, itemType, shippingSystemId, addressItem);
                setIsAddressByLocal(false);
                showAddress(addressItem);
            }
        });
    }


    @Override
    public void showAddressAreas(final List<AddressResp.AddressGetAreaItem> provinceList, final List<AddressResp.AddressGetAreaItem> cityList, final List<AddressResp.AddressGetAreaItem> countyList) {
        LogManager.getInstance().logInfo("DetailAddressView --> ", "地址选择滚轮 绑定数据");
        // new Handler() attaches to the calling thread's Looper, so this callback must arrive on a
        // thread that has one. The slide dialog receives the three lists 200 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                addressSlideDialog.bindData(provinceList, cityList, countyList);
            }
        }, 200);
    }

    @Override
    public void showAddressDetail(AddressResp.AddressItem address) {
        // Expects a non-null address, since its fields are read for logging before anything else.
        LogManager.getInstance().logInfo("DetailAddressView --> ", "展示数据获取成功" + "   address = " + address.address + "   addressId = " + address.address_id);
        addressPresenter.checkDelivery(address.district_code, productId, itemId, itemType, shippingSystemId, address);
        // Sets the local flag before showing the address; the listener receives it once the check
        // result comes back.
        setIsAddressByLocal(true);
        showAddress(address);
    }

    @Override
    public void showAddressList(List<AddressResp.AddressItem> addresses) {
        LogManager.getInstance().logInfo("DetailAddressView --> ", "获取地址列表成功");
        // The list itself must be non-null. Null entries are only logged, and they are still
        // handed to the dialog.
        for (AddressResp.AddressItem addressItem :
                addresses) {
            if (addressItem != null) {
                LogManager.getInstance().logInfo("DetailAddressView --> ", addressItem.address);
            } else {
                LogManager.getInstance().logInfo("DetailAddressView --> ", "地址列表条目为null");
            }
        }
        // An open dialog is refreshed in place with updateAddresses; otherwise the list is passed
        // through setAddresses.
        if(addressListDialog.isShowing()){
            addressListDialog.updateAddresses(addresses);
        }else{
            addressListDialog.setAddresses(addresses);
        }
    }

    @Override
    public void toastMessage(String message) {

    }

    @Override
    public void showCheckResult(boolean canDelivery, AddressResp.AddressItem addressItem) {
        LogManager.getInstance().logInfo("DetailAddressView --> ", "验证选定地址结果 = " + canDelivery);
        applyDeliveryResult(canDelivery, addressItem);
    }

    @Override
    public void onCheckFailed() {
        LogManager.getInstance().logInfo("DetailAddressView --> ", "验证地址接口请求失败");

    }

    /**
     * Joins structured_address_new and address with no separator, skipping either part if it is
     * empty, and passes the result through stripCitySuffix before display. A null item leaves
     * everything unchanged. An empty join clears the text and hides the whole view.
     */
    private void showAddress(AddressResp.AddressItem addressItem){
        if (addressItem != null) {
            StringBuilder address = new StringBuilder();
            if(!TextUtils.isEmpty(addressItem.structured_address_new)){
                address.append(addressItem.structured_address_new);
            }
            if(!TextUtils.isEmpty(addressItem.address)){
                address.append(addressItem.address);
            }
            if(!TextUtils.isEmpty(address.toString())){
                tvAddress.setText(AddressDialogTools.stripCitySuffix(address.toString()));
                setVisibility(VISIBLE);
            }else{
                tvAddress.setText("");
                setVisibility(GONE);
            }
        }
    }

    /**
     * For a non-null item, the warning text is shown only when delivery is impossible, and the
     * listener gets the local flag, the result and the item. A null item hides the whole view, and
     * the listener is not called.
     */
    private void applyDeliveryResult(boolean canDelivery, AddressResp.AddressItem addressItem){
        if(addressItem != null){
            if(canDelivery){
                tvCheckResult.setVisibility(GONE);
            }else{
                tvCheckResult.setVisibility(VISIBLE);
            }
            if (addressCheckListener != null) {
                addressCheckListener.onAddressSelected(getAddressByLocal(),canDelivery,addressItem);
            }
        }else{
            setVisibility(GONE);
        }


    }
    /**
     * 自外部，即非选择地点的模块设置已选地址，不设置结果的验签
     */
    public void setSelectedAddress(String address) {
        // An empty string keeps whatever text is already shown.
        if(!TextUtils.isEmpty(address)){
            tvAddress.setText(address);
        }
    }

    /**
     * Sets the text first, then shows tvCheckResult when showDelivery is true and hides it
     * otherwise.
     */
    public void setSelectedAddress(String address, boolean showDelivery) {
        setSelectedAddress(address);
        setIsInnerDelivery(showDelivery);
    }

    /**
     * Drives the same tvCheckResult that applyDeliveryResult toggles, so a later check result
     * overrides this setting.
     */
    public void setIsInnerDelivery(boolean isInner){
        if(isInner){
            tvCheckResult.setVisibility(VISIBLE);
        }else{
            tvCheckResult.setVisibility(GONE);
        }
    }

    /**
     * Asks the presenter to sync the user's addresses and calls showAtTop on the list dialog, each
     * only when its object is non-null.
     */
    public void releaseDialogs(){
        if(addressPresenter != null)
            addressPresenter.syncUserAddresses();
        if(addressListDialog != null)
            addressListDialog.showAtTop();
    }

    /**
     * Changes only the product id used by later checks; the other ids stay as they were, and
     * nothing is reloaded.
     */
    public void setProductId(String productId) {
        this.productId = productId;
    }

    public boolean getAddressByLocal() {
        return addressByLocal;
    }

    public void setIsAddressByLocal(boolean addressByLocal) {
        this.addressByLocal = addressByLocal;
    }

    public void setAddressCheckListener(com.jm.android.selrelor.detail.product.listener.AddressListenerAdapter addressCheckListener) {
        this.addressCheckListener = addressCheckListener;
    }
}
