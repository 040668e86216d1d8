/* Stand-in for Umeng share's SnsPlatform (not served by any registry): the app uses it as a type only. */
package com.umeng.socialize.shareboard;

public class SnsPlatform {
}
