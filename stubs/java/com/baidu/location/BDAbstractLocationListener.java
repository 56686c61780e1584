/* Stand-in for the Baidu location SDK, written for this project: receives position fixes. */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
