/*
 * Shows the latest draw results for one lottery type. The type id comes from the Intent extra
 * "id". A progress dialog stays up while DoQueryWin fetches 10 records on a background thread and
 * stores them in the data field. A Runnable posted through handler then dismisses the dialog and
 * either refreshes the list or shows the server's error text. The adapter reads data directly, so
 * it reports no rows until a successful result has arrived.
 */
package com.telderia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telderia.Interface.QueryWinData;
import com.telderia.Interface.QueryWinDataItem;
import com.telderia.Lottery.LotteryFactory;

/**
 * 
 * 开奖历史页面
 * 
 */
public class LotteryHistory extends Activity {
	/**
	 * Default type id used when the launching Intent carries no "id" extra.
	 */
	public final static int	LOTTERY_HISTORY	= 1;
	public final static int	LOTTERY_WINNING	= 2;
	
	private QueryWinData	data;
	private ListView	records;
	private TextView 	textNull;
	private Button		back;
	private int			id;
	/**
	 * The Handler is created with the activity on the main thread, so posted Runnables run there
	 * and can touch views.
	 */
	private Handler		handler	= new Handler();
	private ProgressDialog	waitdialog;
	private MyAdapter	adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lotteryrecord);
		
		
		records	= (ListView) findViewById(R.id.Lottery_Records);
		textNull= (TextView) findViewById(R.id.text_Null);
		back	= (Button) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// The same id drives both the title name and the lottery id sent to the server.
		id	= getIntent().getIntExtra("id", LOTTERY_HISTORY);
		setTitle("开奖信息" + " - " + getString(LotteryFactory.GetName(id)));
		
		adapter	= new MyAdapter(this);
		records.setAdapter(adapter);
		
		final Runnable r = new Runnable() {
			@Override
			public void run() {
				// The dialog is dismissed first, so it closes whether the query succeeded or
				// failed.
				waitdialog.dismiss();
				if (data.ReturnCode == 0) {
					// A successful reply with an empty LastLottery array shows the placeholder
					// instead of rows.
					textNull.setVisibility(data.LastLottery.length == 0 ? View.VISIBLE : View.GONE);
					adapter.notifyDataSetChanged();
					Global.mKey	= Global.defaultKey;
				}
				else Toast.makeText(LotteryHistory.this, data.Descr, Toast.LENGTH_LONG).show();
			}
		};

		waitdialog = ProgressDialog.show(this, "请稍候", "网络读取数据中...", true);
		new Thread() {
			public void run() {
				Global.mKey	= Global.defaultKey;
				// Requests 10 recent records for this type, with mKey set to defaultKey just
				// before.
				data = Global.Server.DoQueryWin(LotteryFactory.GetLotteryID(id), 10);
				// data is assigned before the post, so the Runnable always sees this query's
				// result.
				handler.post(r);
			}
		}.start();
		}
		catch (Exception e)
		{
			 e.printStackTrace();
			 // This handler only catches failures while setting up on the main thread. Its single
			 // button finishes the screen with RESULT_OK.
			 new AlertDialog.Builder(LotteryHistory.this).setTitle("提示信息").setMessage("网络状况异常,请稍后再试").setNegativeButton("返回", new DialogInterface.OnClickListener() {
		 			public void onClick(DialogInterface dialog, int which) {
		 				Intent intent=new Intent();
		 				setResult(RESULT_OK,intent);
		 				finish();
		 			}
		 		}).show();
		}
	}
	
	public class MyAdapter extends BaseAdapter {
		private      LayoutInflater mInflater;
		
		public MyAdapter(Context context) {
			mInflater= LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Reports zero rows while data is still null or the reply has a nonzero ReturnCode, so
			// getItem and getView are never asked for rows then.
			return data != null && data.ReturnCode == 0 ? data.LastLottery.length : 0;
		}

		@Override
		public Object getItem(int position) {
			return data.LastLottery[position];
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Every call inflates a fresh row and ignores convertView.
			View	cur = mInflater.inflate(R.layout.lotteryrecord_item, null);
			
			TextView title	= (TextView) cur.findViewById(R.id.title);
			title.setTextColor(getResources().getColor(R.color.red));
			TextView info	= (TextView) cur.findViewById(R.id.info);
			QueryWinDataItem item = data.LastLottery[position];
			// The title starts red and turns white only when Content is present. A null Content
			// leaves the layout's default texts.
			if (item.Content!=null)
			{
				title.setText(item.Content);
				info.setText(item.Issue);
				title.setTextColor(Color.WHITE);
			}
			return cur;
		}
		
	}
}
