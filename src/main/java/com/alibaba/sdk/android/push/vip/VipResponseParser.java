/*
 * Turns a push server reply into a plain string result, or into a StopProcessException carrying a
 * VIPErrorEnum code. parseResponseBody works on a body that was already read, while
 * parseConnectionResponse checks the status and reads the body from an HttpURLConnection itself.
 * Apart from app-start replies, both expect a JSON envelope with a "code" field. They map non-OK
 * codes through errorEnumByCode and pass the "data" payload to extractField, which picks one field
 * per request type.
 */
package com.alibaba.sdk.android.push.vip;

import com.alibaba.sdk.android.push.common.global.VIPErrorEnum;
import com.alibaba.sdk.android.push.common.util.sendrequest.VipRequestType;
import com.alibaba.sdk.android.push.impl.StopProcessException;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public final class VipResponseParser {
    /**
     * Maps server "code" strings to error enums; a code missing from this map falls through to
     * UNKNOWN_ERROR. It is filled once by the static block below.
     */
    public static Map<String, VIPErrorEnum> errorEnumByCode = new HashMap<String, VIPErrorEnum>();
    
    static {
        errorEnumByCode.put("OK", VIPErrorEnum.OK);
        errorEnumByCode.put("MissingParam", VIPErrorEnum.MISSING_PARAM);
        errorEnumByCode.put("InvalidParam", VIPErrorEnum.INVALID_PARAM);
        errorEnumByCode.put("SignNotMatch", VIPErrorEnum.SIGN_NOT_MATCH);
        errorEnumByCode.put("TagError", VIPErrorEnum.TAG_ERROR);
        errorEnumByCode.put("AliasError", VIPErrorEnum.ALIAS_ERROR);
        errorEnumByCode.put("InternalError", VIPErrorEnum.INTERNAL_ERROR);
    }
    
    /**
     * Returns "success" for an OK app-start reply, the extracted field for other OK replies, or ""
     * when an OK reply has no "data"; every other outcome throws.
     */
    public static String parseResponseBody(int requestType, int httpResponseCode, String response) throws StopProcessException {
        String data;
        try {
            // Any non-200 status is reported as CONNECTION_FAIL before the body is read, so a 500
            // reply never reaches JSON parsing.
            if (httpResponseCode != 200) {
                throw new StopProcessException("got http error return, with http errorCode:" + httpResponseCode, VIPErrorEnum.CONNECTION_FAIL.getErrorCode(), 1);
            }
            if (requestType == VipRequestType.ON_APP_START.getCode()) {
                JSONObject json = NBSJSONObjectInstrumentation.init(response);
                // App-start replies have their own shape: a "result" field compared
                // case-insensitively, so "ok" also succeeds, with "errorMsg" carried only on
                // failure.
                if (json.has("result")) {
                    if (json.getString("result").equalsIgnoreCase("OK")) {
                        data = "success";
                    } else {
                        throw new StopProcessException("\u7ed3\u679c\u89e3\u6790\u51fa\u9519: content=" + (response == null ? "null" : response), VIPErrorEnum.REPONSE_PARSE_ERROR.getErrorCode(), 1);
                    }
                } else if (json.has("errorMsg")) {
                    throw new StopProcessException("onAppStart upload failed. errorMsg:" + json.getString("errorMsg"), VIPErrorEnum.REPONSE_PARSE_ERROR.getErrorCode(), 1);
                } else {
                    throw new StopProcessException("\u7ed3\u679c\u89e3\u6790\u51fa\u9519: content=" + (response == null ? "null" : response), VIPErrorEnum.REPONSE_PARSE_ERROR.getErrorCode(), 1);
                }
            } else {
                JSONObject json = NBSJSONObjectInstrumentation.init(response);
                // getString throws JSONException when "code" is absent, and the outer catch turns
                // that into REPONSE_PARSE_ERROR.
                String code = json.getString("code");
                if (code.equals("OK")) {
                    if (json.has("data")) {
                        data = extractField(requestType, json.getString("data"));
                    } else {
                        data = "";
                    }
                } else {
                    // A non-OK reply must also carry "message"; without it the JSONException path
                    // reports a parse error instead of the server's code.
                    String message = json.getString("message");
                    if (errorEnumByCode.containsKey(code)) {
                        VIPErrorEnum errorEnum = errorEnumByCode.get(code);
                        // Example: code "TagError" with message "bad tag" throws TAG_ERROR's
                        // message followed by ":bad tag", with TAG_ERROR's code.
                        throw new StopProcessException(errorEnum.getErrorMessage() + ":" + message, errorEnum.getErrorCode(), 1);
                    }
                    throw new StopProcessException(VIPErrorEnum.UNKNOWN_ERROR + "errorMessage:" + (message == null ? "null" : message), VIPErrorEnum.UNKNOWN_ERROR.getErrorCode(), 1);
                }
            }
        } catch (JSONException e) {
            // Also covers malformed JSON from the init calls; the raw response is quoted in the
            // message, or "null" if it was null.
            throw new StopProcessException("\u7ed3\u679c\u89e3\u6790\u51fa\u9519: content=" + (response == null ? "null" : response), VIPErrorEnum.REPONSE_PARSE_ERROR.getErrorCode(), 1);
        }
        return data;
    }
    
    // Picks the value that belongs to the request type out of the "data" payload.
    private static String extractField(int requestType, String payload) throws StopProcessException {
        try {
            String status;
            JSONObject json = NBSJSONObjectInstrumentation.init(payload);
            if (requestType == VipRequestType.LIST_TAGS.getCode()) {
                return json.getString("tags");
            }
            if (requestType == VipRequestType.LIST_ALIASES.getCode()) {
                return json.getString("alias");
            }
            if (requestType == VipRequestType.CONFIG.getCode()) {
                return json.getString("deviceId");
            }
            // A JSON boolean becomes "on" or "off"; org.json getBoolean also accepts the strings
            // "true" and "false", and any other value throws.
            if (requestType == VipRequestType.CHECK_PUSH_STATUS.getCode()) {
                if (json.getBoolean("status")) {
                    status = "on";
                } else {
                    status = "off";
                }
                return status;
            }
            // An OK reply that carries data for any other request type ends here, so a new request
            // type needs its own branch above.
            throw new StopProcessException("\u7ed3\u679c\u89e3\u6790\u51fa\u9519: content=" + (payload == null ? "null" : payload), VIPErrorEnum.REPONSE_PARSE_ERROR.getErrorCode(), 1);
        } catch (JSONException e) {
            throw new StopProcessException("\u7ed3\u679c\u89e3\u6790\u51fa\u9519: content=" + (payload == null ? "null" : payload), VIPErrorEnum.REPONSE_PARSE_ERROR.getErrorCode(), 1);
        }
    }
    
    /**
     * Handles the envelope like the non-app-start branch of parseResponseBody, but reads the body
     * from the connection and has no ON_APP_START case.
     */
    public static String parseConnectionResponse(int requestType, HttpURLConnection httpURLConnection) throws StopProcessException {
        // Declared before the try so the JSONException handler can quote the body that failed to
        // parse.
        String data = null;
        try {
            if (httpURLConnection.getResponseCode() != 200) {
                throw new StopProcessException("got http error return, with http errorCode:" + httpURLConnection.getResponseCode(), VIPErrorEnum.CONNECTION_FAIL.getErrorCode(), 1);
            }
            data = readResponseBody(httpURLConnection);
            JSONObject json = NBSJSONObjectInstrumentation.init(data);
            String code = json.getString("code");
            if (code.equals("OK")) {
                if (json.has("data")) {
                    return extractField(requestType, json.getString("data"));
                }
                return "";
            }
            String message = json.getString("message");
            if (errorEnumByCode.containsKey(code)) {
                VIPErrorEnum errorEnum = errorEnumByCode.get(code);
                throw new StopProcessException(errorEnum.getErrorMessage() + ":" + message, errorEnum.getErrorCode(), 1);
            }
            throw new StopProcessException(VIPErrorEnum.UNKNOWN_ERROR + "errorMessage:" + (message == null ? "null" : message), VIPErrorEnum.UNKNOWN_ERROR.getErrorCode(), 1);
        } catch (IOException e) {
            // Connection and read failures keep only the IO_ERROR code; the exception detail is
            // dropped.
            throw new StopProcessException("network Io error", VIPErrorEnum.IO_ERROR.getErrorCode(), 1);
        } catch (JSONException e) {
            throw new StopProcessException("\u7ed3\u679c\u89e3\u6790\u51fa\u9519: content=" + (data == null ? "null" : data), VIPErrorEnum.REPONSE_PARSE_ERROR.getErrorCode(), 1);
        }
    }

    // Reads the body as UTF-8; stops early if the thread is interrupted.
    private static String readResponseBody(HttpURLConnection httpURLConnection) throws IOException {
        InputStream inputStream = httpURLConnection.getInputStream();
        // Bytes are gathered before decoding, so a multi-byte UTF-8 character split across two
        // 1024-byte reads still decodes correctly.
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(1024);
        // Thread.interrupted clears the interrupt flag, so after an early stop the partial body is
        // decoded and returned, and the flag is no longer set.
        while (!Thread.interrupted()) {
            int read = inputStream.read(buffer);
            if (read == -1) {
                break;
            }
            byteArrayOutputStream.write(buffer, 0, read);
        }
        return new String(byteArrayOutputStream.toByteArray(), "utf-8");
    }
}
