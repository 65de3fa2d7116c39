/*
 * Binder stub through which clients drive JMMqttBaseService. Each call writes service fields or
 * calls the matching service method directly on the thread that delivers the call.
 */
package com.jm.android.mqtt.service.base;

import android.os.RemoteException;

class ServiceCallbackStub extends IJMMqttService.JMMqttServiceStub {

    final JMMqttBaseService service;

    ServiceCallbackStub(JMMqttBaseService service) {
        this.service = service;
    }

    @Override
    public void setDeviceId(String uid) throws RemoteException {
        // Dropping settingRsp stops the old server settings from being used for the new id; until
        // new settings arrive, ConnectListener falls back to its 30 s retry delay.
        service.selfId = uid;
        service.settingRsp = null;
    }

    @Override
    public void connect() throws RemoteException {
        service.requestSetting(null);
    }

    @Override
    public void disconnect() throws RemoteException {
        service.autoReconnect = true;
        service.connectImpl();
    }

    @Override
    public void reconnect() throws RemoteException {}

    @Override
    public void subscribe() throws RemoteException {
        service.autoReconnect = false;
        service.disconnectImpl();
    }

    @Override
    public boolean isServiceConnected() throws RemoteException {
        return service.isConnected();
    }
}
