/*
 * Part of the lottery-server stand-in (see LotteryStub): the operations, each computing its answer
 * from the request, the users kept in memory and the clock.
 */
package stub;

import java.util.Map;

import stub.LotteryStub.User;

/**
 * Answers one lottery request per call: run dispatches on OperateID to a handler, and each handler
 * appends ReturnCode, Descr and any further fields to the response builder through
 * LotteryStub.field, with code 9 for an unknown operation and code 1 for both recharge codes.
 * Handlers look users up in LotteryStub.users or by name, and change the shared User objects in
 * place (balance, password, friends, profile, login key, orders). user() has already written code
 * 2 when it returns null, so the callers add nothing further in that case. A bet is stored as a
 * '^'-joined order string: issue, content, scale, money, two zeros, time, play type and lottery
 * ID. orders() recomputes the fifth field, the winnings, from Issues.draw and Issues.prize once
 * that order's issue is earlier than the current one. Issue names, closing times and draws all
 * come from the per-lottery Issues.Schedule and Issues.now.
 */
class Operations {

	static void run(Map<String, String> p, StringBuilder f) throws java.text.ParseException {
		String op = p.get("OperateID");
		switch (op) {
		case "C001": register(p, f); break;
		case "C002": login(p, f); break;
		case "C010": telecomLogin(p, f); break;
		case "C011": telecomProfile(p, f); break;
		case "C012": changePassword(p, f); break;
		case "C013": balance(p, f); break;
		case "C014": recommend(p, f); break;
		case "C015": info(p, f); break;
		case "C017": inviteFriend(p, f); break;
		case "C018": friendList(p, f); break;
		case "C100": bet(p, f); break;
		case "C101": football(p, f); break;
		case "C102": packageBet(p, f); break;
		case "C201": draws(p, f); break;
		case "C202": orders(p, f); break;
		case "C402": countdown(p, f); break;
		case "C601":
		case "C602": result(f, 1, "充值暂不可用"); break;
		default: result(f, 9, "unknown operation " + op);
		}
	}

	static void result(StringBuilder f, int code, String descr) {
		LotteryStub.field(f, "ReturnCode", code);
		LotteryStub.field(f, "Descr", LotteryStub.descr(descr));
	}

	static void account(StringBuilder f, User u) {
		LotteryStub.field(f, "UserID", u.id);
		LotteryStub.field(f, "Balance", u.balance);
		LotteryStub.field(f, "Free", u.free);
		LotteryStub.field(f, "Bonus", u.bonus);
	}

	/** The user named by the request, or null after answering code 2. */
	static User user(Map<String, String> p, String field, StringBuilder f) {
		User u = LotteryStub.users.get(p.get(field));
		if (u == null) {
			result(f, 2, "用户不存在");
		}
		return u;
	}

	static void register(Map<String, String> p, StringBuilder f) {
		String name = p.get("UserName");
		if (!name.matches("[a-z0-9_]{4,16}")) {
			result(f, 1, "用户名格式错误");
		} else if (p.get("Password").length() < 6 || !p.get("Mobile").matches("1\\d{10}")) {
			result(f, 2, "数据格式错误");
		} else if (p.get("RealName").trim().isEmpty()) {
			result(f, 3, "真实姓名格式错误");
		} else if (LotteryStub.byName(name) != null) {
			result(f, 4, "用户名已存在");
		} else {
			User u = LotteryStub.addUser(name, p.get("Password"), 0);
			u.realName = p.get("RealName");
			u.idNumber = p.get("ID");
			u.mobile = p.get("Mobile");
			result(f, 0, "注册成功");
			account(f, u);
		}
	}

	static void login(Map<String, String> p, StringBuilder f) {
		User u = LotteryStub.byName(p.get("UserName"));
		if (u == null || !u.password.equals(p.get("Password"))) {
			result(f, 1, "用户名或密码错误");
			return;
		}
		u.key = LotteryStub.newKey();
		result(f, 0, "登录成功");
		account(f, u);
		LotteryStub.field(f, "Key", u.key);
		LotteryStub.field(f, "source", p.get("PartnerCode"));
	}

