package com.telderia;

import com.telderia.Interface.Server;
import com.telderia.Interface.newsServer;
import com.telderia.Lottery.LotteryBoxData;
import com.telderia.Lottery.LotteryBoxData_;

/**
 * The app's shared state: server clients, keys and the logged-in user. The lottery boxes need a
 * Context, so the launcher sets them up.
 */
public class Global {
	// server URL (45 characters) and partner code (4): the clear head of a request ends after "PartnerCode=...&"
	public static final String serverUrl = "http://www.lottery-service.example/client.cgi";
	public static String partnercode = "1001";
	public static String downloadUrl = "http://www.lottery-service.example/download";
	public static String versionUrl = "http://www.lottery-service.example/version.xml";

	public static Server Server = new Server(serverUrl);
	public static Server versionServer = new Server(serverUrl);
	public static newsServer newsServer = new newsServer("http://news.example/cms/wap/iphoneindex.php");

	public static final String defaultKey = "Tx7kLm2Qp9Rs4Vw8Yz3Bc6Dn";
	public static String mKey = defaultKey;
	public static String tempKey = defaultKey;
	public static String testStr = "";

	public static boolean IsLogin = false;
	public static String UserID = "0";
	public static String UserName = "";
	public static String mcode = "";
	public static String pnum = "";
	public static double Balance = 0;
	public static double Free = 0;
	public static double Bonus = 0;

	public static LotteryBoxData LotteryBox;
	public static LotteryBoxData_ LotteryBox_;
}
