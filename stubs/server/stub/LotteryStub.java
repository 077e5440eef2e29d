/*
 * Stand-in for the lottery server and the news CMS that the app talks to (neither can be had).
 * A plain Java HTTP server on 127.0.0.1:80; the app's host names reach it through stubs/hosts
 * (-Djdk.net.hosts.file). It keeps users, balances and orders in memory and computes every answer
 * from the requests and the clock; the news comes from stubs/news.txt, the football matches from
 * stubs/football.txt. Recharge is billing: always refused.
 * Start: java -Djdk.net.hosts.file=stubs/hosts -Dfile.encoding=UTF-8 stub.LotteryStub [--user NAME:PASSWORD:BALANCE]
 */
package stub;

import com.jfk.caipiao.web.action.out.ThreeDES;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class LotteryStub {
	/** The key that the app and the server share before login (the app's Global.defaultKey). */
	static final String DEFAULT_KEY = "Tx7kLm2Qp9Rs4Vw8Yz3Bc6Dn";
	static final int NEWS_PAGE = 10;
	/** The partner code the server knows (the app's Global.partnercode). */
	static final String PARTNER = "1001";

	public static class User {
		public String id, name, password, realName, idNumber, mobile, key;
		public double balance, free, bonus;
		/** False for a telecom account whose profile is still to be completed. */
		public boolean profile = true;
		public final List<String> friends = new ArrayList<String>();
		/** Each bet as the app lists it: Issue^Content^Scale^Money^WinMoney^BetState^BuyTime^^LotteryID. */
		public final List<String> orders = new ArrayList<String>();
	}

	private static HttpServer server;
	private static final ThreeDES des = new ThreeDES();
	private static final SecureRandom random = new SecureRandom();
	static final Map<String, User> users = new HashMap<String, User>();
	/** What /version.xml offers: "nonew", or a newer a.b.c.d and whether it is forced. */
	public static String version = "nonew", strict = "0";
	private static List<String[]> news;
	static List<String[]> matches;
	/** Whether the football games have an issue on sale. */
	public static boolean footballOnSale = true;
	/** Seconds added to the clock that the issues follow. */
	public static long clockShift = 0;
	/** While set, every request gets an empty answer, as from a server that cannot be reached. */
	public static volatile boolean down = false;

	public static void main(String[] args) throws Exception {
		start(80);
		for (int i = 0; i + 1 < args.length; i += 2) {
			if (args[i].equals("--user")) {
				String[] u = args[i + 1].split(":");
				addUser(u[0], u[1], Double.parseDouble(u[2]));
			}
		}
		System.out.println("lottery stand-in listening on 127.0.0.1:80");
	}

	public static synchronized void start(int port) throws IOException {
		if (server != null) {
			return;
		}
		news = new ArrayList<String[]>();
		for (String line : Files.readAllLines(Paths.get("stubs/news.txt"), StandardCharsets.UTF_8)) {
			if (!line.startsWith("#")) {
				news.add(line.split("\\|", 4));
			}
		}
		matches = new ArrayList<String[]>();
		for (String line : Files.readAllLines(Paths.get("stubs/football.txt"), StandardCharsets.UTF_8)) {
			if (!line.startsWith("#")) {
				matches.add(line.split("\\|"));
			}
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", LotteryStub::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	/** Funds an account through the stand-in itself (the app's recharge is refused). */
	public static synchronized User addUser(String name, String password, double balance) {
		User u = new User();
		u.id = String.valueOf(1001 + users.size());
		u.name = name;
		u.password = password;
		u.realName = name;
		u.idNumber = "";
		u.mobile = "13900000000";
		u.balance = balance;
		users.put(u.id, u);
		return u;
	}

	public static synchronized User byName(String name) {
		for (User u : users.values()) {
			if (u.name.equals(name)) {
				return u;
			}
		}
		return null;
	}

	private static void handle(HttpExchange ex) throws IOException {
		String body;
		try {
			String path = ex.getRequestURI().getPath();
			String raw = ex.getRequestURI().getRawQuery();
			if (down) {
				body = "";
			} else if (path.startsWith("/cms/wap/")) {
				body = news(params(raw));
			} else if (path.equals("/version.xml")) {
				body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><v><root><version>" + version + "</version><strict>"
						+ strict + "</strict></root></v>";
			} else {
				body = api(raw == null ? "" : raw);
			}
		} catch (Exception e) {
			e.printStackTrace();
			body = "";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}

	static Map<String, String> params(String query) throws IOException {
		Map<String, String> p = new LinkedHashMap<String, String>();
		for (String kv : query.split("&")) {
			int eq = kv.indexOf('=');
			if (eq > 0) {
				p.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
			}
		}
		return p;
	}

	/** Joins the clear head and the decrypted tail, under the user's login key or else the default key. */
	private static String api(String raw) throws Exception {
		int d = raw.lastIndexOf("&data=");
		String enc = URLDecoder.decode(raw.substring(d + 6), "UTF-8");
		String before = raw.substring(0, d);
		int u = before.lastIndexOf("UserID=");
		String head = before.substring(0, u);
		User envelope;
		synchronized (LotteryStub.class) {
			envelope = users.get(before.substring(u + 7));
		}
		for (String key : new String[] { envelope == null ? null : envelope.key, DEFAULT_KEY }) {
			if (key == null) {
				continue;
			}
			String query;
			try {
				query = head + des.decryptThreeDESECB(enc, key);
			} catch (Exception wrongKey) {
				continue;
			}
			if (query.matches("\\p{Print}*") && query.matches(".*OperateID=C\\d{3}.*")) {
				Map<String, String> p = params(query);
				if (key != DEFAULT_KEY && !envelope.id.equals(p.get("UserID")) && !envelope.id.equals(p.get("UserId"))
						&& !envelope.id.equals(p.get("UserName"))) {
					continue;
				}
				StringBuilder fields = new StringBuilder();
				synchronized (LotteryStub.class) {
					Operations.run(p, fields);
				}
				return des.encryptThreeDESECB("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Response><id>" + p.get("OperateID")
						+ "</id><DataFields>" + fields + "</DataFields></Response>", key);
			}
		}
		return "";
	}

	private static String news(Map<String, String> p) {
		StringBuilder op = new StringBuilder();
		if ("iphoneshow_news".equals(p.get("action"))) {
			String[] n = news.get(Integer.parseInt(p.get("contentid")));
			field(op, "Title", n[2]);
			field(op, "Content", n[3]);
			field(op, "date", n[1]);
		} else {
			List<Integer> ids = new ArrayList<Integer>();
			for (int i = 0; i < news.size(); i++) {
				if (news.get(i)[0].equals(p.get("catid"))) {
					ids.add(i);
				}
			}
			String page = p.get("page");
			int from = page == null || page.isEmpty() ? 0 : (Integer.parseInt(page) - 1) * NEWS_PAGE;
			StringBuilder titles = new StringBuilder(), dates = new StringBuilder(), idList = new StringBuilder();
			for (int i = from; i < Math.min(from + NEWS_PAGE, ids.size()); i++) {
				String[] n = news.get(ids.get(i));
				titles.append('^').append(n[2]);
				dates.append('^').append(n[1]);
				idList.append('^').append(ids.get(i));
			}
			field(op, "Titles", titles.toString());
			field(op, "date", dates.toString());
			field(op, "Ids", idList.toString());
			field(op, "Total", String.valueOf(ids.size()));
		}
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><cms><Operation>" + op + "</Operation></cms>";
	}

	static StringBuilder field(StringBuilder sb, String name, Object value) {
		String v = String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		return sb.append('<').append(name).append('>').append(v).append("</").append(name).append('>');
	}

	/** Descr as the app decodes it: URL-encoded UTF-8 with '%' written as '-'. */
	static String descr(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8").replace("-", "%2D").replace("%", "-");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static String newKey() {
		String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 24; i++) {
			sb.append(chars.charAt(random.nextInt(chars.length())));
		}
		return sb.toString();
	}
}
