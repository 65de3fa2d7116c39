/*
 * Lets the user top up a mobile number. The number box is prefilled from the last recharged number
 * or the SIM's line number. The amounts for that number, or default amounts when the box is empty,
 * load on a background thread, and the WeChat pay screen opens once an order exists. Every worker
 * thread reports back by sending a message code to RechargeUiHandler, which runs on the thread
 * that built the activity and updates the views there. The nested static classes hold the activity
 * and read and write its package fields directly, such as pendingPhone, selectedIndex and the
 * handlers.
 */
package com.jm.android.selrelor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.adapter.PhoneSkuAdapter;
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.handler.CreateRechargeOrderHandler;
import com.jm.android.selrelor.handler.JMAdHandler;
import com.jm.android.selrelor.handler.PhoneRechargeHandler;
import com.jm.android.selrelor.pojo.AdvertisementsObject;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.selrelor.tools.SelreLorPreference;
import unnamed.AdJumpClickListener;
import unnamed.AdCloseListener;
import com.jm.android.jumeisdk.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import android.os.Message;
import android.text.TextUtils;
import com.jm.android.jumeisdk.request.JsonParser;
import com.jm.android.selrelor.tools.Constant;
import com.jm.android.selrelor.tools.SelreLorConnective;
import java.util.HashMap;
import java.util.Map;
import android.widget.AdapterView;
import android.widget.Toast;
import android.text.Editable;
import android.text.TextWatcher;
import android.content.DialogInterface;

public class PhoneRechargeActivity extends SelreLorBaseActivity {

    private final String tag = "PhoneRechargeActivity";
    ImageButton deleteButton;
    private ImageButton contactsButton;
    private TextView kindlyReminderView; // 温馨提示区
    private TextView servicePhoneView; // 客服电话区
    TextView homeTextView; // 号码归属地区
    EditText phoneInput; // 电话号码输入框
    String phone;
    /**
     * Number saved under last_recharge_phone; RechargeUiHandler writes that key when an order is
     * ready for payment.
     */
    private String lastPhone = ""; // 本地保存最近一次充值的手机号码

    private GridView skuGrid;
    TextView priceView; // 尊享客户价格部分
    TextView payButton; // 微信支付按钮
    /**
     * The httphead preferences file, read in initPages and written from RechargeUiHandler message
     * 2.
     */
    SharedPreferences prefs;
    /**
     * Boxed result of the last isMobileNumber check; it is always assigned right before being
     * unboxed in the if that follows.
     */
    Boolean validPhone;
    /**
     * Valid 11-digit numbers from the last contact pick; rebuilt on every onActivityResult and
     * indexed by the choice dialog.
     */
    List<String> contactPhones;
    private TextView leftView;
    private LinearLayout adLayout;
    LinearLayout adContainer;
    /**
     * Replaced by a fresh handler in each requestAds before its thread starts; refreshAd does
     * nothing while it is null.
     */
    JMAdHandler adHandler;
    PhoneRechargeHandler rechargeHandler = new PhoneRechargeHandler();
    CreateRechargeOrderHandler orderHandler = new CreateRechargeOrderHandler();
    /**
     * The last complete number that started a load. PhoneTextWatcher compares against it to skip
     * reloading the same number, and message 2 saves it as the last recharged number.
     */
    String pendingPhone;
    String province;
    String operator;
    int price;
    List<PhoneRechargeHandler.Sku> skus;
    String extraPhone;
    PhoneSkuAdapter skuAdapter;
    /**
     * -1 means no amount is picked yet, so refreshView takes the list's default. Any other value
     * is kept across reloads and reapplied while it still fits inside the new list.
     */
    int selectedIndex = -1;
    /**
     * A Handler built without a Looper binds to the creating thread's Looper, here the main
     * thread, so handleMessage may touch views.
     */
    Handler uiHandler = new RechargeUiHandler(this);


    @Override
    protected void onClickListener(int resId) {
        if (resId == R.id.left_bt) {
            finish();
        } else if (resId == R.id.delete_input_phone_ib) {
            phoneInput.setText("");
        } else if (resId == R.id.get_all_phone_number_ib) {
            // Opens the system contact picker; the answer comes back in onActivityResult with
            // request code 0.
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setData(ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, 0);
        } else if (resId == R.id.weixin_pay_tv) {
            EventTracker.trackEvent(this, "话费充值", "充值界面充值按钮点击量", "话费充值按钮", "话费充值");
            EventTracker.trackCount(this, "话费充值-充值按钮的点击量");
            // Tracking events are sent before the network check, so a tap counts even when no
            // order request starts.
            startWeixinPay();
        }
    }