	/** Telecom login by phone: a new phone gets an account whose profile is still to be completed (4). */
	static void telecomLogin(Map<String, String> p, StringBuilder f) {
		String phone = p.get("UserName");
		if (!LotteryStub.PARTNER.equals(p.get("PartnerCode"))) {
			result(f, 1, "合作商代码错误");
		} else if (!phone.matches("1\\d{10}")) {
			result(f, 2, "手机号格式错误");
		} else {
			User u = null;
			for (User each : LotteryStub.users.values()) {
				if (each.mobile.equals(phone)) {
					u = each;
				}
			}
			if (u == null) {
				u = LotteryStub.addUser(phone, LotteryStub.newKey(), 0);
				u.mobile = phone;
				u.profile = false;
			}
			result(f, u.profile ? 0 : 4, u.profile ? "登录成功" : "请完善用户信息");
			account(f, u);
		}
	}

	/** Completes the profile of the telecom account of the given mobile. */
	static void telecomProfile(Map<String, String> p, StringBuilder f) {
		User u = null;
		for (User each : LotteryStub.users.values()) {
			if (!each.profile && each.mobile.equals(p.get("Mobile"))) {
				u = each;
			}
		}
		String name = p.get("UserName");
		if (u == null) {
			result(f, 2, "该手机号没有待完善的账户");
		} else if (!name.matches("[a-z0-9_]{4,16}")) {
			result(f, 1, "用户名格式错误");
		} else if (LotteryStub.byName(name) != null) {
			result(f, 4, "用户名已存在");
		} else if (p.get("Password").length() < 6 || p.get("RealName").trim().isEmpty()) {
			result(f, 3, "数据格式错误");
		} else {
			u.name = name;
			u.password = p.get("Password");
			u.realName = p.get("RealName");
			u.idNumber = p.get("ID");
			u.profile = true;
			result(f, 0, "注册成功");
			account(f, u);
		}
	}

	static void changePassword(Map<String, String> p, StringBuilder f) {
		User u = user(p, "UserID", f);
		if (u == null) {
		} else if (!u.password.equals(p.get("OldPass"))) {
			result(f, 1, "原密码错误");
		} else if (p.get("NewPass").length() < 6) {
			result(f, 2, "新密码格式错误");
		} else {
			u.password = p.get("NewPass");
			result(f, 0, "密码已修改");
		}
	}

	static void balance(Map<String, String> p, StringBuilder f) {
		User u = user(p, "UserName", f);
		if (u != null) {
			result(f, 0, "");
			LotteryStub.field(f, "Point", u.balance);
			LotteryStub.field(f, "Free", u.free);
			LotteryStub.field(f, "Type", 0);
		}
	}

	static void info(Map<String, String> p, StringBuilder f) {
		User u = user(p, "UserID", f);
		if (u != null) {
			result(f, 0, "");
			LotteryStub.field(f, "Phone", u.mobile);
		}
	}

