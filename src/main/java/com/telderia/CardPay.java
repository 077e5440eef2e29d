/*
 * Recharge screen with two modes chosen by the "BS" extra. Mode "1" submits a recharge card number
 * and PIN. Mode "2" starts a bank-card payment. In both modes the recharge button shows a progress
 * dialog and runs the server call on a worker thread, which stores the reply in rdata and posts a
 * Runnable through the Handler so the result is handled on the UI thread. For mode 2, a successful
 * reply supplies the merchant id, order id and order time. writeXml signs these (MD5 digest, RSA
 * with a PKCS12 private key, Base64) and serialises them into an XML message, which is handed as
 * bytes to a payment plugin activity.
 */
package com.telderia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telderia.Interface.RegisterData;
import com.telderia.Interface.ResultData;

import java.io.InputStream;
import java.io.StringWriter;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import javax.crypto.Cipher;

import org.apache.commons.codec.digest.DigestUtils;
import org.xmlpull.v1.XmlSerializer;

public class CardPay extends Activity implements View.OnClickListener {
	/**
	 * Same literal as the alias used inside rsaEncode and rsa, which each declare their own local
	 * copy instead of reading this constant.
	 */
	public static final String CMD_PAY_PLUGIN = "KEY_ALIAS_PLACEHOLDER";// 证书别名
	public static final String CMD_USERS_PLUGIN = "MERCHANT_ID_PLACEHOLDER";// 商户号

