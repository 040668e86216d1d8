/*
 * Declares an activity whose behavior all comes unchanged from Umeng's WBShareCallBackActivity.
 */
package com.nordaro.tbmj;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {}
