/*
 * Converts a yyyy-MM-dd Gregorian date into a lunar year, month and day by counting days from a
 * base day and subtracting month lengths read from the bits of lunarInfo, then renders the result
 * as Chinese text. setSolarDate must run before getLunarText, which only reads the fields that
 * setSolarDate fills. A leap month is stored as 1 minus its position, and getLunarText marks it
 * with the leap prefix.
 */
package com.welrotra;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 农历日历
 * 
 */
public class LunarCalendar {

	private int lunarYear; // 农历年
	private int lunarMonth; // 农历月
	private int lunarDay; // 农历日 
	private int hourIndex; // 时辰序号，子时为1，丑时为2，以此类推

	private String heavenlyStems = "甲乙丙丁戊己庚辛壬癸";//天干
	private String earthlyBranches = "子丑寅卯辰巳午未申酉戌亥";//地支
	private String chineseDigits = "一二三四五六七八九十";
	private String lunarMonthNames = "正二三四五六七八九十冬腊";//月份名
	private String weekdayNames = "日一二三四五六";//星期名
	private String zodiacAnimals = "鼠牛虎兔龙蛇马羊猴鸡狗猪";//属相
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * 农历每年基本信息
	 */
	final private long[] lunarInfo = new long[] { 526701L, 1198L, 2647L,
			330317L, 3366L, 3477L, 265557L, 1386L, 2477L, 133469L, 1198L,
			398491L, 2637L, 3365L, 334501L, 2900L, 3434L, 135898L, 2395L,
			461111L, 1175L, 2635L, 333387L, 1701L, 1748L, 267701L, 694L,
			2391L, 133423L, 1175L, 396438L, 3402L, 3749L, 331113L, 1453L,
			694L, 201326L, 2350L, 465197L, 3221L, 3402L, 400202L, 2901L,
			1386L, 267611L, 605L, 2349L, 137515L, 2709L, 464533L, 1738L,
			2901L, 330421L, 1242L, 2653L, 199255L, 1325L, 529706L, 3733L,
			1706L, 398762L, 2741L, 1206L, 267438L, 2647L, 1318L, 204070L,
			3477L, 461653L, 1386L, 2413L, 330077L, 1197L, 2637L, 268877L,
			3365L, 531109L, 2900L, 2906L, 398042L, 2395L, 1179L, 267415L,
			2635L, 661067L, 1701L, 1748L, 398772L, 2742L, 2391L, 330031L,
			1175L, 1611L, 200010L, 3749L, 527717L, 1372L, 2742L, 332397L,
			2350L, 3222L, 268949L, 3402L, 3493L, 133973L, 1386L, 464219L,
			605L, 2349L, 334123L, 2709L, 2890L, 267946L, 2773L, 592565L,
			1210L, 2651L, 395863L, 1323L, 2707L, 265877L, 1706L, 2773L,
			133557L, 1206L, 398510L, 2638L, 3366L, 335142L, 3411L, 1450L,
			200042L, 2413L, 461149L, 1197L, 2637L, 399947L, 3365L, 3410L,
			334676L, 2906L, 1389L, 133467L, 1179L, 464023L, 2635L, 2725L,
			333477L, 1746L, 2778L };

	// 以下数据用来判断公历日期
	final private int[] monthOffsets = new int[] { 0, 31, 59, 90, 120, 151,
			181, 212, 243, 273, 304, 334 };

	private static Date parsedDate = null;

	// 计算某年到某年之间的闰年数目
	private int countLeapYears(int fromYear, int toYear) {
		// The range is half-open: 1900 to 1905 counts only 1904, because 1900 fails the century
		// rule.
		int count = 0;
		for (int i = fromYear; i < toYear; i++)
			if (isLeapYear(i)) {
				count++;
			}

		return count;
	}

	// 取某年lunarInfo信息的某一位
	private int getBit(long lunarInfo, int bit) {
		// The shift binds before the mask, so this returns the chosen bit as 0 or 1.
		return (int) (lunarInfo >> bit & 1L);
	}

