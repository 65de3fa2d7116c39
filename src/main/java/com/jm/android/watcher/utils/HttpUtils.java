/*
 * Turns a Volley request error into short strings for reporting: a category label from the error's
 * class and custom code, the HTTP status, and a numeric error code or its enum name. The numeric
 * code comes from ErrorMapper. The nested CODE enum maps such numbers to constant names, and
 * getErrorCodeName chains the two, falling back to NORMAL when no constant matches.
 */
package com.jm.android.watcher.utils;

import com.android.volley.JMVolleyError;
import com.android.volley.NetworkError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.jm.android.jmconnection.v2.ErrorMapper;

public class HttpUtils {
    /**
     * Branches are tried in order and the first match wins; a null error or any other VolleyError
     * subtype leaves the default "SUCC".
     */
    public static String getErrorType(VolleyError error) {
        String errorResult = "SUCC";

        if (error instanceof TimeoutError) {
            errorResult = "TIMEOUT";
        } else if (error instanceof NetworkError) {
            errorResult = "UNKNOWNHOST";
        } else if (error instanceof JMVolleyError) {
            int jmErrorCode = ((JMVolleyError) error).getErrorCode();
            // 51500 is CODE.MALFORMEDURLEXCEPTION and 50018 to 50021 are the four SSL constants in
            // CODE below; any other custom code counts as "FAILURE".
            if (jmErrorCode == 51500) {
                errorResult = "INVALDURL";
            } else if ((jmErrorCode == 50018) ||
                    (jmErrorCode == 50019) ||
                    (jmErrorCode == 50020) ||
                    (jmErrorCode == 50021)) {
                errorResult = "SSLVALIDATE";
            } else {
                errorResult = "FAILURE";
            }
        }

        return errorResult;
    }

    /**
     * Gives the HTTP status as decimal text, for example 404 becomes "404", or an empty string
     * when the error carries no response.
     */
    public static String getStatusCode(VolleyError error) {
        if (error.networkResponse != null) {
            return "" + error.networkResponse.statusCode;
        }
        return "";
    }

    /**
     * Concatenating with "" turns the mapped number into its decimal text.
     */
    public static String getErrorCode2(VolleyError error) {
        return "" + ErrorMapper.toErrorCode(error);
    }

    /**
     * The 50001 to 53000 values name client-side exception types, 70000 and up name server HTTP
     * statuses (SERVER404EXCEPTION is 70005), and 60001 marks a JSON parse failure; the values are
     * distinct as declared.
     */
    public enum CODE {
        NORMAL(0),
        UNKNOWN(40003),
        CLOSEDBYINTERRUPTEXCEPTION(50001),
        BINDEXCEPTION(50002),
        ASYNCHRONOUSCLOSEEXCEPTION(50003),
        CONNECTEXCEPTION(50004),
        INVALIDCLASSEXCEPTION(50009),
        INVALIDOBJECTEXCEPTION(50010),
        JAREXCEPTION(50011),
        MALFORMEDINPUTEXCEPTION(50012),
        NOROUTETOHOSTEXCEPTION(50013),
        NOTACTIVEEXCEPTION(50014),
        NOTSERIALIZABLEEXCEPTION(50015),
        OPTIONALDATAEXCEPTION(50016),
        PORTUNREACHABLEEXCEPTION(50017),
        SSLHANDSHAKEEXCEPTION(50018),
        SSLKEYEXCEPTION(50019),
        SSLPEERUNVERIFIEDEXCEPTION(50020),
        SSLPROTOCOLEXCEPTION(50021),
        SOCKETTIMEOUTEXCEPTION(50022),
        STREAMCORRUPTEDEXCEPTION(50023),
        UNMAPPABLECHARACTEREXCEPTION(50024),
        WRITEABORTEDEXCEPTION(50025),
        CHARCONVERSIONEXCEPTION(50200),
        CHARACTERCODINGEXCEPTION(50300),
        EOFEXCEPTION(50700),
        FILELOCKINTERRUPTIONEXCEPTION(50800),
        FILENOTFOUNDEXCEPTION(50900),
        HTTPRETRYEXCEPTION(51000),
        INTERRUPTEDIOEXCEPTION(51100),
        INVALIDPROPERTIESFORMATEXCEPTION(51200),
        MALFORMEDURLEXCEPTION(51500),
        IOEXCEPTION(53000),
        SERVERUNKNOWNEXCEPTION(70000),
        SERVER400EXCEPTION(70001),
        SERVER401EXCEPTION(70002),
        SERVER402EXCEPTION(70003),
        SERVER403EXCEPTION(70004),
        SERVER404EXCEPTION(70005),
        SERVER405EXCEPTION(70006),
        SERVER406EXCEPTION(70007),
        SERVER407EXCEPTION(70008),
        SERVER408EXCEPTION(70009),
        SERVER409EXCEPTION(70010),
        SERVER410EXCEPTION(70011),
        SERVER411EXCEPTION(70012),
        SERVER412EXCEPTION(70013),
        SERVER413EXCEPTION(70014),
        SERVER414EXCEPTION(70015),
        SERVER415EXCEPTION(70016),
        SERVER416EXCEPTION(70017),
        SERVER417EXCEPTION(70018),
        SERVER418EXCEPTION(70019),
        SERVER421EXCEPTION(70020),
        SERVER422EXCEPTION(70021),
        SERVER423EXCEPTION(70022),
        SERVER424EXCEPTION(70023),
        SERVER425EXCEPTION(70024),
        SERVER426EXCEPTION(70025),
        SERVER449EXCEPTION(70026),
        SERVER451EXCEPTION(70027),
        SERVER500EXCEPTION(70050),
        SERVER501EXCEPTION(70051),
        SERVER502EXCEPTION(70052),
        SERVER503EXCEPTION(70053),
        SERVER504EXCEPTION(70054),
        SERVER505EXCEPTION(70055),
        SERVER506EXCEPTION(70056),
        SERVER507EXCEPTION(70057),
        SERVER509EXCEPTION(70059),
        SERVER510EXCEPTION(70060),
        PARSEJSONERROREXCEPTION(60001);

        /**
         * Package-visible and changeable through setV, so the number-to-name mapping is not fixed
         * after class loading.
         */
        long innerValue;

        private CODE(int value) {
            this.innerValue = value;
        }

        /**
         * Each enum constant is one shared instance, so a new value here changes every later
         * getCode lookup in the process; if two constants end up equal, the one declared first
         * wins.
         */
        public void setV(long value) {
            this.innerValue = value;
        }

        /**
         * Linear scan in declaration order; an unmatched value such as 12345 returns NORMAL rather
         * than null.
         */
        public static CODE getCode(long value) {
            CODE[] codes = values();
            int length = codes.length;

            for (int i = 0; i < length; ++i) {
                CODE code = codes[i];
                if (code.innerValue == value) {
                    return code;
                }
            }

            return NORMAL;
        }
    }

    /**
     * Codes with no constant yield "NORMAL", the same name a code of 0 gives.
     */
    public static String getErrorCodeName(VolleyError error) {
        return CODE.getCode(ErrorMapper.toErrorCode(error)).name();
    }

}
