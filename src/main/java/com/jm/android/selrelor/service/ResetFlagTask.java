package com.jm.android.selrelor.service;

final class ResetFlagTask implements Runnable {

    @Override
    public void run() {
        MessageRedHelper.isFetching = false;
    }

}
