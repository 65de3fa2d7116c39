/*
 * Screen where a user claims a prize won from the magic box or a code scan, set up entirely from
 * extras in the launching intent. For a physical product it shows a saved address and a
 * delivery-time choice, then on the claim button posts hash, address id and delivery preference to
 * the receive API; a promo card skips the claim and shows the success view at once. API callbacks
 * store a message in m_sMessage and post a code to the main-thread handler, which closes the
 * progress dialog and shows either the order number or a dialog. The last chosen address and
 * delivery-time index live in the USER settings database, are reloaded on each visit and are
 * rewritten when the user picks new ones.
 */
package com.jm.android.selrelor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.adapter.MagicHistoryAdapter;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.handler.AddressListHandler;
import com.jm.android.selrelor.handler.MagicReceiveHandler;
import com.jm.android.selrelor.home.apis.HomeApis;
import com.selrelor.ui.widget.SelreLorToast;
import com.jm.android.selrelor.tools.TrackManager;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.selrelor.share.Share;
import com.selrelor.share.entity.ShareInfo;
import com.selrelor.usercenter.component.activities.setting.AddressActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

@NBSInstrumented
public class MagicProductActivity extends SelreLorBaseActivity {
    private TextView scanBackView, rightButtonAlt;
    private TextView productNameView, productAddressView, productTimeView, rightButton;
    private View productInfoView, timeView, receiveView, successView, mainView;
    private Button getProductButton, gotoOrderButton, gotoShareButton;
    private TextView receiveNameView, receiveTextView;
    /**
     * Built anew on each requestReceive and filled by fetchReceive; its result and message are
     * read in the success callback and its data in showOrderSuccess, so it stays null until the
     * first claim request.
     */
    public MagicReceiveHandler receiveHandler;
    /**
     * Index into receiveTimeOptions, kept in 0..2; loaded from settings, changed by the choice
     * dialog and turned into the API value by getDeliveryDay.
     */
    private int receivePosition = 0;
    /**
     * Order matters: index 0 means any day, 1 weekdays and 2 weekends, matching getDeliveryDay and
     * the saved paycenter_receive_position.
     */
    String[] receiveTimeOptions = { "收货时间不限", "仅工作日收货", "仅双休与节假日收货" };
    /**
     * Starts empty, so address_id is null and the claim button refuses to send until
     * loadLastAddress or the address picker fills it.
     */
    public AddressListHandler.Adds address = new AddressListHandler.Adds();
    /**
     * Read from the type_magic_sauma extra; 1 and 2 pick the background, and 1 against any other
     * value picks the share wording.
     */
    private int magicType;
    private String hash;
    String productType;
    String moment;
    private String prizeName;
    /**
     * Created on the main thread, so handleMessage runs on the UI thread even though the API
     * callbacks may not. Codes: 222 when the server result is 1, 666 for any other result, 444 on
     * network fail or error.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs for every code, including unknown ones, so the progress dialog never outlives a
            // reply.
            cancelProgressDialog();
            switch ( msg.what ) {
                case 222:
                    // An empty message means plain success and shows the order number; a non-empty
                    // one is shown in a dialog instead of the success view.
                    if( m_sMessage == null || "".equals( m_sMessage ) ) {
                        showOrderSuccess();
                    } else {
                        alertDialog( m_sMessage );
                    }
                    break;

                case 666:
                    // Falls back to a generic failure text when the server gives no message.
                    if( m_sMessage == null || "".equals( m_sMessage ) ) {
                        alertDialog( "获取数据失败" );
                    } else {
                        alertDialog( m_sMessage );
                    }
                    break;
                // Always carries the fixed network-failure text set just before sending in onFail
                // or onError.
                case 444:
                    alertDialog( m_sMessage );
                    break;
            }

        }; };

        @Override
        public void initPages() {
            TrackManager.getInstance().track( ServerUrls.imageUploadPath + "record" );
            scanBackView = (TextView) findViewById(R.id.scanBack);
            scanBackView.setOnClickListener(this);

            rightButton = (TextView) findViewById(R.id.right_bt);
            rightButton.setOnClickListener(this);

            rightButtonAlt = (TextView) findViewById(R.id.right_bt);
            rightButtonAlt.setOnClickListener(this);

            productNameView = (TextView) findViewById(R.id.product_name);
            productAddressView = (TextView) findViewById(R.id.product_name_address);
            productTimeView = (TextView) findViewById(R.id.product_time_text);
            productInfoView = findViewById(R.id.product_info_view);
            productInfoView.setOnClickListener(this);
            timeView = findViewById(R.id.time_view);
            timeView.setOnClickListener(this);

            getProductButton = (Button) findViewById(R.id.getproduct);
            getProductButton.setOnClickListener(this);
            receiveView = findViewById(R.id.receive_view);
            successView = findViewById(R.id.success_view);
            mainView = findViewById(R.id.main_view);
            receiveNameView = (TextView) findViewById(R.id.receive_name);
            receiveTextView = (TextView) findViewById(R.id.receive_text);
            gotoOrderButton = (Button) findViewById(R.id.gotoorder);
            gotoOrderButton.setOnClickListener(this);
            gotoShareButton = (Button) findViewById(R.id.gotoshare);
            gotoShareButton.setOnClickListener(this);
            // With no extras, magicType becomes 0 and moment null, the default background is
            // applied and the rest of setup is skipped.
            Bundle bundle = getIntent().getExtras();
            magicType = bundle != null ? bundle.getInt("type_magic_sauma") : 0;
            moment = bundle != null ? bundle.getString("moment") : null;
            // Must run after mainView is looked up above.
            applyBackground(moment);
            if ( bundle != null ) {
                productType = bundle.getString("type");
                prizeName = bundle.getString("prize_name");
                // A missing type or prize name closes the screen; finish only schedules the close,
                // so the toast still appears and return stops the rest of setup.
                if ( productType==null||productType.equals("")||prizeName==null||prizeName.equals("")) {
                    finish();
                    SelreLorToast.makeText(this, "传入参数有误", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Order matters here: loadLastAddress fills address before showAddress draws it,
                // and loadReceivePosition sets the delivery-time label.
                if ( productType.equals("product") ) {
                    receiveView.setVisibility(View.VISIBLE);
                    hash = bundle.getString("hash");
                    productNameView.setText( prizeName );
                    loadLastAddress();
                    showAddress( address );
                    loadReceivePosition();
                } else if( productType.equals("promo_card")) {
                    receiveView.setVisibility(View.GONE);
                    successView.setVisibility( View.VISIBLE );
                    gotoOrderButton.setText( "查看现金券" );
                    receiveNameView.setText(prizeName + "已领取成功" );
                    receiveTextView.setText("24小时内使用，请及时使用");
                    String times = bundle.getString("expire_time");
                    // A non-empty expire_time replaces the default 24-hour text with the formatted
                    // expiry.
                    if(times!=null&&!times.equals("")) {
                        receiveTextView.setText(MagicHistoryAdapter.formatTime(times) + "前使用有效，请及时使用");
                    }
                }
            }
        }

        /**
         * Empty moment always gives magic_bg. For magicType 1, normal, night and magic map to
         * three backgrounds and any other moment keeps the layout's; magicType 2 always uses
         * code_background. Example: type 1 with night gives magic_night_bg, type 0 with night
         * changes nothing.
         */
        private void applyBackground(String moment) {
            if(TextUtils.isEmpty(moment)){
               mainView.setBackgroundResource(R.drawable.magic_bg);
            }else {
                if(magicType==1){
                    if(moment.equals("normal")){
                        mainView.setBackgroundResource(R.drawable.magic_bg);
                    }else if(moment.equals("night")) {
                        mainView.setBackgroundResource(R.drawable.magic_night_bg);

                    } else if(moment.equals("magic")) {
                        mainView.setBackgroundResource(R.drawable.magic_time_bg);
                    }
                }else if(magicType==2){
                    mainView.setBackgroundResource(R.drawable.code_background);
                }
            }
        }

