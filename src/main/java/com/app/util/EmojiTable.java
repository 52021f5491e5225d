package com.app.util;

import android.util.SparseIntArray;

import com.jalmetro.yizhong.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The emoji the app knows: each has a name (written as :name: when text is sent, and the title
 * of the img tag the server answers in its place), its character and the drawable shown for it.
 */
public class EmojiTable {

	/** emoji character -> name */
	public static Map charToCode = new ReverseHashMap();
	/** name (img title) -> emoji character */
	public static Map titleToChar = new HashMap();
	/** code point -> drawable id */
	public static SparseIntArray codePointToResource = new SparseIntArray();

	private static final Object[][] EMOJI = {
		{ "smile", 0x1F604, R.drawable.reply_red },
		{ "laughing", 0x1F606, R.drawable.reply_red },
		{ "blush", 0x1F60A, R.drawable.reply_red },
		{ "heart_eyes", 0x1F60D, R.drawable.reply_red },
		{ "wink", 0x1F609, R.drawable.reply_red },
		{ "sweat_smile", 0x1F605, R.drawable.reply_red },
		{ "joy", 0x1F602, R.drawable.reply_red },
		{ "cry", 0x1F622, R.drawable.reply_red },
		{ "sob", 0x1F62D, R.drawable.reply_red },
		{ "angry", 0x1F620, R.drawable.reply_red },
		{ "scream", 0x1F631, R.drawable.reply_red },
		{ "thumbsup", 0x1F44D, R.drawable.reply_red },
		{ "clap", 0x1F44F, R.drawable.reply_red },
		{ "ok_hand", 0x1F44C, R.drawable.reply_red },
		{ "pray", 0x1F64F, R.drawable.reply_red },
		{ "heart", 0x2764, R.drawable.reply_red },
		{ "broken_heart", 0x1F494, R.drawable.reply_red },
		{ "rose", 0x1F339, R.drawable.reply_red },
		{ "sunny", 0x2600, R.drawable.reply_red },
		{ "star", 0x2B50, R.drawable.reply_red },
	};

	static {
		for (Object[] emoji : EMOJI) {
			String name = (String) emoji[0];
			int codePoint = (Integer) emoji[1];
			String c = new String(Character.toChars(codePoint));
			// ReverseHashMap stores the pair inverted, so charToCode maps c to name.
			charToCode.put(name, c);
			titleToChar.put(name, c);
			codePointToResource.put(codePoint, (Integer) emoji[2]);
		}
	}
}
