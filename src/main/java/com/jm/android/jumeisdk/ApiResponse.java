package com.jm.android.jumeisdk;

import org.json.JSONObject;

/** The plain result of a form post: "result" (1 is success) and "message". */
public class ApiResponse {
    public int result;
    public String message = "";

    public void parse(JSONObject json) {
        if (json != null) {
            result = json.optInt("result");
            message = json.optString("message");
        }
    }

    @Override
    public String toString() {
        return "ApiResponse{result=" + result + ", message=" + message + "}";
    }
}
