/*
 * Builds a betting home screen for eleven number-lottery types and four football-style entries,
 * each type with a countdown, a strip of pending tickets and delete and pay buttons. onCreate
 * binds every type's views, fetches all countdowns in one server call and starts one
 * Countdown_Lottery per type. Pending tickets live in the shared static list Lottery.Result; every
 * onResume empties the type layouts, then, when that list holds entries, sorts them into per-type
 * lists and redraws one button per entry with a running pay total. A pay button hands its type's
 * list to subOne, which asks for confirmation, sends the bet on a worker thread and comes back to
 * the UI thread through handler, while a delete button drops that type's entries through
 * deleteOne. Each server call here swaps Global.mKey for another key and puts the old value back
 * afterwards.
 */
package com.telderia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telderia.Interface.BetData;
import com.telderia.Interface.CountdownAllData;
import com.telderia.Interface.ResultData;
import com.telderia.Lottery.Lottery;

import java.util.ArrayList;
import java.util.Timer;

public class DemoList extends Activity implements View.OnClickListener{
	private final Timer m_timer = new Timer();
	/**
	 * One countdown per lottery type. onCreate starts each against that type's time button, using
	 * the server's remaining seconds at the matching index of cda.EndSecond.
	 */
	private Countdown_Lottery countdown_ssq = new Countdown_Lottery();
	private Countdown_Lottery countdown_fc = new Countdown_Lottery();
	private Countdown_Lottery countdown_qlc=new Countdown_Lottery();
	private Countdown_Lottery countdown_ssl=new Countdown_Lottery();
	private Countdown_Lottery countdown_qxc=new Countdown_Lottery();
	private Countdown_Lottery countdown_dlt=new Countdown_Lottery();
	private Countdown_Lottery countdown_pls=new Countdown_Lottery();
	private Countdown_Lottery countdown_plw=new Countdown_Lottery();
	private Countdown_Lottery countdown_syxw=new Countdown_Lottery();
	private Countdown_Lottery countdown_syyd=new Countdown_Lottery();
	private Countdown_Lottery countdown_ssc=new Countdown_Lottery();
	/**
	 * Created when the activity object is built, which happens on the main thread, so runnables
	 * posted from subOne's worker thread run on the UI thread and may touch views and show toasts.
	 */
	private Handler handler  =  new  Handler();
	
	private static Boolean isExit = false;
	private static Boolean hasTask = false;
	/**
	 * Result of the last DoBet call. The worker thread writes it before posting, and the posted
	 * runnable reads ReturnCode and Descr from it.
	 */
	private BetData res;
	private ImageView im1,im2,im3,im4,im5 ,im6,im7,im8,im9,im10,im11,im12,im13,im14,im15;
	private Button ssqdb,fcdb,plsdb,plwdb,qxcdb,dltdb,qlcdb,ssldb,syxwdb,syyddb,sscdb;
	private TextView ssqjz,fcjz,qlcjz,ssljz,qxcjz,plsjz,plwjz,syxwjz,dltjz,syydjz,sscjz,jqc,lcb,sfc,rxj;
	private Button fctime,ssqtime,sscsj,syydsj,syxwsj,plwsj,plssj,qxcsj,dltsj,sslsj,qlcsj;
	private Button sfcbt,lcbbt,rxjbt,jqcbt;
	private TextView fctx1,plstx1,ssqtx1,ssltx1,qlctx1,plwtx1,ssctx1,dlttx1,syydtx1,qxctx1,syxwtx1;
	private Button fctx2,plstx2,ssqtx2,ssltx2,qlctx2,plwtx2,ssctx2,dlttx2,syydtx2,qxctx2,syxwtx2;
	private Button fctx3,plstx3,ssqtx3,ssltx3,qlctx3,plwtx3,ssctx3,dlttx3,syydtx3,qxctx3,syxwtx3;
	private Button fcButton1,plsButton1,ssqButton1,sslButton1,qlcButton1,plwButton1,sscButton1,dltButton1,syydButton1,qxcButton1,syxwButton1;
	private Button fcButton2,plsButton2,ssqButton2,sslButton2,qlcButton2,plwButton2,sscButton2,dltButton2,syydButton2,qxcButton2,syxwButton2;
	private CountdownAllData cda;
	private ProgressDialog waitdialog ;//等待对话框
	  private ResultData resdata;
	private int ALLMoney=0;//各彩种投注项购买总钱数；
	private int allRtSIze=0;
	private int k;
	/**
	 * Per-type views of Lottery.Result, rebuilt from scratch by onResume; they hold the same
	 * Lottery objects, not copies. subOne sends exactly the list its pay button names, so a type's
	 * pay button only ever bills that type's tickets.
	 */
	private ArrayList<Lottery> ssqrt = new ArrayList<Lottery>();
	private ArrayList<Lottery> fc3drt = new ArrayList<Lottery>();
	private ArrayList<Lottery> qlcrt = new ArrayList<Lottery>();
	private ArrayList<Lottery> sslrt = new ArrayList<Lottery>();
	private ArrayList<Lottery> qxcrt = new ArrayList<Lottery>();
	private ArrayList<Lottery> dltrt = new ArrayList<Lottery>();
	private ArrayList<Lottery> plsrt = new ArrayList<Lottery>();
	private ArrayList<Lottery> plwrt = new ArrayList<Lottery>();
	private ArrayList<Lottery> syxwrt = new ArrayList<Lottery>();
	private ArrayList<Lottery> syyrt = new ArrayList<Lottery>();
	private ArrayList<Lottery> sscrt = new ArrayList<Lottery>();
	String ssqconent = "";
	private Boolean ssqteg = false;
	private Boolean fc3dteg = false;
	private Boolean hasOtherBets = false;

	/** 判断各个布局是否有项目，如果有显示方可购彩，有购彩布局可见，无则gone */
	LinearLayout mainLayoutSSQ, mainLayout3D,mainLayoutQLC,mainLayoutSSL,mainLayoutQXC,mainLayoutDLT,mainLayoutPLS,mainLayoutPLW,mainLayoutSYXW,mainLayoutSYYD,mainLayoutSSC;
	