    /**
     * Without a network only the error dialog shows. Otherwise RechargeTask runs on a new thread,
     * and the progress dialog stays up until RechargeUiHandler handles the reply.
     */
    private void startWeixinPay() {
        if(!NetworkUtils.isNetworkAvailable(this))
            NetworkUtils.showNetworkErrorDialog(PhoneRechargeActivity.this);
        else {
            showProgressDialog("正在加载，请稍候...");
            Thread aThread = new Thread(new RechargeTask(this));
            aThread.start();
        }
    }

    /**
     * Copies the last load's result from the recharge handler into fields and views; called only
     * from RechargeUiHandler message 1, on the main thread.
     */
    protected void refreshView() {
        province = rechargeHandler.provinceName;
        operator = rechargeHandler.trade;
        price = rechargeHandler.price;
        // Province and operator are joined with no separator, and only when both are known;
        // otherwise the old text stays.
        if (province != null && operator != null) {
            homeTextView.setText(province + operator);
        }
        if (rechargeHandler.showMessage != null)
            kindlyReminderView.setText(rechargeHandler.showMessage);
        if (rechargeHandler.showTel != null)
            servicePhoneView.setText(rechargeHandler.showTel);
        skus = rechargeHandler.skuList;
        // An empty or missing amount list hides the grid and leaves the price text as it was.
        if (skus == null || skus.size() <= 0) {
            skuGrid.setVisibility(View.GONE);
        } else {
            skuAdapter = new PhoneSkuAdapter(this, skus);
            skuGrid.setAdapter(skuAdapter);
            skuGrid.setOnItemClickListener(new SkuItemClickListener(this));
            skuGrid.setVisibility(View.VISIBLE);
            // 找到默认选择项
            if (selectedIndex == -1) {
                for (int index = 0; index < skus.size(); index++) {
                    if (skus.get(index).showDefault) {
                        priceView.setText(skus.get(index).customersPrice + "元");
                        selectedIndex = index;
                        break;
                    }
                }
            } else if (selectedIndex < skus.size()) {
                skuAdapter.setSelected(selectedIndex);
                skuAdapter.notifyDataSetChanged();
                priceView.setText(skus.get(selectedIndex).customersPrice + "元");
            }
        }
    }