	/**
	 * Reply of the last server call, assigned on the worker thread before the Runnable is posted
	 * and then read by that Runnable on the UI thread.
	 */
	private ResultData rdata;
	private ProgressDialog waitdialog;
	private RegisterData data;
	/**
	 * Mode taken from the "BS" extra; onCreate and onClick only act on "1" and "2".
	 */
	private String bs;
	/**
	 * Text of the first input field, captured on every click; in mode 2 it is the amount passed to
	 * YlCheck and appended to the order description.
	 */
	private String jine;
	private EditText realname;
	private EditText username;
	private EditText password;
	private EditText IDnum;
	private EditText mobilenum;
	private Button cz;
	private Button qx;
	private TextView cp_cn;
	private TextView cp_cp;
	/**
	 * These order statics are filled from a successful mode-2 reply and read by writeXml without
	 * parameters; being static, they are shared by every instance.
	 */
	private static String LmerchantId;
	private static String LmerchantOrderId;
	private static String LmerchantOrderTime;
	private static String mysign;
	/**
	 * Written by each createMerchantOrderId call; the mode-2 worker passes it to YlCheck as the
	 * order id.
	 */
	private static String tempId;
	/**
	 * Created while the activity is constructed, so it is bound to the main thread and runs posted
	 * Runnables there.
	 */
	private Handler handler = new Handler();

	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, or the window feature cannot be
		// applied.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.register_c);
		// Precondition: the launching Intent must carry the "BS" extra, because bs is compared
		// with equals below and a null value would throw.
		bs = this.getIntent().getExtras().getString("BS");
		realname = (EditText) findViewById(R.id.realname);
		IDnum = (EditText) findViewById(R.id.IDnum);
		cz = (Button) findViewById(R.id.cz);
		cz.setOnClickListener(this);
		qx = (Button) findViewById(R.id.qx);
		qx.setOnClickListener(this);
		cp_cn = (TextView) findViewById(R.id.cp_cn);
		cp_cp = (TextView) findViewById(R.id.cp_cp);
		super.onCreate(savedInstanceState);
		if (bs.equals("1")) {
			// 充值卡充值界面	
			realname.setVisibility(View.VISIBLE);
			IDnum.setVisibility(View.VISIBLE);
			cz.setVisibility(View.VISIBLE);
			qx.setVisibility(View.VISIBLE);
			cp_cn.setVisibility(View.VISIBLE);
			cp_cp.setVisibility(View.VISIBLE);
		}
		// Mode 2 reuses realname as the amount field and relabels its caption, while the second
		// field and its label are hidden.
		if (bs.equals("2")) {
			// 银联充值界面
			realname.setVisibility(View.VISIBLE);
			IDnum.setVisibility(View.GONE);
			cp_cn.setText("充值金额");
			cp_cn.setVisibility(View.VISIBLE);
			cp_cp.setVisibility(View.GONE);
			cz.setVisibility(View.VISIBLE);
			qx.setVisibility(View.VISIBLE);
		}
	}

	public void check_fields() {
	}

	public void onClick(View v) {
		// Read before the switch so the mode-2 worker uses the amount exactly as typed at click
		// time.
		jine = realname.getText().toString();
		switch (v.getId()) {
		case R.id.cz:// 充值按钮

			if (bs.equals("1")) {// 充值卡提交方法

				if (realname.getText().toString().length() < 1) {
					new AlertDialog.Builder(this).setTitle("提示信息").setIcon(
							R.drawable.logo_ct).setMessage("请输入充值卡号！")
							.setNegativeButton("确定", null).show();
					break;
				}

				if (IDnum.getText().toString().length() < 1) {
					new AlertDialog.Builder(this).setTitle("提示信息").setMessage(
							"请输入充值卡密！").setNegativeButton("确定", null).show();
					break;
				}

				// Exact lengths are required: a 17-character card number with an 18-character PIN
				// passes, but 16 or 18 number characters fail; the empty checks above only give
				// more specific messages.
				if (realname.getText().toString().length() != 17
						|| IDnum.getText().toString().length() != 18) {
					new AlertDialog.Builder(this).setTitle("提示信息").setMessage(
							"请输入合法的充值卡信息！").setNegativeButton("确定", null).show();
					break;
				}

				// Toasts, dialogs and finish must run on the UI thread, so the worker only posts
				// this Runnable after rdata has been assigned.
				final Runnable runnable = new Runnable() {
					public void run() {
						try {
							waitdialog.dismiss();
							if (rdata.ReturnCode == 0) {
								// 充值成功
								Toast
										.makeText(CardPay.this, "充值成功",
												Toast.LENGTH_LONG).show();
									// Only success closes the screen; on failure a toast shows
									// Descr and the fields stay for another try.
									finish();
							} else {
								// 提交失败
								Toast.makeText(CardPay.this,
										"充值失败: " + rdata.Descr,
										Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							// Any exception while handling the reply, including a null rdata,
							// leads to a dialog whose button sets RESULT_OK and closes the screen.
							e.printStackTrace();
							new AlertDialog.Builder(CardPay.this)
									.setTitle("提示信息").setMessage(
											"网络连接失败,请稍后再试").setNegativeButton(
											"返回",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													Intent intent = new Intent();
													CardPay.this.setResult(RESULT_OK,
															intent);
													finish();// 关闭充值界面
												}
											}).show();
						}
					}
				};

				waitdialog = ProgressDialog.show(this, "请稍候", "提交中...", true);
				new Thread() {
					public void run() {
						try {
							// Sends the user id with the card number and PIN exactly as typed; the
							// call blocks this worker thread, not the UI.
							rdata = Global.Server.DoCardPay(Global.UserID,
									realname.getText().toString(), IDnum
											.getText().toString());
							waitdialog.dismiss();
							handler.post(runnable);
						} catch (Exception e) {
							e.printStackTrace();
							new AlertDialog.Builder(CardPay.this).setTitle(
									"提示信息").setMessage("网络状况异常,请稍后再试")
									.setNegativeButton("返回",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													Intent intent = new Intent();
													CardPay.this.setResult(RESULT_OK,
															intent);
													finish();// 关闭充值界面
												}
											}).show();
						}
					}
				}.start();
				break;
				
			} else if (bs.equals("2")) {// 银联充值提交方法
				final Runnable runnable = new Runnable() {
					public void run() {
						try {
							waitdialog.dismiss();
							if (rdata.ReturnCode == 0) {
								// On success mKey goes back to defaultKey before the message is
								// built, matching the restore the worker does after posting.
								Global.mKey = Global.defaultKey;
								// 充值成功
								LmerchantId = rdata.MerchantId;
								LmerchantOrderId = rdata.MerchantOrderId;
								LmerchantOrderTime = rdata.MerchantOrderTime;
								mysign = rdata.sign;
								// The returned XML is converted to bytes and placed under the
								// "xml" key of the Bundle for the plugin.
								String cc=writeXml();
								Log.v("XXXXXXXXXXXXXXXml", cc);
								byte[] mxml = cc.getBytes();
								// Explicit component: the plugin activity registered inside this
								// package, started with action_cmd set to cmd_pay_plugin.
								ComponentName comboCartMainName = new ComponentName(
										"com.telderia",
										"com.unionpay.upomp.lthj.plugin.ui.MainActivity");
								Intent intent = new Intent();
								intent.setComponent(comboCartMainName);
								intent.putExtra("action_cmd", "cmd_pay_plugin");
								Bundle mBundle = new Bundle();
								mBundle.putByteArray("xml", mxml);
								mBundle.putString("merchantPackageName",
										"android.intent.action.MAIN");
								intent.putExtras(mBundle);
								CardPay.this.startActivity(intent);
								
							} else {
								// 提交失败
								Toast.makeText(CardPay.this,
										"充值失败: " + rdata.Descr,
										Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
							new AlertDialog.Builder(CardPay.this)
									.setTitle("提示信息").setMessage(
											"网络连接失败,请稍后再试").setNegativeButton(
											"返回",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													Intent intent = new Intent();
													CardPay.this.setResult(RESULT_OK,
															intent);
													finish();// 关闭充值界面
												}
											}).show();
						}
					}
				};
				waitdialog = ProgressDialog.show(this, "请稍候", "提交中...", true);
				new Thread() {
					public void run() {
						try {
							// 启用Tmp-Key
							Global.mKey = Global.tempKey;
							// Called for its side effect of setting tempId; the returned id is not
							// kept here.
							createMerchantOrderId();
							// Example: amount "100" sends the order id in tempId, amount "100" and
							// description "ECD_chinaPay_100".
							rdata = Global.Server.YlCheck(Global.UserID,tempId, jine,
									"ECD_chinaPay_"+jine);
							waitdialog.dismiss();
							handler.post(runnable);
							// 切换回Default-Key
							Global.mKey = Global.defaultKey;
						} catch (Exception e) {
							e.printStackTrace();
							new AlertDialog.Builder(CardPay.this).setTitle(
									"提示信息").setMessage("网络状况异常,请稍后再试")
									.setNegativeButton("返回",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													Intent intent = new Intent();
													CardPay.this.setResult(RESULT_OK,
															intent);
													finish();// 关闭充值界面
												}
											}).show();
						}
					}
				}.start();
				break;

			}
			// 其他类型时直接关闭界面

		case R.id.qx:// 取消按钮
			// Reached from the cancel button, and also from cz when bs is neither "1" nor "2",
			// because that path has no break and falls through into this case.
			finish();// 关闭充值界面
			break;
		}
	}

	/**
	 * 生成订单号：当前时间加一位随机数
	 * 
	 * @return 订单号
	 */
	public static String createMerchantOrderId() {
		// The pattern yields 14 digits; kk is hour of day from 1 to 24, so midnight prints as 24
		// rather than 00.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddkkmmss");
		String merchantOrderTime = sdf.format(new Date());
		// 获得一位随机数
		Random random = new Random();
		// Example: a 14-digit timestamp T with d = 7 gives T followed by 7, a 15-digit id.
		int d = random.nextInt(10);
		// Side effect: the same id is written to the static tempId, which the mode-2 worker reads.
		tempId = merchantOrderTime + d;
		String merchantOrderId = merchantOrderTime + d;
		return merchantOrderId;
	}

	/**
	 * Signs src in three steps: MD5 digest (16 bytes), RSA over the digest via rsaEncode, then
	 * single-line Base64; any exception is printed and null is returned.
	 */
	public String createSign(String src) {

		// 将原数据求摘要
		byte[] signsMD5 = null;
		byte[] signsRSA = null;
		String enBytes = null;
		try {

			signsMD5 = DigestUtils.md5(src.getBytes());
			// 加签名
			signsRSA = rsaEncode(signsMD5);
			// BASE64编码
			enBytes = encodeBASE64(signsRSA);

		} catch (Exception e2) {
			e2.printStackTrace();
		}

		return enBytes;
	}

	/**
	 * Loads the PKCS12 keystore from the class-path resource, takes the private key under the
	 * alias and runs RSA with PKCS#1 padding in encrypt mode over msg; the output is one block as
	 * long as the key modulus, e.g. 128 bytes for a 1024-bit key.
	 */
	private byte[] rsaEncode(byte[] msg) {
		// 别名
		String alias = "KEY_ALIAS_PLACEHOLDER";
		// 证书密码
		String pwd = "KEYSTORE_PASSWORD_PLACEHOLDER";
		// 密钥库文件
		String dataSign = "898110248990002.p12";

		byte[] bs = null;
		try {
			KeyStore store = KeyStore.getInstance("PKCS12");
			InputStream inStream = this.getClass().getClassLoader()
					.getResourceAsStream(dataSign);
			store.load(inStream, pwd.toCharArray());
			inStream.close();
			PrivateKey pKey = (PrivateKey) store.getKey(alias, pwd
					.toCharArray());
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, pKey);
			bs = cipher.doFinal(msg);
			return bs;
		} catch (Exception e) {
			// On any failure the stack trace is printed and bs stays null, which becomes the
			// return value.
			e.printStackTrace();
		}
		return bs;
	}

	/**
	 * Produces an MD5withRSA signature over msg with the same keystore key; unlike rsaEncode it
	 * hashes internally and lets exceptions propagate.
	 */
	private byte[] rsa(byte[] msg) throws Exception {

		// 别名
		String alias = "KEY_ALIAS_PLACEHOLDER";
		// 证书密码
		String pwd = "KEYSTORE_PASSWORD_PLACEHOLDER";
		// 密钥库文件
		String dataSign = "898110248990002.p12";

		/**
		 * 获取加签名的私钥 PKCS12文件
		 * 
		 * */
		KeyStore store = KeyStore.getInstance("PKCS12");
		InputStream inStream = this.getClass().getClassLoader()
				.getResourceAsStream(dataSign);
		store.load(inStream, pwd.toCharArray());
		inStream.close();
		PrivateKey pKey = (PrivateKey) store
				.getKey(alias, pwd.toCharArray());
		pKey.getEncoded();
		X509Certificate cert = (X509Certificate) store.getCertificate(alias);
		// 证书算法
		cert.getSigAlgName();
		/***
		 * 使用MD5withRSA
		 */
		Signature signAlg = Signature.getInstance("MD5withRSA");
		signAlg.initSign(pKey);
		signAlg.update(msg);
		return signAlg.sign();
	}

	/**
	 * 密文用BASE64编码
	 * 
	 * @param bstr
	 *            需要编码的数据
	 * @return 编码之后的字符串
	 */
	private String encodeBASE64(byte[] bstr) {

		Base64 base64 = new Base64();
		// CRLF pairs are removed first and lone LF after, so the result is one line fit for the
		// sign element.
		String aa = base64.encode(bstr).replaceAll("\r\n", "").replaceAll("\n",
				"");
		return aa;
	}

	/**
	 * @return 返回xml形式报文
	 */
	private String writeXml() {

		createMerchantOrderId();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddkkmmss");
		Calendar now = Calendar.getInstance();

		String merchantOrderTime = sdf.format(now.getTime());

		// The signed text joins three fields as key=value pairs with & in fixed order, e.g.
		// merchantId=M&merchantOrderId=O&merchantOrderTime=T.
		String sig = "merchantId=" + LmerchantId + "&merchantOrderId="
				+ LmerchantOrderId + "&merchantOrderTime="
				+ LmerchantOrderTime;
		String sign = createSign(sig);
		// 组报文

		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		try {
			serializer.setOutput(writer);
			serializer.startDocument("UTF-8", null);

			// Root element upomp carries the application and version attributes, then four
			// children follow in fixed order (merchantId, merchantOrderId, merchantOrderTime,
			// sign), all with an empty namespace.
			serializer.startTag("", "upomp");
			serializer.attribute("", "application", "LanchPay.req");
			serializer.attribute("", "version", "1.0.0");

			serializer.startTag("", "merchantId");
			serializer.text(LmerchantId);
			serializer.endTag("", "merchantId");

			serializer.startTag("", "merchantOrderId");
			serializer.text(LmerchantOrderId);
			serializer.endTag("", "merchantOrderId");

			serializer.startTag("", "merchantOrderTime");
			serializer.text(LmerchantOrderTime);
			serializer.endTag("", "merchantOrderTime");

			serializer.startTag("", "sign");
			serializer.text(sign);
			serializer.endTag("", "sign");

			serializer.endTag("", "upomp");

			serializer.endDocument();

			return writer.toString();
		} catch (Exception e) {
			// Serializer errors are rethrown unchecked, so they reach the catch in the success
			// Runnable and show the connection-failure dialog.
			throw new RuntimeException(e);
		}
	}

	// 处理长度
	private String Changes(String str, int strLength) {
		// Left-pads with "0" until the length reaches strLength, e.g. ("42", 5) gives "00042"; a
		// string already at or above strLength is returned unchanged and never truncated.
		int strLen = str.length();
		if (strLen < strLength) {
			while (strLen < strLength) {
				StringBuffer sb = new StringBuffer();
				sb.append("0").append(str);// 左补0
				str = sb.toString();
				strLen = str.length();
			}
		}
		return str;
	}

	protected void onResume() {
		super.onResume();
		Bundle bundle = this.getIntent().getExtras();
		// getExtras returns null when the launching Intent has no extras, hence the check.
		if (bundle != null) {
			byte[] xml = bundle.getByteArray("xml");
		}
	}

}
