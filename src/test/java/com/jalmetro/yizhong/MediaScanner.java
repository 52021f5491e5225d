/*
 * A content provider that MyTabProfileJobsTest registers under the media authority. Its call
 * answers any method name with a Bundle whose Intent.EXTRA_STREAM holds a file Uri for the given
 * path. Every other operation does nothing and returns null, zero or true.
 */
package com.jalmetro.yizhong;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

/**
 * The device's media scanner, which Android asks (for an app targeting SDK 22) to scan the file a camera Intent
 * names before the camera starts; it answers with the file's own Uri (a real one gives a content Uri on that file).
 */
public class MediaScanner extends ContentProvider {
	@Override
	public Bundle call(String method, String path, Bundle extras) {
		Bundle out = new Bundle();
		// The path is wrapped as given, with no check that the file exists, so the Uri names the
		// same file the camera intent names as its output.
		out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
		return out;
	}

	public boolean onCreate() {
		return true;
	}

	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		return null;
	}

	public String getType(Uri uri) {
		return null;
	}

	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
