// Stand-in for the Baidu location SDK (com.baidu.location): receives locations.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onReceivePoi(BDLocation location);
}
