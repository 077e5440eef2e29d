/*
 * Shows the personal centre screen: two lists of menu rows, plus login and register buttons when
 * no user is logged in. getData and getData_ each build their list's rows and install that list's
 * item-click listener, which sends each position to another activity, a dialog or a background
 * request. Background work (the version check and the friend list) runs on a plain Thread and
 * stores its reply in a field (data or res). It then posts a Runnable through handler, so the
 * progress dialog is handled and the result shown on the main thread. onResume swaps the login
 * panel and the personal list according to Global.IsLogin.
 */
package com.telderia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.telderia.Interface.InvaFriendData;
import com.telderia.Interface.QueryOrderData;
import com.telderia.Interface.QueryWinData;
import com.telderia.Interface.ResultData;
import com.telderia.Interface.ofversion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//个人中心
public class PersonalCentre extends Activity implements android.widget.AdapterView.OnItemClickListener,android.view.View.OnClickListener,DialogInterface.OnClickListener{

	/**
	 * list_personal and listview are both looked up from R.id.list_personal, so they refer to the
	 * same ListView.
	 */
	private ListView list_personal,list_others;
	private LinearLayout login_register;
	//界面上按钮
	private Button login,register,lotteryHistoryButton;
	/**
	 * Scratch fields reused by getData and getData_; each call replaces them, so they hold only
	 * the rows from the latest build.
	 */
	private ArrayList<Map<String, Object>>list;
	private Map<String, Object>map;
	private QueryWinData mdata;
	private QueryOrderData ndata;
	private LotteryRecords.MyAdapter adapter;
	private int id;
	private int flag;
	private int curPosition=0;
	private ListView listview;
	private ImageView imageview;
	private Button back;
	private ListView records;
	private TextView textNull;
	/**
	 * Created during field initialisation, on the thread that builds the activity, so Runnables
	 * posted to it from worker threads run on the main thread.
	 */
	private Handler handler=new Handler();
	/**
	 * Shared by the version check and the friend-list request; each shows a new dialog here, and
	 * the worker and the posted Runnable both dismiss it.
	 */
	private ProgressDialog waitdialog;
	/**
	 * Written by the version-check worker thread and read only inside the Runnable it posts
	 * afterwards.
	 */
	private ofversion data;
	private  String versionName;
	private int versionCode;
	/**
	 * Reply from Global.Server.FriendList, written by the worker thread before runnable2 is
	 * posted.
	 */
	private InvaFriendData res;
	private String packageName;
	private ResultData userInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, or the lookups find nothing.
		setContentView(R.layout.personalcentre);
		
		//view
		//历史开奖信息
		lotteryHistoryButton=(Button)findViewById(R.id.kjinfo);
		lotteryHistoryButton.setOnClickListener(this);
		
		
		
		list_personal=(ListView)findViewById(R.id.list_personal);
		// These listeners are replaced when getData and getData_ install their own on the same
		// ListViews, so the activity's own empty onItemClick gets no clicks from these lists.
		list_personal.setOnItemClickListener(this);
		
