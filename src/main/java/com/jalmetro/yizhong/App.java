/*
 * Holds app-wide static state and fills it in onCreate, which Android runs before any activity:
 * fonts, the default portrait, working folders under .yizhong on external storage, and shared
 * client objects. Login data is kept in the private SharedPreferences file "yizhong". saveLogin
 * writes only the fields it is given, loadLogin returns them as a fixed-order array, and
 * clearLogin wipes the whole file.
 */
package com.jalmetro.yizhong;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.app.util.AnalyticsHelper;
import com.app.util.ImageLoader;
import com.app.util.ViewUtils;
import com.e.article.AccountManager;
import com.e.article.ChatSessionManager;
import com.e.article.TweetDraft;

import java.io.File;

public class App extends Application
{
	public static Typeface boldTypeface, regularTypeface;
	public static Drawable defaultPortrait;
	public static File appDir, pictureDir, thumbDir, tempDir, captureDir, updateDir, uploadDir;
	public static AccountManager apiClient = new AccountManager();
	public static TweetDraft requestQueue = new TweetDraft();
	public static ImageLoader cacheHelper;
	public static ChatSessionManager netStore = new ChatSessionManager();
	public static boolean initialized = false;

	@Override
	public void onCreate()
	{
		super.onCreate();
		boldTypeface = Typeface.createFromAsset(this.getAssets(), "font/fzht.ttf");
		regularTypeface = Typeface.createFromAsset(this.getAssets(), "font/fzxh.ttf");
		defaultPortrait = getResources().getDrawable(R.drawable.default_portrait);
		// appDir is created first because each subfolder below is made with mkdir, which creates
		// only one level.
		appDir = new File(Environment.getExternalStorageDirectory(),".yizhong");
		if(!appDir.exists())
		{
			appDir.mkdir();
		}
		updateDir = new File(appDir,"update");
		if(!updateDir.exists())
		{
			updateDir.mkdir();
		}
		captureDir = new File(appDir, "capture");
		if(!captureDir.exists())
		{
			captureDir.mkdir();
		}

		tempDir = new File(appDir,"temp");
		if(!tempDir.exists())
		{
			tempDir.mkdir();
		}

		pictureDir = new File(appDir,"picture");
		if(!pictureDir.exists())
		{
			pictureDir.mkdir();
		}

		// The "thum" folder holds thumbnails named by file name, length and mtime.
		thumbDir = new File(appDir, "thum");
		if(!thumbDir.exists())
		{
			thumbDir.mkdir();
		}

		uploadDir = new File(appDir, "upload");
		if(!uploadDir.exists())
		{
			uploadDir.mkdir();
		}

		AnalyticsHelper.init();
		ViewUtils.initScreenMetrics(this);
		cacheHelper = new ImageLoader();
		netStore.init(this);
	}

	/**
	 * Null strings and a userId of 0 or less are skipped, so a partial save keeps the values
	 * stored earlier.
	 */
	public static void saveLogin(Context context, String usernamme, String password, String cookie, int userId)
	{
		SharedPreferences preferences = context.getSharedPreferences("yizhong", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		if(usernamme!=null) 
		{
			editor.putString("username", usernamme);
		}
		if(password!=null)
		{
			editor.putString("pwd", password);
		}
		if(cookie!=null)
		{
			editor.putString("cookie", cookie);
		}
		if(userId>0)
		{
			editor.putInt("uid", userId);
		}
		editor.commit();
	}

	/**
	 * Array order is cookie, username, pwd, uid. A missing uid comes back as "-1" and missing
	 * strings as null.
	 */
	public static String[] loadLogin(Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences("yizhong", Context.MODE_PRIVATE);
		return new String[] {
				preferences.getString("cookie", null),
				preferences.getString("username", null),
				preferences.getString("pwd", null),
				String.valueOf(preferences.getInt("uid", -1))
		};
	}

	public static void clearLogin(Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences("yizhong", Context.MODE_PRIVATE);
		// Removes every key in the file, not just the login fields.
		preferences.edit().clear().commit();
	}
}