        /**
         * Reached only from handler code 222, which follows a request, so receiveHandler is set
         * and its data holds the order number.
         */
        public void showOrderSuccess() {
            receiveView.setVisibility(View.GONE);
            successView.setVisibility( View.VISIBLE );
            receiveNameView.setText("订单号是" + receiveHandler.data );
        }

        /**
         * Reads the saved index, default 0, and uses it directly as the array index into the three
         * options.
         */
        public void loadReceivePosition() {
            receivePosition = new SettingManager(this).useDb(JmSettingConfig.DB_NAME.USER)
                    .getInt("paycenter_receive_position", 0 );
            productTimeView.setText( receiveTimeOptions[receivePosition] );
        }

        @Override
        protected void onClickListener( int id ) {
            // Branches on the clicked view's id; each id here had this activity set as its
            // listener in initPages.
            if( id == R.id.scanBack ) {
                finish();
            } else if ( id == R.id.product_info_view  ) {
                // Opens the address picker with the current address; request code 3333 is what
                // onActivityResult checks for.
                Bundle bundle = new Bundle();
                Intent intentBack = new Intent(this, AddressActivity.class);
                bundle.putString("tag", "1");
                intentBack.putExtra("pagetag", R.id.more);
                bundle.putSerializable("addressObj", address);
                intentBack.putExtras(bundle);
                startActivityForResult(intentBack, 3333);

            } else if ( id == R.id.time_view ) {
                showChoiceDialog( receiveTimeOptions, receivePosition, productTimeView, "请选择收货时间" );
            }else if ( id == R.id.getproduct  ) {
                // Empty and null ids are treated alike; the network request starts only with a
                // real address id.
                if (address.address_id == null || address.address_id.equals("")) {
                    SelreLorToast.makeText(this, "请填写收货人地址信息", Toast.LENGTH_SHORT).show();
                }else {
                    requestReceive();
                }
            } else if ( id == R.id.gotoorder ) {
                // Products open the order list through a URL scheme; promo cards open
                // PromoCardActivity.
                if(productType.equals("product")){
                    String jumpUrl = String.format("%s", "jumeimall://page/account/order/type");
                    URLSchemeEngine.openScheme( mContext, jumpUrl );
                }else if(productType.equals("promo_card")){
                    Intent intent = new Intent(this, PromoCardActivity.class);
                    startActivity( intent );
                }
            } else if ( id == R.id.gotoshare ) {
                // The counter word in the share text differs for promo cards and is used in both
                // share_string and share_title.
                String unit = "个";
                if(productType.equals("promo_card")){
                    unit = "张";
                }
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.share_text = prizeName;
                shareInfo.shareType("ismagic");
                // 默认分享该URL
                shareInfo.share_image_url_set = "http://static.shop.example/mobile/mohe/share.png";
                shareInfo.share_link = "http://static.shop.example/mobile/mohe/share.png";
                String endText = ",太爽了!还有很多其它奖品,你也赶快下载个星购客户端试试吧!地址：http://d.shop.example";
                // Only magicType 1 uses the magic-box wording; every other value uses the
                // code-scan wording.
                if(magicType==1){
                    shareInfo.share_string = " 刚在#星购魔盒#摇到一"+unit + prizeName+ endText;
                }else{
                    shareInfo.share_string = " 刚用星购客户端扫描二维码得到一" + unit + prizeName +endText ;
                }
                shareInfo.share_title = " 刚在#星购魔盒#摇到一"+unit;
                Share share = new Share(this, shareInfo);
                share.showAtLocation(findViewById(R.id.main_view));
            } else if ( id == R.id.right_bt ) {
                // Opens the card list with the promo flag true only for promo_card, then closes
                // this screen.
                Intent intent = new Intent(this, PromoCardActivity.class);
                intent.putExtra("INTENT_IS_PROMOCARD", productType.equals( "promo_card") ? true : false );
                startActivity( intent );
                finish();
            }
        }

