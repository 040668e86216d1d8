/*
 * Checks the home screen's start-up: with the usual location the city label and the list load, and
 * tapping the four tab indicators moves the pager; with the tbmj.location property set empty, the
 * fix is not successful but still names the default city, prices appear and a warning dialog
 * shows.
 */
package com.nordaro.tbmj;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.nordaro.tbmj.ui.activity.HomeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Start with a location fix, the four tabs. */
public class StartTest extends AppTest {

    @Test
    public void startsWithTheFixAndSwitchesTabs() throws Exception {
        HomeActivity home = startApp();
        assertTrue(home.getLocationEntity().isSuccess());
        awaitText(home, "经典四人桌");
        assertEquals("徐州", ((TextView) home.findViewById(R.id.tv_city)).getText().toString());

        ViewPager pager = (ViewPager) home.findViewById(R.id.id_viewpager);
        int[] tabs = {R.id.id_indicator_busness, R.id.id_indicator_message, R.id.id_indicator_me, R.id.id_indicator_order};
        for (int i = 0; i < tabs.length; i++) {
            click(home, tabs[i]);
            // The indicators are tapped in pager order starting from page 1, so tap i lands on
            // page (i + 1) % 4: 1, 2, 3, then 0 for the order tab.
            assertEquals((i + 1) % 4, pager.getCurrentItem());
        }
    }

    @Test
    public void withoutAFixUsesTheDefaultCityAndWarns() throws Exception {
        System.setProperty("tbmj.location", "");
        HomeActivity home = startApp();
        assertTrue(!home.getLocationEntity().isSuccess());
        assertEquals("徐州", home.getLocationEntity().getCity());
        awaitText(home, "￥");
        awaitDialog("警告");
    }
}