    @Override
    public void initPages() {
        EventTracker.trackEvent(this, "话费充值", "进入话费充值界面的次数", "进入话费充值界面", "话费充值界面");
        EventTracker.trackCount(this, "话费充值界面");
        eagleEyeCrrentPage = "phone_rechage";
        leftView = (TextView) findViewById(R.id.left_bt);
        leftView.setOnClickListener(this);
        adContainer = (LinearLayout) findViewById(R.id.ad_linearlayout);
        adLayout = (LinearLayout) findViewById(R.id.ll_ad);
        deleteButton = (ImageButton) findViewById(R.id.delete_input_phone_ib);
        deleteButton.setOnClickListener(this);
        contactsButton = (ImageButton) findViewById(R.id.get_all_phone_number_ib);
        contactsButton.setOnClickListener(this);
        homeTextView = (TextView) findViewById(R.id.phone_home_tv);
        skuGrid = (GridView) findViewById(R.id.phone_sku_gv);
        priceView = (TextView) findViewById(R.id.constomer_price_tv);
        payButton = (TextView) findViewById(R.id.weixin_pay_tv);
        payButton.setOnClickListener(this);
        kindlyReminderView = (TextView) findViewById(R.id.kindly_reminder_tv);
        servicePhoneView = (TextView) findViewById(R.id.service_phone_tv);
        phoneInput = (EditText) findViewById(R.id.phone_number_input_et);

        //添加输入框内容修改事件
        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));

        // 自动取出手机号码
        prefs = getSharedPreferences("httphead", Context.MODE_PRIVATE);
        // An empty string means no top-up has been saved on this device, and the SIM's line number
        // is tried instead; getLine1Number may give null.
        lastPhone = prefs.getString("last_recharge_phone", "");
        if ("".equals(lastPhone)) {
            TelephonyManager tManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
            phone = tManager.getLine1Number();
        } else {
            phone = lastPhone;
        }
        // Normalizing strips spaces, then a leading +86 (a 14-character number keeps its last 11),
        // then a leading 17951 (a 16-character number keeps its last 11). The length checks stop a
        // prefix with almost nothing after it from being cut.
        if (phone != null && phone.length() > 0)
            phone = phone.trim().replace(" ", "");
        if (phone != null && phone.startsWith("+86") && phone.length() > 4)
            phone = phone.substring(3);
        if (phone != null && phone.startsWith("17951") && phone.length() > 6)
            phone = phone.substring(5);
        // Only a number that isMobileNumber accepts and that is exactly 11 characters goes into
        // the box, with the cursor moved after the last digit.
        if (phone != null) {
            validPhone = NetworkUtils.isMobileNumber(phone);
            if (validPhone) {
                if (phone.length() == 11) {
                    phoneInput.setText(phone);
                    // 设置光标位置在最后
                    phoneInput.setSelection(phoneInput.getText().length());
                }
            }
        }
         // An empty box loads the default amounts; a prefilled number loads the amounts for that
         // number.
         if ("".equals(phoneInput.getText().toString().trim())){
             loadDefaultData();
         } else {
             loadData();
         }
    }

    protected void loadData() {
        if(!NetworkUtils.isNetworkAvailable(this))
            NetworkUtils.showNetworkErrorDialog(PhoneRechargeActivity.this);
        else {
            showProgressDialog("正在加载，请稍候...");
            Thread aThread = new Thread(new LoadTask(this));
            aThread.start();
        }
    }

    private void loadDefaultData() {
        if(!NetworkUtils.isNetworkAvailable(this))
            NetworkUtils.showNetworkErrorDialog(PhoneRechargeActivity.this);
        else {
            showProgressDialog("正在加载，请稍候...");
            Thread aThread = new Thread(new DefaultLoadTask(this));
            aThread.start();
        }
    }

    /**
     * Runs on message 3; the ad row is cleared first so repeated onStart loads do not stack copies
     * of the same ads.
     */
    final void refreshAd() {
        if (adHandler == null || adLayout == null)
            return;
        adLayout.removeAllViews();
        if (adHandler.mAdPhoneRecharge != null)
            showAds(adHandler.mAdPhoneRecharge);
    }

    private void showAds(AdvertisementsObject adObject) {
        List<JumpableImage> ads = adObject.getAdbertisments();
        if (ads == null || ads.size() == 0)
            return;
        int size = ads.size();
        JumpableImage tempObj;
        for (int index = 0; index < size; index++) {
            tempObj = ads.get(index);
            // Entries with no image URL are skipped, since there is nothing to show.
            if (tempObj == null || tempObj.img == null || "".equals(tempObj.img))
                continue;
            // The close key joins content, image, link and type, so changing any one of them makes
            // a closed ad show again.
            final String key = tempObj.content + tempObj.img + tempObj.link
                    + tempObj.getType();
            // Ads already closed under this key stay hidden.
            if (SelreLorPreference.getInstance(this).hasProductDetailAdColsed(key))
                continue;

            // The outer container becomes visible only once at least one ad passes the filters
            // above.
            adContainer.setVisibility(View.VISIBLE);
            RelativeLayout relativeLayout = (RelativeLayout) View.inflate(this, R.layout.product_detail_activity_ad_item, null);
            ImageView aLoad = (ImageView) relativeLayout.findViewById(R.id.ad);
            ImageView aClose = (ImageView) relativeLayout.findViewById(R.id.ad_close);
            inflateImageBackgroundDrawbleExt(tempObj.img, aLoad, true, relativeLayout, false, null, true, false);
            aLoad.setOnClickListener(new AdJumpClickListener(this, tempObj));
            aClose.setOnClickListener(new AdCloseListener(this, relativeLayout, key));

            adLayout.addView(relativeLayout);
        }
    }
    // 获取广告
    private void requestAds() {
        // Without a network no ads are requested and adHandler keeps its previous value.
        if(!NetworkUtils.isNetworkAvailable(this))
            NetworkUtils.showNetworkError(PhoneRechargeActivity.this, false);
        else {
            // A fresh handler replaces the old one before the thread starts, so AdLoadTask parses
            // into the newest one, and refreshAd later reads it.
            adHandler = new JMAdHandler();
            Thread aThread = new Thread(new AdLoadTask(this));
            executeNetworkThread(aThread);
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.phone_recharge_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Ads are requested on every onStart, so coming back to this screen fetches them again.
        this.requestAds();
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        // The list is reset even when the pick was cancelled, so the choice dialog never sees an
        // older pick's numbers.
        contactPhones = new ArrayList<String>();
        // The request code is not checked; the contact picker is the only activity started for a
        // result here.
        if (resultCode == Activity.RESULT_OK) {
            Uri contactData = data.getData();
            // managedQuery hands this cursor to the activity to manage, while the phones cursor
            // below is closed by hand.
            Cursor c = managedQuery(contactData, null, null, null, null);
            if (c.moveToFirst()) {
                String id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
                String hasPhone = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                // HAS_PHONE_NUMBER is "1" when the contact has numbers; it is mapped to "true" so
                // parseBoolean can test it.
                hasPhone = hasPhone.equalsIgnoreCase("1") ? "true" : "false";
                if (Boolean.parseBoolean(hasPhone)) {
                    // Reads every number stored for the picked contact, selected by its _ID.
                    Cursor phones = getContentResolver().query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                    while (phones.moveToNext()) {
                        String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // Each number gets the same cleanup as the prefill in initPages: spaces
                        // out, then a +86 or 17951 prefix removed.
                        phoneNumber = phoneNumber.trim().replace(" ", "");
                        if (phoneNumber != null && phoneNumber.startsWith("+86") && phoneNumber.length() > 4)
                            phoneNumber = phoneNumber.substring(3);
                        if (phoneNumber != null && phoneNumber.startsWith("17951") && phoneNumber.length() > 6)
                            phoneNumber = phoneNumber.substring(5);
                        if (phoneNumber != null) {
                            validPhone = NetworkUtils.isMobileNumber(phoneNumber);
                            if (validPhone) {
                                // Only 11-character numbers that pass isMobileNumber are offered;
                                // landlines and short numbers are dropped.
                                if (phoneNumber.length() == 11)
                                    contactPhones.add(phoneNumber);
                            }
                        }
                    }
                    // 如果没能获取到号码，提醒手动输入
                    if (contactPhones.size() < 1) {
                        ToastUtil.makeText(mContext,
                                "号码格式错误,请手动输入", Toast.LENGTH_LONG).show();
                    } else if (contactPhones.size() == 1) {
                        phoneInput.setText(contactPhones.get(0));
                        // 设置光标位置在最后
                        phoneInput.setSelection(phoneInput.getText().length());
                    } else if (contactPhones.size() > 1)
                        showPhoneChoiceDialog();
                    phones.close();
                } else {
                    ToastUtil.makeText(mContext,
                            "未成功取到号码信息", Toast.LENGTH_LONG).show();
                }
            }else{
                ToastUtil.makeText(mContext,
                        "无法读取您的联系人信息，为方便充值请设置为允许访问哦~设置>安全>信任程序,打开悦购。", Toast.LENGTH_LONG).show();
            }
        }

    }

    private void showPhoneChoiceDialog() {
        // Copies the numbers into an array, the form setSingleChoiceItems takes.
        String[] phones = new String[contactPhones.size()];
        for (int index = 0; index < contactPhones.size(); index++) {
            phones[index] = contactPhones.get(index);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择号码");
        // The first number is shown as checked, but nothing is entered until the user taps one.
        builder.setSingleChoiceItems(phones, 0, new PhoneChoiceListener(this));
        builder.show();
    }

    /**
     * The phone top-up screen's UI handler: 1 shows the loaded amounts, 2 pays the created order
     * through WeChat (and keeps the number as the last recharged one), 3 shows the ads, 0 reports a
     * failed request.
     */
    static class RechargeUiHandler extends Handler {
        final PhoneRechargeActivity activity;

        RechargeUiHandler(PhoneRechargeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies from worker threads that arrive after the screen began finishing are
            // dropped, so nothing is shown on a closing activity.
            if (activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 0:
                    activity.cancelProgressDialog();
                    // Shows the activity's m_sMessage when set, otherwise the generic load-failure
                    // text.
                    activity.alertDialog(TextUtils.isEmpty(activity.m_sMessage) ? "获取数据失败" : activity.m_sMessage);
                    break;
                case 1:
                    activity.cancelProgressDialog();
                    activity.refreshView();
                    break;
                case 2:
                    activity.cancelProgressDialog();
                    // Saves pendingPhone, the number last loaded, rather than a fresh read of the
                    // box; commit writes synchronously before the pay screen starts.
                    activity.prefs.edit().putString("last_recharge_phone", activity.pendingPhone).commit();
                    Intent intent = new Intent(activity, WeixinClientPayActivity.class);
                    // The pay screen gets the order id held by the order handler.
                    intent.putExtra("order_id", activity.orderHandler.orderId);
                    activity.startActivity(intent);
                    break;
                case 3:
                    // Ad loads never show a progress dialog, so none is cancelled here.
                    activity.refreshAd();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Loads the amounts offered for the number in the input box into the screen's recharge handler. The code names no address for the top-up service, so no request is sent: the handler keeps
     * its unset result and the screen reports the request as failed (message 0).
     */
    static class LoadTask implements Runnable {
        final PhoneRechargeActivity activity;

        LoadTask(PhoneRechargeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.uiHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Loads the default amounts (no number entered yet) into the screen's recharge handler. The code names no address for the top-up service, so no request is sent: the handler keeps
     * its unset result and the screen reports the request as failed (message 0).
     */
    static class DefaultLoadTask implements Runnable {
        final PhoneRechargeActivity activity;

        DefaultLoadTask(PhoneRechargeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.uiHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Creates the top-up order for the chosen amount into the screen's order handler. The code names no address for the top-up service, so no request is sent: the handler keeps
     * its unset result and the screen reports the request as failed (message 0).
     */
    static class RechargeTask implements Runnable {
        final PhoneRechargeActivity activity;

        RechargeTask(PhoneRechargeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.uiHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Loads the phone top-up ads (position phone_recharge, the list JMAdHandler reads them from) and
     * has the screen show them (message 3) when the answer is parsed with result 1.
     */
    static class AdLoadTask implements Runnable {
        final PhoneRechargeActivity activity;

        AdLoadTask(PhoneRechargeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // The position key picks the phone-recharge ads, and the first-install flag goes with
            // every ad request from this task.
            Map<String, String> params = new HashMap<String, String>();
            params.put("position", "phone_recharge");
            params.put("appfirstinstall", Constant.APPFIRSTINSTALL_VALUE);
            // Both the request status and the parsed result field must be 1. Any other outcome is
            // silent, so the ad row simply stays empty.
            int result = SelreLorConnective.GetRequestAndParse(activity, "ad/get_ads.json", params, (JsonParser) activity.adHandler);
            if (result == 1 && activity.adHandler.result == 1) {
                activity.uiHandler.sendEmptyMessage(3);
            }
        }
    }

    /**
     * Picks a top-up amount: marks it in the grid and shows its price.
     */
    static class SkuItemClickListener implements AdapterView.OnItemClickListener {
        final PhoneRechargeActivity activity;

        SkuItemClickListener(PhoneRechargeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes the same skus list the adapter was built from, so the stored index
            // and the grid stay in step until the next refreshView.
            activity.selectedIndex = position;
            activity.skuAdapter.setSelected(position);
            activity.skuAdapter.notifyDataSetChanged();
            activity.priceView.setText(activity.skus.get(position).customersPrice + "元");
        }
    }

    /**
     * The number box: the clear button shows while it holds text, and a complete mobile number (11
     * digits) that differs from the last one loaded loads its amounts.
     */
    static class PhoneTextWatcher implements TextWatcher {
        final PhoneRechargeActivity activity;

        PhoneTextWatcher(PhoneRechargeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Spaces at either end are ignored, and the clear button shows for any remaining text.
            String number = s.toString().trim();
            activity.deleteButton.setVisibility(number.length() > 0 ? View.VISIBLE : View.GONE);
            // A load starts only for an 11-character valid number different from pendingPhone:
            // deleting the last digit and typing it back gives the same number and loads nothing.
            if (number.length() == 11 && NetworkUtils.isMobileNumber(number) && !number.equals(activity.pendingPhone)) {
                // pendingPhone is updated before loadData, even if loadData then stops at its
                // network check.
                activity.pendingPhone = number;
                activity.loadData();
            }
        }
    }

    /**
     * The picked contact number goes into the number box.
     */
    static class PhoneChoiceListener implements DialogInterface.OnClickListener {
        final PhoneRechargeActivity activity;

        PhoneChoiceListener(PhoneRechargeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // setText runs PhoneTextWatcher, which loads the amounts for the chosen number when it
            // differs from pendingPhone.
            activity.phoneInput.setText(activity.contactPhones.get(which));
            activity.phoneInput.setSelection(activity.phoneInput.getText().length());
            dialog.dismiss();
        }
    }
}
