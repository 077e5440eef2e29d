/*
 * Part of the lottery-server stand-in (see LotteryStub): each lottery's issues follow from the clock
 * (daily lotteries close once a day, the fast ones every ten minutes), and a closed issue's draw is
 * drawn once from its own seed, in that lottery's number format. A bet wins its lottery's fixed prize
 * when its numbers cover the draw; play types and lower prize tiers are not told apart.
 */
package stub;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

class Issues {

	static class Schedule {
		final long period;

		Schedule(long period) {
			this.period = period;
		}

		/** The issue on sale at the given second. */
		long current(long now) {
			return now / period;
		}

		/** When issue n closes (epoch seconds); it is on sale until then. */
		long closes(long n) {
			return (n + 1) * period;
		}

		String name(long n) {
			String d = day().format(new Date(n * period * 1000));
			return period >= 86400 ? d : d + String.format("%03d", (n * period % 86400) / period + 1);
		}

		/** The day part of an issue's name: day of the year, or the date for the fast lotteries. */
		private SimpleDateFormat day() {
			SimpleDateFormat day = new SimpleDateFormat(period >= 86400 ? "yyyyDDD" : "yyyyMMdd");
			day.setTimeZone(TimeZone.getTimeZone("UTC"));
			return day;
		}

		/** The issue that name gives. */
		long number(String name) throws ParseException {
			long start = day().parse(name.substring(0, period >= 86400 ? 7 : 8)).getTime() / 1000 / period;
			return period >= 86400 ? start : start + Integer.parseInt(name.substring(8)) - 1;
		}
	}

	/** The clock that the issues follow, in epoch seconds. */
	static long now() {
		return System.currentTimeMillis() / 1000 + LotteryStub.clockShift;
	}

	static boolean known(String lotteryId) {
		return Arrays.asList("01", "05", "23528", "02", "10022", "23529", "33", "35", "23009", "D11", "10401", "100", "101", "102")
				.contains(lotteryId);
	}

	static Schedule of(String lotteryId) {
		switch (lotteryId) {
		case "02":
		case "23009":
		case "D11":
		case "10401":
			return new Schedule(600);
		case "100":
		case "101":
		case "102":
			return new Schedule(3 * 86400);
		default:
			return new Schedule(86400);
		}
	}

	/** The winning numbers of issue n. */
	static String draw(String lotteryId, long n) {
		Random r = new Random(lotteryId.hashCode() * 1000003L + n);
		switch (lotteryId) {
		case "01":
			return balls(r, 33, 6, ",") + "|" + balls(r, 16, 1, ",");
		case "23528":
			return balls(r, 30, 7, ",");
		case "23529":
			return balls(r, 35, 5, ",") + "|" + balls(r, 12, 2, ",");
		case "23009":
		case "D11":
			return balls(r, 11, 5, ",");
		case "05":
		case "02":
		case "33":
			return digits(r, 3);
		case "35":
		case "10401":
			return digits(r, 5);
		case "10022":
			return digits(r, 7);
		default:
			StringBuilder s = new StringBuilder();
			int matches = lotteryId.equals("100") ? 14 : lotteryId.equals("101") ? 12 : 8;
			for (int i = 0; i < matches; i++) {
				s.append(i == 0 ? "" : ",").append(lotteryId.equals("102") ? r.nextInt(4) : "310".charAt(r.nextInt(3)));
			}
			return s.toString();
		}
	}

	/**
	 * What one bet of the content wins against the draw. Number lotteries compare zones ('|' or '-'
	 * between them): a zone wins when its numbers hold the drawn ones, or lie among them (the
	 * pick-fewer plays of 十一选五). Digit and football lotteries compare position by position, from the
	 * right; '-' and '#' are positions left out.
	 */
	static int prize(String lotteryId, String content, String draw) {
		boolean zones = Arrays.asList("01", "23528", "23529", "23009", "D11").contains(lotteryId);
		String[] bet = content.split(zones ? "[|-]" : ","), drawn = draw.split(zones ? "\\|" : ",");
		if (bet.length != drawn.length && (zones || bet.length > drawn.length)) {
			return 0;
		}
		for (int i = 1; i <= bet.length; i++) {
			String b = bet[bet.length - i], d = drawn[drawn.length - i];
			if (zones) {
				List<String> picked = Arrays.asList(b.replaceAll("[()]", " ").trim().split("[ ,]+")), won = Arrays.asList(d.split(","));
				if (!picked.containsAll(won) && !won.containsAll(picked)) {
					return 0;
				}
			} else if (!b.equals("-") && !b.equals("#") && !b.contains(d)) {
				return 0;
			}
		}
		switch (lotteryId) {
		case "01":
		case "23528":
		case "23529":
		case "10022":
			return 5000000;
		case "100":
			return 500000;
		case "101":
		case "102":
		case "35":
		case "10401":
			return 100000;
		case "23009":
		case "D11":
			return 540;
		default:
			return 1040;
		}
	}

	private static String balls(Random r, int max, int count, String sep) {
		List<Integer> all = new ArrayList<Integer>();
		for (int i = 1; i <= max; i++) {
			all.add(i);
		}
		Collections.shuffle(all, r);
		List<Integer> picked = new ArrayList<Integer>(all.subList(0, count));
		Collections.sort(picked);
		StringBuilder s = new StringBuilder();
		for (int b : picked) {
			s.append(s.length() == 0 ? "" : sep).append(String.format("%02d", b));
		}
		return s.toString();
	}

	private static String digits(Random r, int count) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < count; i++) {
			s.append(i == 0 ? "" : ",").append(r.nextInt(10));
		}
		return s.toString();
	}
}
