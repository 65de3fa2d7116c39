package com.selrelor.protocol.pipe;

import android.content.Context;

import com.selrelor.protocol.pipe.core.Pipe;
import com.selrelor.protocol.pipe.core.PipeCallback;

import java.util.HashMap;

public interface BuyFlowPipe extends Pipe {

    void updateShopcarQuantity(Context context, HashMap<String, String> map);

    /**
     * The ad request returns nothing; its result arrives only through pipeCallback.
     */
    void requestNewAd(Context context, String yahooId, PipeCallback pipeCallback);
}
