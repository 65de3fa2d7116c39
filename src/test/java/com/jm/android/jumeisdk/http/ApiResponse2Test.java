package com.jm.android.jumeisdk.http;

import static org.junit.Assert.assertEquals;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.request.model.RequextMessageActions;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApiResponse2Test {

    @Test
    public void parseReadsCodeMessageAndActionForBothNames() throws Exception {
        ApiResponse2 response = new ApiResponse2();
        response.parse(new JSONObject("{\"code\":10002,\"message\":\"请先登录\",\"action\":\"login\"}"));
        assertEquals(10002, response.getCode());
        assertEquals("请先登录", response.getMessage());
        assertEquals(RequextMessageActions.LOGIN, response.getAction());

        BaseJsonData handler = new BaseJsonData() {
        };
        handler.parse(new JSONObject("{\"message\":\"ok\",\"action\":\"bogus\"}"));
        assertEquals(0, handler.getCode());
        assertEquals(RequextMessageActions.NONE, handler.getAction());
    }

    @Test
    public void parseOfNullKeepsThePreviousValues() throws Exception {
        ApiResponse2 response = new ApiResponse2();
        response.parse(new JSONObject("{\"code\":1,\"message\":\"m\",\"action\":\"alert\"}"));
        response.parse(null);
        assertEquals(1, response.getCode());
        assertEquals(RequextMessageActions.FORCE_DIALOG, response.getAction());
    }
}