	/**
	 * Wires up all eleven number-lottery sections in one fixed pattern, then the four
	 * football-style entries, then loads the countdowns. Every findViewById cast relies on
	 * R.layout.demolist holding each ID with the matching widget type, or the cast throws.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.demolist);
		
		// Start of the first type's section; the ten sections after it repeat the same steps with
		// their own IDs and rules text.
		mainLayoutSSQ = (LinearLayout) findViewById(R.id.Layoutssq);
		im1=(ImageView)findViewById(R.id.ssqimage);
		ssqdb=(Button)findViewById(R.id.ssqdb);	
		ssqjz=(TextView)findViewById(R.id.ssqqc);
		ssqtime=(Button)findViewById(R.id.ssqsj);
		ssqtx1=(TextView)findViewById(R.id.ssqtextview1);
		ssqtx2=(Button)findViewById(R.id.ssqtextView2);
		ssqtx3=(Button)findViewById(R.id.ssqtextView3);
		ssqButton1 = (Button) findViewById(R.id.ssqbutton1);
		ssqButton2 = (Button) findViewById(R.id.ssqbutton2);
		// Delete and pay start hidden; onResume shows them only when it adds a ticket of this
		// type, which is why subOne may assume its list is non-empty.
		ssqButton1.setVisibility(View.GONE);
		ssqButton2.setVisibility(View.GONE);
		ssqtx1.setOnClickListener(this);
		ssqtx2.setOnClickListener(this);
		ssqtx3.setOnClickListener(this);
		ssqButton1.setOnClickListener(this);
		ssqButton2.setOnClickListener(this);
		// The rules button uses a touch listener instead of a click listener so it can swap its
		// background on press and release.
		ssqdb.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				 // The rules dialog opens on ACTION_DOWN, at the moment of the press, not on
				 // release; ACTION_UP only restores the normal background.
				 if (event.getAction() == MotionEvent.ACTION_DOWN) {  
					 v.setBackgroundResource(R.drawable.wfsmh); 
					 new AlertDialog.Builder(DemoList.this)
						.setTitle("玩法说明")
						.setMessage(R.string.impunityy).setPositiveButton("确定", null)
						.show();
		              } else if (event.getAction() == MotionEvent.ACTION_UP) {  
		            	  v.setBackgroundResource(R.drawable.wfsmq);
		              }
		         
				// Returning false leaves the event to the Button's own touch handling, so the
				// press is not consumed here and the later ACTION_UP still reaches this listener
				// to reset the background.
				return false;
			}
		});
		
		// Same steps as the first section; only the layout, view IDs and the rules string resource
		// differ.
		mainLayout3D = (LinearLayout) findViewById(R.id.Layoutfc);
		im2=(ImageView)findViewById(R.id.fcImageView);
		fctx1=(TextView)findViewById(R.id.fcTextView1);
		fctx2=(Button)findViewById(R.id.fcTextView2);
		fctx3=(Button)findViewById(R.id.fcTextView3);
		fcdb=(Button)findViewById(R.id.fcdb);
		fcjz=(TextView)findViewById(R.id.fcqc);
		fctime=(Button)findViewById(R.id.fcsj);
		fcButton1 = (Button) findViewById(R.id.fcbutton1);
		fcButton2 = (Button) findViewById(R.id.fcbutton2);
		fcButton1.setVisibility(View.GONE);
		fcButton2.setVisibility(View.GONE);
		fctx1.setOnClickListener(this);
		fctx2.setOnClickListener(this);
		fctx3.setOnClickListener(this);
		fcButton1.setOnClickListener(this);
		fcButton2.setOnClickListener(this);
		fcdb.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) { 
					v.setBackgroundResource(R.drawable.wfsmh);  
					new AlertDialog.Builder(DemoList.this)
					.setTitle("玩法说明")
					.setMessage(R.string.impunityyy).setPositiveButton("确定", null)
					.show();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {  
					v.setBackgroundResource(R.drawable.wfsmq);
				}
				return false;
			}
		});
		
		mainLayoutQLC = (LinearLayout) findViewById(R.id.Layoutqlc);
		im3=(ImageView)findViewById(R.id.qlcImageView);
		qlctx1=(TextView)findViewById(R.id.qlcTextView1);
		qlctx2=(Button)findViewById(R.id.qlcTextView2);
		qlctx3=(Button)findViewById(R.id.qlcTextView3);
		qlcdb=(Button)findViewById(R.id.qlcdb);
		qlcjz=(TextView)findViewById(R.id.qlcqc);
		qlcsj=(Button)findViewById(R.id.qlcsj);
		qlcButton1 = (Button) findViewById(R.id.qlcbutton1);
		qlcButton2 = (Button) findViewById(R.id.qlcbutton2);
		qlcButton1.setVisibility(View.GONE);
		qlcButton2.setVisibility(View.GONE);
		qlctx1.setOnClickListener(this);
		qlctx2.setOnClickListener(this);
		qlctx3.setOnClickListener(this);
		qlcButton1.setOnClickListener(this);
		qlcButton2.setOnClickListener(this);
		qlcdb.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) { 
					v.setBackgroundResource(R.drawable.wfsmh);  
					new AlertDialog.Builder(DemoList.this)
					.setTitle("玩法说明")
					.setMessage(R.string.impunityyyy).setPositiveButton("确定", null)
					.show();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {  
					v.setBackgroundResource(R.drawable.wfsmq);
				}
				
				return false;
			}
		});

		mainLayoutSSL = (LinearLayout) findViewById(R.id.Layoutssl);
		im4=(ImageView)findViewById(R.id.sslImageView);
		ssltx1=(TextView)findViewById(R.id.sslTextView1);
		ssltx2=(Button)findViewById(R.id.sslTextView2);
		ssltx3=(Button)findViewById(R.id.sslTextView3);
		ssldb=(Button)findViewById(R.id.ssldb);
		ssljz=(TextView)findViewById(R.id.sslqc);
		sslsj=(Button)findViewById(R.id.sslsj);
		sslButton1 = (Button) findViewById(R.id.sslbutton1);
		sslButton2 = (Button) findViewById(R.id.sslbutton2);
		sslButton1.setVisibility(View.GONE);
		sslButton2.setVisibility(View.GONE);
		ssltx1.setOnClickListener(this);
		ssltx2.setOnClickListener(this);
		ssltx3.setOnClickListener(this);
		sslButton1.setOnClickListener(this);
		sslButton2.setOnClickListener(this);
		 ssldb.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					 if (event.getAction() == MotionEvent.ACTION_DOWN) {  
						 v.setBackgroundResource(R.drawable.wfsmh); 
						 new AlertDialog.Builder(DemoList.this)
							.setTitle("玩法说明")
							.setMessage(R.string.impunitayyssl).setPositiveButton("确定", null)
							.show();
			              } else if (event.getAction() == MotionEvent.ACTION_UP) {  
			            	  v.setBackgroundResource(R.drawable.wfsmq);
			              }
			         
					return false;
				}
			});
		
		// As above. The delete and pay IDs bound here must match the case labels in onClick and
		// the ID array in subOne's success branch, or those buttons stop working.
		mainLayoutQXC = (LinearLayout) findViewById(R.id.Layoutqxc);
		im5=(ImageView)findViewById(R.id.qxcImageView);
		qxctx1=(TextView)findViewById(R.id.qxcTextView1);
		qxctx2=(Button)findViewById(R.id.qxcTextView2);
		qxctx3=(Button)findViewById(R.id.qxcTextView3);
		qxcdb=(Button)findViewById(R.id.qxcdb);
		qxcjz=(TextView)findViewById(R.id.qxcqc);
		qxcsj=(Button)findViewById(R.id.qxcsj);
		qxcButton1 = (Button) findViewById(R.id.qxcbutton1);
		qxcButton2 = (Button) findViewById(R.id.qxcbutton2);
		qxcButton1.setVisibility(View.GONE);
		qxcButton2.setVisibility(View.GONE);
		qxctx1.setOnClickListener(this);
		qxctx2.setOnClickListener(this);
		qxctx3.setOnClickListener(this);
		qxcButton1.setOnClickListener(this);
		qxcButton2.setOnClickListener(this);
		qxcdb.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) { 
					v.setBackgroundResource(R.drawable.wfsmh);  
					new AlertDialog.Builder(DemoList.this)
					.setTitle("玩法说明")
					.setMessage(R.string.impunitayy7).setPositiveButton("确定", null)
					.show();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {  
					v.setBackgroundResource(R.drawable.wfsmq);
				}
			
				return false;
			}
		});

		mainLayoutDLT = (LinearLayout) findViewById(R.id.Layoutdlt);
		im6=(ImageView)findViewById(R.id.dltImageView);
		dlttx1=(TextView)findViewById(R.id.dltTextView1);
		dlttx2=(Button)findViewById(R.id.dltTextView2);
		dlttx3=(Button)findViewById(R.id.dltTextView3);
		dltdb=(Button)findViewById(R.id.dltdb);
		dltjz=(TextView)findViewById(R.id.dltqc);
		dltsj=(Button)findViewById(R.id.dltsj);
		dltButton1 = (Button) findViewById(R.id.dltbutton1);
		dltButton2 = (Button) findViewById(R.id.dltbutton2);
		dltButton1.setVisibility(View.GONE);
		dltButton2.setVisibility(View.GONE);
		dlttx1.setOnClickListener(this);
		dlttx2.setOnClickListener(this);
		dlttx3.setOnClickListener(this);
		dltButton1.setOnClickListener(this);
		dltButton2.setOnClickListener(this);
		dltdb.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {  
					v.setBackgroundResource(R.drawable.wfsmh); 
					new AlertDialog.Builder(DemoList.this)
					.setTitle("玩法说明")
					.setMessage(R.string.impunitayy).setPositiveButton("确定", null)
					.show();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {   
					v.setBackgroundResource(R.drawable.wfsmq);
				}
				
				return false;
			}
		});

		mainLayoutPLS = (LinearLayout) findViewById(R.id.Layoutpls);
		im7=(ImageView)findViewById(R.id.plsImageView);
		plstx1=(TextView)findViewById(R.id.plsTextView1);
		plstx2=(Button)findViewById(R.id.plsTextView2);
		plstx3=(Button)findViewById(R.id.plsTextView3);
		plsdb=(Button)findViewById(R.id.plsdb);
		plsjz=(TextView)findViewById(R.id.plsqc);
		plssj=(Button)findViewById(R.id.plssj);
		plsButton1 = (Button) findViewById(R.id.plsbutton1);
		plsButton2 = (Button) findViewById(R.id.plsbutton2);
		plsButton1.setVisibility(View.GONE);
		plsButton2.setVisibility(View.GONE);
		plstx1.setOnClickListener(this);
		plstx2.setOnClickListener(this);
		plstx3.setOnClickListener(this);
		plsButton1.setOnClickListener(this);
		plsButton2.setOnClickListener(this);
		plsdb.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) { 
					v.setBackgroundResource(R.drawable.wfsmh);  
					new AlertDialog.Builder(DemoList.this)
					.setTitle("玩法说明")
					.setMessage(R.string.impunitayy3).setPositiveButton("确定", null)
					.show();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {  
					v.setBackgroundResource(R.drawable.wfsmq);
				}
				
				return false;
			}
		});

		mainLayoutPLW = (LinearLayout) findViewById(R.id.Layoutplw);
		im8=(ImageView)findViewById(R.id.plwImageView);
		plwtx1=(TextView)findViewById(R.id.plwTextView1);
		plwtx2=(Button)findViewById(R.id.plwTextView2);
		plwtx3=(Button)findViewById(R.id.plwTextView3);
		plwdb=(Button)findViewById(R.id.plwdb);
		plwjz=(TextView)findViewById(R.id.plwqc);
		plwsj=(Button)findViewById(R.id.plwsj);
		plwButton1 = (Button) findViewById(R.id.plwbutton1);
		plwButton2 = (Button) findViewById(R.id.plwbutton2);
		plwButton1.setVisibility(View.GONE);
		plwButton2.setVisibility(View.GONE);
		plwtx1.setOnClickListener(this);
		plwtx2.setOnClickListener(this);
		plwtx3.setOnClickListener(this);
		plwButton1.setOnClickListener(this);
		plwButton2.setOnClickListener(this);
		 plwdb.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
						 if (event.getAction() == MotionEvent.ACTION_DOWN) {  
							 v.setBackgroundResource(R.drawable.wfsmh); 
							 new AlertDialog.Builder(DemoList.this)
								.setTitle("玩法说明")
								.setMessage(R.string.impunitayy5).setPositiveButton("确定", null)
									.show();
				              } else if (event.getAction() == MotionEvent.ACTION_UP) {  
				            	  v.setBackgroundResource(R.drawable.wfsmq);
				              }
				           return false;
				}
			});

		mainLayoutSYXW = (LinearLayout) findViewById(R.id.Layoutsyxw);
		im9=(ImageView)findViewById(R.id.syxwImageView);
		syxwtx1=(TextView)findViewById(R.id.syxwTextView1);
		syxwtx2=(Button)findViewById(R.id.syxwTextView2);
		syxwtx3=(Button)findViewById(R.id.syxwTextView3);
		syxwdb=(Button)findViewById(R.id.syxwdb);
		syxwjz=(TextView)findViewById(R.id.syxwqc);
		syxwsj=(Button)findViewById(R.id.syxwsj);
		syxwButton1 = (Button) findViewById(R.id.syxwbutton1);
		syxwButton2 = (Button) findViewById(R.id.syxwbutton2);
		syxwButton1.setVisibility(View.GONE);
		syxwButton2.setVisibility(View.GONE);
		syxwtx1.setOnClickListener(this);
		syxwtx2.setOnClickListener(this);
		syxwtx3.setOnClickListener(this);
		syxwButton1.setOnClickListener(this);
		syxwButton2.setOnClickListener(this);
		 syxwdb.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					 if (event.getAction() == MotionEvent.ACTION_DOWN) {  
						 v.setBackgroundResource(R.drawable.wfsmh); 
						 new AlertDialog.Builder(DemoList.this)
							.setTitle("玩法说明")
							.setMessage(R.string.impunitayysyxw).setPositiveButton("确定", null)
							.show();
				              } else if (event.getAction() == MotionEvent.ACTION_UP) {  
				            	  v.setBackgroundResource(R.drawable.wfsmq);
				              }
				         
						return false;
				}
			});
	
		mainLayoutSYYD = (LinearLayout) findViewById(R.id.Layoutsyyd);
		im10=(ImageView)findViewById(R.id.syydImageView);
		syydtx1=(TextView)findViewById(R.id.syydTextView1);
		syydtx2=(Button)findViewById(R.id.syydTextView2);
		syydtx3=(Button)findViewById(R.id.syydTextView3);
		syyddb=(Button)findViewById(R.id.syyddb);
		syydjz=(TextView)findViewById(R.id.syydqc);
		syydsj=(Button)findViewById(R.id.syydsj);
		syydButton1 = (Button) findViewById(R.id.syydbutton1);
		syydButton2 = (Button) findViewById(R.id.syydbutton2);
		syydButton1.setVisibility(View.GONE);
		syydButton2.setVisibility(View.GONE);
		syydtx1.setOnClickListener(this);
		syydtx2.setOnClickListener(this);
		syydtx3.setOnClickListener(this);
		syydButton1.setOnClickListener(this);
		syydButton2.setOnClickListener(this);
		syyddb.setOnTouchListener(new View.OnTouchListener() {
		
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) { 
					v.setBackgroundResource(R.drawable.wfsmh); 
					 new AlertDialog.Builder(DemoList.this)
						.setTitle("玩法说明")
						.setMessage(R.string.impunitayysyydj).setPositiveButton("确定", null)
						.show();
					
				} else if (event.getAction() == MotionEvent.ACTION_UP) { 
					 v.setBackgroundResource(R.drawable.wfsmq);
				}
			
				return false;
			}
		});

		// The delete button of this section is bound from R.id.sscdbutton1, unlike the other
		// sections' pattern; onClick and subOne use that same ID, and any rename has to change all
		// three together.
		mainLayoutSSC = (LinearLayout) findViewById(R.id.Layoutssc);
		im11=(ImageView)findViewById(R.id.sscImageView);
		ssctx1=(TextView)findViewById(R.id.sscTextView1);
		ssctx2=(Button)findViewById(R.id.sscTextView2);
		ssctx3=(Button)findViewById(R.id.sscTextView3);
		sscdb=(Button)findViewById(R.id.sscdb);
		sscjz=(TextView)findViewById(R.id.sscqc);
		sscsj=(Button)findViewById(R.id.sscsj);
		sscButton1 = (Button) findViewById(R.id.sscdbutton1);
		sscButton2 = (Button) findViewById(R.id.sscbutton2);
		sscButton1.setVisibility(View.GONE);
		sscButton2.setVisibility(View.GONE);
		ssctx1.setOnClickListener(this);
		ssctx2.setOnClickListener(this);
		ssctx3.setOnClickListener(this);
		sscButton1.setOnClickListener(this);
		sscButton2.setOnClickListener(this);
		 sscdb.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					 if (event.getAction() == MotionEvent.ACTION_DOWN) {  
						 v.setBackgroundResource(R.drawable.wfsmh); 
						 new AlertDialog.Builder(DemoList.this)
							.setTitle("玩法说明")
							.setMessage(R.string.impunitayyssc).setPositiveButton("确定", null)
							.show();
				              } else if (event.getAction() == MotionEvent.ACTION_UP) {  
				            	  v.setBackgroundResource(R.drawable.wfsmq);
				              }
				         
						return false;
				}
			});
	
	
		// The four football-style entries have no countdown or ticket strip. Their text view and
		// button each just open a betting screen from onClick.
		sfc=(TextView)findViewById(R.id.sfcTextView1);
		sfcbt=(Button) findViewById(R.id.sfcxh);
		lcb=(TextView)findViewById(R.id.lcbTextView1);
		lcbbt=(Button)findViewById(R.id.lcbxh);
		rxj=(TextView)findViewById(R.id.rxjTextView1);
		rxjbt=(Button)findViewById(R.id.rxjxh);
		jqc=(TextView)findViewById(R.id.jqcTextView1);
		jqcbt=(Button)findViewById(R.id.jqcxh);
		sfc.setOnClickListener(this);
		sfcbt.setOnClickListener(this);
		lcb.setOnClickListener(this);
		lcbbt.setOnClickListener(this);
		rxj.setOnClickListener(this);
		rxjbt.setOnClickListener(this);
		jqc.setOnClickListener(this);
		jqcbt.setOnClickListener(this);

		// Fetches every type's issue name and seconds-to-close in one call. Global.mKey is set to
		// Global.defaultKey only for this request and restored to its previous value right after
		// it returns.
		try {
			 String tmpkey = Global.mKey;
			 Global.mKey = Global.defaultKey;
			cda = Global.Server.DoAllCountdown("0",
					"01,05,23528,02,10022,23529,33,35,23009,D11,10401,100,100,101,102");
			 // On an exception cda stays null, the block below is skipped, and labels and
			 // countdowns keep their layout defaults.
			 Global.mKey = tmpkey;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// ReturnCode为0表示调用接口成功
		if (cda != null && cda.ReturnCode == 0) {
			// Array positions 0 to 10 are read in the same order as the eleven sections above, so
			// the server's arrays must hold at least eleven entries in that order. The label reads
			// "距<issue>期" and the countdown counts down EndSecond for that index.
			ssqjz.setText("距" + cda.IssueName[0] + "期");
			countdown_ssq.Start(ssqtime, cda.EndSecond[0]);
			fcjz.setText("距" + cda.IssueName[1] + "期");
			countdown_fc.Start(fctime, cda.EndSecond[1]);
			qlcjz.setText("距" + cda.IssueName[2] + "期");
			countdown_qlc.Start(qlcsj, cda.EndSecond[2]);
			ssljz.setText("距" + cda.IssueName[3] + "期");
			countdown_ssl.Start(sslsj, cda.EndSecond[3]);
			qxcjz.setText("距" + cda.IssueName[4] + "期");
			countdown_qxc.Start(qxcsj, cda.EndSecond[4]);
			dltjz.setText("距" + cda.IssueName[5] + "期");
			countdown_dlt.Start(dltsj, cda.EndSecond[5]);
			plsjz.setText("距" + cda.IssueName[6] + "期");
			countdown_pls.Start(plssj, cda.EndSecond[6]);
			plwjz.setText("距" + cda.IssueName[7] + "期");
			countdown_plw.Start(plwsj, cda.EndSecond[7]);
			syxwjz.setText("距" + cda.IssueName[8] + "期");
			countdown_syxw.Start(syxwsj, cda.EndSecond[8]);
			syydjz.setText("距" + cda.IssueName[9] + "期");
			countdown_syyd.Start(syydsj, cda.EndSecond[9]);
			sscjz.setText("距" + cda.IssueName[10] + "期");
			countdown_ssc.Start(sscsj, cda.EndSecond[10]);
		}

	}
	/**
	 * Dispatches every click registered with this activity. Each type has three kinds of case:
	 * open its manual selection screen, open jixuan with LotteryType and cid equal to the type
	 * number 1 to 11, or delete or pay its pending tickets.
	 */
	@Override
	public void onClick(View v) {
		Intent it = new Intent();
		// Cleared on every click, before the switch, so a screen opened from here never starts
		// with a previously selected Lottery.Current.
		Lottery.Current = null;
		
		switch (v.getId()) {

		case R.id.ssqtextView2:
			it.setClass(DemoList.this, C01_Lottery.class);
			startActivity(it);
			break;
		// The random-pick screen receives the type number twice, as LotteryType and as cid; here
		// both are 1, and each later type passes its own number.
		case R.id.ssqtextView3:
			it.putExtra("LotteryType", 1);
			it.putExtra("cid",1);
			it.setClass(this, jixuan.class);
			startActivity(it);
			
			break;
		// Delete: empties the strip on screen, removes every Lottery.Result entry with TypeId 1,
		// then hides delete and pay. The per-type list ssqrt keeps its entries until the next
		// onResume clears it.
		case R.id.ssqbutton1:
			
			mainLayoutSSQ = (LinearLayout) findViewById(R.id.Layoutssq);
			mainLayoutSSQ.removeAllViews();
			deleteOne(1);
			ssqButton1.setVisibility(View.GONE);
			ssqButton2.setVisibility(View.GONE);
			break;
		// Pay: sends every pending ticket of this type in ssqrt as one bet through subOne.
		case R.id.ssqbutton2:
			
			subOne(ssqrt);
			
		break;
		case R.id.fcTextView2:
			it.setClass(DemoList.this, C02_Lottery.class);
			startActivity(it);
			break;
		case R.id.fcTextView3:
			it.putExtra("LotteryType", 2);
			it.putExtra("cid",2);

			it.setClass(this, jixuan.class);
			startActivity(it);
			break;
		case R.id.fcbutton1:
			mainLayout3D = (LinearLayout) findViewById(R.id.Layoutfc);
			mainLayout3D.removeAllViews();
			deleteOne(2);
			fcButton1.setVisibility(View.GONE);
			fcButton2.setVisibility(View.GONE);
		break;
		case R.id.fcbutton2:
			subOne(fc3drt);
		break;
		case R.id.qlcTextView2:
			it.setClass(DemoList.this, C03_Lottery.class);
			startActivity(it);
			break;
		case R.id.qlcTextView3:
			it.putExtra("LotteryType", 3);
			it.putExtra("cid",3);		

			it.setClass(this, jixuan.class);
			startActivity(it);
			break;
		case R.id.qlcbutton1:
			mainLayoutQLC = (LinearLayout) findViewById(R.id.Layoutqlc);
			mainLayoutQLC.removeAllViews();
			deleteOne(3);
			qlcButton1.setVisibility(View.GONE);
			qlcButton2.setVisibility(View.GONE);
		break;
		case R.id.qlcbutton2:
			subOne(qlcrt);
		break;
		case R.id.sslTextView2:
			it.setClass(DemoList.this, C04_Lottery.class);
			startActivity(it);
			break;
		case R.id.sslTextView3:
			it.putExtra("LotteryType", 4);
			it.putExtra("cid",4);			
			it.setClass(this, jixuan.class);
			startActivity(it);
			break;
		// From here on deleteOne runs before the views are removed; the two steps are independent,
		// so the order does not change the result.
		case R.id.sslbutton1:
			deleteOne(4);
			mainLayoutSSL = (LinearLayout) findViewById(R.id.Layoutssl);
			mainLayoutSSL.removeAllViews();
			sslButton1.setVisibility(View.GONE);
			sslButton2.setVisibility(View.GONE);
		break;
		case R.id.sslbutton2:
			subOne(sslrt);
		break;
		case R.id.qxcTextView2:
			it.setClass(DemoList.this, C05_Lottery.class);
			startActivity(it);
			break;
		case R.id.qxcTextView3:
			it.putExtra("LotteryType", 5);
			it.putExtra("cid",5);
			it.setClass(this, jixuan.class);
			startActivity(it);
			break;
		case R.id.qxcbutton1:
			deleteOne(5);
			mainLayoutQXC = (LinearLayout) findViewById(R.id.Layoutqxc);
			mainLayoutQXC.removeAllViews();
			qxcButton1.setVisibility(View.GONE);
			qxcButton2.setVisibility(View.GONE);
		break;
		case R.id.qxcbutton2:
			subOne(qxcrt);
		break;
		case R.id.dltTextView2:
			it.setClass(DemoList.this, C06_Lottery.class);
			startActivity(it);
			break;
		case R.id.dltTextView3:
			it.putExtra("LotteryType", 6);
			it.putExtra("cid",6);
			it.setClass(this, jixuan.class);
			startActivity(it);
			break;
		case R.id.dltbutton1:
			deleteOne(6);
			mainLayoutDLT = (LinearLayout) findViewById(R.id.Layoutdlt);
			mainLayoutDLT.removeAllViews();
			dltButton1.setVisibility(View.GONE);
			dltButton2.setVisibility(View.GONE);
		break;
		case R.id.dltbutton2:
			subOne(dltrt);
		break;
		case R.id.plsTextView2:
			it.setClass(DemoList.this, C07_Lottery.class);
			startActivity(it);
			break;
		case R.id.plsTextView3:
			it.putExtra("LotteryType", 7);
			it.putExtra("cid",7);

			it.setClass(this, jixuan.class);
			startActivity(it);
			break;
		case R.id.plsbutton1:
			deleteOne(7);
			mainLayoutPLS = (LinearLayout) findViewById(R.id.Layoutpls);
			mainLayoutPLS.removeAllViews();
			plsButton1.setVisibility(View.GONE);
			plsButton2.setVisibility(View.GONE);
		break;
		case R.id.plsbutton2:
			subOne(plsrt);
		break;
		case R.id.plwTextView2:
			it.setClass(DemoList.this, C08_Lottery.class);
			startActivity(it);
			break;
		case R.id.plwTextView3:
			it.putExtra("LotteryType", 8);
			it.putExtra("cid",8);	

			it.setClass(this, jixuan.class);
			startActivity(it);
			break;
		case R.id.plwbutton1:
			
			deleteOne(8);
			mainLayoutPLW = (LinearLayout) findViewById(R.id.Layoutplw);
			mainLayoutPLW.removeAllViews();
			plwButton1.setVisibility(View.GONE);
			plwButton2.setVisibility(View.GONE);
		break;
		case R.id.plwbutton2:
			subOne(plwrt);
		break;
		case R.id.syxwTextView2:
			it.setClass(DemoList.this, C09_Lottery.class);
			startActivity(it);
			break;
		case R.id.syxwTextView3:
			it.putExtra("LotteryType", 9);
			it.putExtra("cid",9);
			it.setClass(this, jixuan.class);
			startActivity(it);
			break;
		case R.id.syxwbutton1:
			deleteOne(9);
			mainLayoutSYXW = (LinearLayout) findViewById(R.id.Layoutsyxw);
			mainLayoutSYXW.removeAllViews();
			syxwButton1.setVisibility(View.GONE);
			syxwButton2.setVisibility(View.GONE);
		break;
		case R.id.syxwbutton2:
			subOne(syxwrt);
		break;
		case R.id.syydTextView2:
			it.setClass(DemoList.this, C10_Lottery.class);
			startActivity(it);
			break;
		case R.id.syydTextView3:
			it.putExtra("LotteryType", 10);
			it.putExtra("cid",10);
			it.setClass(this, jixuan.class);
			startActivity(it);
			break;
		case R.id.syydbutton1:
			deleteOne(10);
			mainLayoutSYYD = (LinearLayout) findViewById(R.id.Layoutsyyd);
			mainLayoutSYYD.removeAllViews();
			syydButton1.setVisibility(View.GONE);
			syydButton2.setVisibility(View.GONE);
		break;
		case R.id.syydbutton2:
			subOne(syyrt);
		break;
		case R.id.sscTextView2:
			it.setClass(DemoList.this, C11_Lottery.class);
			startActivity(it);
			break;
		case R.id.sscTextView3:
			it.putExtra("LotteryType", 11);
			it.putExtra("cid",11);
			it.setClass(this, jixuan.class);
			startActivity(it);
			break;
		case R.id.sscdbutton1:	
			deleteOne(11);
			mainLayoutSSC = (LinearLayout) findViewById(R.id.Layoutssc);
			mainLayoutSSC.removeAllViews();
			sscButton1.setVisibility(View.GONE);
			sscButton2.setVisibility(View.GONE);
		break;
		case R.id.sscbutton2:
			subOne(sscrt);
		break;
		// The win-or-lose entry and the any-nine entry both open C12_Lottery and tell its modes
		// apart only by the LotteryType extra, 12 here and 13 for the any-nine cases below.
		case R.id.sfcTextView1:
			Bundle mBundle=new Bundle();
			mBundle.putInt("LotteryType",12);
			it.putExtras(mBundle);
			it.setClass(DemoList.this, C12_Lottery.class);
			startActivity(it);
			break;
		case R.id.sfcxh:
			Bundle mBundlee =new Bundle();
			mBundlee.putInt("LotteryType",12);
			it.putExtras(mBundlee);
			it.setClass(DemoList.this, C12_Lottery.class);
			startActivity(it);
			break;
		// These entries put LotteryType straight on the Intent, while the C12 cases wrap it in a
		// Bundle; either way the receiver reads an int extra named LotteryType.
		case R.id.lcbTextView1:
			it.putExtra("LotteryType", 14);
			it.setClass(DemoList.this, C14_Lottery.class);
			startActivity(it);
			break;
		case R.id.lcbxh:
			it.putExtra("LotteryType", 14);
			it.setClass(DemoList.this, C14_Lottery.class);
			startActivity(it);
			break;
		case R.id.rxjTextView1:
			Bundle mmBundle=new Bundle();
			mmBundle.putInt("LotteryType", 13);
			it.putExtras(mmBundle);
			it.setClass(DemoList.this, C12_Lottery.class);
			startActivity(it);
			break;
		case R.id.rxjxh:
			Bundle mmBundlem =new Bundle();
			mmBundlem.putInt("LotteryType", 13);
			it.putExtras(mmBundlem);
			it.setClass(DemoList.this, C12_Lottery.class);
			startActivity(it);
			break;
		case R.id.jqcTextView1:
			it.putExtra("LotteryType", 15);
			it.setClass(DemoList.this, C15_Lottery.class);
			startActivity(it);
			break;
		case R.id.jqcxh:
			it.putExtra("LotteryType", 15);
			it.setClass(DemoList.this, C15_Lottery.class);
			startActivity(it);
			break;
		}
		
	}
	
	
	/**
	 * Confirms, then submits every entry in lrt as one bet. The list must be non-empty, since
	 * get(0) throws on an empty list. The pay button that calls this becomes visible only when
	 * onResume adds an entry of its type.
	 */
	private void subOne(final ArrayList<Lottery> lrt) {
		// mMoney and i are declared outside the loop, but both only serve the confirmation text
		// built below.
		int i = 0, mMoney = 0;
		String str = "";
		// get(0) throws on an empty list, so this test only checks that the first slot is not
		// null. Callers meet the non-empty rule by reaching this only through a pay button that
		// onResume made visible.
		if (lrt.get(0) != null) {
			// Without a login the user is sent to LoginActivity with request code 1 and this call
			// sends no bet.
			if (!Global.IsLogin) {
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivityForResult(intent, 1);
			} else {

				try {
					int count = 0;
					// Sums over all tickets of the type; for example, entries with Money 4 and 6
					// and Count 2 and 3 give "5注" and "总金额10元" in the message.
					for (i = 0; i < lrt.size(); i++) {
						mMoney = mMoney + lrt.get(i).Money;
						count += lrt.get(i).Count;
					}
					// The bet count shown is the entries' summed Count, as LotteryList shows it.
					str = "您本次投注选择了" + count + "注\n总金额" + mMoney + "元";
					// Nothing is sent until the user confirms. "取消" just closes the dialog,
					// leaving the lists and Lottery.Result unchanged.
					new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage(str)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Built before the worker thread starts and posted to handler
									// once DoBet returns, so every read of res and every toast
									// here runs on the UI thread.
									Runnable runnable=new Runnable(){
							            @Override
							            public void run()
							            {
							         				try {
														waitdialog.dismiss();
														// ReturnCode 0 is success; 5, 6 and 7 get fixed
														// messages; any other code shows the server's own
														// Descr text.
														switch (res.ReturnCode) {
														case 0:
															Toast.makeText(DemoList.this, "交易成功",
																	Toast.LENGTH_LONG).show();
															// the paid tickets leave the pending list as the type's delete button removes them
															DemoList.this.onClick(findViewById(new int[] { R.id.ssqbutton1, R.id.fcbutton1, R.id.qlcbutton1, R.id.sslbutton1,
																	R.id.qxcbutton1, R.id.dltbutton1, R.id.plsbutton1, R.id.plwbutton1, R.id.syxwbutton1,
																	R.id.syydbutton1, R.id.sscdbutton1 }[lrt.get(0).TypeId - 1]));
															break;
														// Codes 5, 6 and 7 leave the tickets pending in
														// Lottery.Result, so the user can pay again after
														// fixing the cause.
														case 5:
															Toast.makeText(
																	DemoList.this,
																	"余额为空，请充值",
																	Toast.LENGTH_LONG)
																	.show();
															break;
														case 6:
															Toast.makeText(
																	DemoList.this,
																	"余额不足，请充值",
																	Toast.LENGTH_LONG)
																	.show();
															break;
														case 7:
															Toast.makeText(
																	DemoList.this,
																	"您选该彩种已停售",
																	Toast.LENGTH_LONG)
																	.show();
															break;
														default:
															Toast.makeText(
																	DemoList.this,
																	res.Descr,
																	Toast.LENGTH_LONG)
																	.show();
															break;
														}
													} catch (Exception e) {
														e.printStackTrace();
														new AlertDialog.Builder(DemoList.this)
														.setTitle("提示信息")
														.setMessage("网络状况异常,请稍后再试")
														.setNegativeButton("返回",
														new DialogInterface.OnClickListener() {
															@Override
															public void onClick(DialogInterface dialog,
																	int which) {
																Intent intent = new Intent();
																setResult(RESULT_OK, intent);
																finish();
															}
														})
														.show();
													}
							         				}
							            };
											// Shows the progress dialog that the worker and the
											// runnable both dismiss, so it must exist before the
											// thread starts.
											waitDia();
											new Thread() {
												
												@Override
												public void run() {
													// The bet call runs with Global.tempKey as
													// Global.mKey; the previous key is kept in tmpstr
													// and restored at the end of run.
													String tmpstr = Global.mKey;
													Global.mKey = Global.tempKey;
													try {
														// The network call runs off the UI thread; the whole
														// ticket list goes in one request with the last
														// argument fixed at "1".
														res = Global.Server.DoBet(Global.UserID,lrt, "1");
														
														
														waitdialog.dismiss();										
														// Posting happens only after DoBet returns; if DoBet
														// throws, the catch below prints the error and no
														// runnable is posted.
														handler.post(runnable);																		
													} catch (Exception e) {
														e.printStackTrace();
													}
													// Reached after both a normal return and a caught
													// exception, so the key swap above never outlives
													// this thread's run.
													Global.mKey = tmpstr;
												}
											}.start();
								}
							}).setNeutralButton("取消", null)
							.setIcon(android.R.drawable.ic_dialog_alert).show();
				}
				catch (Exception e) {
					// Catches failures while summing the list or building the confirmation dialog,
					// showing the same network-error dialog that closes the screen.
					e.printStackTrace();
					new AlertDialog.Builder(this)
							.setTitle("提示信息")
							.setMessage("网络状况异常,请稍后再试")
							.setNegativeButton("返回",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											Intent intent = new Intent();
											setResult(RESULT_OK, intent);
											finish();
										}
									}).show();

				}
			}

		}
	}
	/**
	 * Clears every pending ticket, both the shared Lottery.Result and the per-type lists except
	 * sscrt, then starts a fresh DemoList and finishes this one so the new instance builds its
	 * screen from an empty list.
	 */
	private void allZero(){
		
		Lottery.Result.clear();
		ssqrt.clear();
		fc3drt.clear();
		qlcrt.clear();
		sslrt.clear();
		qxcrt.clear();
		dltrt.clear();
		plsrt.clear();
		plwrt.clear();
		syxwrt.clear();
		syyrt.clear();
		Intent it = new Intent();
		it.setClass(this, DemoList.class);
		startActivity(it);
		finish();
	   	
	}
	/**
	 * Empties all eleven per-type lists but not Lottery.Result. onResume calls it before sorting
	 * entries again, so repeated resumes never add the same ticket to a list twice.
	 */
	private void allZero_(){
		ssqrt.clear();
		fc3drt.clear();
		qlcrt.clear();
		sslrt.clear();
		qxcrt.clear();
		dltrt.clear();
		plsrt.clear();
		plwrt.clear();
		syxwrt.clear();
		syyrt.clear();
		sscrt.clear();
	 
	}
	/**
	 * Removes every entry with TypeId lId from Lottery.Result. The first loop counts the matches
	 * into tmi; the do-while then repeats a full scan tmi times. Each scan removes at least the
	 * first match it meets, so tmi scans remove all of them. Example for types [1,1,2] and lId 1:
	 * tmi is 2; scan one removes index 0, shifting the other 1 into index 0 where i has already
	 * passed, leaving [1,2]; scan two removes it, leaving [2]. Callers reach this from a delete
	 * button shown only after onResume found a match, so tmi starts at 1 or more there.
	 */
	private void deleteOne(int lId){
		int tmi=0;
		int j;
		for(j=0;j<Lottery.Result.size();j++){
			
			if(Lottery.Result.get(j).TypeId==lId){
			tmi++;
			}
		}
       // 每轮删除后下标会跳过元素，故按该彩种条数重复扫描
       do{
		for(int i=0;i<Lottery.Result.size();i++){
			if(Lottery.Result.get(i).TypeId==lId){
			Lottery.Result.remove(Lottery.Result.get(i));
		}
		 }
		}while(--tmi!=0);
       
	}
	
	/**
	 * Indeterminate, as the final true requests, since DoBet reports no progress. The dialog is
	 * kept in waitdialog so subOne's worker and runnable can close it.
	 */
	protected void waitDia() {
			waitdialog = ProgressDialog.show(this, "请稍候",
				       "提交中...", true);
			
	}
	/**
	 * Rebuilds the ticket strips from Lottery.Result each time the screen comes back, which picks
	 * up tickets added on the selection screens opened from onClick.
	 */
	@Override
	public void onResume() {
		// Runs before the rebuild so old ticket buttons are gone; without it every resume would
		// add a second copy of each ticket.
		dele();
		super.onResume();
		// When Lottery.Result is empty nothing is redrawn and the per-type lists keep their
		// previous contents.
		if(Lottery.Result.size()>0){
		  ALLMoney =0;
		  int ssqmoney =0;
		  int fc3dmoney =0;
		  int qlcmoney =0;
		  int sslmoney =0;
		  int qxcmoney =0;
		  int dltmoney =0;
		  int plsmoney =0;
		  int plwmoney =0;
		  int syxwmoney =0;
		  int syydjmoney =0;
		  int sscmoney =0;
		  // The per-type totals start at zero on each resume and the lists are emptied, so totals
		  // and lists are rebuilt only from what Lottery.Result holds now.
		  allZero_();
		// One pass in Result order. Each entry adds its Money to its type's total, joins its
		// type's list and gets one button in its type's strip; TypeId values outside 1 to 11 match
		// no case and are not shown.
		for(int i=0;i<Lottery.Result.size();i++){
			
			switch(Lottery.Result.get(i).TypeId){
			case 1:
				ssqteg=true;
				Button btSSQ = new Button(this);
				btSSQ.setBackgroundResource(R.drawable.bg_btn_lottery);
				// Tag and ID are both the entry's index in Lottery.Result. No listener is attached
				// to these ticket buttons here.
				btSSQ.setTag(i);
				btSSQ.setId(i);	
				ALLMoney+=Lottery.Result.get(i).Money;
				ssqmoney +=Lottery.Result.get(i).Money;
				// Types 1, 3, 5 and 6 drop the first five characters of Content, so their Content
				// must be at least five long or subSequence throws. For example, a 12-character
				// Content with Count 2, Scale 3 and Money 12 shows its last 7 characters followed
				// by "(2注3倍12元)".
				btSSQ.setText(Lottery.Result.get(i).Content.subSequence(5,Lottery.Result.get(i).Content.length())+"("+ Lottery.Result.get(i).Count+ "注" + Lottery.Result.get(i).Scale+ "倍"+ Lottery.Result.get(i).Money+ "元" + ")");
				
				if(Lottery.Result.get(i)!=null){
					ssqButton1.setVisibility(View.VISIBLE);
					ssqButton2.setVisibility(View.VISIBLE);
				}
				// Adds the same object held in Lottery.Result, so subOne sends these very entries
				// and deleteOne can find them by TypeId.
				ssqrt.add(Lottery.Result.get(i));
				LinearLayout.LayoutParams lpSSQ = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
				// Rewritten after each entry of the type, so the last write shows the whole total:
				// SSQ entries of 4 and 6 yuan leave "支付￥10".
				ssqButton2.setText("支付￥"+ssqmoney); 
								 
				mainLayoutSSQ.addView(btSSQ, lpSSQ);
				ssqButton2.setMaxLines(1);
				break;
			case 2:
				fc3dteg=true;
				Button bt3D = new Button(this);
				fc3dmoney +=Lottery.Result.get(i).Money;
				// Types 2, 4 and 7 to 11 show Content whole, with no characters cut.
				bt3D.setText(Lottery.Result.get(i).Content+"("+ Lottery.Result.get(i).Count+ "注" + Lottery.Result.get(i).Scale+ "倍"+ Lottery.Result.get(i).Money+ "元" + ")");
				if(Lottery.Result.get(i)!=null){
					fcButton1.setVisibility(View.VISIBLE);
					fcButton2.setVisibility(View.VISIBLE);
				}
				fc3drt.add(Lottery.Result.get(i));
				bt3D.setTag(i);
				bt3D.setId(i);	
				bt3D.setBackgroundResource(R.drawable.bg_btn_lottery);
				LinearLayout.LayoutParams lp3D = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.FILL_PARENT);
				mainLayout3D.addView(bt3D,lp3D);
				fcButton2.setText("支付￥"+fc3dmoney);
				break;
			case 3:
				hasOtherBets=true;
				Button btQLC = new Button(this);
				qlcmoney +=Lottery.Result.get(i).Money;
				btQLC.setText(Lottery.Result.get(i).Content.subSequence(5,Lottery.Result.get(i).Content.length())+"("+ Lottery.Result.get(i).Count+ "注" + Lottery.Result.get(i).Scale+ "倍"+ Lottery.Result.get(i).Money+ "元" + ")");
				if(Lottery.Result.get(i)!=null){
					qlcButton1.setVisibility(View.VISIBLE);
					qlcButton2.setVisibility(View.VISIBLE);
				}
				qlcrt.add(Lottery.Result.get(i));
				btQLC.setTag(i);
				btQLC.setId(i);	
				btQLC.setBackgroundResource(R.drawable.bg_btn_lottery);
				LinearLayout.LayoutParams lpQLC = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.FILL_PARENT);
				mainLayoutQLC.addView(btQLC,lpQLC);
				qlcButton2.setText("支付￥"+qlcmoney);
				break;
				
			case 4:
				hasOtherBets=true;
				Button btSSL = new Button(this);
				
				sslmoney +=Lottery.Result.get(i).Money;
				btSSL.setText(Lottery.Result.get(i).Content+"("+ Lottery.Result.get(i).Count+ "注" + Lottery.Result.get(i).Scale+ "倍"+ Lottery.Result.get(i).Money+ "元" + ")");
				if(Lottery.Result.get(i)!=null){
					sslButton1.setVisibility(View.VISIBLE);
					sslButton2.setVisibility(View.VISIBLE);
				}
				sslrt.add(Lottery.Result.get(i));
				btSSL.setTag(i);
				btSSL.setId(i);
				btSSL.setBackgroundResource(R.drawable.bg_btn_lottery);
				LinearLayout.LayoutParams lpSSL = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.FILL_PARENT);
				mainLayoutSSL.addView(btSSL, lpSSL);
				sslButton2.setText("支付￥"+sslmoney);
				break;
				
			case 5:
				hasOtherBets=true;
				Button btQXC = new Button(this);
				qxcmoney +=Lottery.Result.get(i).Money;
				btQXC.setText(Lottery.Result.get(i).Content.subSequence(5,Lottery.Result.get(i).Content.length())+"("+ Lottery.Result.get(i).Count+ "注" + Lottery.Result.get(i).Scale+ "倍"+ Lottery.Result.get(i).Money+ "元" + ")");
			
				btQXC.setBackgroundResource(R.drawable.bg_btn_lottery);
				if(Lottery.Result.get(i)!=null){
					qxcButton1.setVisibility(View.VISIBLE);
					qxcButton2.setVisibility(View.VISIBLE);
				}
				qxcrt.add(Lottery.Result.get(i));
				btQXC.setTag(i);
				btQXC.setId(i);	
				LinearLayout.LayoutParams lpQXC = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.FILL_PARENT);
				mainLayoutQXC.addView(btQXC, lpQXC);
				qxcButton2.setText("支付￥"+qxcmoney);
								break;
				
			case 6:
				hasOtherBets=true;
				Button btDLT = new Button(this);
				dltmoney +=Lottery.Result.get(i).Money;
				// This first text is replaced at once by the shortened text on the next line,
				// which is what the button shows.
				btDLT.setText(Lottery.Result.get(i).Content);
				btDLT.setText(Lottery.Result.get(i).Content.subSequence(5,Lottery.Result.get(i).Content.length())+"("+ Lottery.Result.get(i).Count+ "注" + Lottery.Result.get(i).Scale+ "倍"+ Lottery.Result.get(i).Money+ "元" + ")");
				btDLT.setBackgroundResource(R.drawable.bg_btn_lottery);
				if(Lottery.Result.get(i)!=null){
					dltButton1.setVisibility(View.VISIBLE);
					dltButton2.setVisibility(View.VISIBLE);
				}
				dltrt.add(Lottery.Result.get(i));
				btDLT.setTag(i);
				btDLT.setId(i);
				LinearLayout.LayoutParams lpDLT = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.FILL_PARENT);
				mainLayoutDLT.addView(btDLT, lpDLT);
				dltButton2.setText("支付￥"+dltmoney);
				break;
				
			case 7:
				hasOtherBets=true;
				Button btPLS = new Button(this);
				plsmoney +=Lottery.Result.get(i).Money;
				btPLS.setText(Lottery.Result.get(i).Content+"("+ Lottery.Result.get(i).Count+ "注" + Lottery.Result.get(i).Scale+ "倍"+ Lottery.Result.get(i).Money+ "元" + ")");
				if(Lottery.Result.get(i)!=null){
					plsButton1.setVisibility(View.VISIBLE);
					plsButton2.setVisibility(View.VISIBLE);
				}
				plsrt.add(Lottery.Result.get(i));
				btPLS.setTag(i);
				btPLS.setId(i);
				btPLS.setBackgroundResource(R.drawable.bg_btn_lottery);
				LinearLayout.LayoutParams lpPLS = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.FILL_PARENT);
				mainLayoutPLS.addView(btPLS, lpPLS);
				plsButton2.setText("支付￥"+plsmoney);
			
				break;
				
			case 8:
				hasOtherBets=true;
				Button btPLW = new Button(this);
				plwmoney +=Lottery.Result.get(i).Money;
				btPLW.setText(Lottery.Result.get(i).Content+"("+ Lottery.Result.get(i).Count+ "注" + Lottery.Result.get(i).Scale+ "倍"+ Lottery.Result.get(i).Money+ "元" + ")");
				if(Lottery.Result.get(i)!=null){
					plwButton1.setVisibility(View.VISIBLE);
					plwButton2.setVisibility(View.VISIBLE);
				}
				plwrt.add(Lottery.Result.get(i));
				
				btPLW.setTag(i);
				btPLW.setId(i);
				btPLW.setBackgroundResource(R.drawable.bg_btn_lottery);
				// The strips for types 1 and 8 give their ticket buttons full width; the other
				// types wrap each button to its content.
				LinearLayout.LayoutParams lpPLW = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
				mainLayoutPLW.addView(btPLW, lpPLW);
				plwButton2.setText("支付￥"+plwmoney);
				break;
				
			case 9:
				hasOtherBets=true;
				Button btSYXW = new Button(this);
				syxwmoney +=Lottery.Result.get(i).Money;
				btSYXW.setText(Lottery.Result.get(i).Content+"("+ Lottery.Result.get(i).Count+ "注" + Lottery.Result.get(i).Scale+ "倍"+ Lottery.Result.get(i).Money+ "元" + ")");
				if(Lottery.Result.get(i)!=null){
					syxwButton1.setVisibility(View.VISIBLE);
					syxwButton2.setVisibility(View.VISIBLE);
				}
				syxwrt.add(Lottery.Result.get(i));
				
				btSYXW.setTag(i);
				btSYXW.setId(i);
				btSYXW.setBackgroundResource(R.drawable.bg_btn_lottery);
				LinearLayout.LayoutParams lpSYXW = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.FILL_PARENT);
				mainLayoutSYXW.addView(btSYXW, lpSYXW);
				syxwButton2.setText("支付￥"+syxwmoney);
				break;
				
			case 10:
				hasOtherBets=true;
				Button btSYYD = new Button(this);
				syydjmoney +=Lottery.Result.get(i).Money;
				btSYYD.setText(Lottery.Result.get(i).Content+"("+ Lottery.Result.get(i).Count+ "注" + Lottery.Result.get(i).Scale+ "倍"+ Lottery.Result.get(i).Money+ "元" + ")");
				if(Lottery.Result.get(i)!=null){
					syydButton1.setVisibility(View.VISIBLE);
					syydButton2.setVisibility(View.VISIBLE);
				}
				syyrt.add(Lottery.Result.get(i));
				
				btSYYD.setTag(i);
				btSYYD.setId(i);
				btSYYD.setBackgroundResource(R.drawable.bg_btn_lottery);
				LinearLayout.LayoutParams lpSYYD = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.FILL_PARENT);
				mainLayoutSYYD.addView(btSYYD, lpSYYD);
				syydButton2.setText("支付￥"+syydjmoney);
				break;
				
			case 11:
				hasOtherBets=true;
				Button btSSC = new Button(this);
				sscmoney +=Lottery.Result.get(i).Money;
				btSSC.setText(Lottery.Result.get(i).Content+"("+ Lottery.Result.get(i).Count+ "注" + Lottery.Result.get(i).Scale+ "倍"+ Lottery.Result.get(i).Money+ "元" + ")");
				if(Lottery.Result.get(i)!=null){
					sscButton1.setVisibility(View.VISIBLE);
					sscButton2.setVisibility(View.VISIBLE);
				}
				sscrt.add(Lottery.Result.get(i));
				
				btSSC.setTag(i);
				btSSC.setId(i);
				btSSC.setBackgroundResource(R.drawable.bg_btn_lottery);
				LinearLayout.LayoutParams lpSSC = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.FILL_PARENT);
								mainLayoutSSC.addView(btSSC, lpSSC);
								sscButton2.setText("支付￥"+sscmoney);								break;
			}
			
		}
		}
			
	}
