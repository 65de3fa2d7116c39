// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk): result codes.
package com.xiaomi.mipush.sdk;

public class ErrorCode {
    public static final long SUCCESS = 0L;
}
