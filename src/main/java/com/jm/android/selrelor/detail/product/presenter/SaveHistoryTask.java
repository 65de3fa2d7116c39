/*
 * Runnable that saves the current product's item id, product id and type text through the
 * presenter's history manager. Any exception, such as one from a null productInfo, is caught and
 * printed, so it does not leave run.
 */
package com.jm.android.selrelor.detail.product.presenter;

/**
 * 保存历史任务
 */
class SaveHistoryTask implements Runnable {
    final ProductDetailPresenter presenter;

    SaveHistoryTask(ProductDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        try {
            presenter.historyManager.saveToHistory(presenter.productInfo.getItemId(),
                    presenter.productInfo.getProductId(),
                    presenter.productInfo.getTypeEnum().getTypeText());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