/**
 * Looks up each of the eleven ticket strips again and empties it. The re-lookup also points every
 * mainLayout field back at the view in the current content, since the click handlers remove views
 * through these same fields.
 */
public void dele(){
mainLayoutSSQ = (LinearLayout) findViewById(R.id.Layoutssq);
mainLayoutSSQ.removeAllViews();
mainLayout3D = (LinearLayout) findViewById(R.id.Layoutfc);
mainLayout3D.removeAllViews();
mainLayoutQLC = (LinearLayout) findViewById(R.id.Layoutqlc);
mainLayoutQLC.removeAllViews();
mainLayoutSSL = (LinearLayout) findViewById(R.id.Layoutssl);
mainLayoutSSL.removeAllViews();
mainLayoutQXC = (LinearLayout) findViewById(R.id.Layoutqxc);
mainLayoutQXC.removeAllViews();
mainLayoutDLT = (LinearLayout) findViewById(R.id.Layoutdlt);
mainLayoutDLT.removeAllViews();
mainLayoutPLS = (LinearLayout) findViewById(R.id.Layoutpls);
mainLayoutPLS.removeAllViews();
mainLayoutPLW = (LinearLayout) findViewById(R.id.Layoutplw);
mainLayoutPLW.removeAllViews();
mainLayoutSYXW = (LinearLayout) findViewById(R.id.Layoutsyxw);
mainLayoutSYXW.removeAllViews();
mainLayoutSYYD = (LinearLayout) findViewById(R.id.Layoutsyyd);
mainLayoutSYYD.removeAllViews();
mainLayoutSSC = (LinearLayout) findViewById(R.id.Layoutssc);
mainLayoutSSC.removeAllViews();
}


/**
 * Intercepts Back to ask for confirmation before leaving this screen.
 */
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {		
	if (keyCode == KeyEvent.KEYCODE_BACK) {	
		new AlertDialog.Builder(this)
		.setMessage("确定要退出示例应用吗?")
		.setTitle("提示")
		.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {			
				// Logging out here means the next pay attempt in subOne goes through LoginActivity
				// again.
				Global.IsLogin = false;
				finish();					
			}
		})
		.setNegativeButton("取消", null).show();
		// Returning true consumes Back here, so the default Back handling never closes the
		// activity directly; other keys keep their default handling.
		return true;
	}
	return super.onKeyDown(keyCode, event);
}

}