        public void requestReceive() {
            // With no network, only a notice is shown and no progress dialog or handler is
            // created.
            if (!NetworkUtils2.isNetworkAvailable(MagicProductActivity.this)) {
                NetworkUtils2.showNetworkUnavailable(MagicProductActivity.this);
                return;
            }
            showProgressDialog("正在请求数据，请稍候...");
            // A fresh parser object per request, handed to fetchReceive as the last argument and
            // read by the callbacks below.
            receiveHandler = new MagicReceiveHandler();

            // Request body: the prize hash from the intent, the chosen address id and the delivery
            // preference, which is empty for any-day.
            param.put( "hash", hash );
            param.put( "address_id", address.address_id );
            param.put( "prefer_delivery_day", getDeliveryDay() );

            HomeApis.fetchReceive(param, new ApiListener() {

                @Override
                public void onSuccess() {
                    // The isFinishing check stops a closing screen from posting dialogs;
                    // m_sMessage is set before sending so handleMessage reads the matching text.
                    if( handler != null && MagicProductActivity.this != null && !MagicProductActivity.this.isFinishing() ) {
                        m_sMessage = receiveHandler.message;
                        // Server result 1 is the only success value; anything else goes to code
                        // 666.
                        if (1 == receiveHandler.result) {
                            handler.sendMessage(handler.obtainMessage(222));
                        } else {
                            handler.sendMessage(handler.obtainMessage(666));
                        }
                    }
                }

                @Override
                public void onFail() {
                    if( handler != null && MagicProductActivity.this != null && !MagicProductActivity.this.isFinishing() ) {
                        m_sMessage = "网络请求失败";
                        handler.sendMessage(handler.obtainMessage(444));
                    }
                }

                @Override
                public void onError() {
                    if( handler != null && MagicProductActivity.this != null && !MagicProductActivity.this.isFinishing() ) {
                        m_sMessage = "网络请求失败";
                        handler.sendMessage(handler.obtainMessage(444));
                    }
                }
            }, receiveHandler );

        }

