/*
 * Maps numeric error codes to named constants, each with a Chinese message. Codes from 50001 are
 * named after I/O and network exception types, 60001 after JSON parsing, and 70000 upward after
 * HTTP statuses. Two static maps are filled from values() on the first lookup that finds them
 * empty; getError returns the constant and getErrorMessage returns the text. An unknown code
 * yields null from both.
 */
package com.jm.android.selrelor.baselib.request;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

public enum NetErrorEnum {

    /**
     * The only code in the 4xxxx range.
     */
    UNKNOWN(40003, "未知错误"),

    CLOSEDBYINTERRUPTEXCEPTION(50001, "连接关闭异常"),
    BINDEXCEPTION(50002, "绑定异常"),
    ASYNCHRONOUSCLOSEEXCEPTION(50003, "异步关闭异常"),
    CONNECTEXCEPTION(50004, "连接异常"),
    INVALIDCLASSEXCEPTION(50009, "非法类异常"),
    INVALIDOBJECTEXCEPTION(50010, "非法对象异常"),
    JAREXCEPTION(50011, "jar包异常"),
    MALFORMEDINPUTEXCEPTION(50012, "编码输入异常"),
    NOROUTETOHOSTEXCEPTION(50013, "无路由访问异常"),
    NOTACTIVEEXCEPTION(50014, "未激活异常"),
    NOTSERIALIZABLEEXCEPTION(50015, "未序列化异常"),
    OPTIONALDATAEXCEPTION(50016, "数据读取异常"),
    PORTUNREACHABLEEXCEPTION(50017, "端口不可达异常"),
    SSLHANDSHAKEEXCEPTION(50018, "ssl握手异常"),
    SSLKEYEXCEPTION(50019, "ssl密钥异常"),
    SSLPEERUNVERIFIEDEXCEPTION(50020, "ssl认证异常"),
    SSLPROTOCOLEXCEPTION(50021, "ssl协议异常"),
    SOCKETTIMEOUTEXCEPTION(50022, "socket超时"),
    STREAMCORRUPTEDEXCEPTION(50023, "流中断异常"),
    UNMAPPABLECHARACTEREXCEPTION(50024, "不匹配字符异常"),
    WRITEABORTEDEXCEPTION(50025, "写中断异常"),
    CHARCONVERSIONEXCEPTION(50200, "字符转换异常"),
    CHARACTERCODINGEXCEPTION(50300, "字符编码异常"),
    EOFEXCEPTION(50700, "文件末尾异常"),
    FILELOCKINTERRUPTIONEXCEPTION(50800, "文件锁中断异常"),
    FILENOTFOUNDEXCEPTION(50900, "文件未找到异常"),
    HTTPRETRYEXCEPTION(51000, "http重试异常"),
    INTERRUPTEDIOEXCEPTION(51100, "io中断异常"),
    INVALIDPROPERTIESFORMATEXCEPTION(51200, "非法属性格式异常"),
    MALFORMEDURLEXCEPTION(51500, "url不合法异常"),
    IOEXCEPTION(53000, "io异常"),
    PARSEJSONERROREXCEPTION(60001, "json解析异常"),
    SERVERUNKNOWNEXCEPTION(70000, "服务器无数据返回"),
    /**
     * For statuses 400 to 418 the code is 70001 plus (status minus 400), so 404 gives 70005.
     */
    SERVER400EXCEPTION(70001, "服务器400异常"),
    SERVER401EXCEPTION(70002, "服务器401异常"),
    SERVER402EXCEPTION(70003, "服务器402异常"),
    SERVER403EXCEPTION(70004, "服务器403异常"),
    SERVER404EXCEPTION(70005, "服务器404异常"),
    SERVER405EXCEPTION(70006, "服务器405异常"),
    SERVER406EXCEPTION(70007, "服务器406异常"),
    SERVER407EXCEPTION(70008, "服务器407异常"),
    SERVER408EXCEPTION(70009, "服务器408异常"),
    SERVER409EXCEPTION(70010, "服务器409异常"),
    SERVER410EXCEPTION(70011, "服务器410异常"),
    SERVER411EXCEPTION(70012, "服务器411异常"),
    SERVER412EXCEPTION(70013, "服务器412异常"),
    SERVER413EXCEPTION(70014, "服务器413异常"),
    SERVER414EXCEPTION(70015, "服务器414异常"),
    SERVER415EXCEPTION(70016, "服务器415异常"),
    SERVER416EXCEPTION(70017, "服务器416异常"),
    SERVER417EXCEPTION(70018, "服务器417异常"),
    SERVER418EXCEPTION(70019, "服务器418异常"),
    /**
     * No entries exist for 419 and 420, so the offset changes here: 421 maps to 70020, not 70022.
     */
    SERVER421EXCEPTION(70020, "服务器421异常"),
    SERVER422EXCEPTION(70021, "服务器422异常"),
    SERVER423EXCEPTION(70022, "服务器423异常"),
    SERVER424EXCEPTION(70023, "服务器424异常"),
    SERVER425EXCEPTION(70024, "服务器425异常"),
    SERVER426EXCEPTION(70025, "服务器426异常"),
    SERVER449EXCEPTION(70026, "服务器449异常"),
    SERVER451EXCEPTION(70027, "服务器451异常"),
    /**
     * 5xx codes start at 70050 as 70050 plus (status minus 500), so 503 gives 70053; there is no
     * entry for 508.
     */
    SERVER500EXCEPTION(70050, "服务器500异常"),
    SERVER501EXCEPTION(70051, "服务器501异常"),
    SERVER502EXCEPTION(70052, "服务器502异常"),
    SERVER503EXCEPTION(70053, "服务器503异常"),
    SERVER504EXCEPTION(70054, "服务器504异常"),
    SERVER505EXCEPTION(70055, "服务器505异常"),
    SERVER506EXCEPTION(70056, "服务器506异常"),
    SERVER507EXCEPTION(70057, "服务器507异常"),
    SERVER509EXCEPTION(70059, "服务器509异常"),
    SERVER510EXCEPTION(70060, "服务器510异常");

    int code;

    /**
     * The message text, separate from the enum's own name().
     */
    String name;

    NetErrorEnum(int code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Filled on the first call to getErrorMessage; all codes are distinct, so no entry overwrites
     * another.
     */
    @SuppressLint("UseSparseArrays")
    private static Map<Integer, String> mapErrorString = new HashMap<Integer, String>();

    @SuppressLint("UseSparseArrays")
    private static Map<Integer, NetErrorEnum> mapErrorEnum = new HashMap<Integer, NetErrorEnum>();


    /**
     * The argument is an error code, not an ordinal: getError(70005) returns SERVER404EXCEPTION
     * and getError(404) returns null.
     */
    public static NetErrorEnum getError(int position) {
        if (mapErrorEnum.isEmpty()) {
            for (NetErrorEnum net : NetErrorEnum.values()) {
                mapErrorEnum.put(net.code, net);
            }
        }
        return mapErrorEnum.get(position);
    }

    /**
     * An unknown code returns null, not UNKNOWN's message.
     */
    public static String getErrorMessage(int position) {
        if (mapErrorString.isEmpty()) {
            for (NetErrorEnum net : NetErrorEnum.values()) {
                mapErrorString.put(net.code, net.name);
            }
        }
        return mapErrorString.get(position);
    }

}
