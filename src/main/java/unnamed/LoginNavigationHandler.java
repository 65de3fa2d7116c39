/*
 * Main-thread handler that reacts to the login screen's outcome messages. Each message first
 * dismisses the progress dialog; nothing else happens if the activity is no longer alive. Code 0
 * is a successful login. It plays a sound, sets result 1001, and routes onward based on the
 * "requestcode" extra of the launching intent. Codes 1, 2, 5, 6 and 2016 end in finish(); 3, 4 and
 * 2015 only show a toast. Worker tasks such as AddFavouriteTask and MagicBoxLoadTask set
 * activity.m_sMessage before posting, and the toasts here read it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.LoginAndRegisterActivity;
import com.jm.android.selrelor.MagicActivity;
import com.jm.android.selrelor.MagicMyHostoryActivity;
import com.jm.android.selrelor.MagicProductActivity;
import com.jm.android.selrelor.MyEnjoyActivity;
import com.jm.android.selrelor.OrderDetailActivity;
import com.jm.android.selrelor.PrivateActivity;
import com.jm.android.selrelor.PromoCardActivity;
import com.jm.android.selrelor.handler.MagicListHandler;
import com.jm.android.selrelor.tools.Constant;
import com.jm.android.selrelor.tools.FileUtils;
import com.jm.android.selrelor.tools.SoundTools;
import com.jm.android.selrelor.tools.ToastTools;
import com.jm.android.selrelor.zxing.CaptureActivity;

/**
 * 登录返回结果
 */
public class LoginNavigationHandler extends Handler {

	final LoginAndRegisterActivity activity;

