/*
 * Checks whether the app holds one of four permissions, keyed by AppOpsManager op codes, and when
 * it does not, shows a dialog that guides the user to a ROM-specific permission screen.
 * isPermissionGranted combines an AppOps checkOp call made by reflection with
 * PackageManager.checkPermission. showPermissionGuide picks a settings intent from the DeviceRom
 * flags; if that screen resolves, it offers a jump dialog whose text comes from tipMessages, and
 * otherwise a plain settings notice. The three SparseArray tables share the same op-code keys and
 * are filled in static initialisers.
 */
package com.jm.android.jmav.util;

import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import com.jm.android.jmav.dialog.CustomDialog;
import com.jm.android.jmav.dialog.PermissionTipDialog;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 对各系统下，权限控制
 * 
 *
 */
public class SystemPermissionChecker {

	/**
	 * Display names for the op codes, used in every dialog text.
	 */
	private static final SparseArray<String> permissionNames = new SparseArray<>();
	private static String defaultFunctionName = "直播";

	// 配置权限名称（键为 AppOpsManager 的 op 值：27 录音，4 读取联系人，24 悬浮窗，0 定位）
	static{
		permissionNames.put(27,"录音权限");
		permissionNames.put(4,"读取联系人权限");
		permissionNames.put(24,"悬浮窗权限");
		permissionNames.put(0,"定位权限");
	}

	/**
	 * Manifest permission for each op code, used by the PackageManager check that follows checkOp.
	 */
	private static final SparseArray<String> permissionIds = new SparseArray<>();
	// 使用反射获取权限调用AppOpsManager的checkOp返回的常量
	static {
		permissionIds.put(27, "android.permission.RECORD_AUDIO");
		permissionIds.put(4, "android.permission.READ_CONTACTS");
		permissionIds.put(24, "android.permission.SYSTEM_ALERT_WINDOW");
		permissionIds.put(0,"android.permission.ACCESS_COARSE_LOCATION");
	}

	/**
	 * Per-op guide texts. The inner key is chosen by ROM in showJumpDialog: 0 for isMiui, 1 for
	 * isHuawei, 2 for isAospRom. Only the overlay op has all three; audio and location have keys 0
	 * and 1.
	 */
	private static final SparseArray<SparseArray<String>> tipMessages = new SparseArray<>();

	static {
		SparseArray<String> systemAlertTip = new SparseArray<>();
		systemAlertTip.put(0, String.format("您的手机没有打开%s，无法使用画中画功能。" +
				"请前往安全中心->授权管理-应用权限管理->星悦->显示悬浮框 打开该权限。",
				permissionNames.get(24)));
		systemAlertTip.put(1, String.format("您的手机没有打开%s，无法使用画中画功能。" +
				"请前往手机管家->悬浮框管理->星悦 打开该权限。",permissionNames.get(24)));
		systemAlertTip.put(2, String.format("您的手机没有打开%s，无法使用画中画功能。请在权限管理->悬浮框 打开该权限。",
				permissionNames.get(24)));
		tipMessages.put(24, systemAlertTip);

		SparseArray<String> recordAudioTip = new SparseArray();
		// These audio texts use the default function name; isPermissionGranted rewrites both
		// entries with the caller's name on every audio check.
		recordAudioTip.put(0, String.format("您的手机没有打开%s，无法正常使用%s功能。" +
				"请前往安全中心->授权管理-应用权限管理->星悦->录音 打开该权限然后重新进入直播间。",
				permissionNames.get(27), defaultFunctionName));
		recordAudioTip.put(1,String.format("您的手机没有打开%s，无法正常使用%s功能。" +
				"请前往手机管家->权限管理->应用->星悦->启用录音 打开该权限然后重新进入直播间。",
				permissionNames.get(27), defaultFunctionName));
		tipMessages.put(27, recordAudioTip);

		SparseArray<String> coarseLocationTip = new SparseArray();
		coarseLocationTip.put(0, String.format("您的手机没有打开%s，无法正常使用直播功能。" +
				"请前往安全中心->授权管理-应用权限管理->星悦->定位 打开该权限然后重新进入直播间。",
				permissionNames.get(0)));
		coarseLocationTip.put(1,String.format("您的手机没有打开%s，无法正常使用直播功能。" +
				"请前往手机管家->权限管理->应用->星悦->启用定位 打开该权限然后重新进入直播间。",
				permissionNames.get(0)));
		tipMessages.put(0, coarseLocationTip);

	}
	
