/*
 * Turns a Volley error into the strings used for reporting. getErrorType picks a coarse category
 * from the error's class and, for JMVolleyError, from its numeric code checked against the
 * ErrorCode table. getStatusCode gives the HTTP status of any attached response. The two code
 * methods take the number from VolleyErrorMapper.getErrorCode2 and render it either as digits or
 * as the matching ErrorCode name.
 */
package com.jm.android.watcher.util;

import com.android.volley.JMVolleyError;
import com.android.volley.NetworkError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.jm.android.jmconnection.core.VolleyErrorMapper;

public class NetworkErrorUtils {

    public static String getErrorType(VolleyError volleyError) {
        // "SUCC" stays the result when the error matches none of the types below, which includes a
        // null error, since instanceof is false for null.
        String errorType = "SUCC";
        // The branches are tested in order and the first matching type wins, so an error matching
        // several types gets the earliest category.
        if (volleyError instanceof TimeoutError) {
            errorType = "TIMEOUT";
        } else if (volleyError instanceof NetworkError) {
            // TODO 暂无法判断UNKNOWHOST
            errorType = "UNKNOWNHOST";
        } else if (volleyError instanceof JMVolleyError) {
            // Only a JMVolleyError carries a code, and it is compared against ErrorCode values.
            // The four SSL codes count as SSLVALIDATE. Any other code, including 0, counts as FAILURE.
            int errorCode = ((JMVolleyError) volleyError).getErrorCode();
            // For example, a JMVolleyError with code 51500 matches MALFORMEDURLEXCEPTION and gives
            // "INVALDURL", and code 50018 gives "SSLVALIDATE".
            if (errorCode == ErrorCode.MALFORMEDURLEXCEPTION.code) {
                errorType = "INVALDURL";
            } else if (errorCode == ErrorCode.SSLKEYEXCEPTION.code
                    || errorCode == ErrorCode.SSLPROTOCOLEXCEPTION.code
                    || errorCode == ErrorCode.SSLPEERUNVERIFIEDEXCEPTION.code
                    || errorCode == ErrorCode.SSLHANDSHAKEEXCEPTION.code) {
                errorType = "SSLVALIDATE";
            } else {
                errorType = "FAILURE";
            }
        }
        return errorType;
    }

    public static String getStatusCode(VolleyError volleyError) {
        String statusCode = "";
        // Without an attached response the status is the empty string; with one, a status of 404
        // becomes "404".
        if (volleyError.networkResponse != null) {
            statusCode = volleyError.networkResponse.statusCode + "";
        }
        return statusCode;
    }

    public static String getErrorCodeString(VolleyError volleyError) {
        return VolleyErrorMapper.getErrorCode2(volleyError) + "";
    }

    public static String getErrorCodeName(VolleyError volleyError) {
        // The lookup falls back to NORMAL, so a code absent from the table, say 12345, yields the
        // name "NORMAL".
        return ErrorCode.fromCode(VolleyErrorMapper.getErrorCode2(volleyError)).name();
    }

    /**
     * Maps each named failure to a fixed numeric code; the constants are not in numeric order, and
     * lookups scan the whole list.
     */
    public enum ErrorCode {
        NORMAL(0), UNKNOWN(40003), CLOSEDBYINTERRUPTEXCEPTION(50001), BINDEXCEPTION(
                50002), ASYNCHRONOUSCLOSEEXCEPTION(50003), CONNECTEXCEPTION(50004), INVALIDCLASSEXCEPTION(
                50009), INVALIDOBJECTEXCEPTION(50010), JAREXCEPTION(50011), MALFORMEDINPUTEXCEPTION(
                50012), NOROUTETOHOSTEXCEPTION(50013), NOTACTIVEEXCEPTION(50014), NOTSERIALIZABLEEXCEPTION(
                50015), OPTIONALDATAEXCEPTION(50016), PORTUNREACHABLEEXCEPTION(50017), SSLHANDSHAKEEXCEPTION(
                50018), SSLKEYEXCEPTION(50019), SSLPEERUNVERIFIEDEXCEPTION(50020), SSLPROTOCOLEXCEPTION(
                50021), SOCKETTIMEOUTEXCEPTION(50022), STREAMCORRUPTEDEXCEPTION(
                50023), UNMAPPABLECHARACTEREXCEPTION(50024), WRITEABORTEDEXCEPTION(
                50025), CHARCONVERSIONEXCEPTION(50200), CHARACTERCODINGEXCEPTION(
                50300), EOFEXCEPTION(50700), FILELOCKINTERRUPTIONEXCEPTION(
                50800), FILENOTFOUNDEXCEPTION(50900), HTTPRETRYEXCEPTION(51000), INTERRUPTEDIOEXCEPTION(
                51100), INVALIDPROPERTIESFORMATEXCEPTION(51200), MALFORMEDURLEXCEPTION(
                51500), IOEXCEPTION(53000), SERVERUNKNOWNEXCEPTION(70000), SERVER400EXCEPTION(
                70001), SERVER401EXCEPTION(70002), SERVER402EXCEPTION(70003), SERVER403EXCEPTION(
                70004), SERVER404EXCEPTION(70005), SERVER405EXCEPTION(70006), SERVER406EXCEPTION(
                70007), SERVER407EXCEPTION(70008), SERVER408EXCEPTION(70009), SERVER409EXCEPTION(
                70010), SERVER410EXCEPTION(70011), SERVER411EXCEPTION(70012), SERVER412EXCEPTION(
                70013), SERVER413EXCEPTION(70014), SERVER414EXCEPTION(70015), SERVER415EXCEPTION(
                70016), SERVER416EXCEPTION(70017), SERVER417EXCEPTION(70018), SERVER418EXCEPTION(
                70019), SERVER421EXCEPTION(70020), SERVER422EXCEPTION(70021), SERVER423EXCEPTION(
                70022), SERVER424EXCEPTION(70023), SERVER425EXCEPTION(70024), SERVER426EXCEPTION(
                70025), SERVER449EXCEPTION(70026), SERVER451EXCEPTION(70027), SERVER500EXCEPTION(
                70050), SERVER501EXCEPTION(70051), SERVER502EXCEPTION(70052), SERVER503EXCEPTION(
                70053), SERVER504EXCEPTION(70054), SERVER505EXCEPTION(70055), SERVER506EXCEPTION(
                70056), SERVER507EXCEPTION(70057), SERVER509EXCEPTION(70059), SERVER510EXCEPTION(
                70060), PARSEJSONERROREXCEPTION(60001);
        /**
         * The code is package-visible, so getErrorType above compares against it directly.
         */
        long code;

        private ErrorCode(int code) {
            this.code = code;
        }

        /**
         * Scans the constants linearly and returns the first one whose code equals the argument,
         * or NORMAL when none does.
         */
        public static ErrorCode fromCode(long code) {
            ErrorCode errorCode = NORMAL;
            for (ErrorCode tmpErrorCode : values()) {
                if (tmpErrorCode.code == code) {
                    errorCode = tmpErrorCode;
                    break;
                }
            }
            return errorCode;
        }
    }
}
