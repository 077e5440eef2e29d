/*
 * Checks that starting the app creates both static ticket boxes and that the tab buttons switch
 * the hosted activity: DemoList first, then NewsList and PersonalCentre.
 */
package com.telderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void theLauncherSetsUpTheBoxesAndShowsItsTabs() throws Exception {
		MainTabActivity main = AppRule.start();
		assertNotNull(Global.LotteryBox);
		assertNotNull(Global.LotteryBox_);
		assertEquals(DemoList.class, main.getLocalActivityManager().getCurrentActivity().getClass());
		AppRule.click(main, R.id.radio_button1);
		assertEquals(NewsList.class, main.getLocalActivityManager().getCurrentActivity().getClass());
		AppRule.click(main, R.id.radio_button2);
		assertEquals(PersonalCentre.class, main.getLocalActivityManager().getCurrentActivity().getClass());
		AppRule.click(main, R.id.radio_button4);
		// The "more" tab is checked only by its tag.
		assertEquals("more", ((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTabTag());
	}
}