	public LoginNavigationHandler(LoginAndRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The dialog is cancelled before the alive check, so it is dismissed even when the rest is
		// skipped.
		activity.cancelProgressDialog();
		if (!LoginAndRegisterActivity.isAlive(activity)) {
			return;
		}
		switch (msg.what) {
			case 0:
				SoundTools.getInstance(activity.mContext).play(4);
				activity.setResult(1001);
				Intent intent = activity.getIntent();
				// Without a "requestcode" extra, id is -1: no case matches, and the check after
				// the switch finishes the activity.
				int id = intent.getIntExtra("requestcode", -1);
				switch (id) {
                    // 1992 and 1993 share one path. A non-empty "callback" extra is stored as the
                    // pending code, and only values starting with "http" or "jumeimall" open
                    // ImgURLActivity.
                    case 1992:
                    case 1993:

                        String pendingSmsCode= intent.getStringExtra("callback");
                        if(!TextUtils.isEmpty(pendingSmsCode))LoginAndRegisterActivity.setPendingSmsCode(activity,pendingSmsCode);
                        if(!TextUtils.isEmpty(LoginAndRegisterActivity.getPendingSmsCode(activity))){
                           Intent intentImgUrl = new Intent(activity.mContext,ImgURLActivity.class);
                            if(pendingSmsCode.startsWith("http")||pendingSmsCode.startsWith("jumeimall")){
                                intentImgUrl.putExtra(ImgURLActivity.urlExtraKey,pendingSmsCode);
                                activity.mContext.startActivity(intentImgUrl);
                            }
                        }
                        activity.finish();
                        break;
                    // 1987 does not finish; it calls fetchCaptchaImageStatic and keeps the screen
                    // open.
                    case 1987:
						LoginAndRegisterActivity.fetchCaptchaImageStatic(activity);
						break;
					// Opens the order named by the launching intent's "order_id" with an empty
					// status.
					case 1988:
						Intent intent2 = new Intent(activity.mContext,OrderDetailActivity.class);
						String orderId = intent.getStringExtra("order_id");
						intent2.putExtra("status","");
						intent2.putExtra("order_id",orderId);
						activity.startActivity(intent2);
						activity.finish();
						break;
					case 1989:
						Intent intent_ = new Intent(activity.mContext,MyEnjoyActivity.class);
						intent_.putExtra("urlschemetomydesire",true);
						activity.startActivity(intent_);
						activity.finish();
						break;
					case 1990:
						Intent intentPullCard = new Intent(activity.mContext,PromoCardActivity.class);
						activity.startActivity(intentPullCard);
						activity.finish();
						break;


					// Opens MagicProductActivity for the product named by the "hashid" and
					// "product-name" extras, with type_magic_sauma 0 and empty price and moment.
					case 1991:
						String fromLoginHashId = intent.getStringExtra("hashid");
						String fromLoginProductName = intent.getStringExtra("product-name");
						Intent intentFromLoginSQS =  new Intent(activity.mContext,MagicProductActivity.class);
						Bundle bundle =new Bundle();
						bundle.putInt("type_magic_sauma",0);
						bundle.putString("type","product");
						bundle.putString("hash",fromLoginHashId);
						bundle.putString("prize_name",fromLoginProductName);
						bundle.putString("surpries_price", "");
						bundle.putString("moment", "");
						intentFromLoginSQS.putExtras(bundle);
						activity.startActivity(intentFromLoginSQS);
						activity.finish();
						break;
				
					case 1995:
						Intent intent_exchange = new Intent(activity.mContext,MagicMyHostoryActivity.class);
						intent_exchange.putExtra("type_magic_sauma",1);
						intent_exchange.putExtra("fromurl",true);
						activity.mContext.startActivity(intent_exchange);
						activity.finish();
						break;
					case 1996:
						Intent intent_scan = new Intent(activity.mContext,CaptureActivity.class);
						activity.mContext.startActivity(intent_scan);
						activity.finish();
						break;
					case 1997:
						Intent intent3 = new Intent(activity.mContext,MyEnjoyActivity.class);
						activity.mContext.startActivity(intent3);
						activity.finish();
						break;
					case 1998:
						Intent intent4 = new Intent(activity.mContext,PromoCardActivity.class);
						intent4.putExtra("INTENT_IS_PROMOCARD",false);
						activity.mContext.startActivity(intent4);
						activity.finish();
						break;
					// 1999 finishes later, through the 2016 message that AddFavouriteTask sends on
					// success.
					case 1999:
						String productid = intent.getStringExtra("productid");
						// A missing product id is reported through the same 2015 failure message.
						// The return skips the first-install check below.
						if (TextUtils.isEmpty(productid)) {
							activity.m_sMessage = "参数异常";
							LoginAndRegisterActivity.getWeiboBindHandler(activity).sendMessage(LoginAndRegisterActivity.getWeiboBindHandler(activity).obtainMessage(2015, activity.m_sMessage));
							return;
						}
						LoginAndRegisterActivity.addMyFavouriteFromActivity(activity, productid);
						break;
                    case 1994:
                        Intent intentPrivate = new Intent(activity.mContext,PrivateActivity.class);
                        activity.mContext.startActivity(intentPrivate);
                        activity.finish();
                        break;
					default:
						break;
				}
				// The first-install prize check runs after every requestcode case. For that login
				// reason it fetches a captcha image even when a case above already called
				// finish().
				if ("for_accept_first_install_prize".equals(activity.getIntent().getStringExtra("why_login"))) {
					LoginAndRegisterActivity.fetchCaptchaImageStatic(activity);
				} else if (id == -1) {
					activity.finish();
				}

				break;
			// Code 3 falls back to a generic text when m_sMessage is null or empty; code 4 toasts
			// m_sMessage as is.
			case 3:
				//显示获取信息失败
				if (activity.m_sMessage != null && !"".equals(activity.m_sMessage)) {
					ToastTools.makeText(activity, activity.m_sMessage, Toast.LENGTH_SHORT).show();
				} else {
					ToastTools.makeText(activity, "获取数据失败", Toast.LENGTH_SHORT).show();
				}
				break;
			case 4:
				//显示获取信息失败
				ToastTools.makeText(activity, activity.m_sMessage, Toast.LENGTH_SHORT).show();
				break;
			// Codes 1 and 2 both start the union third-party login with the auth_url held by
			// unionLoginHandler, then close this screen.
			case 1:
			case 2:
				activity.handleThirdPartyLogin("UNIONLOGIN", activity.unionLoginHandler.auth_url);
				activity.finish();
				break;
			// msg.obj must be the MagicListHandler that MagicBoxLoadTask attaches. Its show_voice
			// value is saved to the "server_define" preferences before MagicActivity opens with
			// its moment and list data.
			case 5:
				//获取魔盒信息成功
				MagicListHandler magicListHandler = (MagicListHandler) msg.obj;
				activity.getSharedPreferences("server_define", Context.MODE_PRIVATE).edit().putString("show_voice",
						magicListHandler.show_voice).commit();
				Intent intent_b = new Intent(activity, MagicActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("moment", magicListHandler.moment);
				bundle.putStringArrayList("listData", magicListHandler.listData);
				// For the first-install prize login, the prize is marked as taken and the
				// first-install state is written, so this branch depends on the launching intent's
				// "why_login" extra.
				if ("for_accept_first_install_prize".equals(activity.getIntent().getStringExtra("why_login"))) {
					activity.setHasGetPrize(true);
					bundle.putString("where_to_magic_box", "for_first_install_prize");
					FileUtils.writeFirstInstallState(activity, Constant.SOURCE_VALUE);
				}
				intent_b.putExtras(bundle);
				activity.startActivity(intent_b);
				activity.finish();
				break;

			// The magic box failure toast uses m_sMessage, or a fixed retry text when it is empty.
			// Either way the screen closes.
			case 6:
				//显示获取魔盒信息失败
				if (activity.m_sMessage != null && !"".equals(activity.m_sMessage)) {
					Toast toast = Toast.makeText(activity,
							activity.m_sMessage, Toast.LENGTH_SHORT);
					toast.show();
				} else {
					Toast toast = Toast.makeText(activity,
							"获取魔盒数据失败，请稍后再试", Toast.LENGTH_SHORT);
					toast.show();
				}
				activity.finish();
				break;
			// Favourite added: confirms with a toast, opens the likes list and closes this screen.
			case 2016: {
				activity.showToastMsg("已加入收藏列表");
                Intent intentfavorite = new Intent(activity.mContext,MyEnjoyActivity.class);
                activity.mContext.startActivity(intentfavorite);
				activity.finish();
				break;
			}
			// Failure code shared by AddFavouriteTask and the 1999 branch; it only toasts
			// m_sMessage and leaves the screen open.
			case 2015: {
				Toast toast = Toast.makeText(activity, activity.m_sMessage, Toast.LENGTH_SHORT);
				toast.show();
				break;
			}
			default:
				break;

		}
	}
}
