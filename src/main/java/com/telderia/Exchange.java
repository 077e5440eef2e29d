package com.telderia;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Buying with points ("积分购买"), opened from a bet record's re-bet dialog. The lottery server
 * offers no points purchase, so the screen says so and the user goes back.
 */
public class Exchange extends Activity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("积分购买");
		TextView text = new TextView(this);
		text.setText("暂不支持积分购买，请使用账户余额投注");
		setContentView(text);
	}
}
