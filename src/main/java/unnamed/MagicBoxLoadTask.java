/*
 * Background job that loads magic box data and hands it to the handler from getWeiboBindHandler.
 * It calls PostRequestAndParseByMemCache on magic_box/show.json with no parameters. It then posts
 * message 5 carrying the parsed MagicListHandler on success, or message 6 after setting m_sMessage
 * on failure. It stops without posting if the handler is null or the activity is finishing.
 */
package unnamed;

import android.os.Message;

import com.jm.android.selrelor.LoginAndRegisterActivity;
import com.jm.android.selrelor.handler.MagicListHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 获取魔盒数据
 */
public class MagicBoxLoadTask implements Runnable {
	final LoginAndRegisterActivity activity;
	public MagicBoxLoadTask(LoginAndRegisterActivity activity){
		this.activity =activity;
	}
	public void run() {
		MagicListHandler handler = new MagicListHandler();
		HashMap<String, String> postParams = new HashMap<String, String>();
		List resultList = new ArrayList();
		//调用魔盒接口
		int iRet = SelreLorConnective.PostRequestAndParseByMemCache(activity,
				"magic_box/show.json", postParams, handler, resultList,
				false,432000L,false);
		// The request may take a while, so the activity is checked again before posting; a
		// finishing screen gets no message.
		if (LoginAndRegisterActivity.getWeiboBindHandler(activity) == null || activity == null || activity.isFinishing())
			return;
		if (iRet == 1) {
			// When the cached call returns a result object, that object replaces the fresh
			// handler, so message and data come from it.
			if (resultList.size() > 0) {
				handler = (MagicListHandler) resultList.get(0);
			}
			activity.m_sMessage = handler.message;
			// iRet 1 only means a parsed reply; handler.result 1 is the server's success flag, and
			// anything else sends 6.
			if (1 == handler.result) {
				Message msg = new Message();
				msg.obj = handler;
				msg.what = 5;
				LoginAndRegisterActivity.getWeiboBindHandler(activity).sendMessage(msg);
			} else {
				LoginAndRegisterActivity.getWeiboBindHandler(activity).sendMessage(LoginAndRegisterActivity.getWeiboBindHandler(activity).obtainMessage(6));
			}
		} else {
			activity.m_sMessage = SelreLorConnective.getPromptMsg(iRet);
			LoginAndRegisterActivity.getWeiboBindHandler(activity).sendMessage(LoginAndRegisterActivity.getWeiboBindHandler(activity).obtainMessage(6));
		}
	}
}
