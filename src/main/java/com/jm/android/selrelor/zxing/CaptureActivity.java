/*
 * Scans QR codes from the live camera preview or from an album picture and hands each decoded
 * result on, but only once a user is logged in. onResume calls setupScanner. That method opens the
 * camera one second later if the preview surface already exists; otherwise it registers for
 * surface callbacks so that surfaceCreated schedules the opening. Camera results arrive in
 * handleDecode. Album picks go through onActivityResult to resultHandler message 5, which decodes
 * the bitmap. Both paths meet in handleResult, which checks stored credentials, may detour through
 * login and replay the result afterwards, beeps and vibrates, passes the result to ScanHelper and
 * restarts decoding after four seconds. requestUrlCheck reports its server outcome to the same
 * resultHandler as messages 0, 1 or 2.
 */
package com.jm.android.selrelor.zxing;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.SelreLorMagicHlpActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.handler.CodeUrlCheckHandler;
import com.jm.android.selrelor.home.apis.HomeApis;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.BitmapUtils;
import com.jm.android.selrelor.tools.KeyboardUtils;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.selrelor.usercenter.qrscan.CaptureAction;
import com.jm.android.selrelor.zxing.camera.CameraManager;
import com.jm.android.selrelor.zxing.decode.CaptureHandler;
import com.jm.android.selrelor.zxing.decode.InactivityTimer;
import com.jm.android.selrelor.zxing.decode.ScanHelper;
import com.jm.android.selrelor.zxing.view.ViewfinderView;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * This activity opens the camera and scans QR codes, either from the camera preview or from a picture picked from the
 * album.
 */
@NBSInstrumented
public class CaptureActivity extends SelreLorBaseActivity implements SurfaceHolder.Callback, CaptureAction {
	/**
	 * Holds this activity; anonymous listeners and the settings lookup use it as their context.
	 */
	Context context;

	/**
	 * Created lazily by openCamera or handleResult and set to null by releaseCamera, so every user
	 * checks it for null first.
	 */
	CaptureHandler captureHandler;

	private ViewfinderView viewfinderView;

	/**
	 * True between surfaceCreated and surfaceDestroyed; setupScanner uses it to choose between
	 * opening now and waiting for the callback.
	 */
	private boolean hasSurface;
	/**
	 * Reset to null by every setupScanner call and passed as-is into each new CaptureHandler.
	 */
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	/**
	 * Recomputed on each setupScanner call: true only while the ringer mode is normal.
	 */
	private boolean playBeep;
	private boolean vibrate;

	private TextView leftButton;
	private TextView shareButton;

	ProgressDialog progressDialog;
	View notFoundLayout;
	/**
	 * The "source" intent extra; the value "developer" switches the title to super scan and marks
	 * every result as developer mode, which skips the login detour.
	 */
	private String source;
	
	/**
	 * These three hold the result that was pending while the user was sent to log in;
	 * onActivityResult replays them when login returns 1001.
	 */
	private Result lastResult = null;
	private Bitmap lastBarcode = null;
	private String lastSourceInfo = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		LogManager.getInstance().logInfo("CaptureActivity --> ", "onCreate()");
		context = this;

		// The camera singleton must be initialised here before openCamera and releaseCamera call
		// getInstance.
		CameraManager.init(this.getApplication());

