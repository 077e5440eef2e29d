/*
 * Builds query URLs for a lottery back end, sends each one as an encrypted HTTP GET, and turns the
 * XML replies into result objects. Every public request follows the same sequence: NewRequest
 * starts the URL, AddData appends parameters, and DoGet encrypts part of the URL and sends it.
 * DoGet then decrypts and parses the reply, checks that it answers the same operation, and stores
 * its DataFields element. GetInt, GetDouble and GetString read named children of that stored
 * element, so a request's reads must finish before the next NewRequest reuses the shared fields.
 * DoGetVersion is the one path that fetches a plain, unencrypted document.
 */
package com.telderia.Interface;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telderia.Global;
import com.telderia.Lottery.Lottery;
import com.telderia.Lottery.LotteryFactory;
import com.jfk.caipiao.web.action.out.ThreeDES;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class Server {
	// 不解析外部实体
	private static final EntityResolver NO_EXTERNAL_ENTITIES = new EntityResolver() {
		@Override
		public InputSource resolveEntity(String publicId, String systemId) {
			return new InputSource(new StringReader(""));
		}
	};

	/**
	 * Cipher helper that DoGet uses both to encrypt the outgoing query tail and to decrypt the
	 * response body, each time with Global.mKey.
	 */
	ThreeDES des3=new ThreeDES();
	/**
	 * One client for the whole object, configured in the constructor; every request here goes
	 * through it.
	 */
	DefaultHttpClient m_httpClient;
	/**
	 * Operation code of the request being built; DoGet accepts a reply only if the reply's id
	 * element equals it.
	 */
	private String m_currentOperateID;
	/**
	 * URL built by NewRequest and the AddData methods; DoGet overwrites it with the encrypted form
	 * before sending.
	 */
	private String m_currentUrl;
	private String m_serverUrl;
	/**
	 * Element that the Get* readers search; it is reassigned only when DoGet or DoGetVersion
	 * succeeds, so after a failed call it still holds the previous reply's fields.
	 */
	private Element lastDataFields;
	/**
	 * Parser pair used only by DoGetVersion; if creation fails, the constructor just logs it and
	 * m_docBuilder stays null, so DoGetVersion throws inside its own try and returns false.
	 */
	DocumentBuilderFactory m_docBuilderFactory;
	DocumentBuilder m_docBuilder;
	
	private String m_newsUrl;
	
	/**
	 * serverUrl is the base endpoint; NewRequest appends "?OperateID=..." directly to it, so it
	 * must not carry a query string of its own.
	 */
	public Server(String serverUrl)
	{
		m_serverUrl = serverUrl;
		
		// Both timeouts are in milliseconds; the setParameter call below writes the same
		// connection-timeout key a second time with the same value.
		final int timeoutConnection = 10000;
        final int timeoutSocket = 10000;   
        m_httpClient = new DefaultHttpClient();
        HttpParams httpParameters = m_httpClient.getParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		m_httpClient.getParams().setParameter("http.connection.timeout", 10000);
        
        
        m_docBuilderFactory = DocumentBuilderFactory.newInstance();
		try {
			m_docBuilder = m_docBuilderFactory.newDocumentBuilder();
			m_docBuilder.setEntityResolver(NO_EXTERNAL_ENTITIES);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Replaces any URL built earlier, so each public request must call this first; for example,
	 * operateID "C003" yields serverUrl + "?OperateID=C003&PartnerCode=" followed by
	 * Global.partnercode.
	 */
	private void NewRequest(String operateID) //新请求   请求ID
	{
		m_currentOperateID = operateID;
		m_currentUrl = m_serverUrl + "?OperateID=" + operateID + "&" + "PartnerCode=" + Global.partnercode;
	}
	
	/**
	 * Appends one name=value pair with the value URL-encoded using the platform default charset; a
	 * null value makes URLEncoder throw, and nothing here catches it.
	 */
	private void AddData(String name, String value)
	{
		m_currentUrl += "&" + name + "=" + URLEncoder.encode(value);
	}
	
	/**
	 * Integers are appended as plain decimal text, because digits and a minus sign need no
	 * escaping.
	 */
	private void AddData(String name, int value)
	{
		m_currentUrl += "&" + name + "=" + String.valueOf(value);
	}

	
	/**
	 * Returns true only when the decrypted body parses, the status is 200, and the first id
	 * element's text equals m_currentOperateID; every exception is logged and yields false.
	 */
	private boolean DoGet()
	{
		boolean success = false;
		
		// Keeps the first 78 characters of the built URL as they are, then appends UserID from
		// Global and a data parameter holding the URL-encoded triple-DES encryption of all
		// remaining characters; if the URL is shorter than 78 characters, substring throws, the
		// catch logs it, and the URL is sent exactly as built.
		try {
			m_currentUrl = m_currentUrl.substring(0,78)+"UserID="+Global.UserID+"&data="+URLEncoder.encode(des3.encryptThreeDESECB(m_currentUrl.substring(78, m_currentUrl.length()), Global.mKey));
			// Global.testStr receives an encryption of the tail of the rewritten URL from the line
			// above; the request itself does not use this value.
			Global.testStr=URLEncoder.encode(des3.encryptThreeDESECB(m_currentUrl.substring(78, m_currentUrl.length()), Global.mKey));
		} catch (Exception e1) {e1.printStackTrace();}
		
		HttpGet httpRequest = new HttpGet(m_currentUrl);
		try
		{
			HttpResponse httpResponse = m_httpClient.execute(httpRequest);
			// The body is read as text and decrypted with Global.mKey before parsing; any
			// exception from decryption or parsing falls to the catch blocks and the method
			// returns false.
			String ts=des3.decryptThreeDESECB(EntityUtils.toString(httpResponse.getEntity()), Global.mKey);//解密数据
			// A new factory and builder on each call keep this parse independent of m_docBuilder,
			// and the no-external-entities resolver is installed again.
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			db.setEntityResolver(NO_EXTERNAL_ENTITIES);
			// getBytes uses the platform default charset, which must match the encoding of the
			// decrypted text for non-ASCII content to parse correctly.
			Document tdoc= db.parse(new ByteArrayInputStream(ts.getBytes()));
			// Parsing runs before the status check, so a non-200 reply whose body fails to decrypt
			// or parse also ends in a catch; in both cases success stays false.
			if (httpResponse.getStatusLine().getStatusCode() == 200)
			{
				Element root = tdoc.getDocumentElement();
				
				// Takes the first id element anywhere under the root; if there is none, item(0) is
				// null and the resulting NullPointerException is caught as a failure.
				Node id = root.getElementsByTagName("id").item(0).getFirstChild();
				// When the id does not match, the reply is treated as belonging to another
				// operation: lastDataFields keeps its old value and false is returned.
				if (id.getNodeValue().equals(m_currentOperateID))
				{
					// The first DataFields element becomes the source for GetInt, GetDouble and
					// GetString until the next successful request.
					lastDataFields = (Element)root.getElementsByTagName("DataFields").item(0);
					success = true;
				}
			}
		}
		catch (ClientProtocolException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}   catch (Exception e) {
			e.printStackTrace();
		}
		
		return success;
	}
	
	/**
	 * Appends the value without encoding, so it must already be free of '&', '=', spaces and other
	 * characters that need escaping.
	 */
	private void AddRawData(String name, String value) 
	{
		m_currentUrl += "&" + name + "=" + value;
	}
	
	/**
	 * Fetches Global.versionUrl with no encryption and no id check, using the shared m_docBuilder;
	 * any 200 reply that parses counts as success, even when no nested root element exists, in
	 * which case lastDataFields becomes null and every later read returns its default.
	 */
	private boolean DoGetVersion()
	{
		boolean success = false;
		Document doc = null;
		
		HttpGet httpRequest = new HttpGet(Global.versionUrl);
		try
		{
			HttpResponse httpResponse = m_httpClient.execute(httpRequest);

			if (httpResponse.getStatusLine().getStatusCode() == 200)
			{
				
				byte[] res = EntityUtils.toByteArray(httpResponse.getEntity()); 
				doc = m_docBuilder.parse(new ByteArrayInputStream(res));
				Element root = doc.getDocumentElement();
				// getElementsByTagName searches only descendants, so this finds a "root" element
				// nested inside the document element, not the document element itself.
				NodeList list = root.getElementsByTagName("root");
				lastDataFields = (Element)list.item(0);
				success = true;
			}
		}
		catch (ClientProtocolException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}  catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}
	
	/**
	 * Reads the text of the first element with this name under lastDataFields; a missing or empty
	 * element, non-numeric text, or a null lastDataFields all give 0. For example,
	 * <ReturnCode>3</ReturnCode> gives 3 and <ReturnCode/> gives 0.
	 */
	private int GetInt(String name)
	{
		int i = 0;
		try
		{
			i = Integer.parseInt(lastDataFields.getElementsByTagName(name).item(0).getFirstChild().getNodeValue());
		}
		catch (Exception e)
		{
		}
		return i;
	}
	
	/**
	 * Same lookup as GetInt, but parsed as a double; any failure gives 0.0, so a real zero balance
	 * looks the same as a missing field.
	 */
	private double GetDouble(String name)
	{
		double d = 0;
		try
		{
			d = Double.parseDouble(lastDataFields.getElementsByTagName(name).item(0).getFirstChild().getNodeValue());
		}
		catch (Exception e)
		{
			d = 0;
		}
		return d;
	}
	
	/**
	 * Returns only the first child node's value, or "" on any failure; text broken up by a comment
	 * is cut off after its first piece.
	 */
	private String GetString(String name)
	{
		String s = "";
		try
		{
			s = lastDataFields.getElementsByTagName(name).item(0).getFirstChild().getNodeValue();
		}
		catch (Exception e)
		{
			s = "";
		}
		return s;
	}
	
	//判断网络状态
	public boolean GetNetworkState(Context cx)
	{
		ConnectivityManager cm = (ConnectivityManager) cx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null && ni.isAvailable())
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	//检验登录的状态
	public ResultData DoCheck(String userName)
	{
		// If DoGet fails, the caller gets a ResultData with its default field values.
		this.NewRequest("C003");
		this.AddData("UserName", userName);
		 ResultData res =  new ResultData();
		if (this.DoGet())
		{
			try
			{
				res.ReturnCode = GetInt("ReturnCode");
				// Descr arrives with '-' in place of '%', so the replace restores percent-encoding
				// before decoding; for example, "a-20b" becomes "a%20b", which decodes to "a b".
				res.Descr =URLDecoder.decode( GetString("Descr").replace("-", "%"));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}
		return res;
	}
	
	/**
	 * On success, reads version and strict from the version document; otherwise returns an
	 * ofversion with its defaults.
	 */
	public ofversion DoCheckofversion()
	{
		ofversion res=new ofversion();
		if (this.DoGetVersion())
		{
			res.version = GetString("version");
			res.strict = GetString("strict");
		}
		return res;
	}
	
	/**
	 * The reply's Key and source fields come back as mkey and mcode; this method does not itself
	 * change Global.mKey, which DoGet uses for encryption.
	 */
	public LoginData DoLogin(String userName, String password) //登录接口
	{
		this.NewRequest("C002");
		this.AddData("UserName", userName);
		this.AddData("Password", password);
		
		LoginData res = new LoginData();

		
		if (this.DoGet())
		{
			try
			{
				res.UserID = GetString("UserID");
				res.Balance = GetDouble("Balance");
				res.Free = GetDouble("Free");
				res.Bonus = GetDouble("Bonus");
				res.ReturnCode = GetInt("ReturnCode");
				res.mkey = GetString("Key");
				res.mcode = GetString("source");
				res.Descr = URLDecoder.decode(GetString("Descr").replace("-", "%"));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}
		return res;
	}

	// 卡充值请求
	public ResultData DoCardPay(String UserID, String CardNum, String CardPass)
	{
		// Sends a fixed Mobile value instead of a caller-supplied one, and takes mcode from
		// Global.
		this.NewRequest("C601");
		this.AddData("UserID", UserID);
		this.AddData("CardNo", CardNum);
		this.AddData("CardPassword", CardPass);
		this.AddData("Mobile", "11111111111");
		this.AddData("mcode", Global.mcode);
		
		ResultData res =  new ResultData();
		if (this.DoGet())
		{
			try
			{
				
				res.ReturnCode = GetInt("ReturnCode");
				res.Descr = URLDecoder.decode(GetString("Descr").replace("-", "%"));

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return res;
	}

	// 银联支付卡    充值金额系统返回接口
	public ResultData YlCheck(String UserID, String OrderId, String Amount,
			String Subject)  
	{
		// Uses operation C602, as DoCardPayBack does, but sends the key "UserId" and no mcode; the
		// merchant fields are decoded with the hyphen scheme, while sign is kept exactly as
		// received.
		this.NewRequest("C602");
		this.AddData("UserId", UserID);
		this.AddData("OrderId", OrderId);
		this.AddData("Amount", Amount);
		this.AddData("Subject", Subject);

		
		ResultData res =  new ResultData();
		if (this.DoGet())
		{
			try
			{
				res.ReturnCode = GetInt("ReturnCode");
				res.MerchantId = URLDecoder.decode(GetString("MerchantId").replace("-", "%"));
				res.MerchantOrderId = URLDecoder.decode(GetString("MerchantOrderId").replace("-", "%"));
				res.MerchantOrderTime = URLDecoder.decode(GetString("MerchantOrderTime").replace("-", "%"));
				res.sign = GetString("sign");
				res.Descr = URLDecoder.decode(GetString("Descr").replace("-", "%"));
				
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return res;
	}
	
	// 卡充值返回
	public ResultData DoCardPayBack(String UserId, String OrderId, String Amount, String Subject) 
	{
		// Same C602 operation as YlCheck, but with the key "UserID" plus Global.mcode, and only
		// ReturnCode and Descr are read back.
		this.NewRequest("C602");
		this.AddData("UserID", UserId);
		this.AddData("OrderId", OrderId);
		this.AddData("Amount", Amount);
		this.AddData("Subject", Subject);
		this.AddData("mcode", Global.mcode);
		
		ResultData res =  new ResultData();
		if (this.DoGet())
		{
			try
			{
				res.ReturnCode = GetInt("ReturnCode");
				res.Descr =URLDecoder.decode(GetString("Descr").replace("-", "%"));
		

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return res;
	}
	
	//注册信息
	public RegisterData DoRegister(String userName, String password, String realName, String id, String mobile)
	{
		// Registration under C001; the returned UserID and balances fill RegisterData only when
		// DoGet succeeds.
		this.NewRequest("C001");
		this.AddData("UserName", userName);
		this.AddData("Password", password);
		this.AddData("RealName", realName);
		this.AddData("ID", id);
		this.AddData("Mobile", mobile);

		
		RegisterData res = new RegisterData();

		if (this.DoGet())
		{
			try
			{
				res.UserID = GetString("UserID");
				res.Balance = GetDouble("Balance");
				res.Free = GetDouble("Free");
				res.Bonus = GetDouble("Bonus");
				res.ReturnCode = GetInt("ReturnCode");
				res.Descr = URLDecoder.decode(GetString("Descr").replace("-", "%"));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}
		return res;
	}

	
		/**
		 * NewRequest has already put a PartnerCode in the URL, so this request carries that name
		 * twice, the second time with the caller's value.
		 */
		public LoginData DoLoginCT(String partnerCode, String userName)
	{
		this.NewRequest("C010");
		this.AddData("PartnerCode", partnerCode);
		this.AddData("UserName", userName);

		
		LoginData res = new LoginData();
		
		if (this.DoGet())
		{
			try
			{
				res.UserID = GetString("UserID");
				res.Balance = GetDouble("Balance");
				res.Free = GetDouble("Free");
				res.Bonus = GetDouble("Bonus");
				res.ReturnCode = GetInt("ReturnCode");
			
				res.Descr = URLDecoder.decode(GetString("Descr").replace("-", "%"));
			
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}
		return res;
	}
	
		/**
		 * Sends the same fields as DoRegister, but under operation C011.
		 */
		public RegisterData DoRegisterCT(String userName, String password, String realName, String id, String mobile)
	{
		this.NewRequest("C011");
		this.AddData("UserName", userName);
		this.AddData("Password", password);
		this.AddData("RealName", realName);
		this.AddData("ID", id);
		this.AddData("Mobile", mobile);
		
		RegisterData res = new RegisterData();

		
		if (this.DoGet())
		{
			try
			{
				res.UserID = GetString("UserID");
				res.Balance = GetDouble("Balance");
				res.Free = GetDouble("Free");
				res.Bonus = GetDouble("Bonus");
				res.ReturnCode = GetInt("ReturnCode");	
				res.Descr = URLDecoder.decode(GetString("Descr").replace("-", "%"));
			
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}
		return res;
	}
	
		/**
		 * Serializes one bet as GetContent@PlayType@Scale@Money; for example, content "01 02 03"
		 * with PlayType 1, Scale 2 and Money 4 gives "01 02 03@1@2@4" and Money=4. The reads after
		 * DoGet have no try block of their own.
		 */
		public BetData DoBet(String userID, Lottery lottery, String issue)
	{
		String content = lottery.GetContent() 
			+ '@' + lottery.PlayType 
			+ '@' + lottery.Scale 
			+ '@' + lottery.Money;
		int money = lottery.Money;
		
		this.NewRequest("C100");
		this.AddData("PartnerCode", Global.partnercode);
		this.AddData("UserID", userID);
		this.AddData("LotteryID", LotteryFactory.GetLotteryID(lottery.TypeId));
		this.AddData("Content", content);
		this.AddData("Issue", issue);
		this.AddData("Money", money);
		this.AddData("source", Global.mcode);
		
		
		BetData res = new BetData();

		
		if (this.DoGet())
		{
			
			
			res.Point = GetDouble("Point");
			res.Free = GetDouble("Free");
			res.ReturnCode = GetInt("ReturnCode");
			res.Descr = URLDecoder.decode(GetString("Descr").replace("-", "%"));
		}
		return res;
	}
	
		/**
		 * Skips null entries, joins each bet's serialized form with '^', sums Money, and takes
		 * LotteryID from the last non-null entry's TypeId; for example, bets with Money 2 and 4
		 * give "a@1@1@2^b@1@1@4" and Money=6. Returns null when there is no non-null entry.
		 */
		public BetData DoBet(String userID, ArrayList<Lottery> lotteryList, String issue)
	{
		String content = "";
		int money = 0;
		int typeId = 0;
		for (Lottery lottery : lotteryList)
		{
			if (lottery != null)
			{
				typeId = lottery.TypeId;
				if (!content.equals(""))
				{
					content += '^';
				}
				
				// Changes PlayType on the caller's own Lottery object before serializing, so the
				// new value stays after this call returns.
				if(lottery.TypeId == 23529 &&  lottery.PlayType ==1){
					lottery.PlayType = 2 ;
				}
				
				content += lottery.GetContent() 
					+ '@' + lottery.PlayType 
					+ '@' + lottery.Scale 
					+ '@' + lottery.Money; 
				money += lottery.Money;
				
				
			}
		}
		
		if (content.equals(""))
		{
			return null;
		}
		
		this.NewRequest("C100");
		this.AddData("UserID", userID);
		this.AddData("LotteryID", LotteryFactory.GetLotteryID(typeId));
		this.AddData("Content", content);
		this.AddData("Issue", issue);
		this.AddData("Money", money);

		
		BetData res = new BetData();
		
		
		if (this.DoGet())
		{
			try
			{
				
				res.Point = GetDouble("Point");
				res.Free = GetDouble("Free");
				res.ReturnCode = GetInt("ReturnCode");
				res.Descr = URLDecoder.decode(GetString("Descr").replace("-", "%"));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}
		return res;
	}

	public ResultData DoChgPassword(String userID, String oldPass, String newPass)
	{
		// Sends the old and new passwords through AddData, so they travel inside the encrypted
		// data tail like the other parameters.
		this.NewRequest("C012");
		this.AddData("UserID", userID);
		this.AddData("OldPass", oldPass);
		this.AddData("NewPass", newPass);

		ResultData res =new ResultData();

		
		if (this.DoGet())
		{
			try
			{
				
				res.ReturnCode = GetInt("ReturnCode");
				res.Descr = URLDecoder.decode(GetString("Descr").replace("-", "%"));
				
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		return res;	
	}
	
	public BalanceData DoBalance(String userID)
	{
		// The userID argument is sent under the key UserName.
		this.NewRequest("C013");
		this.AddData("UserName", userID);

		BalanceData res = new BalanceData();

		
		
		if (this.DoGet())
		{
			try
			{

				res.Point = GetDouble("Point");
				res.Free = GetDouble("Free");
				res.Type = GetInt("Type");
				res.ReturnCode = GetInt("ReturnCode");
				res.Descr = URLDecoder.decode(GetString("Descr").replace("-", "%"));
				
			}

			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return res;
	}

	/**
	 * LastLottery holds '^'-separated records of Type@Issue@Content; for example, "a@101@1 2
	 * 3^b@102@4 5" gives two items. A record with fewer than three parts throws, the general catch
	 * logs it, and LastLottery is left unset.
	 */
	public QueryWinData DoQueryWin(String lotteryID, int issueNum)
	{
		this.NewRequest("C201");
		this.AddData("LotteryID", lotteryID);
		this.AddData("IssueNum", issueNum);

		QueryWinData res = new QueryWinData();

		if (this.DoGet())
		{
			try
			{
				res.ReturnCode = GetInt("ReturnCode");
				res.Descr = URLDecoder.decode(GetString("Descr").replace("-", "%"));
				if (res.ReturnCode == 0)
				{
					ArrayList<QueryWinDataItem> items = new ArrayList<QueryWinDataItem>();
					// Parsing runs only when ReturnCode is 0; otherwise only ReturnCode and Descr
					// are filled in.
					String[] ss = GetString("LastLottery").split("\\^");
					for (String s : ss)
					{
						String[] t = s.split("@");
						QueryWinDataItem item = new QueryWinDataItem();
						item.Type = t[0];
						item.Issue = t[1];
						item.Content = t[2];

						items.add(item);
					}
					res.LastLottery = new QueryWinDataItem[items.size()];
					items.toArray(res.LastLottery);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		return res;	
	}
	
	/**
	 * Pages are selected by limit and offset; PageNo, PageCount and ReturnCode are read before the
	 * orders are parsed.
	 */
	public QueryOrderData DoQueryOrder(String userID, String lotteryID, int type, int limit, int offset)
	{
		this.NewRequest("C202");
		this.AddData("UserID", userID);
		this.AddData("LotteryID", lotteryID);
		this.AddData("Type", type);
		this.AddData("Limit", limit);
		this.AddData("Offset", offset);

		QueryOrderData res = new QueryOrderData();

		if (this.DoGet())
		{
			try
			{
				res.PageNo = GetInt("PageNo");
				res.PageCount = GetInt("PageCount");
				res.ReturnCode = GetInt("ReturnCode");
				res.Descr = URLDecoder.decode(GetString("Descr").replace("-", "%"));
				if (res.ReturnCode == 0)
				{
					ArrayList<QueryOrderDataItem> Orders = new ArrayList<QueryOrderDataItem>();
					// Each Item element holds one order made of nine '^'-separated fields. A short
					// record throws ArrayIndexOutOfBoundsException, which neither catch block
					// handles, so it reaches the caller.
					NodeList list = lastDataFields.getElementsByTagName("Item");
					int len = list.getLength();
					for (int i = 0; i < len; i++)
					{	
						//下标0期号  1内容  2倍数  3金额 4赢取金额 5投注状态 6投注时间 7玩法 8彩种
						String[] v = list.item(i).getFirstChild().getNodeValue().split("\\^");
						QueryOrderDataItem item = new QueryOrderDataItem();
						item.Issue = v[0];
						item.Content = v[1];
						item.Scale = v[2];
						item.Money = v[3];
						item.WinMoney = v[4];
						item.BetState = Integer.parseInt(v[5]);
						item.BuyTime = v[6];
						item.PlayType = Integer.parseInt(v[7]);
						item.lotteryId =v[8];
						Orders.add(item);
					}
					res.Orders = new QueryOrderDataItem[Orders.size()];
					Orders.toArray(res.Orders);
				}
			}
			catch(NumberFormatException e) {
				e.printStackTrace();
			}
			catch (DOMException e) {
				e.printStackTrace();
			}
		}

		return res;

	}

	public FootballInfoData DoFootballInfo(String lotteryID)  //期号  内容  截止时间
	{
		this.NewRequest("C101");
		this.AddData("LotteryID", lotteryID);

		FootballInfoData res = new FootballInfoData();

		if (this.DoGet())
		{
			try
			{	
				res.ReturnCode = GetInt("ReturnCode");
				res.Descr = URLDecoder.decode(GetString("Descr").replace("-", "%"));
				if (res.ReturnCode == 0)
				{
					ArrayList<FootballInfoDataItem> Items = new ArrayList<FootballInfoDataItem>();
					NodeList list = lastDataFields.getElementsByTagName("Item");
					int len = list.getLength();
					
					for (int i = 0; i < len; i++)
					{
						String[] v = list.item(i).getFirstChild().getNodeValue().split("\\|");
						FootballInfoDataItem item = new FootballInfoDataItem();
						item.Issue = v[0];
						item.deadline = v[2];
						ArrayList<FootballInfoMatch> Matches = new ArrayList<FootballInfoMatch> ();
						// Matches are parsed into a new list for each item, so no match can appear
						// under two issues.
						for (String m : v[1].split("\\^"))
						{
							FootballInfoMatch match = new FootballInfoMatch();
							String[] s = m.split("@");
							match.Number = Integer.parseInt(s[0]);
							match.Match = s[1];
							match.Team = s[2];
							match.Time = s[3];
							match.Odds = s[4].split(" ");
							Matches.add(match);
						}
						item.Matches =  new FootballInfoMatch[Matches.size()];
						Matches.toArray(item.Matches);
						Items.add(item);
					}
					res.Items = new FootballInfoDataItem[Items.size()];
					Items.toArray(res.Items);

				}
			}
			catch(NumberFormatException e){
				e.printStackTrace();
			}
			catch (DOMException e) {
				e.printStackTrace();
			}
		}
		return res;
		
	}
	
	public ResultData DoWithdraw(String userID, String bank, String prov, String city, String branchBank, String cardNumber, int money)
	{
		// The amount goes in as a decimal int through the integer AddData overload; the bank
		// fields are URL-encoded.
		this.NewRequest("C301");
		this.AddData("UserID", userID);
		this.AddData("Bank", bank);
		this.AddData("Prov", prov);
		this.AddData("City", city);
		this.AddData("BranchBank", branchBank);
		this.AddData("CardNumber", cardNumber);
		this.AddData("Money", money);

		ResultData res = new ResultData();

		if (this.DoGet())
		{
			try
			{

				
				res.ReturnCode = GetInt("ReturnCode");
				res.Descr = URLDecoder.decode(GetString("Descr").replace("-", "%"));
			
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return res;
	}

	public GetMessageData DoGetMessage(String userID)
	{
		// MessageContent is split on '^' into Messages.
		this.NewRequest("C401");
		this.AddData("UserID", userID);

		GetMessageData res = new GetMessageData();

		if (this.DoGet())
		{
			try
			{

				
				res.ReturnCode = GetInt("ReturnCode");
				res.Descr = URLDecoder.decode(GetString("Descr").replace("-", "%"));
				String messageContent = GetString("MessageContent");
				// When the field is missing, GetString's "" default is the same interned literal,
				// so the else branch runs and Messages gets a fixed two-entry array split on the
				// comma.
				if (messageContent != "") {
					res.Messages = messageContent.split("\\^");
				} else 	res.Messages = "好运来,好运来".split(",");
				

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return res;
	}

	public CountdownData DoCountdown(String userID, String LotteryID)//C402  传入请求id
	{
		// Reads the countdown for a single lottery, with EndSecond parsed as an int.
		this.NewRequest("C402");
		this.AddData("UserID", userID); //用户名
		this.AddData("LotteryID", LotteryID); //彩票编号

		CountdownData res = new CountdownData();
		
		if (this.DoGet())
		{
			try
			{
				res.LotteryID = GetString("LotteryID");
				res.IssueName = GetString("IssueName");
				res.EndTime = GetString("EndTime");
				res.EndSecond = GetInt("EndSecond");
				res.LastIssue = GetString("LastIssue");
				res.LastEncashContent = GetString("LastEncashContent");
				res.NextIssue = GetString("NextIssue");
				res.ReturnCode = GetInt("ReturnCode");
				res.Descr = URLDecoder.decode(GetString("Descr").replace("-", "%"));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		return res;
	}
	
	public CountdownAllData DoAllCountdown(String userID, String LotteryID)//C402  传入请求id
	{
		// Sends the same C402 request as DoCountdown, but splits every field on '^', so entry i of
		// each array comes from the i-th piece; EndSecond stays as strings here.
		this.NewRequest("C402");
		this.AddData("UserID", userID); //用户名
		this.AddData("LotteryID", LotteryID); //彩票编号

		CountdownAllData res = new CountdownAllData();
		
		if (this.DoGet())
		{
			try
			{
				res.LotteryID = GetString("LotteryID").split("\\^");
				res.IssueName = GetString("IssueName").split("\\^");
				res.EndTime = GetString("EndTime").split("\\^");
				res.LastIssue = GetString("LastIssue").split("\\^");
				res.LastEncashContent = GetString("LastEncashContent").split("\\^");
				res.NextIssue = GetString("NextIssue").split("\\^");
				res.EndSecond = GetString("EndSecond").split("\\^");
				res.ReturnCode = GetInt("ReturnCode");
				res.Descr = URLDecoder.decode(GetString("Descr").replace("-", "%"));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		return res;
	}
	
	public ResultData DoInvite(String userName,String phone,String email)     // 请求ID    用户名    手机   电话  邮箱
	{			
		this.NewRequest("C014");
		// UserName and Mobile come from Global.UserID and Global.pnum; phone and email come from
		// the arguments.
		this.AddData("UserName", Global.UserID);
		this.AddData("Mobile", Global.pnum);
		
		this.AddData("Phone", phone);
		this.AddData("Email", email);

		ResultData res = new ResultData();

		
		if (this.DoGet())
		{
			try
			{
				res.ReturnCode = GetInt("ReturnCode");
				res.Descr = URLDecoder.decode(GetString("Descr").replace("-", "%"));
			}		
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return res;
	}
	
	 //邀请好友
	 //所需数据:UserID,Mobile,Friend_mobile
	public InvaFriendData InviFriend(String UserID,String mobile,String mobile_friend)                // 用户名(UserID)   手机(mobile)   好友手机(Friend_mobile) 
	{
		// The reads after DoGet have no try block of their own.
		this.NewRequest("C017");
		this.AddData("UserID", UserID);
		this.AddData("Mobile", mobile);
		this.AddData("Friend_mobile", mobile_friend);
		
		InvaFriendData res = new InvaFriendData();
		if(this.DoGet())   // 返回描述
		{
			res.ReturnCode=GetInt("ReturnCode");
			res.Descr=URLDecoder.decode(GetString("Descr").replace("-", "%"));
		}
		return res;
	}
	
	//已邀请好友列表
	//所需数据:UserID,Mobile
	public InvaFriendData FriendList(String UserID)
	{
		this.NewRequest("C018");
		this.AddData("UserID", UserID);
		// Sends a fixed Mobile value; the friend_mobile field is decoded with the hyphen scheme
		// into a single FriendList string.
		this.AddData("Mobile","13800000000");
		
		InvaFriendData res = new InvaFriendData();
		if(this.DoGet())
		{
			res.ReturnCode=GetInt("ReturnCode");
			res.FriendList = URLDecoder.decode(GetString("friend_mobile").replace("-", "%"));
			res.Descr = URLDecoder.decode(GetString("Descr").replace("-", "%"));
		}
		return res;
	}
	
	public NewsListData DoNewsList(String type, int limit, int offset)
	{
		// NewsContent, NewsDate and NewsId are each split on '^', so index i in every array comes
		// from the same position; Total is read as an int.
		this.NewRequest("C501");
		this.AddData("Type", type);
		this.AddData("Limit", limit);
		this.AddData("Offset", offset);
		NewsListData res = new NewsListData();
		if (this.DoGet())
		{
			try
			{
				res.NewsContent = GetString("NewsContent").split("\\^");
				res.NewsDate  = GetString("NewsDate").split("\\^");
				res.NewsId = GetString("NewsId").split("\\^");
				res.Total = GetInt("Total");
				res.ReturnCode = GetInt("ReturnCode");
				res.Descr = URLDecoder.decode(GetString("Descr").replace("-", "%"));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return res;
	}
	
	public NewsItemData DoNewsItem(String id)
	{
		// Title, content and date are kept exactly as received, and only Descr goes through the
		// hyphen decoding.
		this.NewRequest("C502");
		this.AddData("Id", id);
		NewsItemData res = new NewsItemData();
		if (this.DoGet())
		{
			try
			{
				res.NewsTitle = GetString("NewsTitle");
				res.NewsContent = GetString("NewsContent");
				res.NewsDate  = GetString("NewsDate");
				res.ReturnCode = GetInt("ReturnCode");
				res.Descr = URLDecoder.decode(GetString("Descr").replace("-", "%"));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return res;
	}

	//获取用户信息
	public ResultData DoInfo(String UserID)   //返回号码
	{
		// Sends Global.UserID rather than the argument; Phone goes into mobile, and ReturnCode is
		// never read, so it keeps its default.
		this.NewRequest("C015");
		this.AddData("UserID", Global.UserID);
		ResultData res = new ResultData();
		if (this.DoGet())
		{
			try
			{
				res.mobile = GetString("Phone");
				res.Descr = URLDecoder.decode(GetString("Descr").replace("-", "%"));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return res;
	}
	 
	public BetData DoSetBet(String userName, String ball,int issueNum)
	{
		
		// Operation C102 puts a second PartnerCode into the URL and sends Global.UserID as
		// UserName; issueNum is appended as plain digits.
		this.NewRequest("C102");
		this.AddData("PartnerCode", Global.partnercode);
		this.AddData("UserName", Global.UserID);
		this.AddData("Ball", ball);
		this.AddData("IssueNum", issueNum);

		
		BetData res = new BetData();

		if (this.DoGet())
		{
			try
			{
				
				res.Point = GetDouble("Point");
				res.Free = GetDouble("Free");
				res.ReturnCode = GetInt("ReturnCode");
				res.Descr = URLDecoder.decode(GetString("Descr").replace("-", "%"));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return res;
	}

}
