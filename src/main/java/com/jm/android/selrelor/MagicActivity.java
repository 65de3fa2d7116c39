/*
 * Runs the shake-to-win screen. When a logged-in user jolts the phone, it plays the box
 * animations, a vibration and a sound, then asks the server for a prize through MagicBoxApi.
 * showResult later routes the parsed MagicPlayHandler to a prize screen or to a message on the
 * box. The static shakeEnabled flag is a lock shared by onSensorChanged, the box tap and
 * showResult: while it is true, further shakes are ignored. onResume registers the accelerometer
 * and binds MagicBindService for sounds, and onPause and onStop undo this and reset the box image;
 * at start-up it also requests the winners list that showWinners turns into scrolling text and a
 * background.
 */
package com.jm.android.selrelor;

import unnamed.MagicServiceConnection;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.speech.RecognizerIntent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.controls.VerticalScrollTextView;
import com.jm.android.selrelor.handler.MagicListHandler;
import com.jm.android.selrelor.handler.MagicPlayHandler;
import com.jm.android.selrelor.handler.Magic_void_Handler;
import com.jm.android.selrelor.home.api.MagicBoxApi;
import com.jm.android.selrelor.tools.EventTracker;
import com.jm.android.jumeisdk.ApiConfig2;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.SdkConfig;
import com.analytics.agent.PageStatistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MagicActivity extends SelreLorBaseActivity implements
        SensorEventListener {
    /**
     * Static, so its value outlives this instance; true stops onSensorChanged from starting
     * another play, and false lets the next strong shake through.
     */
    public static boolean shakeEnabled = true;
    public String voiceApkUrl = "http://cdn.example/mobile/voice/voice_actions_2.apk";
    /**
     * Backing list handed to scrollText; showWinners clears and refills this same list instead of
     * replacing it.
     */
    ArrayList<String> items = new ArrayList<String>();
    /**
     * Reset to 0 at each accepted shake and set to 113 by requestPrize when there is no network.
     */
    int pendingCode = 0;
    String prizeId = "";
    boolean ready = true;
    private boolean soundEnabled = true;
    ImageView boxImage;
    View topView;
    RelativeLayout textLayout;
    private TextView scanBackView;
    private TextView rightButton;
    private SensorManager sensorManager;
    private Vibrator vibrator;
    /**
     * The handlers, listeners and runnables used here are separate classes built with this
     * activity, so they work through its package-visible fields and public methods.
     */
    public Handler uiHandler = new MagicUiHandler(this);
    Animation shakeAnimation;
    /**
     * Frame animation of the box while one is set; resetBox stops it and drops the reference.
     */
    AnimationDrawable boxAnimation = null;
    /**
     * onResume restores the initial views only when this is 0; at 1 it leaves the current views as
     * they are.
     */
    public int mode = 0;
    private View welcomeView;
    private TextView noGoodText;
    private View noVoiceView;
    VerticalScrollTextView scrollText;
    private RelativeLayout bgLayout;
    String giftUrl;
    Handler shakeHandler;
    private SharedPreferences alarmPrefs;

    /**
     * Set to true as soon as bindService is called, before the connection arrives, which is why
     * each sound call also checks magicService for null.
     */
    public boolean serviceBound;
    MagicBindService magicService;

    /**
     * A new one is created by each requestPrize call, and showResult reads the fields the response
     * was parsed into.
     */
    public MagicPlayHandler playHandler;
    MagicListHandler listHandler;
    public Magic_void_Handler voidHandler;
    private String actionName;
    AudioManager audioManager;
    String noChanceMsg = "今天的机会已经用光了";
    String noChanceText = "今天机会已经用光了。点击魔盒大声喊“我爱示例”有惊喜";
    ImageView boxDesImage;
    ImageView starsImage;
    private SelreLorDialog loginDialog;

    /**
     * Becomes true once the out-of-chances text with the voice hint is shown; after that a tap on
     * the box only hides noVoiceView and no longer starts a shake.
     */
    boolean voiceFallback = false;

    /**
     * Moment name from the winners list, copied into the Bundle of every prize screen.
     */
    String moment;

    @Override
    public void initPages() {
        EventTracker.getInstance().track(ApiConfig2.trackPrefix + "magic");
        findViews();

        onBoxReady();

        initShakeAnimation();
        // Cleared because the flag is static and may still be true from an earlier instance, which
        // would make the first shake here be ignored.
        shakeEnabled = false;
        alarmPrefs = getSharedPreferences("alarm", Context.MODE_PRIVATE);
        soundEnabled = alarmPrefs.getBoolean("sound_flag", true);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Writes the ring stream's current volume back to it, so the level stays the same; the
        // ring stream is the one MagicBindService plays its sounds on.
        if (soundEnabled) {
            int streamVolume = audioManager
                    .getStreamVolume(AudioManager.STREAM_RING);
            audioManager.setStreamVolume(AudioManager.STREAM_RING,
                    streamVolume, AudioManager.FLAG_PLAY_SOUND);
        }

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        textLayout.setVisibility(View.GONE);

        loginDialog = new SelreLorDialog(mContext, SdkConfig.dialogTitle,
                "登录后才可使用哦，快来试试手气吧~", "确定", new MagicLoginConfirmListener(this), "取消",
                new MagicLoginCancelListener(this));
        // Not cancelable, so the back key or a tap outside cannot close it; it closes through its
        // two buttons or through checkLogin.
        loginDialog.setCancelable(false);
        // The list response goes into listHandler, which showWinners reads.
        loadMagicList();
    }

    /**
     * Keeps the dialog in step with the login state; the isShowing checks make repeated calls, as
     * from every onResume, harmless.
     */
    private void checkLogin() {
        if (!isLogin(mContext)) {
            if (!loginDialog.isShowing()) {
                loginDialog.show();
            }
        } else {
            if (loginDialog.isShowing()) {
                loginDialog.dismiss();
            }
        }
    }

    public void onBoxReady() {

    }

    /**
     * Stops a running frame animation and rewinds it to frame 0 before dropping it, then puts back
     * the still box drawable; with no animation set, only the drawable is restored.
     */
    public void resetBox() {

        if (boxAnimation != null) {
            if (boxAnimation.isRunning()) {
                boxAnimation.stop();
                boxAnimation.selectDrawable(0);
            }
            boxAnimation = null;
        }
        boxImage.setBackgroundResource(R.drawable.magic_box_img);

    }

    /**
     * Binds views and click targets; the welcome view comes from a different layout id when the
     * screen was opened with where_to_magic_box set to for_first_install_prize.
     */
    private void findViews() {
        bgLayout = (RelativeLayout) findViewById(R.id.magic_bg_layout);
        textLayout = (RelativeLayout) findViewById(R.id.text_layout);
        noVoiceView = findViewById(R.id.no_voice_view);
        scanBackView = (TextView) findViewById(R.id.scanBack);
        scanBackView.setOnClickListener(this);
        rightButton = (TextView) findViewById(R.id.right_bt);
        rightButton.setOnClickListener(this);
        boxImage = (ImageView) findViewById(R.id.magic_box_img);
        boxImage.setOnClickListener(this);
        topView = findViewById(R.id.top_view);
        String whereToMagicBox = getIntent().getStringExtra(
                "where_to_magic_box");
        // The equals call is made on the constant, so a missing extra simply selects the regular
        // welcome view.
        if (!"for_first_install_prize".equals(whereToMagicBox)) {
            welcomeView = findViewById(R.id.weltext_view);
        } else {
            welcomeView = findViewById(R.id.prize_nocie_view);
        }
        noGoodText = (TextView) findViewById(R.id.no_good_text);
        noGoodText.setMaxLines(2);
        scrollText = (VerticalScrollTextView) findViewById(R.id.vertical_textview);
        boxDesImage = (ImageView) findViewById(R.id.magic_box_img_des);
        starsImage = (ImageView) findViewById(R.id.image_stars);

        topView.setVisibility(View.VISIBLE);
        welcomeView.setVisibility(View.VISIBLE);
        boxImage.setVisibility(View.VISIBLE);
        noGoodText.setVisibility(View.GONE);
        noVoiceView.setVisibility(View.GONE);
    }



    /**
     * Loaded once here and reused for every box tap in onClickListener.
     */
    public void initShakeAnimation() {
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        shakeAnimation.setAnimationListener(new MagicShakeAnimationListener(this));
    }

    /**
     * Does nothing until requestPrize has created playHandler. Status success plays the good sound
     * and opens the screen for the prize type (product, promo_card or discount_product), each with
     * its own extras; any other type opens nothing. Statuses none and failed show the server
     * message, any other status shows a fixed error text, and all three play the no-good sound and
     * clear shakeEnabled so the next shake is accepted.
     */
    public void showResult() {
        if (playHandler != null) {
            String status = playHandler.status;
            if ("success".equals(status)) {
                if (serviceBound && magicService != null) {
                    magicService.playGoodSound();
                }
                if ("product".equals(playHandler.type)) {
                    Intent intent = new Intent(this,
                            MagicSameTimeProductActivity.class);

                    Bundle bundle = new Bundle();

                    // The origin extra is forwarded only for a first-install prize; the remaining
                    // extras are copied as playHandler parsed them, and type_magic_sauma is always
                    // 1 from here.
                    String whereToMagicBox = getIntent().getStringExtra(
                            "where_to_magic_box");
                    if ("for_first_install_prize".equals(whereToMagicBox)) {

                        bundle.putString("where_to_magic_box",
                                whereToMagicBox);
                    }
                    bundle.putInt("type_magic_sauma", 1);
                    bundle.putString("moment", moment);
                    bundle.putString("hash", playHandler.hash);
                    bundle.putString("prize_name", playHandler.prize_name);
                    bundle.putString("mall_price", playHandler.mall_price);
                    bundle.putString("market_price", playHandler.market_price);
                    bundle.putString("type", playHandler.type);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if ("promo_card".equals(playHandler.type)) {
                    Intent intent = new Intent(this,
                            MagicPromoCardActivity.class);
                    Bundle bundle = new Bundle();

                    String whereToMagicBox = getIntent().getStringExtra(
                            "where_to_magic_box");
                    if ("for_first_install_prize".equals(whereToMagicBox)) {

                        bundle.putString("where_to_magic_box",
                                whereToMagicBox);
                    }
                    bundle.putInt("type_magic_sauma", 1);
                    bundle.putString("moment", moment);
                    bundle.putString("prize_name", playHandler.prize_name);
                    bundle.putString("expire_time", playHandler.expire_time);
                    bundle.putString("price", playHandler.price);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if ("discount_product".equals(playHandler.type)) {
                    Intent intent = new Intent(this,
                            MagicSpecialPriductActivity.class);
                    Bundle bundle = new Bundle();

                    String whereToMagicBox = getIntent().getStringExtra(
                            "where_to_magic_box");
                    if ("for_first_install_prize".equals(whereToMagicBox)) {

                        bundle.putString("where_to_magic_box",
                                whereToMagicBox);
                    }
                    bundle.putInt("type_magic_sauma", 1);
                    bundle.putString("user_number", playHandler.user_number);
                    bundle.putString("moment", moment);
                    bundle.putString("hash", playHandler.hash);
                    bundle.putString("product_id", playHandler.product_id);
                    bundle.putString("prize_name", playHandler.prize_name);
                    bundle.putString("type", playHandler.type);
                    bundle.putString("mall_price", playHandler.mall_price);
                    bundle.putString("market_price", playHandler.market_price);
                    bundle.putString("surpries_price",
                            playHandler.surpries_price);
                    bundle.putString("discount", playHandler.discount);
                    bundle.putString("img", playHandler.image);
                    intent.putExtras(bundle);
                    startActivity(intent);

                }

            } else if ("none".equals(status)) {
                // Unlike the failed branch, this one also brings the box and top view back and
                // writes the message again after showMessage.
                showMessage(playHandler.msg);
                if (serviceBound && magicService != null) {
                    magicService.playNoGoodSound();
                }
                shakeEnabled = false;
                topView.setVisibility(View.VISIBLE);
                noGoodText.setVisibility(View.VISIBLE);
                noGoodText.setText(playHandler.msg);
                boxImage.setVisibility(View.VISIBLE);
            } else if ("failed".equals(status)) {
                // Passing the real status lets showFailure switch to the voice hint when the
                // message begins with noChanceMsg.
                showFailure(playHandler.msg, status);
                if (serviceBound && magicService != null) {
                    magicService.playNoGoodSound();
                }
                shakeEnabled = false;
            } else {
                showError("服务器好像出问题了呦，等会再试试吧");
                if (serviceBound && magicService != null) {
                    magicService.playNoGoodSound();
                }
                shakeEnabled = false;
            }
        }
    }

    /**
     * Maps the moment name to a background: null, empty and normal give magic_bg, while night and
     * magic have their own drawables; any other value, such as morning, leaves the current
     * background in place.
     */
    final void setBackground(String typeName) {
        if (TextUtils.isEmpty(typeName)) {
            bgLayout.setBackgroundResource(R.drawable.magic_bg);
        } else {
            if (typeName.equals("normal")) {
                bgLayout.setBackgroundResource(R.drawable.magic_bg);
            } else if (typeName.equals("night")) {
                bgLayout.setBackgroundResource(R.drawable.magic_night_bg);
            } else if (typeName.equals("magic")) {
                bgLayout.setBackgroundResource(R.drawable.magic_time_bg);
            }
        }
    }

    @Override
    protected void onClickListener(int v) {
        if (v == R.id.scanBack) {
            finish();
        } else if (v == R.id.right_bt) {
            Bundle bundle = new Bundle();
            bundle.putInt("type_magic_sauma", 1);
            Intent intent = new Intent(this, SelreLorMagicHlpActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (v == R.id.magic_box_img) {
            // A tap counts only while no play holds the lock. It shows the prompt to shake, runs
            // shakeAnimation and sets shakeEnabled, so a shake during that time is ignored.
            if (!shakeEnabled) {

                if (!voiceFallback) {
                    shakeEnabled = true;
                    topView.setVisibility(View.VISIBLE);
                    welcomeView.setVisibility(View.GONE);
                    noGoodText.setVisibility(View.VISIBLE);
                    noGoodText.setText("快点摇嘛，人家都等着急了");
                    boxImage.startAnimation(shakeAnimation);
                } else {
                    noVoiceView.setVisibility(View.GONE);
                }

            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // Only the accelerometer is registered, and the type check keeps any other sensor event
        // out.
        int sensorType = event.sensor.getType();
        // values[0]:X轴，values[1]：Y轴，values[2]：Z轴
        float[] values = event.values;

        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            // Any axis past 14 m/s² counts as a shake. At rest one axis already reads about 9.8
            // from gravity, so (3, 15.2, 9.8) triggers through the Y value while (0, 0, 9.8) does
            // not.
            if ((Math.abs(values[0]) > 14 || Math.abs(values[1]) > 14 || Math
                    .abs(values[2]) > 14)) {

                // A shake while logged out only brings up the login dialog and leaves the lock
                // cleared.
                if (!isLogin(mContext)) {
                    if (!loginDialog.isShowing()) {
                        loginDialog.show();
                    }
                    shakeEnabled = false;
                } else {
                    // The lock is taken before any work, so the burst of events from one shake
                    // starts a single play.
                    if (!shakeEnabled) {
                        shakeEnabled = true;
                        pendingCode = 0;
                        playBoxAnimations();
                        // Off and on times in ms, starting with a 50 ms wait: four 300 ms buzzes
                        // separated by gaps of 50, 300 and 50 ms, 1650 ms in all; -1 plays it
                        // once.
                        long[] pattern = {50, 300, 50, 300, 300, 300, 50, 300};
                        vibrator.vibrate(pattern, -1);
                        if (serviceBound && magicService != null) {
                            magicService.playShakeSound();
                        }
                        // A new Handler on the calling thread posts resetBoxTask 4000 ms after the
                        // shake.
                        shakeHandler = new Handler();
                        shakeHandler.postDelayed(resetBoxTask, 4000);
                        // The prize request starts at once, while the animations, vibration and
                        // sound are still running.
                        requestPrize(actionName);
                    }
                }

            }
        }

    }

    /**
     * Chains three newly loaded animations through their listeners: rise's listener gets shake,
     * and shake's listener gets down. Only rise is started here, so the order is always rise, then
     * shake, then down.
     */
    private void playBoxAnimations() {

        final Animation rise = AnimationUtils.loadAnimation(MagicActivity.this,
                R.anim.magic_box_rise);
        final Animation down = AnimationUtils.loadAnimation(MagicActivity.this,
                R.anim.magic_box_down);
        final Animation shake = AnimationUtils.loadAnimation(
                MagicActivity.this, R.anim.magic_box_shake);

        rise.setAnimationListener(new MagicRiseAnimationListener(this, shake));

        shake.setAnimationListener(new MagicBoxShakeAnimationListener(this, down));

        down.setAnimationListener(new MagicDownAnimationListener(this));

        boxImage.startAnimation(rise);

    }

    /**
     * Idle screen: welcome text and box showing, message line and voice notice hidden.
     */
    public void showInitialViews() {
        topView.setVisibility(View.VISIBLE);
        welcomeView.setVisibility(View.VISIBLE);
        boxImage.setVisibility(View.VISIBLE);
        noGoodText.setVisibility(View.GONE);
        noVoiceView.setVisibility(View.GONE);
    }

    /**
     * Swaps the welcome text for the message line; the box's own visibility is not touched.
     */
    public void showMessage(String text) {
        welcomeView.setVisibility(View.GONE);
        topView.setVisibility(View.VISIBLE);
        noGoodText.setVisibility(View.VISIBLE);
        noGoodText.setText(text);
    }

    /**
     * text must not be null, because startsWith is called on it. Only a failed status whose text
     * begins with noChanceMsg, with show_voice set to 1 in the server_define preferences, shows
     * noChanceText and sets voiceFallback; every other case shows text as given.
     */
    public void showFailure(String text, String status) {
        boxImage.setVisibility(View.VISIBLE);
        topView.setVisibility(View.VISIBLE);
        welcomeView.setVisibility(View.GONE);
        noGoodText.setVisibility(View.VISIBLE);

        if (text.startsWith(noChanceMsg) && "failed".equals(status)) {
            SharedPreferences pref = getSharedPreferences("server_define", Context.MODE_PRIVATE);
            String showVoice = pref.getString("show_voice", "0");

            if ("1".equals(showVoice)) {
                voiceFallback = true;

                SpannableString span = new SpannableString(noChanceText);
                // Characters 18 to 21 of noChanceText turn red, because the end index 22 is
                // exclusive; the indices must stay inside that string if its wording changes.
                span.setSpan(new ForegroundColorSpan(Color.RED), 18, 22,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                noGoodText.setText(span);
                final PackageManager pm = getPackageManager();
                List<ResolveInfo> activities = pm.queryIntentActivities(
                        new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
                // noVoiceView appears only when no installed activity handles speech recognition;
                // with one or more matches it stays hidden.
                if (activities.size() != 0) {
                    noVoiceView.setVisibility(View.GONE);
                } else {
                    noVoiceView.setVisibility(View.VISIBLE);
                }
            } else {
                noGoodText.setText(text);
            }

        } else {
            noGoodText.setText(text);
        }

    }

    /**
     * A null status never equals failed, so an error never takes the voice-hint branch.
     */
    public void showError(String text) {
        showFailure(text, null);
    }


    /**
     * Volume keys change the ring stream, the one the sounds play on, and are consumed by
     * returning true; every other key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        switch (keyCode) {

            case KeyEvent.KEYCODE_VOLUME_UP:

                audioManager.adjustStreamVolume(AudioManager.STREAM_RING,
                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI
                        | AudioManager.FLAG_PLAY_SOUND);
                break;

            case KeyEvent.KEYCODE_VOLUME_DOWN:

                audioManager.adjustStreamVolume(AudioManager.STREAM_RING,
                        AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI
                        | AudioManager.FLAG_PLAY_SOUND);
                break;

            default:
                ret = super.onKeyDown(keyCode, event);

        }

        return ret;

    }

    public void requestPrize(String actionName) {
        // Offline, it shows the network error, records 113 in pendingCode and sends nothing.
        if (!NetworkUtils.isNetworkConnected(this)) {
            NetworkUtils.showNetworkError(this);
            pendingCode = 113;
            return;
        }

        String whereToMagicBox = getIntent().getStringExtra(
                "where_to_magic_box");
        // A first-install visit asks for the free gift instead of a regular play; both paths hand
        // the API a new playHandler to fill.
        if ("for_first_install_prize".equals(whereToMagicBox)) {
            giftUrl = "magic_box/get_free_gift.json";
            HashMap<String, String> headerArgs = new HashMap<String, String>();
            playHandler = new MagicPlayHandler();
            MagicBoxApi.getFreeGift(headerArgs, new MagicFreeGiftListener(this),
                    playHandler);
        } else {
            HashMap<String, String> headerArgs = new HashMap<String, String>();
            playHandler = new MagicPlayHandler();
            MagicBoxApi.playMagicBox(headerArgs, new MagicPlayListener(this), playHandler);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageStatistics.onPause(this);
        // Stops shake detection and resets the box, so that a resumed screen starts from the still
        // image.
        sensorManager.unregisterListener(this);
        if (scrollText != null && scrollText.isVisible()) {
            scrollText.stopRunning();
        }
        resetBox();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageStatistics.onResume(this);
        sensorManager.registerListener(this, sensorManager
                        .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
        if (scrollText != null && scrollText.isVisible()) {
            scrollText.updateUI();
        }
        // Binding is repeated on every resume, and serviceBound is set at once so that onStop
        // knows to unbind.
        bindService(new Intent(this, MagicBindService.class), serviceConnection,
                Context.BIND_AUTO_CREATE);
        serviceBound = true;
        if (mode == 1) {

        } else if (mode == 0) {
            showInitialViews();
        }
        boxImage.setBackgroundResource(R.drawable.magic_box_img);
        // Runs on each resume, so returning from a login shows or hides the dialog to match.
        checkLogin();
    }

    @Override
    protected void onStop() {
        // Repeats the onPause steps and also drops the service binding made in onResume.
        super.onStop();
        sensorManager.unregisterListener(this);
        if (scrollText != null && scrollText.isVisible()) {
            scrollText.stopRunning();
        }
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        resetBox();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // sound_flag is read again on every start, not only in initPages.
        alarmPrefs = getSharedPreferences("alarm", Context.MODE_PRIVATE);
        soundEnabled = alarmPrefs.getBoolean("sound_flag", true);
    }

    /**
     * Kept as one instance so that bindService and unbindService get the same connection object,
     * which Android requires for unbinding.
     */
    private ServiceConnection serviceConnection = new MagicServiceConnection(this);

    /** Keeps the bound sound service, or null once it is disconnected. */
    public static void setBindService(MagicActivity activity, MagicBindService service) {
        activity.magicService = service;
    }

    @Override
    public int setLayoutId() {
        return R.layout.magic_layout;
    }

    @Override
    public int setModelId() {

        return R.id.more;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void loadMagicList() {
        // When offline it shows the network error but still sends the request, after showing the
        // progress dialog.
        if (!NetworkUtils.isNetworkConnected(this)) {
            NetworkUtils.showNetworkError(this);
        }
        showProgressDialog("");
        listHandler = new MagicListHandler();
        MagicBoxApi.getMagicList(new HashMap<String, String>(), new MagicListListener(this),
                listHandler);

    }

    /**
     * Shows the winners of the loaded list in the scrolling text and the background of the
     * moment the server names ("normal", "night" or "magic").
     */
    final void showWinners() {
        // A missing or unsuccessful list is ignored, and the previous text and background stay.
        if (listHandler == null || listHandler.result != 1) {
            return;
        }
        moment = listHandler.moment;
        setBackground(moment);
        // Emptied first, so a null listData leaves scrollText with an empty list.
        items.clear();
        if (listHandler.listData != null) {
            items.addAll(listHandler.listData);
        }
        scrollText.setList(items);
        scrollText.updateUI();
    }

    /**
     * Both are created with the activity, so resetBoxTask already exists when the first shake
     * posts it.
     */
    Handler delayHandler = new MagicDelayHandler(this);
    Runnable resetBoxTask = new MagicResetRunnable(this);
}
