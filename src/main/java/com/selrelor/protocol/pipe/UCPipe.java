/*
 * Pipe contract for user-center services: favourite products, addresses, invoices, red dots,
 * history and message settings. The favourite subscription, address and invoice calls report back
 * through a PipeCallback.
 */
package com.selrelor.protocol.pipe;

import android.content.Context;

import com.selrelor.protocol.pipe.core.Pipe;
import com.selrelor.protocol.pipe.core.PipeCallback;

import java.util.List;

public interface UCPipe extends Pipe {
    void subFavProduct(String productId, String source, String s, PipeCallback pipeCallback);

    /**
     * Takes a list of product ids, while subFavProduct takes a single id.
     */
    void unSubFavProduct(List<String> productIds, PipeCallback pipeCallback);

    void clearMyFavouriteCache();

    void updateMineRedDot(Context context, boolean isCity, String level);

    void shareCallback(String shareUid, String tip);

    void setNeedRefreshAcoountInfo(boolean needRefreshAcoountInfo);

    void goneMessageView();

    /**
     * Returns a boolean as well as taking a callback, unlike MainPipe.renovate, which returns
     * nothing.
     */
    boolean renovate(Context context, PipeCallback pipeCallback);

    void getAddressList(Context context, PipeCallback pipeCallback);

    void getAddress(Context context, String addId , PipeCallback pipeCallback);

    void checkAddressByCode(Context context, String name , PipeCallback pipeCallback);

    void saveHistory(String history, String select, String type);

    void modifyInvoice(Context context, String invoiceType, String invoiceTitle,
                       String invoice_number, String invoice_content, String invoiceRemark, PipeCallback pipeCallback);

    void saveMessageSettingMenu(String status);
}
