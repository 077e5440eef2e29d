/*
 * Lists a user's bet orders or winning orders for one lottery type and lets the user bet on a
 * record again. onCreate reads the mode and the type from the intent, shows a progress dialog and
 * starts a worker thread that queries the server. The worker stores the reply in loaded and posts
 * showUI through handler, which publishes it as data for the adapter on the UI thread. For types
 * 12 and 13 the worker filters orders by whether their content contains "#". Tapping a record
 * opens a context menu whose only entry rebuilds the order as a Lottery and bets it through
 * Global.Server.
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
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telderia.Interface.BetData;
import com.telderia.Interface.QueryOrderData;
import com.telderia.Interface.QueryOrderDataItem;
import com.telderia.Lottery.Lottery;
import com.telderia.Lottery.LotteryFactory;

import java.util.ArrayList;

public class LotteryRecords extends Activity
{
	/**
	 * Values of the "flag" extra: 1 lists bet history and 2 lists winning orders.
	 */
	public static final int LOTTERY_HISTORY = 1;
	public static final int LOTTERY_WINNING = 2;
	
	private Handler handler = new Handler();
		
	/**
	 * The list data that MyAdapter reads. Only showUI assigns it, on the UI thread, so it stays
	 * null until the reply arrives.
	 */
	private QueryOrderData data;
	/** What the worker fetched and filtered; showUI makes it the list's data on the UI thread. */
	private QueryOrderData loaded;
	
	private ListView records;
	private TextView textNull;
	private ProgressDialog waitdialog;
	
	private MyAdapter adapter;
	
	private int flag;
	/**
	 * Lottery type from the "flagg" extra, 1 by default. It picks the title, the server lottery ID
	 * and the 12/13 filtering.
	 */
	private int id;

	private Button back;

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	      this.requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题栏
		setContentView(R.layout.lotteryrecord);
		records = (ListView) this.findViewById(R.id.Lottery_Records);
		
		textNull = (TextView) this.findViewById(R.id.text_Null);
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				finish();
			}
		});
		
		Intent intent = this.getIntent();
		flag = intent.getIntExtra("flag", 0);
		id = intent.getIntExtra("flagg", 1);
		
		if (flag == LOTTERY_HISTORY)
		{
			this.setTitle("投注记录 - " + this.getString(LotteryFactory.GetName(id)));
		}
		else if (flag == LOTTERY_WINNING)
		{
			this.setTitle("中奖查询 - " + this.getString(LotteryFactory.GetName(id)));
		}

		adapter = new MyAdapter(this);
		records.setAdapter(adapter);
		records.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// A plain tap opens the context menu for the tapped record.
				curPosition = position;
				records.showContextMenu();
			}
		});
		records.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener()
		{
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo)
			{
				menu.setHeaderTitle("选择操作");
				// The only entry bets the chosen record again.
				menu.add("再投注").setOnMenuItemClickListener(new OnMenuItemClickListener()
				{
					public boolean onMenuItemClick(MenuItem item)
					{
						Submit(curPosition);
						return false;
					}
				});
			}
		});
		// Runs on the UI thread through handler, which is created with the activity on the main
		// thread. The worker thread only stores the reply in loaded.
		Runnable showUI = new Runnable()
		{
			public void run()
			{
				try
				{
				    // Dismissed first, so the spinner closes whether the reply is shown, rejected
				    // or throws below.
				    waitdialog.dismiss();
				    data = loaded;
				    if(data.ReturnCode==0)
				    {
						// The empty-text view shows only for a successful reply with zero orders.
						textNull.setVisibility(data.Orders.length == 0 ? View.VISIBLE : View.GONE);
						adapter.notifyDataSetChanged();
				    }
				    else
				    {
				    	// With a non-zero return code the server's description is shown, and the
				    	// adapter count stays 0.
				    	Toast.makeText(LotteryRecords.this, data.Descr, Toast.LENGTH_LONG).show();
				    }
				}catch(Exception e){
					e.printStackTrace();
					new AlertDialog.Builder(LotteryRecords.this)
					.setTitle("提示信息")
					.setMessage("网络状况异常,请稍后再试")
					.setNegativeButton("返回", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which){
					Intent intent = new Intent(); 
					LotteryRecords.this.setResult(RESULT_OK, intent);
					LotteryRecords.this.finish();
					}}
					).show();
				}
			}
		};
		// Shown before the thread starts; showUI or the error runnable dismisses it on the UI
		// thread.
		waitdialog=ProgressDialog.show(LotteryRecords.this,"请稍候","网络读取数据中...",true);
		new Thread()
		{
			public void run()
			{
				try
				{
					// Query type sent to the server: 0 for history, and 1 for winnings or any
					// other flag.
					int type = 1;
					if (flag == LOTTERY_HISTORY)
					{
						type = 0;
					}
					else if (flag == LOTTERY_WINNING)
					{
						type = 1;
					}
					
					// Global.mKey uses tempKey for the query; only the success path sets it back
					// to defaultKey.
					Global.mKey  = Global.tempKey ;
					loaded = Global.Server.DoQueryOrder(Global.UserID,	LotteryFactory.GetLotteryID(id), type, 10, 1);
					// Lottery types 12 and 13 share orders; "#" in the content tells them apart
					if(id == 12)
					{
						ArrayList<QueryOrderDataItem> list = new ArrayList<QueryOrderDataItem>();
						for (QueryOrderDataItem item : loaded.Orders)
						{
							if (!item.Content.contains("#"))
							{
								list.add(item);
							}
						}
						// The filtered array replaces Orders before showUI reads it. For example,
						// contents "1,2,3" and "1#2" leave only the first for type 12.
						loaded.Orders = new QueryOrderDataItem[list.size()];
						list.toArray(loaded.Orders);
					}
					else
						if(id == 13)
					{
							ArrayList<QueryOrderDataItem> list = new ArrayList<QueryOrderDataItem>();
							for (QueryOrderDataItem item : loaded.Orders)
							{
								if (item.Content.contains("#"))
								{
									list.add(item);
								}
							}
							loaded.Orders = new QueryOrderDataItem[list.size()];
							list.toArray(loaded.Orders);
					}
					
					// Posting hands loaded to the UI thread; the adapter never reads loaded
					// itself.
					handler.post(showUI);
					Global.mKey  = Global.defaultKey ;
				}
				catch(Exception e){
					e.printStackTrace();
					// A failure in the query or the filtering posts the error dialog to the UI
					// thread; its button returns RESULT_OK and closes the screen.
					handler.post(new Runnable()
					{
						public void run()
						{
							waitdialog.dismiss();
							new AlertDialog.Builder(LotteryRecords.this)
							.setTitle("提示信息")
							.setMessage("网络状况异常,请稍后再试")
							.setNegativeButton("返回", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which){
							Intent intent = new Intent(); 
							LotteryRecords.this.setResult(RESULT_OK, intent);
							LotteryRecords.this.finish();
							}}
							).show();
						}
					});
				}
			}
		}.start();
	}
	
	/**
	 * Record picked by the last tap; the context-menu action reads it.
	 */
	private int curPosition = 0;
	
	public class MyAdapter extends BaseAdapter
	{
		private LayoutInflater mInflater;

		public MyAdapter(Context context)
		{
			this.mInflater = LayoutInflater.from(context);
		}

		public int getCount()
		{
			// Stays zero until a successful reply is published, so the list is empty while loading
			// and after an error code.
			return data != null && data.ReturnCode == 0 ? data.Orders.length : 0;
		}

		public Object getItem(int position)
		{
			return data.Orders[position];
		}

		public long getItemId(int position)
		{
			return 0;
		}

		public View getView(int position, View view, ViewGroup parent)
		{
			TextView title = null, info = null;
			int i=0;
			// A fresh row is inflated on each call; the passed view is not reused.
			view = mInflater.inflate(R.layout.lotteryrecord_item, null);
			
			if (title == null)
			{
				title = (TextView) view.findViewById(R.id.title);
			}
			if (i == 0)
			{
				info = (TextView) view.findViewById(R.id.info);
			}
			QueryOrderDataItem item = data.Orders[position];
			// Records without content keep the layout's default text.
			if(item.Content!=null){
				title.setText(item.Content);
				info.setText("期号：" + item.Issue + "  倍数：" + item.Scale + "  金额：" + item.Money + "  中奖金额：" + item.WinMoney);
				title.setTextColor(Color.WHITE);
			}
			return view;
		}
	}

	private void Submit(int position)
	{
		// Reads the tapped record from data; the confirmation shows its money.
		QueryOrderDataItem lottery = data.Orders[position];
		String text = "您本次投注总金额" + lottery.Money + "元";
		new AlertDialog.Builder(this).setTitle("提示").setMessage(text).setPositiveButton("确定",
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which) {
						// The same content goes again under the record's play type.
						Lottery again = new Lottery() {
							public void Update() {}
							public String GetContent() { return lottery.Content; }
						};
						again.TypeId = id;
						again.PlayType = lottery.PlayType;
						// Scale and Money arrive as text. Text that is not an integer makes
						// parseInt throw NumberFormatException inside this click handler.
						again.Scale = Integer.parseInt(lottery.Scale);
						again.Money = Integer.parseInt(lottery.Money);
						Global.mKey = Global.tempKey;
						// Runs on the UI thread. The third argument is the record's Issue for
						// types above 11 and "1" for the rest.
						BetData res = Global.Server.DoBet(Global.UserID, again, id > 11 ? lottery.Issue : "1");
						Global.mKey = Global.defaultKey;
						if (res.ReturnCode == 0) {
							Global.Balance = res.Point;
							Global.Free = res.Free;
							Toast.makeText(LotteryRecords.this, "购买成功", Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(LotteryRecords.this, res.Descr, Toast.LENGTH_LONG).show();
						}
					}
				}).setNeutralButton("取消", null).setNegativeButton("积分购买",
				new DialogInterface.OnClickListener()
				{
					// The third button opens the Exchange screen for a points purchase instead of
					// betting.
					public void onClick(DialogInterface dialog, int which)
					{
						Intent intent = new Intent();
						intent.setClass(LotteryRecords.this, Exchange.class);
						startActivityForResult(intent, 1);
					}
				}).setIcon(android.R.drawable.ic_dialog_alert).show();
	}
	
	
}
