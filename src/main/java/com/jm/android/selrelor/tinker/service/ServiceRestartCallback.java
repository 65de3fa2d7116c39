/*
 * Screen-off callback that completes the delayed restart by having SampleResultService kill the
 * current process.
 */
package com.jm.android.selrelor.tinker.service;

class ServiceRestartCallback implements SampleResultService.ScreenOffRegistrar.ScreenOffCallback {
    final SampleResultService service;

    ServiceRestartCallback(SampleResultService service) {
        this.service = service;
    }

    @Override
    public void onScreenOff() {
        service.killCurrentProcess();
    }
}
