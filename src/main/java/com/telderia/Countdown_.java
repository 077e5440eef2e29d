/*
 * Shows a countdown to the end of a lottery issue, as an Activity title or in a TextView. A Timer
 * task runs every second off the UI thread. It queries the server for the issue name and remaining
 * seconds when the count is zero and decrements it otherwise, then posts a Runnable that formats
 * and sets the text on the UI thread. Start and Start2 begin with a server query. Start3 begins
 * from a given number of seconds. Start4 only stores the view and count without starting the
 * timer. A failed query cancels the timer and leaves -1, shown as an unavailable message.
 */
package com.telderia;

import android.app.Activity;
import android.os.Handler;
import android.widget.TextView;

import com.telderia.Interface.CountdownData;
import com.telderia.Interface.Server;

import java.util.Timer;
import java.util.TimerTask;

public class Countdown_ {
	private Activity m_activity;//用于显示信息的activity，通常为购买的activity窗口
	private String m_lotteryId;//从后台获取数据用的id，由后台定
	private String m_lotteryName;//前台显示用的名字，请确保彩种名字唯一
	private String m_issueName;//当前期名
	/**
	 * Static, so each instance overwrites it with the last issue name it fetched.
	 */
	public static String  currentIssue;//当前期名
	private int m_countdown = 0;//用于倒计时
	private final Server m_server = new Server("http://www.lottery-service.example/cgi-bin/zcb_client_encrypt_2012_4_13.cgi");//用于从服务器获取期次数据
	private final Timer m_timer = new Timer();//用于在后台每秒更新一次ui
	/**
	 * Created with the instance, so the object must be built on a thread with a Looper, normally
	 * the UI thread.
	 */
	private final Handler m_handler = new Handler();//用于在ui线程启动更新UI的方法
	private final Runnable m_runnable = new Runnable(){
		public void run()
		{
			try{
				//拼接新的标题字符串然后设置到TextView
				String newTitle="";
				if(m_countdown >= 0){
					// Example: 3725 seconds shows 1时2分5秒, because 3725/3600 = 1, 3725%3600 = 125,
					// 125/60 = 2 and 125%60 = 5.
					newTitle = String.format("%s-第%s期-剩余：%d时%d分%d秒", 
							m_lotteryName, 
							m_issueName,
							m_countdown/3600, (m_countdown%3600)/60, m_countdown%3600%60);
				}else{
					newTitle = String.format("%s-无法获取期次信息", 
							m_lotteryName);
				}
				//Start2/Start3传入的是TextView，Start则设置activity的标题
				if (m_textView != null) m_textView.setText(newTitle); else m_activity.setTitle(newTitle);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	};
	//每一秒会执行一次
	private TimerTask m_task = new TimerTask(){
		public void run()
		{
			try{
				//显示的activity结束后停止计时器
				if ((m_activity != null ? m_activity : (Activity) m_textView.getContext()).isFinishing()) {
					m_timer.cancel();
					return;
				}
				// A count of zero triggers a server query on this tick; after a failure the count
				// is -1 and the timer is already cancelled.
				if(m_countdown == 0){
					//如果为0则从服务器获取一次期次信息
					Global.mKey = Global.defaultKey;
					CountdownData res = m_server.DoCountdown("0", m_lotteryId);
					if (res.ReturnCode == 0) {
						//获取期次成功更新数据
						m_issueName = res.IssueName;
						currentIssue = m_issueName;
						m_countdown = res.EndSecond;
					}
					else{
						//如果获取失败停止计时器
						m_timer.cancel();
						m_countdown = -1;
					}
				}else{
					m_countdown--;
				}
				//ui线程执行runnable更新文字
				m_handler.post(m_runnable);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	};
	
	//开始方法
	public void Start(Activity activity, String lotteryId, String lotteryName)
	{
		m_activity = activity;
		m_lotteryId = lotteryId;
		m_lotteryName = lotteryName;
		//每秒更新一次
		m_timer.schedule(m_task, 0, 1000);
	}
	//开始方法
	public void Start2(TextView textView, String lotteryId, String lotteryName)
	{
		m_textView = textView;
		m_lotteryId = lotteryId;
		m_lotteryName = lotteryName;
		//每秒更新一次
		m_timer.schedule(m_task, 0, 1000);
	}
	
	//开始方法
	public void Start3(TextView textView, String otime, String lotteryName)
	{
		m_textView = textView;
		// Integer.parseInt throws NumberFormatException for non-numeric text. Example: "90" is
		// decremented on the first tick and shows 0时1分29秒. m_lotteryId keeps its earlier value,
		// and that value is used when the count reaches zero.
		m_countdown = Integer.parseInt(otime);
		m_lotteryName = lotteryName;
		//每秒更新一次
		m_timer.schedule(m_task, 0, 1000);
	}
	
	//只设置显示控件和倒计时，不启动计时器
	public void Start4(TextView textView, String otime, String lotteryName)
	{
		// No timer is scheduled and m_lotteryName is unchanged, so nothing is displayed until a
		// later start method schedules the task.
		m_textView = textView;
		m_countdown = Integer.parseInt(otime);
	}
	
	private TextView m_textView;//用于显示信息的TextView
}
