/*
 * Defines numeric error codes grouped by range: 40003 for unknown, 5xxxx for I/O, socket, SSL and
 * related exception kinds, 60001 for a JSON parse failure and 7xxxx for HTTP status failures. An
 * OwlInnerError wraps one code. getInnnerCodeMsg turns that code into a name by looking it up in
 * HttpUtils.CODE. The nested CODE enum repeats the same numbers as enum constants, and its getCode
 * also searches HttpUtils.CODE rather than itself.
 */
package com.jm.android.owl.core.entity;

import com.jm.android.owl.core.Utils.HttpUtils;

public class OwlInnerError {
    /**
     * Each int constant has the same value as the CODE entry of the same name below.
     */
    public static final int UNKNOWN = 40003;

    /**
     * The 50001–50025 codes run consecutively, with 50005–50008 unassigned.
     */
    public static final int CLOSEDBYINTERRUPTEXCEPTION = 50001;
    public static final int BINDEXCEPTION = 50002;
    public static final int ASYNCHRONOUSCLOSEEXCEPTION = 50003;
    public static final int CONNECTEXCEPTION = 50004;

    public static final int INVALIDCLASSEXCEPTION = 50009;
    public static final int INVALIDOBJECTEXCEPTION = 50010;
    public static final int JAREXCEPTION = 50011;
    public static final int MALFORMEDINPUTEXCEPTION = 50012;
    public static final int NOROUTETOHOSTEXCEPTION = 50013;
    public static final int NOTACTIVEEXCEPTION = 50014;
    public static final int NOTSERIALIZABLEEXCEPTION = 50015;
    public static final int OPTIONALDATAEXCEPTION = 50016;
    public static final int PORTUNREACHABLEEXCEPTION = 50017;
    public static final int SSLHANDSHAKEEXCEPTION = 50018;
    public static final int SSLKEYEXCEPTION = 50019;
    public static final int SSLPEERUNVERIFIEDEXCEPTION = 50020;
    public static final int SSLPROTOCOLEXCEPTION = 50021;
    public static final int SOCKETTIMEOUTEXCEPTION = 50022;
    public static final int STREAMCORRUPTEDEXCEPTION = 50023;
    public static final int UNMAPPABLECHARACTEREXCEPTION = 50024;
    public static final int WRITEABORTEDEXCEPTION = 50025;


    /**
     * These codes step in hundreds from 50200 up to IOEXCEPTION at 53000.
     */
    public static final int CHARCONVERSIONEXCEPTION = 50200;
    public static final int CHARACTERCODINGEXCEPTION = 50300;
    public static final int EOFEXCEPTION = 50700;
    public static final int FILELOCKINTERRUPTIONEXCEPTION = 50800;
    public static final int FILENOTFOUNDEXCEPTION = 50900;
    public static final int HTTPRETRYEXCEPTION = 51000;
    public static final int INTERRUPTEDIOEXCEPTION = 51100;
    public static final int INVALIDPROPERTIESFORMATEXCEPTION = 51200;
    public static final int MALFORMEDURLEXCEPTION = 51500;
    public static final int IOEXCEPTION = 53000;

    /**
     * The 4xx statuses are numbered in listing order, so 400→70001 and 421→70020, skipping 419 and
     * 420. The 5xx statuses use 70050 plus the status minus 500, so 503→70053 and 509→70059, which
     * leaves 70058 free because 508 is absent.
     */
    public static final int SERVERUNKNOWNEXCEPTION = 70000;
    public static final int SERVER400EXCEPTION = 70001;
    public static final int SERVER401EXCEPTION = 70002;
    public static final int SERVER402EXCEPTION = 70003;
    public static final int SERVER403EXCEPTION = 70004;
    public static final int SERVER404EXCEPTION = 70005;
    public static final int SERVER405EXCEPTION = 70006;
    public static final int SERVER406EXCEPTION = 70007;
    public static final int SERVER407EXCEPTION = 70008;
    public static final int SERVER408EXCEPTION = 70009;
    public static final int SERVER409EXCEPTION = 70010;
    public static final int SERVER410EXCEPTION = 70011;
    public static final int SERVER411EXCEPTION = 70012;
    public static final int SERVER412EXCEPTION = 70013;
    public static final int SERVER413EXCEPTION = 70014;
    public static final int SERVER414EXCEPTION = 70015;
    public static final int SERVER415EXCEPTION = 70016;
    public static final int SERVER416EXCEPTION = 70017;
    public static final int SERVER417EXCEPTION = 70018;
    public static final int SERVER418EXCEPTION = 70019;
    public static final int SERVER421EXCEPTION = 70020;
    public static final int SERVER422EXCEPTION = 70021;
    public static final int SERVER423EXCEPTION = 70022;
    public static final int SERVER424EXCEPTION = 70023;
    public static final int SERVER425EXCEPTION = 70024;
    public static final int SERVER426EXCEPTION = 70025;
    public static final int SERVER449EXCEPTION = 70026;
    public static final int SERVER451EXCEPTION = 70027;
    public static final int SERVER500EXCEPTION = 70050;
    public static final int SERVER501EXCEPTION = 70051;
    public static final int SERVER502EXCEPTION = 70052;
    public static final int SERVER503EXCEPTION = 70053;
    public static final int SERVER504EXCEPTION = 70054;
    public static final int SERVER505EXCEPTION = 70055;
    public static final int SERVER506EXCEPTION = 70056;
    public static final int SERVER507EXCEPTION = 70057;
    public static final int SERVER509EXCEPTION = 70059;
    public static final int SERVER510EXCEPTION = 70060;

    /**
     * 60001 stands outside both the 5xxxx and 7xxxx ranges.
     */
    public static final int PARSEJSONERROREXCEPTION = 60001;


    /**
     * The field is package-private, so code in the same package can change it after construction.
     */
    int errorCode;

    public OwlInnerError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getInnerCode() {
        return errorCode;
    }

    /**
     * Returns the constant name of the matching HttpUtils.CODE entry. Any Throwable from the
     * lookup or from name(), such as a null result, is caught and yields "UNKNOWN". Which name an
     * unmatched code gets depends on HttpUtils.CODE.getCode.
     */
    public String getInnnerCodeMsg()
    {
        String strCode;

        try
        {
            strCode = HttpUtils.CODE.getCode(errorCode).name();

        }
        catch (Throwable e)
        {
            strCode = "UNKNOWN";
        }

        return strCode;
    }

    /**
     * Enum form of the same codes, plus NORMAL(0), which the int constants lack.
     */
    public enum CODE{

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

        CODE(int v) {
            innerValue = v;
        }

        /**
         * setV can change this value at run time. Enum constants are single shared instances, so a
         * change alters what every lookup by value matches for that entry.
         */
        long innerValue;


        public void setV(long v) {
            innerValue = v;
        }

        /**
         * Searches HttpUtils.CODE linearly, comparing each entry's innerValue with v, and returns
         * the first match. If nothing matches it returns HttpUtils.CODE.NORMAL. The widening to
         * long means int codes compare directly.
         */
        public static HttpUtils.CODE getCode(long v) {
            for (HttpUtils.CODE code : HttpUtils.CODE.values()) {
                if (code.innerValue == v) {
                    return code;
                }
            }

            return HttpUtils.CODE.NORMAL;
        }
    }
}
