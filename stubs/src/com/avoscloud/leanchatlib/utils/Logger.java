// Stand-in for the leanchatlib module (com.avoscloud.leanchatlib), which can't be had here: a small
// working replacement over the in-process IM stand-in (com.avos.avoscloud.im.v2).
// The log level the app sets; nothing in the stand-in logs.
package com.avoscloud.leanchatlib.utils;

public class Logger {
	public static int level;
}
