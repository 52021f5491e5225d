/*
 * Stateless static helpers that turn raw values into display text: Chinese relative times,
 * yyyy/MM/dd dates, G/M/K file sizes and hex MD5 strings, plus a mobile number check and a loading
 * drawable factory.
 */
package com.app.util;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DisplayUtils
{
	public static CircleLoadingDrawable createLoadingDrawable(boolean withBall)
	{
		return new CircleLoadingDrawable(withBall);
	}
	
	public static String formatRelativeTime(long time)
	{
		String rst = null;
		
		long cur = System.currentTimeMillis();
		// Future times and those under three minutes old both show 刚刚.
		if (time >= cur)
		{
			rst = "刚刚";
		}
		else if (time > cur - 1000 * 60 * 3)
		{
			rst = "刚刚";
		}
		else if (time > cur - 1000 * 60 * 60)
		{
			int min = (int)((cur - time) / 1000 / 60);
			rst = min + "分钟前";
		}
		else if (time > cur - 1000 * 60 * 60 * 24)
		{
			// Counts truncate, so 90 minutes ago lands here and shows 1小时前.
			int hr = (int)((cur - time) / 1000 / 60 / 60);
			rst = hr + "小时前";
		}
		else if (time > cur - 1000 * 60 * 60 * 24 * 30L)
		{
			// The 30L keeps the product in long, since 30 days in milliseconds, 2,592,000,000, is
			// past the int range.
			int day = (int)((cur - time) / 1000 / 60 / 60 / 24);
			rst = day + "天前";
		}
		else
		{
			// Past 30 days only calendar fields count, and the year wins: a December time seen in
			// the next January gives 1年前.
			Calendar c = Calendar.getInstance();
			int y = c.get(Calendar.YEAR);
			int m = c.get(Calendar.MONTH) + 1;
			
			c.setTimeInMillis(time);
			int timeY = c.get(Calendar.YEAR);
			int timeM = c.get(Calendar.MONTH) + 1;
			if (timeY < y)
			{
				rst = (y - timeY) + "年前";
			}
			else if (timeM < m)
			{
				rst = (m - timeM) + "个月前";
			}
			else
			{
				rst = "很久以前";
			}
		}
		
		return rst;
	}
	
	public static String formatDate(Long time)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		return sdf.format(new Date(time));
	}
	
	public static boolean isPhoneNumber(String phone)
	{
		// Accepts an optional leading 0, then 11 digits starting with one of the listed prefixes.
		Pattern p = Pattern.compile("^0?(13[0-9]|15[012356789]|18[0-9]|14[57]|17[0-9])[0-9]{8}$");
		Matcher m = p.matcher(phone);
		return m.find();
	}
	
	public static String formatFileSize(long size)
	{
		StringBuffer b = new StringBuffer();
		
		// Each unit comes from the remainder below the larger one: 1.5 GiB gives t1 = 1, t2 = 512,
		// t3 = 0.
		long t1 = size / (1024L * 1024L * 1024L); // G
		long t2 = (size % (1024L * 1024L * 1024L)) / (1024L * 1024L); // M
		long t3 = (size % (1024L * 1024L)) / (1024L); // K
		
		if (t1 > 0)
		{
			b.append(t1);
			if (t2 > 0)
			{
				// Hundredths truncate: t2 = 512 gives 1.50G, and t2 = 50 gives v = 4, padded to
				// 1.04G.
				int v = (int)(((float)t2 / 1024.0f) * 100);
				if (v > 0)
				{
					b.append('.');
					if (v < 10)
						b.append("0");
					
					b.append(v);
				}
			}
			b.append('G');
		}
		else if (t2 > 0)
		{
			b.append(t2);
			if (t3 > 0)
			{
				int v = (int)(((float)t3 / 1024.0f) * 100);
				if (v > 0)
				{
					b.append('.');
					if (v < 10)
						b.append("0");
					
					b.append(v);
				}
			}
			b.append('M');
		}
		else if (t3 > 0)
		{
			b.append(t3).append('K');
		}
		
		// Sizes under 1024 bytes match no branch and return an empty string.
		return b.toString();
	}
	
	public static String md5(String s)
	{
		// Any exception, a null s included, is swallowed and leaves this null as the result.
		String md5str = null;
		
		try
		{
			MessageDigest m = MessageDigest.getInstance("MD5");
			m.update(s.getBytes("utf-8"));
			byte[] newbytes = m.digest();
			StringBuffer buf = new StringBuffer(newbytes.length * 2);
			for (byte newbyte : newbytes)
			{
				int i = newbyte & 0xff;
				if (i < 16) // 一位十六进制数的两位不足补零
				{
					buf.append("0");
				}
				// toHexString gives lowercase digits, so the result is 32 lowercase hex
				// characters.
				buf.append(Integer.toHexString(i));
			}
			md5str = buf.toString();
		}
		catch (Exception e)
		{
		}
		
		return md5str;
	}
}