        /**
         * 从历史记录里获取上次使用的地址
         */
        private void loadLastAddress() {
            // Current login uid from the HTTPHEAD database, compared below with the uid saved
            // alongside the address.
            String UID = new SettingManager(this).useDb(JmSettingConfig.DB_NAME.HTTPHEAD).getString("uid", "");
            SettingManager user = new SettingManager(this).useDb(JmSettingConfig.DB_NAME.USER);
            String address_id = user.getString("Last_address_id", "");
            String address_uid = user.getString("Last_address_uid", "");
            // The saved address is reused only when both its id and uid are non-empty and the uid
            // matches the current login; otherwise address stays empty and the claim button stays
            // blocked.
            if (address_id != null && address_id.length() > 0) {
                if (address_uid != null && address_uid.length() > 0
                        && address_uid.equals(UID)) {
                    address.address_id = address_id;
                    address.uid = address_uid;
                    address.receiver_name = user.getString("Last_address_receiver_name", "");
                    address.address = user.getString("Last_address_addr", "");
                    address.mobile = user.getString("Last_address_mobile", "");
                    address.mobile = user.getString("Last_address_phone", "");
                    address.identity = user.getString("Last_address_idNum", "");
                }
            }
        }

        /**
         * Joins name, address and mobile with line breaks, skipping empty parts; for example name
         * A, empty address and mobile 123 give A, newline, 123. If all three are empty the view
         * keeps its text, and a null object shows the add-address prompt.
         */
        private void showAddress( AddressListHandler.Adds addressObj ) {
            String str_adr = "";
            if(addressObj!=null){
                if (addressObj.receiver_name != null && !"".equals(addressObj.receiver_name)) {
                    str_adr = addressObj.receiver_name + "\n";
                }
                if (addressObj.address != null && !"".equals(addressObj.address)) {
                    str_adr += addressObj.address + "\n";
                }
                if (addressObj.mobile != null && !"".equals(addressObj.mobile)) {
                    str_adr += addressObj.mobile;
                }
                if ( str_adr!=null&&!"".equals(str_adr)) {
                    productAddressView.setText(str_adr);
                }
            }else {
                productAddressView.setText("点击添加收货人地址信息");
            }

        }

