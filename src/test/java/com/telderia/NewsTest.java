/*
 * Opens the news tab and waits for the first category to list ten headlines. It pages forward to
 * two and back to ten, then taps row 1 and waits for the article screen to load its title.
 */
package com.telderia;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	@Test
	public void eachCategoryPagesItsHeadlinesAndATapShowsTheArticle() throws Exception {
		MainTabActivity main = AppRule.start();
		AppRule.click(main, R.id.radio_button1);
		AppRule.click(main, R.id.viewTab2);
		// The tab content is a child activity, fetched from the tab host's activity manager.
		NewsList news = (NewsList) main.getLocalActivityManager().getCurrentActivity();
		ListView list = (ListView) news.findViewById(R.id.news_list);
		AppRule.waitFor(() -> list.getAdapter().getCount() == 10);

		AppRule.click(news, R.id.button_next);
		AppRule.waitFor(() -> list.getAdapter().getCount() == 2);
		AppRule.click(news, R.id.button_previous);
		AppRule.waitFor(() -> list.getAdapter().getCount() == 10);

		list.performItemClick(null, 1, 1);
		ViewNews article = AppRule.open(main, ViewNews.class);
		TextView title = (TextView) article.findViewById(R.id.NewsTitle);
		AppRule.waitFor(() -> title.getText().length() > 0);
		assertEquals("大乐透后区号码推荐", title.getText().toString());
	}
}
