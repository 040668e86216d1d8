/* Stand-in for the Baidu Map SDK's OverlayOptions (not served by any registry): the options decide which overlay addOverlay makes. */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay newOverlay();
}