		source = getIntent().getStringExtra("source");
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在识别二维码，请稍候...");

		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		leftButton = (TextView) findViewById(R.id.left_bt);
		notFoundLayout = findViewById(R.id.not_found_lay);
		TextView title = (TextView) findViewById(R.id.userLonginTitle);
		TextView superTips = (TextView) findViewById(R.id.super_scan_tips);
		if(TextUtils.equals(source, "developer")){  // 超级开发者模式，改为超级扫码。
			title.setText("超级扫码");
			superTips.setVisibility(View.VISIBLE);
			viewfinderView.setSecondLineVisible(true);
		}else {
			title.setText("扫描二维码");
			superTips.setVisibility(View.GONE);
			viewfinderView.setSecondLineVisible(false);
		}
		notFoundLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// Tapping the not-found layout re-runs setupScanner, which reopens the camera, and
				// hides the layout.
				startScan();
				notFoundLayout.setVisibility(View.GONE);
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		shareButton = (TextView) findViewById(R.id.share);
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);

		Statistics.onEvent(this, "二维码", "扫码页PV");
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View arg0) {
				NBSActionInstrumentation.onClickEventEnter(arg0, this);
				finish();
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
			}
		});

		shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);

				Bundle bundle = new Bundle();
				// Opens the help screen in mode 2 through the "type_magic_sauma" extra.
				bundle.putInt("type_magic_sauma", 2);
				Intent i = new Intent(CaptureActivity.this, SelreLorMagicHlpActivity.class);
				i.putExtras(bundle);
				startActivity(i);

				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		findViewById(R.id.from_photos).setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// When hasPostureSensor reports true, the album button does nothing; the exit
				// calls still run before returning, so enter and exit stay paired.
				if (KeyboardUtils.hasPostureSensor()) {
					NBSActionInstrumentation.onClickEventExit();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				// The flag only remembers a grant made during this activity instance; it starts
				// false, so the first tap always goes through the storage permission request.
				if (permissionGranted) {
					openGallery();
				}else {
					AndPermission.with(context).runtime()
							.permission(Permission.Group.STORAGE)
							.onGranted(new Action<List<String>>() {
								@Override
								public void onAction(List<String> data) {
									onGranted(data);
								}

								private void onGranted(List<String> permissions) {
									permissionGranted = true;
									openGallery();
								}
							}).onDenied(new Action<List<String>>() {
						@Override
						public void onAction(List<String> data) {
							onDenied(data);
						}

						public void onDenied(List<String> permissions) {
							// On denial only a toast is shown and the album is not opened.
							ToastUtils.showToast("功能无法使用，请前往-权限管理-开启存储权限");
						}
					}).start();
				}
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		NBSAppInstrumentation.activityCreateEndIns();
	}

	private void openGallery(){
		try {
		Intent innerIntent = new Intent(Intent.ACTION_PICK);
			innerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			// Request code 1 is matched in onActivityResult to decode the picked image; a failure
			// to start the picker is swallowed and printed only in debug builds.
			startActivityForResult(innerIntent, 1);
		} catch (Exception e) {
			if (ServerUrls.isDebug) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void initPages() {
	}

	@Override
	public int setLayoutId() {
		return R.layout.camera;
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();
		// Runs on every resume because onPause has already released the camera.
		setupScanner();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	private void setupScanner() {
		// surfaceView的初始化
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// If the surface survived, e.g. after a pause without surfaceDestroyed, the open is
		// scheduled now; otherwise surfaceCreated schedules it.
		if (hasSurface) {
			// 若已经初始化
			initCamera(surfaceHolder);
		} else {
			// 第一次进入需要setting
			surfaceHolder.addCallback(this);
		}

		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent and vibrate ringer modes turn the beep off, while vibration stays on in every
		// mode.
		if (audioService != null && audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cancels a camera open still waiting on its one-second delay, so it cannot run after the
		// pause; the field is null if no open was ever scheduled.
		if (initCameraTask != null) {
			notFoundLayout.removeCallbacks(initCameraTask);
		}
		releaseCamera();
	}

	void releaseCamera() {
		// The handler is stopped and dropped first, and closeDriver runs whether or not a handler
		// existed.
		if (captureHandler != null) {
			captureHandler.quit();
			captureHandler = null;
		}
		CameraManager.getInstance().closeDriver();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		// pickedBitmap is recycled only here; onActivityResult merely drops its reference.
		if(null != pickedBitmap && !pickedBitmap.isRecycled()){
			pickedBitmap.recycle();
		}
		releaseCamera();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	/**
	 * A valid barcode has been found from the camera.
	 * 
	 * @param result
	 *            The contents of the barcode.
	 * @param barcode
	 *            The scanned image
	 */
	@Override
	public void handleDecode(Result result, Bitmap barcode) {
		// Camera results carry this source label through to ScanHelper; album results carry a
		// different one.
		handleResult(result, barcode, "用摄像头扫描");
	}

	public void handleResult(Result result, Bitmap barcode, String sourceInfo) {
		if (result != null) {
			String resultText = result.getText();
			boolean isDevelop = false;
			if (!TextUtils.isEmpty(resultText)) {
				LogManager.getInstance().logInfo("CaptureActivity --> ", "扫码后的数据 ==>>" + result.getText());
				// Text containing "debug?" or the developer source marks a developer scan, e.g.
				// scanning "host/debug?x=1" while logged out still goes on without login.
				if (resultText.contains("debug?") || TextUtils.equals(source, "developer")) {
					isDevelop = true;
				}
			}
			SettingManager jmSettings = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
			String userId = jmSettings.getString("account", "");
			String userToken = jmSettings.getString("tk", "");
			// An empty account or token counts as logged out. The result is saved either way, and
			// for non-developer scans login starts with request code 2014 and this call stops.
			if ("".equals(userId) || "".equals(userToken)) {
				lastResult = result;
				lastBarcode = barcode;
				lastSourceInfo = sourceInfo;
				if(!isDevelop) {
					Intent intent = new Intent(this, LoginActivity.class);
					startActivityForResult(intent, 2014);
					return;
				}
			}

			inactivityTimer.onActivity();
			// Beep and vibration fire only for non-empty text, while the rest still runs for an
			// empty result.
			if (!TextUtils.isEmpty(result.getText())) {
				playBeepAndVibrate();
			}
			notFoundLayout.setVisibility(View.GONE);

			// Created here too because a result can arrive with no handler, e.g. an album pick
			// after the camera open failed or was never run.
			if (captureHandler == null) {
				captureHandler = new CaptureHandler(this, decodeFormats, characterSet);
			}
			ScanHelper.handleResult(this, captureHandler, result, sourceInfo);

			// Decoding restarts after 4000 ms; the null check runs at that time, so a
			// releaseCamera in between cancels the restart.
			captureHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (captureHandler != null) {
						captureHandler.restartDecode();
					}
				}
			}, 4*1000);
		}
	}
	
	/**
	 * Stored in a field so that onPause can remove it before it runs.
	 */
	private Runnable initCameraTask;
	private void initCamera(final SurfaceHolder surfaceHolder) {
		LogManager.getInstance().logInfo("CaptureActivity --> ", "initCamera()");
		initCameraTask = new Runnable() {
			@Override
			public void run() {
				openCamera(surfaceHolder);
			}
		};
		// Posted through notFoundLayout with a 1000 ms delay, so onPause must call removeCallbacks
		// on that same view.
		notFoundLayout.postDelayed(initCameraTask, 1000);
	}

	void openCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.getInstance().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			ToastUtils.makeToast(this, AppConstants.tipTitle + ":没有后置摄像头,无法扫描二维码!",
					Toast.LENGTH_LONG).show();
			CaptureActivity.this.finish();
			return;
		} catch (RuntimeException e) {
			ToastUtils.makeToast(this, AppConstants.tipTitle + ":相机无法打开,无法扫描二维码!",
					Toast.LENGTH_LONG).show();
			return;
		}
		// Reached only after a successful open.
		if (captureHandler == null) {
			captureHandler = new CaptureHandler(this, decodeFormats, characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		LogManager.getInstance().logInfo("CaptureActivity --> ", "surfaceChanged()");
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		LogManager.getInstance().logInfo("CaptureActivity --> ", "surfaceCreated()");
		// Guards against a second callback scheduling a second open on the same surface.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		LogManager.getInstance().logInfo("CaptureActivity --> ", "surfaceDestroyed()");
		// After this, setupScanner waits for a new surfaceCreated instead of opening the camera
		// directly.
		hasSurface = false;
	}

	@Override
	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	@Override
	public Handler getHandler() {
		// Returns null while the camera is closed or before the first successful open.
		return captureHandler;
	}

	@Override
	public void drawViewfinder() {
		viewfinderView.clearResultBitmap();
	}

	private void initBeepSound() {
		LogManager.getInstance().logInfo("CaptureActivity --> ", "initBeepSound()");
		// One player per activity is built and reused. If the beep was off when setupScanner first
		// ran, a later resume in normal ringer mode creates it then.
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepCompletionListener);

			// A raw resource is read as a region of the package file, hence the offset and length
			// passed to setDataSource.
			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				// On failure the player is dropped, so playBeepAndVibrate skips the sound.
				mediaPlayer = null;
			}
		}
	}

	private static final float BEEP_VOLUME = 10.0f;

	/**
	 * When the beep has finished playing, rewind to queue up another one.
	 */
	private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {
			// Rewinds so that the next start plays the beep from the beginning.
			mediaPlayer.seekTo(0);
		}
	};

	private void playBeepAndVibrate() {
		LogManager.getInstance().logInfo("CaptureActivity --> ", "playBeepSoundAndVibrate()");
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			// Vibrates for 200 ms.
			vibrator.vibrate(200l);
		}
	}

	private Bitmap pickedBitmap;
	private boolean permissionGranted = false;


	/**
	 * Handles the picture selected from the photo album and the return from login.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogManager.getInstance().logInfo("CaptureActivity --> ", "onActivityResult()");
		// The reference is cleared on every return, before any check of the result code.
		pickedBitmap = null;
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Only request code 1 with data is decoded. A login return is replayed only when its
			// result code is 1001; RESULT_OK for request 2014 does nothing.
			if ((requestCode == 1) && (null != data)) {
				Uri selectedImage = data.getData();
				// 获取选中图片的路径
				String picturePath = KeyboardUtils.getPathFromUri(this, selectedImage);
				LogManager.getInstance().logInfo("CaptureActivity", "picturePath=" + picturePath);

				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				// The image is sampled against the screen width and height in pixels rather than
				// loaded at full size.
				pickedBitmap = BitmapUtils.decodeSampledBitmap(picturePath, metrics.widthPixels, metrics.heightPixels);
				// Decoding is handed to resultHandler as message 5 instead of being done inline.
				resultHandler.obtainMessage(5, pickedBitmap).sendToTarget();
			}
		}else if(resultCode == 1001 && lastResult != null && lastBarcode != null){
			handleResult(lastResult, lastBarcode, lastSourceInfo);
		}
	}

	/**
	 * Reused by every call; the "text" entry is overwritten each time.
	 */
	protected Map<String, String> requestParams = new HashMap<String, String>();

	/**
	 * Calling the service after scanning the barcode
	 * 
	 * @param url
	 *            The url from the scanning result.
	 */
	public void requestUrlCheck(String url){
		LogManager.getInstance().logInfo("CaptureActivity --> ", "requestUrlCheck()");
		if (TextUtils.isEmpty(url)) {
			return;
		}
		// Without a network, the system network settings open and no request is sent.
		if (!NetworkUtils.isNetworkAvailable(CaptureActivity.this)) {
			NetworkUtils.openNetworkSettings(this);
			return;
		}

		// Every message handled by resultHandler dismisses this dialog, whatever the outcome.
		progressDialog.show();

		requestParams.put("text", url);


		// The object passed to fetchScan is the same one onSuccess reads for isJsonSucc, and
		// resultHandler later reads its text or message.
		final CodeUrlCheckHandler codeUrlCheckUrl = new CodeUrlCheckHandler();

		HomeApis.fetchScan(requestParams, new ApiListener() {
			@Override
			public void onSuccess() {
				// Success becomes message 0 or 1 depending on isJsonSucc, and is sent only while
				// the activity is not finishing.
				if (codeUrlCheckUrl != null && CaptureActivity.this != null && !CaptureActivity.this.isFinishing()) {
					Message msg = resultHandler.obtainMessage();
					msg.obj = codeUrlCheckUrl;
					if (codeUrlCheckUrl.isJsonSucc()) {
						msg.what = 0;
					} else {
						msg.what = 1;
					}
					resultHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFail() {
				// Failure and error both send message 2 with no object, which leads to the generic
				// failure toast.
				Message msg = resultHandler.obtainMessage();
				msg.what = 2;
				resultHandler.sendMessage(msg);
			}

			@Override
			public void onError() {
				Message msg = resultHandler.obtainMessage();
				msg.what = 2;
				resultHandler.sendMessage(msg);
			}
		}, codeUrlCheckUrl);
	}

	/**
	 * The resultHandler for calling service and getting the result
	 */
	@SuppressLint("HandlerLeak")
	Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			progressDialog.dismiss();

			// Message codes: 0 server accepted, 1 server rejected, 2 request failed, 5 album
			// bitmap to decode.
			switch (msg.what) {
			case 0:
				CodeUrlCheckHandler handler = (CodeUrlCheckHandler) msg.obj;
				if (handler == null) {
					ToastUtils.makeToast(CaptureActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
				} else {
					boolean isFromJiedian = false;
					if (getIntent() != null) {
						// A caller that passes JIEDIAN_REQUEST_CODE 86 gets the checked text back
						// as result data instead of a new screen.
						isFromJiedian = getIntent().getIntExtra("JIEDIAN_REQUEST_CODE", 0) == 86;
					}
					if (isFromJiedian) {
						Intent data = new Intent();
						data.setData(Uri.parse(handler.text));
						setResult(RESULT_OK, data);
						finish();
					} else {
						// Otherwise only text that is a valid URL opens ImgURLActivity; any other
						// text is ignored without a message.
						if (URLUtil.isValidUrl(handler.text)) {
							Intent i = new Intent(CaptureActivity.this, ImgURLActivity.class);
							i.putExtra(ImgURLActivity.urlExtraKey, handler.text);
							startActivity(i);
						}
					}
				}
				break;
			case 1:
			case 2:
				handler = null;
				if (msg.obj != null) {
					handler = (CodeUrlCheckHandler) msg.obj;
				}
				// The server's own message is shown when the rejection carries one, otherwise a
				// generic failure text.
				if (handler != null && !TextUtils.isEmpty(handler.message)) {
					ToastUtils.makeToast(CaptureActivity.this, handler.message, Toast.LENGTH_SHORT).show();
				} else {
					ToastUtils.makeToast(CaptureActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
				}
				break;
			case 5:
				if (msg.obj != null) {
					Bitmap bitmap = (Bitmap) msg.obj;
					// When decodeBitmap returns null, handleResult does nothing, so an unreadable
					// picture gives no feedback.
					Result result = ScanHelper.decodeBitmap(CaptureActivity.this, bitmap);
					handleResult(result, bitmap, "相册选取图片");
				}
				break;
			default:
				break;
			}

		}
	};
	
	/**
	 * Stop the scanning, release the camera and show the not-found layout.
	 */
	public void stopScan() {
		LogManager.getInstance().logInfo("CaptureActivity --> ", "stopScan()");
		if (resultHandler != null && !isFinishing()) {
			// Posted to resultHandler, so releasing the camera and showing the layout run on the
			// thread that owns that handler.
			resultHandler.post(new Runnable() {
				@Override
				public void run() {
					releaseCamera();
					notFoundLayout.setVisibility(View.VISIBLE);
				}
			});
		}
	}

	/**
	 * Restart the scanning.
	 */
	public void startScan() {
		LogManager.getInstance().logInfo("CaptureActivity --> ", "startScan()");
		// Reruns the same setup as onResume, then hides the not-found layout.
		setupScanner();
		notFoundLayout.setVisibility(View.GONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	protected void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}

}