		list_others=(ListView)findViewById(R.id.list_others);
		list_others.setOnItemClickListener(this);
		login_register=(LinearLayout)findViewById(R.id.login_register);
		//如果没有登录，显示登录 按钮
		if(!Global.IsLogin)
		{
			login=(Button)findViewById(R.id.button_login);
			register=(Button)findViewById(R.id.button_register);
			login.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) 
				{
					// The login screen opens as soon as the finger goes down, not on a completed
					// click. Returning false leaves the event to the button's own handling, which
					// still delivers ACTION_UP so the normal background is restored.
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						v.setBackgroundResource(R.drawable.onloginselected);
						startActivity(new Intent(PersonalCentre.this,LoginActivity.class));
					}
					else if(event.getAction()==MotionEvent.ACTION_UP)
					{
						v.setBackgroundResource(R.drawable.loginbutton);
					}					
					return false;
				}
			});		
			register.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) 
				{
					// Same press behaviour as the login button, but it opens the registration
					// screen.
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						v.setBackgroundResource(R.drawable.onloginselected);
						startActivity(new Intent(PersonalCentre.this,RegisterActivity.class));
					}
					else if(event.getAction()==MotionEvent.ACTION_UP)
					{
						v.setBackgroundResource(R.drawable.loginbutton);
					}					
					return false;
				}
			});
		}
		
	 // listview must be assigned before getData() runs, because getData sets its click listener on
	 // listview.
	 listview=(ListView) findViewById(R.id.list_personal);
	 
	 // Each row map supplies only the "xingming" key, so that text is the only column filled from
	 // the data; the image and second text columns get no value.
	 SimpleAdapter simpleadapter=new SimpleAdapter(this, getData(), R.layout.listviewxml,
			 new String[]{"image","xingming","dianhua"}, new int[]{R.id.imageView1,R.id.textView1,R.id.textView2});
	 listview.setAdapter(simpleadapter);
	 
	 list_others=(ListView)findViewById(R.id.list_others);
	 
	 SimpleAdapter simpleadapter_=new SimpleAdapter(this, getData_(), R.layout.listviewxml,
			 new String[]{"image","xingming","dianhua"}, new int[]{R.id.imageView1,R.id.textView1,R.id.textView2});
	 list_others.setAdapter(simpleadapter_);
	}
	
	
	
	
	/**
	 * Builds three rows in a fixed order: invite friends, feedback, online upgrade. The switch in
	 * the listener below picks by position, so adding or reordering rows means updating the cases
	 * too.
	 */
	private List<Map<String, Object>> getData_() {

		//cion和文字
				list=new ArrayList<Map<String, Object>>();
				
				map=new HashMap<String, Object>();
				map.put("xingming", "推荐好友");
				list.add(map);
				
				
				map=new HashMap<String, Object>();
				map.put("xingming", "反馈意见");
				list.add(map);
				
				map=new HashMap<String, Object>();
				map.put("xingming", "在线升级");
				list.add(map);
				
				
				list_others.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) 
					{	
						Intent intent=new Intent();
						switch (position) {
						
						case 0:
							intent.setClass(PersonalCentre.this, Invite.class);
							startActivity(intent);
							break;
						case 1:
							//反馈意见
							try {
								
								// Without a login the feedback form opens with phone=null. With a
								// login the user's mobile number is fetched first through
								// Global.Server.DoInfo, called directly on this click, and put in
								// the URL.
								if(!Global.IsLogin){
		                    		
		                    		Intent intenta= new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.lottery.example/cms/formguide/index.php?formid=1&phone=null"));
		    						startActivity(intenta);
		                    		
		                    	}else{
		                    		userInfo = Global.Server.DoInfo(Global.UserID);
				    		        String Uid = userInfo.mobile;
									Intent intenta= new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.lottery.example/cms/formguide/index.php?formid=1&phone=" +Uid));
									startActivity(intenta);
		                    	}
								
							} catch (Exception e1) {
								
								// Any failure, including the info request, shows an error dialog
								// whose button sets RESULT_OK and finishes this activity.
								e1.printStackTrace();
								new AlertDialog.Builder(PersonalCentre.this).setTitle("提示信息").setMessage("网络状况异常,请稍后再试").setNegativeButton("返回", new DialogInterface.OnClickListener() {
									

									@Override
									public void onClick(DialogInterface dialog, int which) {
										 Intent intent=new Intent();
										 setResult(RESULT_OK,intent);
										 finish();
									}
								}).show();
						
						}
							break;
						case 2:
							//在线升级
							 PackageManager manager=PersonalCentre.this.getPackageManager();
							 try {
								PackageInfo info=manager.getPackageInfo(PersonalCentre.this.getPackageName(), 0);
								packageName=info.packageName;
								versionCode=info.versionCode;
								versionName=info.versionName;
								
							} catch (PackageManager.NameNotFoundException e1) {
								
							}
							
							// Runs on the main thread after the worker has stored data. The
							// "nonew" reply shows a cannot-connect toast; any other reply is
							// compared with the installed version.
							final Runnable runnable=new Runnable() {
								
								@Override
								public void run() {
									
									try {
										
									    
										waitdialog.dismiss();
										
										if(!data.version.equals("nonew"))
										{
										
											// Appending ".0.0.0" gives every version at least four
											// parts. Example: server "2.1" gives parts 2,1,0,0,0
											// and local "2.0.5" gives 2,0,5,0,0,0. The first parts
											// are equal and 1 > 0, so an upgrade is offered. Only
											// the first four parts are compared, and an equal or
											// older server version matches no branch and shows
											// nothing.
											String[] serverParts=(data.version+".0.0.0").split("\\."); //点要进行正确转义，缺少的部分按0计
											String[] localParts=(versionName+".0.0.0").split("\\.");
											
											if(Integer.parseInt(serverParts[0])>Integer.parseInt(localParts[0]))
											{
												// strict "1" selects the upgrade dialog with no
												// cancel option; any other value selects the one
												// that can be declined.
												if(data.strict.equals("1"))
												{
													forceUpgrade();
												}else{
													offerUpgrade();
												}
											}
											
											else if(Integer.parseInt(serverParts[0])==Integer.parseInt(localParts[0]) && Integer.parseInt(serverParts[1])>Integer.parseInt(localParts[1]))
											{
												if(data.strict.equals("1"))
												{
													forceUpgrade();
												}else{
													offerUpgrade();
												}
											}
										
											else if(Integer.parseInt(serverParts[0])==Integer.parseInt(localParts[0]) && Integer.parseInt(serverParts[1])==Integer.parseInt(localParts[1]) && Integer.parseInt(serverParts[2])>Integer.parseInt(localParts[2]))
											{
												if(data.strict.equals("1"))
												{
													forceUpgrade();
												}else{
													offerUpgrade();
												}
											}
											else if(Integer.parseInt(serverParts[0])==Integer.parseInt(localParts[0]) && Integer.parseInt(serverParts[1])==Integer.parseInt(localParts[1]) && Integer.parseInt(serverParts[2])==Integer.parseInt(localParts[2]) && Integer.parseInt(serverParts[3])>Integer.parseInt(localParts[3]))
											{
												if(data.strict.equals("1"))
												{
													forceUpgrade();
												}else{
													offerUpgrade();
												}
											}
											
										}else {
		                            		Toast.makeText(PersonalCentre.this, "无法连接到服务器", Toast.LENGTH_SHORT).show();
			                            }
										
									} catch (NumberFormatException e) {
										// A version part that is not an integer lands here and
										// shows the same finishing error dialog.
										e.printStackTrace();
										new AlertDialog.Builder(PersonalCentre.this).setTitle("提示信息").setMessage("网络状况异常,请稍后再试").setNegativeButton("返回", new DialogInterface.OnClickListener() {
											
											@Override
											public void onClick(DialogInterface dialog, int which) {
												 Intent intent=new Intent();
												 setResult(RESULT_OK,intent);
												 finish();
											}
										}).show();
									}
									
								}
							};
							// The progress dialog is shown before the thread starts, so it is
							// already on screen while the network call blocks.
							waitdialog =ProgressDialog.show(PersonalCentre.this, "请稍候", "新版本检测中...", true);	
						    new Thread(){

								public void run(){
							
									try {
					            	
					            	
					            	// A blocking network call, made on this worker thread so the
					            	// main thread stays free.
					            	data=Global.versionServer.DoCheckofversion();
								         
					            	
					            	waitdialog.dismiss();
								        // Hands the result to the main thread, where runnable
								        // reads data.
								        handler.post(runnable);
					            	} catch (Exception e) {
									
									e.printStackTrace();
									//对话框只能在主线程中创建
									handler.post(new Runnable() {
										
										@Override
										public void run() {
											new AlertDialog.Builder(PersonalCentre.this).setTitle("提示信息").setMessage("网络状况异常,请稍后再试").setNegativeButton("返回", new DialogInterface.OnClickListener() {
												
												@Override
												public void onClick(DialogInterface dialog, int which) {
													 Intent intent=new Intent();
													 setResult(RESULT_OK,intent);
													 finish();
												}
											}).show();
										}
									});
										
									}
								
								
							}  
							
						    	
						    	}.start();
							break;
						}
						}
				});
				
				//加入ListView
				return list;
				
	}
	
	
	/**
	 * Builds eight rows whose positions 0 to 7 the listener's switch relies on: password, balance,
	 * winnings, bet records, top-up, withdrawal, friend invitation and friend list.
	 */
	private List<Map<String, Object>> getData()
	{
		//cion和文字
		list=new ArrayList<Map<String, Object>>();
		
		map=new HashMap<String, Object>();
		map.put("xingming", "修改密码");
		list.add(map);
		
		
		map=new HashMap<String, Object>();
		map.put("xingming", "余额查询");
		list.add(map);
		
		map=new HashMap<String, Object>();
		map.put("xingming", "中奖查询");
		list.add(map);
		
		map=new HashMap<String, Object>();
		map.put("xingming", "投注记录");
		list.add(map);
		map=new HashMap<String, Object>();
		map.put("xingming", "账户充值");
		list.add(map);
		map=new HashMap<String, Object>();
		map.put("xingming", "中奖彩金提现");
		list.add(map);
		
		map=new HashMap<String, Object>();
		map.put("xingming", "好友邀请");
		list.add(map);
		
		map=new HashMap<String, Object>();
		map.put("xingming", "好友列表");
		list.add(map);
		
		
		
		
		
		//ListView被点击
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) 
			{	
				Intent intent=new Intent();
				switch (position) {
				case 0:
					//修改密码
					intent.setClass(PersonalCentre.this, ChgPassword.class);
					startActivity(intent);
					break;
				case 1:
					//余额查询
					intent.setClass(PersonalCentre.this, ShowBalance.class);
					startActivity(intent);
					break;
				case 2:
					// Winnings and bet records open the same MyListView screen; the "flag" extra
					// chooses which record type it shows.
					intent.setClass(PersonalCentre.this, MyListView.class);
					intent.putExtra("flag", LotteryRecords.LOTTERY_WINNING);
					startActivity(intent);
					break;
				case 3:
					//投注记录
					intent.setClass(PersonalCentre.this, MyListView.class);
			    	intent.putExtra("flag", LotteryRecords.LOTTERY_HISTORY);
					startActivity(intent);
					break;
				
				case 4:
					//账户充值
					final String str[] = {"银联在线支付","支付宝在线充值","充值卡充值"  } ;
					 // setSingleChoiceItems replaces the list given by setItems. Picking an entry
					 // calls this activity's onClick(DialogInterface,int) with its index 0 to 2.
					 // The cancel button sends a negative button code, which matches no case
					 // there.
					 Dialog dialog = new AlertDialog.Builder(PersonalCentre.this).setItems(str,PersonalCentre.this).setSingleChoiceItems(str, -1, PersonalCentre.this).setTitle("请选择充值方式").setNegativeButton("取消",PersonalCentre.this).create() ;
					dialog.show() ;
					break;
				case 5:
					//中奖彩金提现
					 new AlertDialog.Builder(PersonalCentre.this).setTitle("提现提示")
					 .setMessage(R.string.tixian)
					 .setPositiveButton("确定",null).show() ;

					
					break;
				case 6:
					
					//好友邀请
					 Intent it=new Intent();
					 it.setClass(PersonalCentre.this, ListView_CheckBoxActivity.class);
					 startActivity(it);
					
					break;
					case 7:
					
					//好友列表~!!
						
					final Runnable runnable2=new Runnable() {
						
						@Override
						public void run() {
							
							try {
								
								
								waitdialog.dismiss();
								
								if(res.ReturnCode==0)
								{
									waitdialog.dismiss();
									Toast.makeText(PersonalCentre.this,res.FriendList, Toast.LENGTH_SHORT).show();
									
									
								}
								else 
								{
									waitdialog.dismiss();
									Toast.makeText(PersonalCentre.this,res.Descr+"---!0---"+res.ReturnCode, Toast.LENGTH_SHORT).show();
								}
								
								
							} catch (NumberFormatException e) {
								e.printStackTrace();
								 
							}
							
						}
					};
					
					waitdialog =ProgressDialog.show(PersonalCentre.this, "请稍候", "提交中...", true);	
					new Thread(){

						public void run(){

							try {

								
								// Global.mKey is set to Global.tempKey only for the FriendList
								// request, and the earlier key is put back once the call returns.
								String tmp = Global.mKey;
								Global.mKey = Global.tempKey;
								res=Global.Server.FriendList(Global.UserID);
								Global.mKey = tmp;
							
								waitdialog.dismiss();
								// As in the version check, the result is posted to the main
								// thread, because the worker thread must not show the toast
								// itself.
								handler.post(runnable2);

							} catch (Exception e) {

								e.printStackTrace();
								//对话框只能在主线程中创建
								handler.post(new Runnable() {
									
									@Override
									public void run() {
										new AlertDialog.Builder(PersonalCentre.this).setTitle("提示信息").setMessage("网络状况异常,请稍后再试").setNegativeButton("返回", new DialogInterface.OnClickListener() {
											
											@Override
											public void onClick(DialogInterface dialog, int which) {
												 Intent intent=new Intent();
												 setResult(RESULT_OK,intent);
												 finish();
											}
										}).show();
									}
								});
								}
						}


					}  
					
				    	
				    	.start();
					
					break;
				}
				}
		});
		
		//加入ListView
		return list;
	}
	

	/**
	 * Runs each time the screen returns, for example after LoginActivity or RegisterActivity, so
	 * the panel and the personal list follow the current login state.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		if(Global.IsLogin)
		{
			login_register.setVisibility(View.GONE);
			list_personal.setVisibility(View.VISIBLE);
		}else{
			login_register.setVisibility(View.VISIBLE);
			list_personal.setVisibility(View.GONE);
		}
	}

	/**
	 * Intentionally empty: both lists use the anonymous listeners set in getData and getData_.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		
	}
	 /**
	  * A dismissible upgrade prompt. Confirm opens Global.downloadUrl with ACTION_VIEW, and cancel
	  * has no listener, so it only closes the dialog. Called from the version-check Runnable on
	  * the main thread.
	  */
	 public void offerUpgrade()
	 {	//try 开始
		 
		 try {
			 new AlertDialog.Builder(this)
			   .setTitle("提示")
			   .setMessage("检查到新版本"+data.version+",是否升级？")
			   .setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent= new Intent(Intent.ACTION_VIEW,Uri.parse(Global.downloadUrl));
						startActivity(intent);
					}
				})   
			   .setNeutralButton("取消",//添加普通按钮  
			          null)  
			  .setIcon(android.R.drawable.ic_dialog_alert)  
			  .show();   
			  } 		
		 catch (Exception e) {
			e.printStackTrace();
			new AlertDialog.Builder(PersonalCentre.this).setTitle("提示信息").setMessage("网络状况异常,请稍后再试").setNegativeButton("返回", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					 Intent intent=new Intent();
					 setResult(RESULT_OK,intent);
					 finish();
				}
			}).show();
				
			}
			 
			}
	
	
	//不能忽略的。
	public void forceUpgrade()
	 {	//try 开始
		 
		 // Unlike offerUpgrade, this dialog has only a confirm button. If opening the download URL
		 // fails, the error dialog finishes the activity.
		 try {
			 new AlertDialog.Builder(this)
			   .setTitle("提示")
			   .setMessage("检查到新版本"+data.version+",为保证星运通软件正常使用，必须升级！")
			   .setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						try {
							Intent intent= new Intent(Intent.ACTION_VIEW,Uri.parse(Global.downloadUrl));
							startActivity(intent);
						} catch (Exception e1) {
							new AlertDialog.Builder(PersonalCentre.this).setTitle("提示信息").setMessage("网络状况异常,请稍后再试").setNegativeButton("返回", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									 Intent intent=new Intent();
									 setResult(RESULT_OK,intent);
									 finish();
								}
							}).show();
								
								
							}
					
					}
				})   
			  .setIcon(android.R.drawable.ic_dialog_alert)  
			  .show();   
			  } 		
		 catch (Exception e) {
			e.printStackTrace();
			new AlertDialog.Builder(PersonalCentre.this).setTitle("提示信息").setMessage("网络状况异常,请稍后再试").setNegativeButton("返回", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					 Intent intent=new Intent();
					 setResult(RESULT_OK,intent);
					 finish();
				}
			}).show();
				
			}
			 
			}


	@Override
	public void onClick(View v) {

		// Only the lottery-history button is registered with this listener; any other view id
		// falls to default and does nothing.
		int id=v.getId();
		switch (id) {
		//历史开奖信息
		case R.id.kjinfo:
			startActivity(new Intent(PersonalCentre.this,LotteryHistoryList.class));
			break;
		default:
			break;
		}
	
	}


	/**
	 * Receives the top-up method picked in the recharge dialog. which is the list index, so the
	 * case order must match the order of str in getData.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		// Cases 0 and 2 replace this Intent with one aimed at CardPay; case 1 builds its own
		// Intent.
		Intent intent=new Intent();
		switch (which) 
		{
		//银联钱包充值
		case 0:
			dialog.dismiss() ;
			 intent=new Intent(PersonalCentre.this,CardPay.class);
			 Bundle mBundle = new Bundle();
			 // CardPay gets "BS" = "2" for the UnionPay option and "1" for the card option below,
			 // so the same screen serves both.
			 mBundle.putString("BS", "2");
			 intent.putExtras(mBundle);
			 startActivity(intent);
			break;
		
		case 1:
			
			
			
			MD5 m = new MD5();
			String uID=Global.UserID;
			String my="SIGN_KEY_PLACEHOLDER";
			// The signature is the MD5 of the user id joined with the fixed string my. It is sent
			// as sig beside markId, which carries the same user id.
			String Sign =m.getMD5ofStr(uID+my);
			String Urlcz = "http://203.0.113.10:8008/alipay/callAlipay.htm?markId="+uID+"&sig="+Sign;
			
			Intent intenta= new Intent(Intent.ACTION_VIEW,Uri.parse(Urlcz));
			dialog.dismiss() ;
			startActivity(intenta);
			
			break;
		
		case 2:
			
			
			//充值卡充值
			dialog.dismiss() ;
			 intent=new Intent(PersonalCentre.this,CardPay.class);
			 Bundle mBundles = new Bundle();
			 mBundles.putString("BS", "1");
			 intent.putExtras(mBundles);
			 startActivity(intent);
			
			break;
		}  
		
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key asks for confirmation instead of leaving. Confirming clears Global.IsLogin
        // and finishes the activity, and returning true consumes the key so nothing closes before
        // the user answers.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new AlertDialog.Builder(PersonalCentre.this).setMessage("确定要退出星运通吗?")
                    .setTitle("提示").setPositiveButton("确定",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									Global.IsLogin = false;
									PersonalCentre.this.finish();
								}
							}).setNegativeButton("取消", null).show();
           return true;
        }
        return super.onKeyDown(keyCode, event);
           
    }
	
	
}
