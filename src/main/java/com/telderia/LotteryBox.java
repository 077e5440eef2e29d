/*
 * Lists the saved lotteries in Global.LotteryBox and lets the user buy, edit, delete or clear
 * them. Tapping a row records its index in curPosition and opens a context menu whose handlers all
 * act on that index. Editing and buying can start other activities, and onActivityResult picks up
 * the flow by request code: 0 after an edit, 1 after a login. Each change to the box is followed
 * by notifyDataSetChanged and a refresh of the empty-list label.
 */
package com.telderia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telderia.Interface.ResultData;
import com.telderia.Lottery.Lottery;
import com.telderia.Lottery.LotteryFactory;

import java.util.ArrayList;

public class LotteryBox extends Activity
{
	private ListView listLottery;
	private TextView textNull;
	
	private ArrayList<Lottery> lotteryList;
	private LotteryAdapter adapter;
	
	/**
	 * One index shared by the row click, the menu handlers and onActivityResult, so results always
	 * apply to the last tapped row.
	 */
	private int curPosition = 0;
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lotterybox);
		listLottery = (ListView)findViewById(R.id.list_Lottery);
		textNull = (TextView)findViewById(R.id.text_Null);
		lotteryList = Global.LotteryBox.GetList();
		
		// The "empty" text is shown only when the list has no entries; the same check repeats
		// after every deletion.
		textNull.setVisibility(lotteryList.isEmpty() ? TextView.VISIBLE : TextView.GONE);
		
		adapter = new LotteryAdapter(this, lotteryList);
		listLottery.setAdapter(adapter);
		listLottery.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id){
				curPosition = position;
				// The menu is opened by code on a normal tap rather than by a long press, so its
				// handlers rely on curPosition set just above.
				listLottery.showContextMenu();
			}
		});
		listLottery.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener(){
			public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo){
				menu.setHeaderTitle("选择操作");
				menu.add("购买").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener(){
					public boolean onMenuItemClick(MenuItem item){
						Submit(curPosition);
						return false;
					}
				});
				menu.add("修改").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener(){
					public boolean onMenuItemClick(MenuItem item){
						Select(curPosition);
						return false;
					}
				});
				menu.add("删除").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener(){
					public boolean onMenuItemClick(MenuItem item){
						new AlertDialog.Builder(LotteryBox.this)
							.setMessage("确定要删除吗？")
							.setPositiveButton("是", new DialogInterface.OnClickListener(){
								public void onClick(DialogInterface dialog, int which){
									// Removal goes through Global.LotteryBox; the adapter and
									// label then reread lotteryList to show the change.
									Global.LotteryBox.DelLottery(LotteryBox.this.curPosition);
									adapter.notifyDataSetChanged();
									textNull.setVisibility(lotteryList.isEmpty() ? TextView.VISIBLE : TextView.GONE);
								}
							}).setNegativeButton("否", null)
							.setIcon(android.R.drawable.ic_dialog_alert)
							.show();
						return false;
					}
				});
				menu.add("清空").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener(){
					public boolean onMenuItemClick(MenuItem item){
						new AlertDialog.Builder(LotteryBox.this)
							.setMessage("确定要清空彩票箱吗？")
							.setPositiveButton("是", new DialogInterface.OnClickListener(){
								public void onClick(DialogInterface dialog, int which){
									Global.LotteryBox.Clear();
									adapter.notifyDataSetChanged();
									textNull.setVisibility(lotteryList.isEmpty() ? TextView.VISIBLE : TextView.GONE);
								}
							}).setNegativeButton("否", null)
							.setIcon(android.R.drawable.ic_dialog_alert)
							.show();
						return false;
					}
				});
			}
		});
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		if (resultCode==RESULT_OK) {
			switch (requestCode) {
			// Request 0 comes from Select: the edited lottery is the first entry of Lottery.Result
			// and replaces the one at curPosition.
			case 0:
				ArrayList<Lottery> resList = Lottery.Result;
				Global.LotteryBox.SetLottery(curPosition, resList.get(0));
				adapter.notifyDataSetChanged();
				break;
			// Request 1 comes from the login redirect in Submit. Submit checks IsLogin again,
			// because LoginActivity also returns RESULT_OK from its network-error dialog.
			case 1:
				Submit(curPosition);
				break;
			}
		}
	}
	
	/**
	 * Passes the chosen lottery to the editor through the static Lottery.Current and clears
	 * Lottery.Result so the editor starts with no output. LotteryFactory then picks the activity
	 * for its TypeId.
	 */
	private void Select(int position){
		Lottery.Current = lotteryList.get(position);
		Lottery.Result.clear();
		Lottery.FreeSize = 20;
		Intent intent = new Intent();
		intent.setClass(this, LotteryFactory.GetActivity(Lottery.Current.TypeId));
		startActivityForResult(intent, 0);
	}
	
	/**
	 * Without a login the user is sent to LoginActivity with request 1. Otherwise a confirmation
	 * dialog shows the lottery's Money as the total, and only the confirm button places the bet.
	 */
	private void Submit(int position){
		if (!Global.IsLogin) {
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivityForResult(intent, 1);
		}else{
			final Lottery lottery= lotteryList.get(position);
			final int moneySum = lottery.Money;
			String text = "您本次投注总金额"+moneySum+"元";
			new AlertDialog.Builder(LotteryBox.this)
				.setTitle("提示")
				.setMessage(text)
				.setPositiveButton("确定",new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which){
						// Bets are sent under the session key saved at login; the success branch
						// sets the default key back.
						Global.mKey = Global.tempKey;	
						ResultData res = Global.Server.DoBet(Global.UserID, lottery, "1");
						if (res.ReturnCode==0) {
							// The balance is lowered locally by the bet amount rather than read
							// back from the server.
							Global.Balance-=moneySum;
							Global.LotteryBox.DelLottery(curPosition);
							adapter.notifyDataSetChanged();
							textNull.setVisibility(lotteryList.isEmpty() ? TextView.VISIBLE : TextView.GONE);
							Toast.makeText(LotteryBox.this, "购买成功", Toast.LENGTH_LONG).show();
							Global.mKey = Global.defaultKey;
						}else{
							Toast.makeText(LotteryBox.this, res.Descr, Toast.LENGTH_LONG).show();
						}
					}
				}).setNeutralButton("取消",null)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.show();
		}
	}
	
	/**
	 * Binds each Lottery to a lotterybox_item row, reading the same list object that the activity
	 * passes in.
	 */
	private class LotteryAdapter extends BaseAdapter
	{	
		private LayoutInflater mInflater;
		private ArrayList<Lottery> mData;
		
		public LotteryAdapter(Context context, ArrayList<Lottery> data){
			mInflater = LayoutInflater.from(context);
			mData = data;
		}

		public int getCount()
		{
			return mData.size();
		}

		public Object getItem(int position)
		{
			return mData.get(position);
		}

		public long getItemId(int position)
		{
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Recycled rows are reused, and a layout is inflated only when the ListView has none
			// to offer.
			if(convertView == null){
				convertView = mInflater.inflate(R.layout.lotterybox_item, null);
			}
			
			TextView type = (TextView)convertView.findViewById(R.id.type);
			TextView title = (TextView)convertView.findViewById(R.id.title);
			TextView info = (TextView)convertView.findViewById(R.id.info);
			
			Lottery item = mData.get(position);
			
			type.setText(LotteryFactory.GetName(mData.get(position).TypeId));
			title.setText(mData.get(position).Content);
			// Each row shows the count, the multiplier and the amount, for example "注数：5  倍数：2
			// 金额：20".
			info.setText("注数："+item.Count+"  倍数："+item.Scale+"  金额："+item.Money);
			
			return convertView;
		}
	}

}
