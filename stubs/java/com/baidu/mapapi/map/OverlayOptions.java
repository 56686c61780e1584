/* Stand-in for the Baidu map SDK, written for this project: base of things that can be put on the map. */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