	/**
	 * Same check, with the default function name used for the audio guide text.
	 */
	public static boolean isPermissionGranted(Context context, int permission) {
		return isPermissionGranted(context, permission, "直播");
	}

	/**
	 * 检测授权状态
	 * @param context
	 * @param permission 权限常量 AppOpsManager
	 * @return ture 授权 false 未授权
	 */
	public static boolean isPermissionGranted(Context context, int permission, String functionName) {
		// For the audio op, the shared guide texts are replaced in place, so the next jump dialog,
		// for any caller, shows this functionName; an empty name falls back to the default.
		if (27 == permission){
			if (TextUtils.isEmpty(functionName)){
				functionName = "直播";
			}

			tipMessages.get(permission).put(0,
					String.format("您的手机没有打开%s，无法正常使用%s功能。" +
									"请前往安全中心->授权管理-应用权限管理->星悦->录音 打开该权限然后重新进入直播间。",
							permissionNames.get(permission), functionName));

			tipMessages.get(permission).put(1, String.format("您的手机没有打开%s，无法正常使用%s功能。" +
					"请前往手机管家->权限管理->应用->星悦->启用录音 打开该权限然后重新进入直播间。",
					permissionNames.get(permission), functionName));
		}
		PackageManager pm = context.getPackageManager();
		// Starts as granted, so when DeviceRom disables checks the method returns true without
		// asking the system.
		boolean enabled = true;

		if (!DeviceRom.isPermissionCheckDisabled) {
			// Android 4.4以上使用反射判断权限状态
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				try {
					//得到uid，此处借助了PackageManager
					ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), 0);
					AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
					// Only MODE_ALLOWED counts as granted, and any throwable from the reflective
					// lookup or call is treated as denied.
					Method m = appOpsManager.getClass().getMethod("checkOp", int.class, int.class, String.class);
					int result = (Integer) m.invoke(appOpsManager, permission, appInfo.uid, context.getPackageName());
					enabled = result == AppOpsManager.MODE_ALLOWED;
				} catch (Throwable e) {
					e.printStackTrace();
					enabled = false;
				}
			}

			// 再次判断
			if(enabled) {
				// Runs only when AppOps allowed the op, or on releases before KitKat where AppOps
				// is skipped; both checks must pass.
				int permissionStatus = pm.checkPermission(permissionIds.get(permission), context.getPackageName());
				enabled = permissionStatus == PackageManager.PERMISSION_GRANTED;
			}
		}

		return enabled;
	}

	/**
	 * 显示系统权限指引
	 * @param context
	 * @param permission
	 */
	public static void showPermissionGuide(final Context context,
										   final int permission, final View.OnClickListener positiveListener, final View.OnClickListener negativeListener) {
		Intent systemIntent = new Intent();
		systemIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		final PackageManager pm = context.getPackageManager();

		// On isHuawei devices, the system manager screen is used only after getActivityInfo finds
		// it; otherwise the plain notice appears without a callback.
		if (DeviceRom.isHuawei){
			//华为手机
			ComponentName mApp = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.mainscreen.MainScreenActivity");
			systemIntent.setComponent(mApp);
			try {
				pm.getActivityInfo(mApp, 0);
				showJumpDialog(context, systemIntent, permission, positiveListener, negativeListener);
			} catch (PackageManager.NameNotFoundException e) {
				showSettingsDialog(context, permission, null);
			}
		}else if(DeviceRom.isMiui) {
			//小米手机

			systemIntent.setAction("miui.intent.action.LICENSE_MANAGER");
			systemIntent.addCategory("android.intent.category.DEFAULT");
			// On isMiui devices, the license-manager action is used; if no activity resolves it,
			// the plain notice is shown instead.
			List<ResolveInfo> list = pm.queryIntentActivities(systemIntent, 0);
			if (list != null && list.size() > 0){
				showJumpDialog(context, systemIntent, permission, positiveListener, negativeListener);
			} else {
				showSettingsDialog(context, permission, null);
			}
		}else if(DeviceRom.isMeizu){
			//魅族手机
			ComponentName ect = null;
			// Meitu and MediaTek flags get a specific screen through PermissionTipDialog, which is
			// not given the listeners; an isMeizu device with neither flag shows nothing.
			if(DeviceRom.isMeituPhone){
				ect = new ComponentName("com.meitu.mobile.networkpermission",
						"com.meitu.mobile.networkpermission.MainActivity");
			} else if(DeviceRom.isMediatekPhone){
				ect = new ComponentName("com.mediatek.security","com.mediatek.security.ui.PermissionControlPageActivity");
			}
			if (null != ect) {
				systemIntent.setComponent(ect);
				PermissionTipDialog mettlePermissionDialog = new PermissionTipDialog(context);
				mettlePermissionDialog.setJumpIntent(systemIntent);
				mettlePermissionDialog.show();
			}
		}else if(DeviceRom.isAospRom){
			//Aosp手机
			if (permission == 24) {
				try{
					systemIntent.setComponent(new ComponentName("com.android.settings","com.android.settings.applications.InstalledAppDetails"));
					systemIntent.setData(Uri.parse("package:" + context.getPackageName()));
					List<ResolveInfo> list = pm.queryIntentActivities(systemIntent, 0);
					if (list != null && list.size() > 0){
						showJumpDialog(context, systemIntent, permission, positiveListener, negativeListener);
					} else {
						showSettingsDialog(context, permission, null);
					}
				} catch (Exception e) {
					showSettingsDialog(context, permission, null);
				}
			} else {
				showSettingsDialog(context, permission, negativeListener);
			}
		}else{
			// Any other ROM gets the notice, which forwards negativeListener.
			showSettingsDialog(context, permission, negativeListener);
		}
	}

	/**
	 * 显示权限设置弹出框
	 *
	 * @param context
	 * @param permission
	 */
	private static void showSettingsDialog(final Context context, final int permission, final View.OnClickListener listener){
		final CustomDialog dialog = new CustomDialog(context);
		dialog.setContentText(String.format("您的手机没有打开%s，请进入手机安全中心进行相关设置", permissionNames.get(permission)))
				.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// The listener fires only for the location op, so callers of other ops get
						// no callback from this notice; it is passed null on the fallback paths
						// above.
						if(permission == 0 && listener != null){
							listener.onClick(null);
						}
					}
				})
				.show();
	}

	/**
	 * 显示权限跳转弹出框
	 * @param context
	 * @param permission
	 * @param positiveListener
	 * @param negativeListener
	 */
	private static void showJumpDialog(final Context context, final Intent intent, final int permission, final View.OnClickListener positiveListener, final View.OnClickListener negativeListener){
		String tipMsg = "";
		SparseArray<String> integerStringHashMap = tipMessages.get(permission);
		// isHuawei is tested before isMiui and isAospRom. For example, isHuawei with the audio op
		// reads tipMessages.get(27).get(1), and an op with no table, such as contacts, leaves the
		// text empty.
		if (DeviceRom.isHuawei && integerStringHashMap != null){
			tipMsg = integerStringHashMap.get(1);
		} else if (DeviceRom.isMiui && integerStringHashMap != null){
			tipMsg = integerStringHashMap.get(0);
		} else if (DeviceRom.isAospRom && integerStringHashMap != null){
			tipMsg = integerStringHashMap.get(2);
		}
		final CustomDialog dialog = new CustomDialog(context);
		dialog.setContentText(tipMsg)
				.setPositiveButton("立即前往", new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						try {
							// The intent carries FLAG_ACTIVITY_NEW_TASK, so a non-activity context
							// can start it; a SecurityException shows a toast, and the positive
							// listener still runs afterwards.
							context.startActivity(intent);
						} catch (SecurityException e) {
							Toast.makeText(context, "设置失败", Toast.LENGTH_LONG).show();
						}
						if (positiveListener != null){
							positiveListener.onClick(v);
						}
						dialog.dismiss();
					}
				})
				.setNegativeButton("下次再说", new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						if (negativeListener != null){
							negativeListener.onClick(v);
						}
						dialog.dismiss();
					}
				})
				.show();

	}
}