        /**
         * Maps receivePosition to the API value: 1 gives weekday, 2 gives weekend, and 0 gives an
         * empty string.
         */
        private String getDeliveryDay() {
            String str = "";
            if ( receivePosition == 1 ) str = "weekday";
            if( receivePosition == 2 ) str = "weekend";
            return str;
        }

        /**
         * Single-choice list preselecting selectedPos; a pick updates receivePosition and the
         * label, saves both the index and its text, then closes the dialog. The positive button
         * only records the click, and the dialog closes on it.
         */
        private void showChoiceDialog( String[] contentList, int selectedPos,
                                   final TextView destTextView, String title ) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(title);
            dialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            dialog.setSingleChoiceItems(contentList, selectedPos, new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    receivePosition = which;
                    destTextView.setText( contentList[which] );

                    SettingManager user = new SettingManager(MagicProductActivity.this).useDb(JmSettingConfig.DB_NAME.USER);
                    user.putInt( "paycenter_receive_position", which );
                    user.putString( "paycenter_receive_time", contentList[which] );

                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            dialog.show();
        }

        boolean addressChanged = false;

        /**
         * 捕捉页面返回保存数据
         */
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Both request and result code must be 3333; any other return, such as a plain back
            // press, leaves the address as is.
            if (requestCode == 3333 && resultCode == 3333) {
                if (data != null) {
                    AddressListHandler.Adds addressObjRet = (AddressListHandler.Adds) data.getExtras().getSerializable("addressObj");
                    // A non-null result is taken when either id is null or the ids differ;
                    // returning the same address id changes nothing and saves nothing.
                    if (addressObjRet != null && (addressObjRet.address_id == null || address.address_id == null || !addressObjRet.address_id.equals(address.address_id))) {
                        address = addressObjRet;
                        addressChanged = true;

                        // Written under the same keys loadLastAddress reads, so the next visit
                        // shows this address if the login uid still matches.
                        SettingManager user = new SettingManager(this).useDb(JmSettingConfig.DB_NAME.USER);
                        user.putString("Last_address_id",address.address_id);
                        user.putString("Last_address_uid",address.uid);
                        user.putString("Last_address_receiver_name",address.receiver_name);
                        user.putString("Last_address_addr",address.address);
                        user.putString("Last_address_mobile",address.mobile);
                        user.putString("Last_address_phone",address.mobile);
                        user.putString("Last_address_idNum",address.identity);

                        showAddress(address);
                    }
                }
            }
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
        }

        @Override
        protected void onStart() {
            // Performance instrumentation brackets each lifecycle call: state and begin hooks run
            // before super, end hooks after it.
            NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
            super.onStart();
            NBSAppInstrumentation.activityStartEndIns();
        }

        @Override
        public int setLayoutId() {
            // Layout holding every view id that initPages looks up.
            return R.layout.magic_product_layout;
        }

        @Override
        public int setModelId() {
            // The same id is sent as the pagetag extra when opening the address picker.
            return R.id.more;
        }

        @Override
        protected void onCreate(Bundle bundle) {
            NBSTraceEngine.startTracing(getClass().getName());
            super.onCreate(bundle);
            NBSAppInstrumentation.activityCreateEndIns();
        }

        @Override
        protected void onResume() {
            NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
            super.onResume();
            // Paired with the onPause call below so the analytics session covers only the time
            // this screen is in front.
            MobclickAgent.onResume(this);
            NBSAppInstrumentation.activityResumeEndIns();
        }

        @Override
        protected void onPause() {
            super.onPause();
            MobclickAgent.onPause(this);

        }

        @Override
        public boolean onKeyDown(int i, KeyEvent keyEvent) {
            // Records the key press, then leaves handling to the superclass, so back-key behaviour
            // is unchanged.
            NBSActionInstrumentation.onKeyDownAction(i, getClass().getName());
            return super.onKeyDown(i, keyEvent);
        }

        @Override
        protected void onRestart() {
            NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
            super.onRestart();
            NBSAppInstrumentation.activityRestartEndIns();
        }

        @Override
        protected void onStop() {
            // Mirrors the activityStarted call in onStart for the app state monitor.
            NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
            super.onStop();
        }
    }
