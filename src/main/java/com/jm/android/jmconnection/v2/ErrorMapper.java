/*
 * Turns a Volley failure into a numeric connection error code. Exception types are tested in a
 * fixed order, and for client, server and auth failures the HTTP status of the response picks the
 * code; anything unmatched, including a null error, yields 40003.
 */
package com.jm.android.jmconnection.v2;

import com.android.volley.AuthFailureError;
import com.android.volley.ClientError;
import com.android.volley.JMVolleyError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

public class ErrorMapper {
    // Maps a Volley error (and its HTTP status, if any) to a connection error code
    public static int toErrorCode(VolleyError error) {
        int ret = 70002;
        // Order matters: in Volley NoConnectionError extends NetworkError, so it must be tested
        // first or every no-connection failure would map to 70000.
        if (error instanceof TimeoutError) {
            ret = 50022;
        } else if (error instanceof NoConnectionError) {
            ret = 50004;
        } else if (error instanceof NetworkError) {
            ret = 70000;
        } else if (error instanceof ParseError) {
            ret = 60001;
        } else if (error instanceof JMVolleyError) {
            // A JMVolleyError supplies its own code, which is returned as is.
            JMVolleyError e = (JMVolleyError) error;
            ret = e.getErrorCode();
        } else if (error instanceof AuthFailureError) {
            AuthFailureError e = (AuthFailureError) error;
            int code = e.networkResponse.statusCode;
            // Only 401 and 403 get their own codes, the same ones the ClientError switch gives;
            // any other status gives 40003.
            if(code==401) {
                ret = 70002;
            } else if (code==403){
                ret = 70004;
            } else
                ret = 40003;
        } else if (error instanceof ClientError) {
            // This test must stay before the ServerError one, because Volley's ClientError extends
            // ServerError.
            ClientError e = (ClientError)error;
            int code = e.networkResponse.statusCode;
            // 400 to 418 map in step to 70001 to 70019 (404 gives 70005), 421 to 426 to 70020 to
            // 70025, then 449 gives 70026 and 451 gives 70027; unlisted statuses such as 419, 420
            // or 429 fall to 40003.
            switch (code) {
                case 400:
                    ret = 70001;
                    break;
                case 401:
                    ret = 70002;
                    break;
                case 402:
                    ret = 70003;
                    break;
                case 403:
                    ret = 70004;
                    break;
                case 404:
                    ret = 70005;
                    break;
                case 405:
                    ret = 70006;
                    break;
                case 406:
                    ret = 70007;
                    break;
                case 407:
                    ret = 70008;
                    break;
                case 408:
                    ret = 70009;
                    break;
                case 409:
                    ret = 70010;
                    break;
                case 410:
                    ret = 70011;
                    break;
                case 411:
                    ret = 70012;
                    break;
                case 412:
                    ret = 70013;
                    break;
                case 413:
                    ret = 70014;
                    break;
                case 414:
                    ret = 70015;
                    break;
                case 415:
                    ret = 70016;
                    break;
                case 416:
                    ret = 70017;
                    break;
                case 417:
                    ret = 70018;
                    break;
                case 418:
                    ret = 70019;
                    break;
                case 421:
                    ret = 70020;
                    break;
                case 422:
                    ret = 70021;
                    break;
                case 423:
                    ret = 70022;
                    break;
                case 424:
                    ret = 70023;
                    break;
                case 425:
                    ret = 70024;
                    break;
                case 426:
                    ret = 70025;
                    break;
                case 449:
                    ret = 70026;
                    break;
                case 451:
                    ret = 70027;
                    break;
                default:
                    ret = 40003;
                    break;
            }
        } else if (error instanceof ServerError) {
            ServerError e = (ServerError) error;
            int code = e.networkResponse.statusCode;
            // 500 to 507 map to 70050 to 70057 (503 gives 70053), and 509 and 510 to 70059 and
            // 70060; 508 and any other status give 40003, so 70058 is never returned.
            switch (code) {
                case 500:
                    ret = 70050;
                    break;
                case 501:
                    ret = 70051;
                    break;
                case 502:
                    ret = 70052;
                    break;
                case 503:
                    ret = 70053;
                    break;
                case 504:
                    ret = 70054;
                    break;
                case 505:
                    ret = 70055;
                    break;
                case 506:
                    ret = 70056;
                    break;
                case 507:
                    ret = 70057;
                    break;
                case 509:
                    ret = 70059;
                    break;
                case 510:
                    ret = 70060;
                    break;
                default:
                    ret = 40003;
                    break;
            }
        } else {
            // Reached by other VolleyError types and by null, since instanceof is false for null.
            ret = 40003;
        }

        return ret;
    }
}
