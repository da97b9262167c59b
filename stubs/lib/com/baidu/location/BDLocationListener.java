package com.baidu.location;

/**
 * Stand-in for BDLocationListener of the Baidu location SDK (not served by any registry):
 * receives each location the {@link LocationClient} finds, on the main thread.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
