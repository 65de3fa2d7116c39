/*
 * Reads a saved update response from the "downloadplato" shared preferences, parses it as JSON
 * into SocialUpdateRsp and passes it to HuiduUpdateManager.doUpdatePrompt. The activity finishes
 * itself when nothing is saved, when parsing or the prompt call throws, or when the prompt call
 * returns false.
 */
package com.jm.android.selrelor.social.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.social.bean.SocialUpdateRsp;

public class HuiduUpdateActivity extends SelreLorBaseActivity{


    @Override
    public int setLayoutId() {
        return super.setLayoutId();
    }

    @Override
    public void initPages() {
        Log.d("huidu", "HuiduUpdateActivity initpage");
        SharedPreferences downPre = SelreLorApplication.appContext.getSharedPreferences("downloadplato", Context.MODE_PRIVATE);
        String updateStr = downPre.getString(DownLoadBroadcastReceiver.SOCIAL_UPDATE_RSP, "");
        // A missing key yields the "" default, so it ends here too.
        if (TextUtils.isEmpty(updateStr)){
            finish();
        }else {
            SocialUpdateRsp rsp;
            try {
                rsp = JSON.parseObject(updateStr, SocialUpdateRsp.class);
                // This activity goes in as the last argument; a false result means no prompt, so
                // the activity closes.
                if(!HuiduUpdateManager.doUpdatePrompt(rsp.updateToken, downPre, rsp,this)){
                    finish();
                }
                Log.d("huidu", "HuiduUpdateActivity showprompt");
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
        }
    }
}