	// 某年是否为闰年
	private boolean isLeapYear(int year) {
		if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
			return true;
		} else {
			return false;
		}
	}

	// 获取农历日期对应的汉字
	public String getLunarText() {

		String result = "";

		// 年为天干地支农历年
		result += heavenlyStems.charAt((lunarYear - 4) % 10);
		result += earthlyBranches.charAt((lunarYear - 4) % 12);
		result += "年(";
		result += zodiacAnimals.charAt((lunarYear - 4) % 12);
		result += ")";

		// 接下来为马上要显示的农历月份
		if (lunarMonth < 1) {
			result += "闰";
			result += lunarMonthNames.charAt(-lunarMonth - 1);
		} else {
			result += lunarMonthNames.charAt(lunarMonth - 1);
		}

		result += "月";

		// 日
		result += (lunarDay < 11) ? "初" : (lunarDay < 20) ? "十"
				: (lunarDay < 30) ? "廿" : "卅";

		// Day 15 gives the teens prefix plus digit index 4; day 10 gives the first prefix plus
		// digit index 9.
		if (lunarDay % 10 != 0 || lunarDay == 10) {
			result += chineseDigits.charAt((lunarDay - 1) % 10);
		}

		// 时辰
		if (hourIndex == 13) {
			result += "夜";
		}

		return result;
	}

	/**
	 * 设置公历日
	 * 
	 * @param date
	 *            日期形如"yyyy-MM-dd"
	 * @throws ParseException
	 */
	public void setSolarDate(String date) throws ParseException {
		// A date-only pattern parses to midnight, so hourIndex ends up as (0 + 3) / 2 = 1.
		parsedDate = dateFormat.parse(date);

		int year = parsedDate.getYear();
		if (year < 1900)
			year += 1900;
		// The base day counts as day 1: its values give 0 + 0 + 0 + 31 - 30 = 1. monthOffsets
		// assume a 28-day February, which is why a leap year past February gets one extra day
		// below.
		int daysFrom1900 = (year - 1900) * 365
				+ countLeapYears(1900, year) + monthOffsets[parsedDate.getMonth()]
				+ parsedDate.getDate() - 30; // 算出公历目的日期距离1900年1月31日（春节那天）
		// 经过的天数，便于算农历日期

		// 考虑公历月份是否是闰年
		if (isLeapYear(year) && parsedDate.getMonth() > 1) {
			daysFrom1900++; // 经过了2月的29日
		}

		boolean isEnd = false;
		int monthOfNonLeapYear = 0;

		// The loop has no upper bound, so a date past the table's last year runs beyond the array
		// and throws.
		for (lunarYear = 0; ; lunarYear++) {
			// Entries below 0x0FFF give twelve months (bits 11 down to 0); all others give
			// thirteen.
			if (lunarInfo[lunarYear] < 0x0FFFL)
				monthOfNonLeapYear = 11;// 该年没有闰月，只有12个月
			else
				monthOfNonLeapYear = 12;
			int leapMonth = 0;
			for (lunarMonth = monthOfNonLeapYear; lunarMonth >= 0; lunarMonth--) {
				// Months are taken from the highest bit down, each 29 days plus its bit, and whole
				// months are subtracted until the remaining count fits inside one.
				leapMonth = getBit(lunarInfo[lunarYear], lunarMonth) + 29; // 该农历月的天数
				if (daysFrom1900 <= leapMonth) {
					isEnd = true;
					break;
				}
				daysFrom1900 -= leapMonth;
			}

			if (isEnd)
				break;
		}

		// The countdown index becomes a 1-based position and the leftover count becomes the day;
		// the base day gives month 1, day 1.
		lunarYear += 1900;
		lunarMonth = monthOfNonLeapYear - lunarMonth + 1;
		lunarDay = daysFrom1900;
		if (monthOfNonLeapYear == 12) // 有闰月
		{
			// If the entry divided by 65536 is 4, position 5 becomes -4, shown as the leap fourth
			// month, and later positions shift down by one.
			if (lunarMonth == Math.floor(lunarInfo[lunarYear - 1900] / 65536L) + 1) {
				lunarMonth = 1 - lunarMonth;
			}
			if (lunarMonth > Math.floor(lunarInfo[lunarYear - 1900] / 65536L) + 1) {
				lunarMonth -= 1;
			}
		}

		// 时辰子时为1，丑时为2，以此类推
		hourIndex = (int) Math
				.floor(((parsedDate.getHours() + 3) / 2));
	}
}
