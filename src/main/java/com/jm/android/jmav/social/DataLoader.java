/*
 * Loader that fetches from a URL with parameters and keys and reports to a LoadCallback.
 */
package com.jm.android.jmav.social;

import android.content.Context;

import java.util.List;
import java.util.Map;

public interface DataLoader {

    void loadData(Context context, LoadCallback listener, String url, Map<String, String> map, List<String> keys);

}
