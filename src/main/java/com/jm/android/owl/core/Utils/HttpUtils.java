/*
 * Pulls HTTP status codes out of exception messages, checks whether a string contains a dotted
 * IPv4 address, and defines the numeric error codes in CODE. Every code that
 * HttpErrorParser.transformInnerEror returns has a constant of equal value in CODE, and getCode
 * maps a number back to it. The helpers are static and share no state, except that the enum's
 * values are mutable.
 */
package com.jm.android.owl.core.Utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpUtils {

    /**
     * 服务端需要验证才能访问该API（401）
     */
    public final static int SC_UNAUTHORIZED = 401;

    /**
     * 服务器拒绝为用户提供服务（403）
     */
    public final static int SC_FORBIDDEN = 403;

    public final static String NETWORK_ERROR_SUCC = "SUCC";

    /**
     * Tries two message formats: the text after "returned HTTP code", parsed by
     * getCodeFromMessage, or the digits between "code=" and the next comma. "Response{code=503,
     * message=...}" gives 503. A "code=" with no comma after it makes substring throw, which is
     * caught and leaves 0, and a null message also gives 0.
     */
    public static int getStatusCodeFromFrescoThrowable(Throwable throwable) {
    	int statusCode = 0;
        String codeSampleHttpUrlConnection = "returned HTTP code";
    	
        String message = throwable.getMessage();

        if (message != null && message.contains(codeSampleHttpUrlConnection)) {
            statusCode = getCodeFromMessage(codeSampleHttpUrlConnection,message);
        } else {

            String codeSampleOkHttp = "code=";

            if (message != null && message.contains(codeSampleOkHttp)) {
                try {
                    int begin = message.indexOf(codeSampleOkHttp) + codeSampleOkHttp.length();
                    String codeMessage = message.substring(begin).trim();
                    codeMessage = codeMessage.substring(0, codeMessage.indexOf(','));
                    statusCode = Integer.valueOf(codeMessage);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        return statusCode;
    }

    public static int getCodeFromMessage(String codeSample, String message) {
        // Everything after the sample is trimmed and must parse whole: "... returned HTTP code
        // 404" gives 404, while "... returned HTTP code 404 Not Found" fails to parse and returns
        // 0.
        int begin = message.indexOf(codeSample) + codeSample.length();
        String errorCode = message.substring(begin).trim();
        int statusCode = 0 ;

        try {
            statusCode = Integer.valueOf(errorCode);
        } catch (Exception e) {}

        return statusCode;
    }

    public static boolean isIpAddress(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        String regex = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";
        Pattern pat = Pattern.compile(regex);
        Matcher mat = pat.matcher(str);

        return mat.find();
    }

    /**
     * Returns the URL unchanged.
     */
    public static String getRealUrl(String url) {
    	return url;
    }

    /*
	 * 注意：这里定义的code，其实是错误类型的定义
	 */
    public enum CODE {
        /**
         * Each constant's number is stored in innerValue; 0 means no error and is also what
         * getCode returns for an unknown value.
         */
        NORMAL(0),

        UNKNOWN(40003),

        //IOException
        CLOSEDBYINTERRUPTEXCEPTION(50001),
        BINDEXCEPTION(50002),
        ASYNCHRONOUSCLOSEEXCEPTION(50003),
        CONNECTEXCEPTION(50004),
        //exception
        INVALIDCLASSEXCEPTION(50009),
        INVALIDOBJECTEXCEPTION(50010),
        JAREXCEPTION(50011),
        MALFORMEDINPUTEXCEPTION(50012),
        NOROUTETOHOSTEXCEPTION(50013),
        NOTACTIVEEXCEPTION(50014),
        NOTSERIALIZABLEEXCEPTION(50015),
        OPTIONALDATAEXCEPTION(50016),
        PORTUNREACHABLEEXCEPTION(50017),
        //SSLException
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
        //Server error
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
         * Public and writable; each constant is one shared instance, so setV or a direct write
         * changes the value for the whole process, getCode lookups included.
         */
        public long innerValue;

        private CODE(int v) {
            this.innerValue = v;
        }

        public void setV(long v) {
            this.innerValue = v;
        }

        /**
         * Linear search that returns the first constant with the value, or NORMAL when none
         * matches, so an unknown value and 0 both give NORMAL.
         */
        public static CODE getCode(long val) {
            for (CODE code : CODE.values()) {
                if (code.innerValue == val) {
                    return code;
                }
            }

            return CODE.NORMAL;
        }
    }

}
