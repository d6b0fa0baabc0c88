/*
 * A base class whose static helper prefixes a message with the session user ID and the current
 * local time, separated by #.
 */
package com.belletra.jsbc.thridparty.report;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class ReportFormatter {
	/**
	 * <pre>
	 * 将消息格式化为带有用户id及当前时间的报文串，格式如下：
	 * 用户ID#yyyy-MM-dd HH:mm:ss#报文消息内容
	 */
	public static String withTimestamp(final String msg) {
		// Each call creates its own formatter, because SimpleDateFormat instances are not safe to
		// share across threads. Locale.ENGLISH keeps the digits ASCII.
		final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
		final String time = format.format(new Date());
		// A null userId prints as the word null before the first #.
		return ReportSession.userId + "#" + time + "#" + msg;
	}
}
