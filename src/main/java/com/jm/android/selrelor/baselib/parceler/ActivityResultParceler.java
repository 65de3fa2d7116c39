package com.jm.android.selrelor.baselib.parceler;

import com.lzh.compiler.parceler.ActivityResultCallback;
import com.lzh.nonview.router.a.a_2;

/**
 * Activity activity 返回处理
 */
public abstract class ActivityResultParceler implements ActivityResultCallback, a_2 {
}
