/*
 * Lists the saved lottery entries and lets the user buy, modify, delete or clear them through a
 * context menu that opens when a row is tapped. The tapped row index is kept in curPosition. The
 * menu actions, the confirm dialogs and onActivityResult all read that index, so each acts on the
 * last tapped entry. Modify launches the entry type's picker with request 0 and writes its first
 * result back. Buy first sends a logged-out user to login with request 1, then confirms the amount
 * and places the bet with the server.
 */
package com.telderia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.view.View;
import android.view.View.OnCreateContextMenuListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telderia.Interface.ResultData;
import com.telderia.Lottery.Lottery;
import com.telderia.Lottery.LotteryFactory;

import java.util.ArrayList;

/**
 * 
 * 彩票箱页面
 * 
 */
public class LotteryBox_ extends Activity {
	private ListView listLottery;
	private TextView textNull;
	private ArrayList<Lottery> lotteryList;
	private LotteryAdapter adapter;
	/**
	 * Index of the last tapped row. It must still name the intended entry when a later dialog or
	 * activity result reads it.
	 */
	private int		curPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lotterybox);
		
		listLottery = (ListView) findViewById(R.id.list_Lottery);
		textNull	= (TextView)findViewById(R.id.text_Null);
		
		lotteryList	= Global.LotteryBox.GetList();
		// The placeholder text shows only when the list is empty. The same check runs again after
		// every deletion or clear.
		textNull.setVisibility(lotteryList.isEmpty() ? View.VISIBLE : View.GONE);
		
		// The adapter holds the same list object that GetList returned, and later reads it for row
		// count and contents.
		adapter		= new LotteryAdapter(this, lotteryList);
		listLottery.setAdapter(adapter);
		listLottery.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The index is stored before the menu opens because the menu listeners ignore
				// menuInfo and use curPosition instead.
				curPosition	= position;
				listLottery.showContextMenu();
			}
		});
		
		listLottery.setOnCreateContextMenuListener(new OnCreateContextMenuListener() {
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
				menu.setHeaderTitle("选择操作");
				menu.add("购买").setOnMenuItemClickListener(new OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						Submit(curPosition);
						// Returning false leaves the click unconsumed, so normal context-item
						// handling still runs after this listener.
						return false;
					}
					
				});
				
				menu.add("修改").setOnMenuItemClickListener(new OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						Select(curPosition);
						return false;
					}
					
				});
				
				menu.add("删除").setOnMenuItemClickListener(new OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						new AlertDialog.Builder(LotteryBox_.this)
							.setMessage("确定要删除吗？")
							.setPositiveButton("是", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Removes the entry at curPosition from the shared box, then
									// refreshes the rows and the placeholder.
									Global.LotteryBox.DelLottery(curPosition);
									adapter.notifyDataSetChanged();
									textNull.setVisibility(lotteryList.isEmpty() ? View.VISIBLE : View.GONE);
								}}
							)
							.setNegativeButton("否", null)
							.setIcon(android.R.drawable.ic_dialog_alert)
							.show();
						return false;
					}
					
				});
				
				menu.add("清空").setOnMenuItemClickListener(new OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						new AlertDialog.Builder(LotteryBox_.this)
						.setMessage("确定要清空彩票箱吗？")
						.setPositiveButton("是", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Clear empties the whole box. The list is then refreshed the same
								// way as after a single delete.
								Global.LotteryBox.Clear();
								adapter.notifyDataSetChanged();
								textNull.setVisibility(lotteryList.isEmpty() ? View.VISIBLE : View.GONE);
							}}
						)
						.setNegativeButton("否", null)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.show();
						return false;
					}
					
				});
			}
			
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker or login does nothing, and curPosition keeps its value.
		if (resultCode != RESULT_OK) return;

		switch (requestCode) {
		case 0:
			ArrayList<Lottery> resList = Lottery.Result;
			// Only the first picked result replaces the entry, so the picker must leave at least
			// one item in Lottery.Result.
			Global.LotteryBox.SetLottery(curPosition, resList.get(0));
			adapter.notifyDataSetChanged();
			break;
		// Request 1 comes from the login that Submit starts. An OK result goes on to buy the entry at
		// curPosition.
		case 1:
			Submit(curPosition);
			break;
		}
	}

	private void	Select(int position) {
		// The picker gets no Intent extras, so its input travels through this static state: the
		// entry being edited, an emptied result list and FreeSize set to 20.
		Lottery.Current		= lotteryList.get(position);
		Lottery.Result.clear();
		Lottery.FreeSize	= 20;
		
		Intent intent	= new Intent();
		// LotteryFactory maps the entry's TypeId to the activity class that edits that type.
		intent.setClass(LotteryBox_.this, LotteryFactory.GetActivity(Lottery.Current.TypeId));
		startActivityForResult(intent, 0);
	}
	
	private void	Submit(final int position) {
		// When logged out, the bet waits for the login screen. An OK result re-enters Submit with
		// curPosition.
		if (!Global.IsLogin) {
			Intent intent	= new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivityForResult(intent, 1);
		} else {
			final Lottery lottery	= lotteryList.get(position);
			// The dialog shows the entry's own Money as the total. For example, Money 20 gives a
			// message naming 20 yuan.
			final int moneySum	= lottery.Money;
			String text   = "您本次投注总金额"+moneySum+"元";
			new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage(text)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The bet call uses tempKey. The success branch switches mKey back to
							// defaultKey.
							Global.mKey	= Global.tempKey;
							// DoBet runs inside the dialog click callback, which is on the UI
							// thread.
							ResultData res = Global.Server.DoBet(Global.UserID, lottery, "1");
							if (res.ReturnCode == 0) {
								// The local balance drops by the bet amount, so a balance of 100
								// becomes 80 after a 20 bet.
								Global.Balance -= moneySum;
								// Uses curPosition, which equals position on both call paths,
								// since both pass curPosition.
								Global.LotteryBox.DelLottery(curPosition);
								adapter.notifyDataSetChanged();
								textNull.setVisibility(lotteryList.isEmpty() ? View.VISIBLE : View.GONE);
								Toast.makeText(LotteryBox_.this, "购买成功", Toast.LENGTH_LONG).show();
								Global.mKey	= Global.defaultKey;
							}
							else Toast.makeText(LotteryBox_.this, res.Descr, Toast.LENGTH_LONG).show();
						}
					})
					.setNeutralButton("取消", null)
					.setIcon(
					android.R.drawable.ic_dialog_alert)
					.show();			
		}
	}

	/**
	 * Adapter whose row ids are simply the row positions.
	 */
	private class LotteryAdapter extends BaseAdapter {
		private  LayoutInflater mInflater;
		private	 ArrayList<Lottery> mData;
		
		public LotteryAdapter(Context context, ArrayList<Lottery> data) {
			mInflater= LayoutInflater.from(context);
			mData = data;
		}
		
		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View cur = convertView;
			if (cur == null) {
				// A new row view is inflated only when there is no recycled view to reuse.
				cur	= mInflater.inflate(R.layout.lotterybox_item, null);
			}
			
			TextView type	= (TextView) cur.findViewById(R.id.type);
			TextView title	= (TextView) cur.findViewById(R.id.title);
			TextView info	= (TextView) cur.findViewById(R.id.info);
			
			Lottery item	= mData.get(position);
			// GetName yields a string resource id, the same value LotteryHistory passes to
			// getString.
			type.setText(LotteryFactory.GetName(mData.get(position).TypeId));
			title.setText(mData.get(position).Content);
			// The info line shows bet count, multiple and amount, in that order.
			info.setText("注数：" + item.Count + "  倍数：" + item.Scale + "  金额：" + item.Money);
			return cur;
		}
	}
}
