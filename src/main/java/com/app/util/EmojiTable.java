/*
 * Builds three lookups from one table when the class loads: name to character, character to name,
 * and code point to drawable id. Each EMOJI row holds a name, a code point and a drawable id in
 * that order. The static block casts each row by position, so a row in another order throws
 * ClassCastException the first time the class is used.
 */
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

	/**
	 * A new emoji needs only a row here, because the static block fills all three maps from this
	 * table.
	 */
	private static final Object[][] EMOJI = {
		{ "smile", 0x1F604, R.drawable.emoji_smile },
		{ "laughing", 0x1F606, R.drawable.emoji_laughing },
		{ "blush", 0x1F60A, R.drawable.emoji_blush },
		{ "heart_eyes", 0x1F60D, R.drawable.emoji_heart_eyes },
		{ "wink", 0x1F609, R.drawable.emoji_wink },
		{ "sweat_smile", 0x1F605, R.drawable.emoji_sweat_smile },
		{ "joy", 0x1F602, R.drawable.emoji_joy },
		{ "cry", 0x1F622, R.drawable.emoji_cry },
		{ "sob", 0x1F62D, R.drawable.emoji_sob },
		{ "angry", 0x1F620, R.drawable.emoji_angry },
		{ "scream", 0x1F631, R.drawable.emoji_scream },
		{ "thumbsup", 0x1F44D, R.drawable.emoji_thumbsup },
		{ "clap", 0x1F44F, R.drawable.emoji_clap },
		{ "ok_hand", 0x1F44C, R.drawable.emoji_ok_hand },
		{ "pray", 0x1F64F, R.drawable.emoji_pray },
		{ "heart", 0x2764, R.drawable.emoji_heart },
		{ "broken_heart", 0x1F494, R.drawable.emoji_broken_heart },
		{ "rose", 0x1F339, R.drawable.emoji_rose },
		{ "sunny", 0x2600, R.drawable.emoji_sunny },
		{ "star", 0x2B50, R.drawable.emoji_star },
	};

	static {
		for (Object[] emoji : EMOJI) {
			String name = (String) emoji[0];
			int codePoint = (Integer) emoji[1];
			// Code points above 0xFFFF become a surrogate pair, so 0x1F604 gives a two-char string
			// while 0x2764 gives a single char. Lookups in codePointToResource therefore need the
			// full code point, as String.codePointAt returns it, and not a single char.
			String character = new String(Character.toChars(codePoint));
			// ReverseHashMap stores the pair inverted, so charToCode maps character to name.
			charToCode.put(name, character);
			// A repeated name overwrites the character stored for the earlier row.
			titleToChar.put(name, character);
			codePointToResource.put(codePoint, (Integer) emoji[2]);
		}
	}
}
