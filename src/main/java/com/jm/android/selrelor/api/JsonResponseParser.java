/*
 * Turns a raw HTTP response body into a ConnectiveContext result code and fills the caller's
 * BaseJsonData. A JSON object whose error field is 403 or 506 goes to the ResponseDelegate and
 * returns that code. A redirect action with a non-empty url_scheme inside a SelreLorBaseActivity
 * becomes a jump event and returns a special code. Any other object is parsed into jsonData with
 * code 1. Non-object bodies and exceptions map to distinct codes.
 */
package com.jm.android.selrelor.api;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.handler.RedirectH5Handler;
import com.jm.android.selrelor.home.activity.CardBaseActivity;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.jumeisdk.ResponseDelegate;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.newrequest.ConnectiveContext;
import com.jm.android.jumeisdk.newrequest.HttpRequestHelper;
import com.jm.android.jumeisdk.request.ParseUtils;
import com.jm.android.jumeisdk.request.model.RequextMessageActions;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponseParser implements HttpRequestHelper.ResponseParser {


    @Override
    public ConnectiveContext parse(Context context,
                                   int statusCode,
                                   String sResponse,
                                   BaseJsonData jsonData,
                                   ResponseDelegate delegate) {
        int nRet;
        ConnectiveContext nRetContext = new ConnectiveContext(200, 1);

        try {
            String s = HttpRequestHelper.extractJsonBody(sResponse);
            // Only a body that starts with "{" is parsed. A JSON array or plain text ends with
            // 30004, and a null body would throw here and end with 30003.
            if (s.startsWith("{")) {
                JSONObject object = new JSONObject(s);
                String error = object.optString("error").trim();
                // For these two codes the delegate is told first, then the early return skips
                // setStatusCode and leaves jsonData unparsed.
                if ("403".equals(error) || "506".equals(error)) {

                    // The error string is known to be "403" or "506" here, so the parsed code is
                    // that number.
                    int code = ParseUtils.parseInt(error);
                    String message = object.optString("message").trim();
                    if (delegate != null) {
                        delegate.parseResponse(code, message, context, object);
                    }
                    nRetContext.setRetCode(code);
                    return nRetContext;

                } else if (RequextMessageActions.REDIRECT_H5.toString().equals(object.optString("action")) || RequextMessageActions.REDIRECT_SCHEME.toString().equals(object.optString("action"))) {

                    // The redirect handler parses the whole object to read url_scheme and
                    // close_current_activity.
                    RedirectH5Handler newhandler = new RedirectH5Handler();
                    newhandler.parse(object);
                    // The redirect is taken only when url_scheme is non-empty and context is a
                    // SelreLorBaseActivity. Otherwise the body is parsed normally.
                    if (!TextUtils.isEmpty(newhandler.url_scheme)) {

                        if (context instanceof SelreLorBaseActivity) {
                            SelreLorBaseActivity activity = (SelreLorBaseActivity) context;

                            final JumpableImage jump = new JumpableImage();
                            jump.setType(JumpableImage.JUMP_TYPE.WORDS_URL.getTypeText());
                            jump.url = newhandler.url_scheme;
                            // The jump carries the activity's current page; a CardBaseActivity
                            // adds "pageflag=" plus its current tab, e.g. tab 2 gives
                            // "pageflag=2".
                            jump.crrent_page = activity.eagleEyeCrrentPage;

                            if (activity instanceof CardBaseActivity) {
                                jump.eageleFPA = "pageflag=" + ((CardBaseActivity) activity).currentTab;
                            }

                            activity.dispatchJumpableImageClickEvent(jump, "from_response");

                            // The activity is finished only when close_current_activity is exactly
                            // "1", and only after the jump has been dispatched.
                            if ("1".equals(newhandler.close_current_activity)) {
                                activity.finish();
                            }
                            // the response was consumed by the redirect
                            nRetContext.setRetCode(9527);
                            return nRetContext;
                        }

                    }
                }

                // The raw JSON text is stored before parsing, so it is kept even if jsonData.parse
                // throws.
                nRetContext.setJsonDataString(s);
                // Exceptions thrown by the handler's parse are also caught below and become error
                // codes.
                jsonData.parse(object);

                nRet = 1;
            } else {
                nRet = 30004;
            }
        } catch (JSONException e) {
            nRet = 30001;
            e.printStackTrace();
        } catch (IllegalStateException e1) {
            e1.printStackTrace();
            nRet = 30002;
        } catch (Exception e2) {
            e2.printStackTrace();
            nRet = 30003;
        }

        // Only this normal path copies the HTTP status code; both early returns skip it.
        nRetContext.setRetCode(nRet);
        nRetContext.setStatusCode(statusCode);
        return nRetContext;
    }
}
