/*
 * Stands in for BDLocationListener of the Baidu location SDK (com.baidu.location), which no
 * package registry serves.
 */
package com.baidu.location;

/**
 * Receives the fixes a LocationClient reports.
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
