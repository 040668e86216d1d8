/* Stand-in for the Baidu Map SDK's MapPoi (not served by any registry): the app uses it as a type only. */
package com.baidu.mapapi.map;

public class MapPoi {
}
