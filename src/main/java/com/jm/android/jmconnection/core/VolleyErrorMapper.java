/*
 * Turns a Volley error into the app's numeric error code. The error is tested against its types in
 * a fixed order and the first match wins: timeout, no connection, other network errors, parse
 * errors, the app's own JMVolleyError, auth failure, then client and server errors mapped from the
 * HTTP status. Any error type not matched, and any status without its own case, ends up as 40003.
 */
package com.jm.android.jmconnection.core;

import com.android.volley.AuthFailureError;
import com.android.volley.ClientError;
import com.android.volley.JMVolleyError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

public class VolleyErrorMapper {
    public static int getErrorCode2(VolleyError error) {
        int errorCode = 70002;
        if(error instanceof TimeoutError) {
            errorCode = 50022;
        } else if(error instanceof NoConnectionError) {
            errorCode = 50004;
        } else if(error instanceof NetworkError) {
            errorCode = 70000;
        } else if(error instanceof ParseError) {
            errorCode = 60001;
        } else if(error instanceof JMVolleyError) {
            errorCode = ((JMVolleyError) error).getErrorCode();
        } else if(error instanceof AuthFailureError) {
            // Only 401 and 403 get their own codes, the same ones the ClientError table uses for
            // those statuses (70002, 70004); any other status gives 40003.
            AuthFailureError error401 = ((AuthFailureError) error);
            if (error401.networkResponse.statusCode == 401) {
                errorCode = 70002;
            } else if (error401.networkResponse.statusCode == 403) {
                errorCode = 70004;
            } else {
                errorCode = 40003;
            }
        } else if(error instanceof ClientError) {
            int statusCode = ((ClientError) error).networkResponse.statusCode;
            // For 400 through 418 the code is 70001 plus the offset from 400, e.g. 404 gives
            // 70005. From 421 to 426 the codes carry on one step at a time (421 gives 70020), and
            // 449 and 451 take 70026 and 70027.
            switch (statusCode) {
                case 400: {
                    errorCode = 70001;
                    break;
                }
                case 401: {
                    errorCode = 70002;
                    break;
                }
                case 402: {
                    errorCode = 70003;
                    break;
                }
                case 403: {
                    errorCode = 70004;
                    break;
                }
                case 404: {
                    errorCode = 70005;
                    break;
                }
                case 405: {
                    errorCode = 70006;
                    break;
                }
                case 406: {
                    errorCode = 70007;
                    break;
                }
                case 407: {
                    errorCode = 70008;
                    break;
                }
                case 408: {
                    errorCode = 70009;
                    break;
                }
                case 409: {
                    errorCode = 70010;
                    break;
                }
                case 410: {
                    errorCode = 70011;
                    break;
                }
                case 411: {
                    errorCode = 70012;
                    break;
                }
                case 412: {
                    errorCode = 70013;
                    break;
                }
                case 413: {
                    errorCode = 70014;
                    break;
                }
                case 414: {
                    errorCode = 70015;
                    break;
                }
                case 415: {
                    errorCode = 70016;
                    break;
                }
                case 416: {
                    errorCode = 70017;
                    break;
                }
                case 417: {
                    errorCode = 70018;
                    break;
                }
                case 418: {
                    errorCode = 70019;
                    break;
                }
                case 421: {
                    errorCode = 70020;
                    break;
                }
                case 422: {
                    errorCode = 70021;
                    break;
                }
                case 423: {
                    errorCode = 70022;
                    break;
                }
                case 424: {
                    errorCode = 70023;
                    break;
                }
                case 425: {
                    errorCode = 70024;
                    break;
                }
                case 426: {
                    errorCode = 70025;
                    break;
                }
                case 449: {
                    errorCode = 70026;
                    break;
                }
                case 451: {
                    errorCode = 70027;
                    break;
                }
                // Any other status here, e.g. 419 or 450, becomes 40003.
                default: {
                    errorCode = 40003;
                    break;
                }
            }
        } else if(error instanceof ServerError) {
            int statusCode = ((ServerError) error).networkResponse.statusCode;
            // The code is 70050 plus the offset from 500, e.g. 503 gives 70053. 508 has no case
            // and falls to 40003, while 509 and 510 keep the offset rule (70059, 70060).
            switch (statusCode) {
                case 500: {
                    errorCode = 70050;
                    break;
                }
                case 501: {
                    errorCode = 70051;
                    break;
                }
                case 502: {
                    errorCode = 70052;
                    break;
                }
                case 503: {
                    errorCode = 70053;
                    break;
                }
                case 504: {
                    errorCode = 70054;
                    break;
                }
                case 505: {
                    errorCode = 70055;
                    break;
                }
                case 506: {
                    errorCode = 70056;
                    break;
                }
                case 507: {
                    errorCode = 70057;
                    break;
                }
                case 509: {
                    errorCode = 70059;
                    break;
                }
                case 510: {
                    errorCode = 70060;
                    break;
                }
                default: {
                    errorCode = 40003;
                    break;
                }
            }
        } else {
            // Plain VolleyError and any other type not tested above.
            errorCode = 40003;
        }
        return errorCode;
    }
}