	static void recommend(Map<String, String> p, StringBuilder f) {
		User u = user(p, "UserName", f);
		if (u == null) {
		} else if (!p.get("Phone").matches("1\\d{10}") && !p.get("Email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			result(f, 2, "请输入正确的手机号或邮箱");
		} else {
			result(f, 0, "推荐成功");
		}
	}

	static void inviteFriend(Map<String, String> p, StringBuilder f) {
		User u = user(p, "UserID", f);
		String mobile = p.get("Friend_mobile").replaceAll("[^0-9]", "");
		if (u == null) {
		} else if (!mobile.matches("1\\d{10}")) {
			result(f, 2, "手机号格式错误");
		} else if (u.friends.contains(mobile)) {
			result(f, 3, "已邀请过该好友");
		} else {
			u.friends.add(mobile);
			result(f, 0, "邀请成功");
		}
	}

	static void friendList(Map<String, String> p, StringBuilder f) {
		User u = user(p, "UserID", f);
		if (u == null) {
		} else if (u.friends.isEmpty()) {
			result(f, 1, "暂无好友");
		} else {
			result(f, 0, "");
			LotteryStub.field(f, "friend_mobile", LotteryStub.descr(String.join(",", u.friends)));
		}
	}

	/** Takes a bet (one ticket or a list, items "content@playType@scale@money" joined by '^') from the balance. */
	static void bet(Map<String, String> p, StringBuilder f) {
		User u = user(p, "UserID", f);
		if (u == null) {
			return;
		}
		String lotteryId = p.get("LotteryID");
		int money = Integer.parseInt(p.get("Money"));
		int sum = 0;
		String[] items = p.get("Content").split("\\^");
		for (String item : items) {
			String[] v = item.split("@");
			sum += v.length == 4 ? Integer.parseInt(v[3]) : -1;
		}
		long now = Issues.now();
		Issues.Schedule s = Issues.of(lotteryId);
		String issue = p.get("Issue").equals("1") ? s.name(s.current(now)) : p.get("Issue");
		if (!Issues.known(lotteryId)) {
			result(f, 7, "彩种已停售");
		} else if (sum != money || money <= 0) {
			result(f, 2, "投注内容有误");
		} else if (!issue.equals(s.name(s.current(now)))) {
			result(f, 3, "该期已截止");
		} else if (u.balance <= 0) {
			result(f, 5, "余额为空");
		} else if (u.balance < money) {
			result(f, 6, "余额不足");
		} else {
			u.balance -= money;
			String time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
			for (String item : items) {
				String[] v = item.split("@");
				u.orders.add(issue + "^" + v[0] + "^" + v[2] + "^" + v[3] + "^0^0^" + time + "^" + v[1] + "^" + lotteryId);
			}
			result(f, 0, "交易成功");
			LotteryStub.field(f, "Point", u.balance);
			LotteryStub.field(f, "Free", u.free);
		}
	}

	/** A 双色球 package: one ticket "r,r,r,r,r,r|b" for IssueNum issues at 2 each. */
	static void packageBet(Map<String, String> p, StringBuilder f) {
		User u = user(p, "UserName", f);
		if (u == null) {
			return;
		}
		int issues = Integer.parseInt(p.get("IssueNum"));
		int money = 2 * issues;
		if (!p.get("Ball").matches("(\\d\\d,){5}\\d\\d\\|\\d\\d") || !java.util.Arrays.asList(14, 40, 79, 154).contains(issues)) {
			result(f, 2, "套餐内容有误");
		} else if (u.balance < money) {
			result(f, 6, "余额不足");
		} else {
			u.balance -= money;
			Issues.Schedule s = Issues.of("01");
			String time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
			long n = s.current(Issues.now());
			for (int i = 0; i < issues; i++) {
				u.orders.add(s.name(n + i) + "^" + p.get("Ball") + "^1^2^0^0^" + time + "^1^01");
			}
			result(f, 0, "套餐购买成功");
			LotteryStub.field(f, "Point", u.balance);
			LotteryStub.field(f, "Free", u.free);
		}
	}

	/** The user's bets of one lottery, newest first, with what each won once its issue closed: Type 0 all of them, 1 those that won. */
	static void orders(Map<String, String> p, StringBuilder f) throws java.text.ParseException {
		User u = user(p, "UserID", f);
		if (u == null) {
			return;
		}
		result(f, 0, "");
		LotteryStub.field(f, "PageNo", 1);
		LotteryStub.field(f, "PageCount", 1);
		for (int i = u.orders.size() - 1; i >= 0; i--) {
			String[] v = u.orders.get(i).split("\\^");
			if (v[8].equals(p.get("LotteryID"))) {
				Issues.Schedule s = Issues.of(v[8]);
				long n = s.number(v[0]);
				v[4] = n < s.current(Issues.now()) ? Integer.toString(Issues.prize(v[8], v[1], Issues.draw(v[8], n)) * Integer.parseInt(v[2])) : "0";
				if (p.get("Type").equals("0") || !v[4].equals("0")) {
					LotteryStub.field(f, "Item", String.join("^", v));
				}
			}
		}
	}

	/** The last draws of a lottery: "Type@Issue@Content" joined by '^', newest first. */
	static void draws(Map<String, String> p, StringBuilder f) {
		String id = p.get("LotteryID");
		if (!Issues.known(id)) {
			result(f, 1, "暂无开奖信息");
			return;
		}
		Issues.Schedule s = Issues.of(id);
		long n = s.current(Issues.now());
		StringBuilder last = new StringBuilder();
		for (int i = 1; i <= Integer.parseInt(p.get("IssueNum")); i++) {
			last.append(i == 1 ? "" : "^").append(id).append('@').append(s.name(n - i)).append('@').append(Issues.draw(id, n - i));
		}
		result(f, 0, "");
		LotteryStub.field(f, "LastLottery", last);
	}

	/**
	 * The football issue on sale and the next one, with their matches from stubs/football.txt,
	 * taken in turn from the issue's number: 14 for 胜负彩 (100), 6 for 六场半全场 (101), 4 for 四场进球 (102).
	 */
	static void football(Map<String, String> p, StringBuilder f) {
		String id = p.get("LotteryID");
		int size = id.equals("100") ? 14 : id.equals("101") ? 6 : 4;
		if (!LotteryStub.footballOnSale || !Issues.known(id) || LotteryStub.matches.size() < size) {
			result(f, 1, "该彩种暂时没有销售期次");
			return;
		}
		Issues.Schedule s = Issues.of(id);
		long n = s.current(Issues.now());
		java.text.SimpleDateFormat time = new java.text.SimpleDateFormat("MM-dd HH:mm");
		result(f, 0, "");
		for (long issue = n; issue <= n + 1; issue++) {
			StringBuilder item = new StringBuilder(s.name(issue)).append('|');
			for (int i = 0; i < size; i++) {
				String[] m = LotteryStub.matches.get((int) ((issue * size + i) % LotteryStub.matches.size()));
				String kickOff = time.format(new java.util.Date((s.closes(issue) + 3600L * (1 + i % 3)) * 1000));
				item.append(i == 0 ? "" : "^").append(i + 1).append('@').append(m[0]).append('@').append(m[1]).append("VS")
						.append(m[2]).append('@').append(kickOff).append('@').append(m[3]);
			}
			item.append('|').append(time.format(new java.util.Date(s.closes(issue) * 1000)));
			LotteryStub.field(f, "Item", item);
		}
	}

	static void countdown(Map<String, String> p, StringBuilder f) {
		long now = Issues.now();
		StringBuilder ids = new StringBuilder(), names = new StringBuilder(), ends = new StringBuilder(),
				seconds = new StringBuilder(), last = new StringBuilder(), next = new StringBuilder(), draws = new StringBuilder();
		for (String id : p.get("LotteryID").split(",")) {
			Issues.Schedule s = Issues.of(id);
			long n = s.current(now);
			String sep = ids.length() == 0 ? "" : "^";
			ids.append(sep).append(id);
			names.append(sep).append(s.name(n));
			ends.append(sep).append(s.closes(n));
			seconds.append(sep).append(s.closes(n) - now);
			last.append(sep).append(s.name(n - 1));
			next.append(sep).append(s.name(n + 1));
			draws.append(sep).append(Issues.draw(id, n - 1));
		}
		result(f, 0, "");
		LotteryStub.field(f, "LotteryID", ids);
		LotteryStub.field(f, "IssueName", names);
		LotteryStub.field(f, "EndTime", ends);
		LotteryStub.field(f, "EndSecond", seconds);
		LotteryStub.field(f, "LastIssue", last);
		LotteryStub.field(f, "NextIssue", next);
		LotteryStub.field(f, "LastEncashContent", draws);
	}
}
