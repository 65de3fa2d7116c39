/*
 * Renders a received customer-service message that carries a link, and opens the link when the
 * text is tapped. Each bind reads the link URL from the message's JSON extension field. It
 * underlines and colors every occurrence of that URL in the message text. A tap on a scheme URL
 * that parses to an entity first posts mFinishCSActivityMsg through the JmCSChatIM singleton, then
 * hands the entity to URLSchemeEngine; any other URL opens ImgURLActivity. When no URL can be
 * read, a fixed notice replaces the text and both the click and long-press listeners are removed,
 * so a recycled holder keeps no handler from an earlier message.
 */
package com.jm.android.selrelor.social.customerservice.viewholder.receive;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.social.customerservice.JmCSChatIM;
import com.jm.android.selrelor.social.customerservice.bean.mqttMsg.CSUrlMsgBean;
import com.jm.android.selrelor.social.customerservice.viewholder.CSChatAvatarHolder;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.jumeisdk.tracking.ActivityStackManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Locale;

public class CSChatUrlMsgReceiveHolder extends CSChatAvatarHolder {

    private TextView mCSTextMsgContent;

    /**
     * Reset on every bind and read by the click listener only at tap time, so a tap always acts on
     * the URL of the message bound last.
     */
    private String mHrefUrl = "";

    /**
     * HTML template for the link: the %s receives the already HTML-encoded URL, which is wrapped
     * in an underline and a teal font color.
     */
    private String CS_IM_HREF_URL_FORMAT = "<u><font color='#009f92'>%s</font></u>";

    /**
     * Built once per holder and reused for every tap; its what code is set in the constructor and
     * never changes afterwards.
     */
    private Message mFinishCSActivityMsg = new Message();

    public CSChatUrlMsgReceiveHolder(View itemView, Context cxt) {
        super(itemView, cxt);

        mCSTextMsgContent = (TextView) itemView.findViewById(R.id.cs_text_msg_content);

        mFinishCSActivityMsg.what = 12294;
    }

    @Override
    public void doViewHolderOperation() {
        super.doViewHolderOperation();

        String msgContent = mCSMsg.content;

        // A parse failure is only logged and rendering goes on. A null bean leaves mHrefUrl
        // empty.
        mHrefUrl = "";
        try {
            CSUrlMsgBean extUBean = JSON.parseObject(mCSMsg.expendField, CSUrlMsgBean.class);

            if (extUBean != null) {
                mHrefUrl = extUBean.url;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (TextUtils.isEmpty(mHrefUrl)) {
            msgContent = "您收到一条消息，请升级版本查看";
            mCSTextMsgContent.setText(msgContent);
            mCSTextMsgContent.setOnClickListener(null);
            mCSTextMsgContent.setOnLongClickListener(null);
        } else {
            // underline and color the link inside the message text
            String encodedHrefUrl = TextUtils.htmlEncode(mHrefUrl);
            String htmlHrefUrl = String.format(Locale.getDefault(), CS_IM_HREF_URL_FORMAT, encodedHrefUrl);
            // The content goes through the same htmlEncode so the encoded URL matches as a
            // substring, and every occurrence is replaced. For example, the URL "a&b" becomes
            // "a&amp;b" on both sides. If the URL does not appear verbatim, the text shows no link
            // styling, but the whole view still handles clicks.
            msgContent = TextUtils.htmlEncode(msgContent).replace(encodedHrefUrl, htmlHrefUrl);
            mCSTextMsgContent.setText(Html.fromHtml(msgContent));
            mCSTextMsgContent.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // The engine is given the Context at index 0 of the activity stack, not
                    // mContext.
                    URLSchemeEngine linkEngine = new URLSchemeEngine((Context) ActivityStackManager.getInstance().getActivityStack().get(0));

                    if (URLSchemeEngine.isSchemeUrl(mHrefUrl)) {
                        URLSchemeEngine.URLSchemeEntity urlSchemeEntity = URLSchemeEngine.parseUrlToSchemeEntity2(mHrefUrl);

                        // A null entity means the URL cannot be dispatched. A long toast is shown
                        // and the method returns early, so the instrumentation exit and tracking
                        // calls are repeated here to pair with the enter call.
                        if (urlSchemeEntity == null) {
                            ToastUtils.makeToast(mContext, "此链接无效或当前版本较低，请访问download.example下载最新版本！", Toast.LENGTH_LONG).show();
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        } else {
                            // The finish message is posted before the scheme is dispatched.
                            JmCSChatIM.getInstance(mContext).sendCSEventMsg(mFinishCSActivityMsg);

                            JumpableImage jump = new JumpableImage();
                            // Dispatch uses FLAG_ACTIVITY_NEW_TASK and the source tag
                            // "customer_service_im"; the empty strings, false and the fresh
                            // JumpableImage are passed as they stand.
                            linkEngine.dispatchScheme(urlSchemeEntity, "", false, Intent.FLAG_ACTIVITY_NEW_TASK, "customer_service_im", jump, "");
                        }
                    } else {
                        // Starting an activity from a Context that need not be an Activity
                        // requires FLAG_ACTIVITY_NEW_TASK, which is why the flag is set here; the
                        // raw, unencoded URL goes in as the extra.
                        Intent intentUrl = new Intent(mContext, ImgURLActivity.class);
                        intentUrl.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intentUrl.putExtra(ImgURLActivity.urlExtraKey, mHrefUrl);
                        mContext.startActivity(intentUrl);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // The long-press listener gets the raw mCSMsg.content, not the encoded and styled text
            // that is displayed.
            mCSTextMsgContent.setOnLongClickListener(new CSLongPressListener(mCSMsg.content));
        }
    }
}
