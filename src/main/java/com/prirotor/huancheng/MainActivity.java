/*
 * Runs the launch and update screen that sits on a Cocos2d-x activity before the game starts. At
 * creation it loads URL and debug config, reads configs.xml, starts alarm and log work, builds a
 * FrameLayout holding the loading layout, binds its widgets and starts a background loading task,
 * then registers one receiver for five update broadcast actions. Background runnables and the
 * handler act on this activity, and static fields such as context, lastLogState, openNoticeState
 * and getNoticeInf are shared between steps. The lifecycle callbacks start or stop the log
 * service, toggle the lock screen and forward each event to the NSdk singleton.
 */
package com.prirotor.huancheng;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.tencent.tmgp.tordetix.hsqy.R;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.prirotor.huancheng.log.LogService;
import com.prirotor.huancheng.notifiy.AlarmAction;
import com.prirotor.huancheng.notifiy.AlertService;
import com.prirotor.huancheng.platform.OthersLogin;
import com.prirotor.huancheng.update.Api;
import com.prirotor.huancheng.update.Configs;
import com.prirotor.huancheng.update.MemoryStatusUtil;
import com.prirotor.huancheng.update.VersionCheck;
import com.prirotor.huancheng.util.APKUtil;
import com.prirotor.huancheng.util.AndroidSaxXml;
import com.prirotor.huancheng.util.DebugUtil;
import com.prirotor.huancheng.util.HCUncaughtExceptionHandler;
import com.prirotor.huancheng.util.LogUtil;
import com.prirotor.huancheng.util.PhoneInfoUtil;
import com.prirotor.huancheng.util.PreferenceUtil;
import com.prirotor.huancheng.util.UrlConfigUtil;
import com.prirotor.huancheng.util.WeiXinShareUtil;
import com.prirotor.huancheng.util.WordUtil;
import com.tordetix.nsdk.NSdk;
import com.tordetix.nsdk.exception.NSdkException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxVideoHelper;
import org.xml.sax.SAXException;

public class MainActivity extends Cocos2dxActivity {
	/**
	 * Splash bitmap decoded in findViews; it is kept as a field so onDestroy can recycle it.
	 */
	private Bitmap checkupdateImage;

	ProgressBar checkupdateProgress;
	ProgressBar downloadProgress;
	TextView updateInfo;
	ViewFlipper viewFlipper;
	RelativeLayout noticeView;
	Button login_by_wx_btn;
	private ImageView checkupdateView;
	FrameLayout mainView;
	/**
	 * Static reference assigned in onCreate; findViews, startLogService and startAlarm use it in
	 * place of this, so they must run only after onCreate has set it.
	 */
	public static Activity context;
	/**
	 * Registered in onCreate and unregistered in onDestroy; it is constructed with this activity.
	 */
	private UpdateReceiver receiver = new UpdateReceiver(this); 
	private IntentFilter filter = new IntentFilter(); 
	/**
	 * Compared in onActivityResult, but results are passed on to NSdk whatever the code is.
	 */
	int REQUST_CODE = 10;
	ProgressDialog pd;
	/**
	 * Set true whenever the status text switches to the touch-to-login prompt, in onResume and
	 * setMainViewCanClicked.
	 */
	boolean toLoginView = false;
	/**
	 * Stays true until the first onPause, so onResume shows the login prompt only when returning
	 * after a pause, never on the first launch.
	 */
	private boolean isFirstBoot = true;

	public static boolean loanding_finish_flag = false;	
	public static int firstOpen = 1;
	public static int downloadVersion = 2;
	public static int openSDK = 3;
	public static int loginGame = 4;
	public static int exitlogin = 5;
	/**
	 * Last "type|content" string sent by sendcollectLog; any new log contains "|", so the first
	 * call is never equal to this empty start value and always sends.
	 */
	public static String lastLogState = "";
	
	public static boolean isFirstOpenGame = true;
	/**
	 * showNoticeView shows the notice only when this is 1, sets it to 2 once shown and to 0 when
	 * nothing can be shown.
	 */
	public static int openNoticeState = 0;
	/**
	 * Notice text whose parts are separated by "<;>": title, message, then optional extra parts.
	 */
	public static String getNoticeInf = "";
	public static boolean normal_exit = false;
	private Cocos2dxVideoHelper mVideoHelper = null;
	private TextView textView_filemember;
	public static boolean isloadCLib = false;
	/**
	 * initSdk posts a message with arg1 = 5 through this handler.
	 */
	Handler handler = new MessageHandler(MainActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Static flags outlive an activity when the process is reused, so they are reset at each
		// creation.
		LogService.create_flag = false;
		OthersLogin.isLogined = false;
		context = this;
		try {
			// Both loads share one try, so an IOException from the URL config also skips loading
			// the debug data.
			UrlConfigUtil.initUrlConfigData(context);
			DebugUtil.initDebugData(context);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// Only the exact string "true" turns on Api.Debug; getValue must not return null here, or
		// equals throws.
		if (DebugUtil.getValue("DebugLog").equals("true"))
			Api.Debug = true;
		//添加更新崩溃捕获
		HCUncaughtExceptionHandler.getInstance().handle(context);
		startAlarm();
		// Runs before the Configs check below, so configs.xml has already been read when getUseTd
		// is called.
		getPlatformInfo(MainActivity.this, 1);
		AlarmAction.sendEnterFlag(this, getIntent());
		sendStartGameLog();
		try {
			WeiXinShareUtil.init(context);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		if (Configs.getUseTd().equals("true"))
		{
			try
			{
				TalkingDataAppCpa.init(this, "YOUR_TALKINGDATA_APP_ID", "googleplay");
				LogUtil.LogDebug("=====TalkingDataAppCpa.init=====");
			}
			catch(Exception e)
			{
				LogUtil.LogDebug("=====TalkingDataAppCpa error=====" + e.getMessage());	
			}
		}
		// seletMainView must come before findViews, which looks up views inside the layout it sets
		// as content; the video helper then attaches to mainView, and loading starts last.
		seletMainView();
		findViews();
		mVideoHelper = new Cocos2dxVideoHelper((Cocos2dxActivity) MainActivity.context, mainView);
		loading();
		
		filter.addAction("huancheng.update.data.check");
		filter.addAction("huancheng.update.data.download"); 
		filter.addAction("huancheng.update.data.downloadapk"); 
		filter.addAction("huancheng.update.data.downloadLowRes");
		filter.addAction("huancheng.update.data.decompress.patch");
		// Registered after the views exist, for five actions.
		registerReceiver(receiver, filter);
	}
	
	/**
	 * Loads the native game library, preferring a copy in the app data directory's mylibs folder
	 * over the packaged one; with dataDir /data/x the path is /data/x/mylibs//libhellocpp.so, and
	 * the doubled slash resolves to the same file.
	 */
	public static void loadCLib(Context mContext) {
		LogUtil.LogDebug("loadCLib");	
		String dataDir = mContext.getApplicationInfo().dataDir;
		String assetsPath =dataDir + "/mylibs/";
		String libsPath = assetsPath + "/libhellocpp.so";
		
		LogUtil.LogDebug("libspath = " + assetsPath);
		File file = new File(libsPath);
		if (file.exists()) {
			System.load(libsPath);
		}
		else {
			System.loadLibrary("hellocpp");
		}			
		LogUtil.LogDebug("loadCLib ok");
		try {
			// An IOException while computing the library checksum only skips this log line.
			LogUtil.LogDebug("soMd5 = " + APKUtil.getSoMd5(mContext));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Joins type and content as "type|content" and drops a call equal to the previous one;
	 * (4,"ok") twice sends once, but (4,"ok"),(5,"x"),(4,"ok") sends three times because only the
	 * last value is remembered.
	 */
	public static void sendcollectLog(int type, String content) {
		String log = type + "|" + content;
		if (log.equals(lastLogState))
			return;
		lastLogState = log;
		new Thread(new CollectLogRunnable(log)).start();
	}

	/**
	 * Sends a GET and calls getResponseCode, which makes the request go out; the body is never
	 * read. Errors are printed and swallowed, and the connection is disconnected in finally. It
	 * blocks, so on Android it must run off the main thread.
	 */
	public void sendLogToServer(String postUrl) {
		HttpURLConnection conn = null;
		try {
			URL url = new URL(postUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(5000);
			conn.getResponseCode();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Hides the notice panel first and starts a fetch thread only when a notice URL is configured;
	 * an empty URL leaves the panel hidden.
	 */
	public void getNoticeInfoBySendURL() {
		noticeView = (RelativeLayout) MainActivity.this.findViewById(R.id.RelativeLayout_notice);
		if (noticeView != null) 
			noticeView.setVisibility(View.GONE);

		if (Configs.getNoticeurl().length() != 0) 
		{
			Thread thread = new Thread(new NoticeUrlRunnable(this));
			thread.start();	
		}
	}

	/**
	 * Parts 0 and 1 are title and message; later parts may hold an image name after "<p>". For
	 * "T<;>M<;>x<p>pic.png" it shows title T, message M and the image pic.png. Fewer than two
	 * parts reset the state to 0 and show nothing.
	 */
	public void showNoticeView() {

		if (getNoticeInf.length() != 0 && openNoticeState == 1) {

			String[] spitInfo = getNoticeInf.split("<;>");

			if (spitInfo.length <= 1) {
				openNoticeState = 0;
				return;
			}

			// After this, another call without the state set back to 1 falls to the else branch
			// and resets it to 0.
			openNoticeState = 2;
			String noticeTitle = spitInfo[0];
			String noticeMsg = spitInfo[1];

			// noticeView is looked up in getNoticeInfoBySendURL, which must have run first.
			noticeView.setVisibility(View.VISIBLE);

			// The button is hidden with its listener attached now; initSdk makes it visible later
			// when it is not null.
			login_by_wx_btn = (Button) MainActivity.this.findViewById(R.id.login_btn);
			login_by_wx_btn.setVisibility(View.GONE);
			login_by_wx_btn.setOnClickListener(new LoginButtonListener(this));

			TextView tv_msg = (TextView) MainActivity.this.findViewById(R.id.TextView_noticeMsg);
			tv_msg.setMovementMethod(new ScrollingMovementMethod());
			// One WordUtil is reused: it is set with the message, read, then set with the title
			// and read again.
			WordUtil util = new WordUtil();
			util.setWordUtil(noticeMsg);
			tv_msg.setText(util.getSpannableStringWord());

			TextView tv_title = (TextView) MainActivity.this.findViewById(R.id.TextView_noticeTitle);
			util.setWordUtil(noticeTitle);
			tv_title.setText(util.getSpannableStringWord());

			LogUtil.LogDebug("noticeInfo = " + getNoticeInf);

			LogUtil.LogDebug("spitInfo.length = " + spitInfo.length);

			for (int i = 2; i < spitInfo.length; ++i) {
				LogUtil.LogDebug("spitInfo[i].indexOf = " + spitInfo[i].indexOf("<p>"));
				if (spitInfo[i].indexOf("<p>") != -1) {
					String downloadUrls[] = spitInfo[i].split("<p>");

					ImageView iv = (ImageView) this.findViewById(R.id.showNoticeImage);
					LogUtil.LogDebug("downloadUrls[1] = " + downloadUrls[1]);
					// A null bitmap leaves the ImageView as it was.
					Bitmap tmpMap = PhoneInfoUtil.getImageFormAssetsFile(context, downloadUrls[1], true);
					if (tmpMap != null) {
						LogUtil.LogDebug("downloadUrls[1] = xxxxxxxxxxxxxxxxxxxxxx" );
						iv.setImageBitmap(tmpMap);
						iv.invalidate();
					}

				} else if (spitInfo[i].indexOf("<m>") != -1) {

					String memberInfoList[] = spitInfo[i].split("<m>");

				}
			}
		} else {
			openNoticeState = 0;
		}

	}

	public void awokeNetwork() {
		new Thread(new AwokeNetworkRunnable(this)).start();
	}

	/**
	 * Parses configs.xml, preferring the copy under Api.SDCARD_PATH plus the data directory's
	 * assets folder over the packaged asset, then lets a saved releaseversion preference override
	 * the parsed version. Errors are caught inside, so the update, second update and log URLs are
	 * still copied from Configs into Api afterward. The flag argument is only logged.
	 */
	public static void getPlatformInfo(Context context, int flag) {
		LogUtil.LogDebug("getPlatformInfo flag = " + flag);
		// 从assets中读取配置信息
		AssetManager am = context.getAssets();
		String dataDir = context.getApplicationInfo().dataDir;
		String assetsPath =Api.SDCARD_PATH + dataDir + "/assets/";
		long internaltime = PreferenceUtil.getDefaultSharedPreferences(context)
				.getLong("lastupdatetime", 0);
		long lastUpdateTime = 0;
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			lastUpdateTime = pi.lastUpdateTime;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		try {
			File file = new File(assetsPath+"configs.xml");
			InputStream is = null;
			if (file.exists()) {
				is = new FileInputStream(file);
			} else {
				is = am.open("configs.xml");
			}
			AndroidSaxXml.readXML(is);			

			Configs.getChannelid().equals("");
			
			LogUtil.LogDebug("Configs.getChannelid() = " + Configs.getChannelid_sub());
			LogUtil.LogDebug("Configs.getChannelid() = " + Configs.getChannelid());
			
			//如果已经更新至最新版本，记录在preference中的releaseVersion  大于 配置文件中的 releaseVersion
			String PrefereceReleaseVersion = PreferenceUtil.getDefaultSharedPreferences(context)
			.getString("releaseversion", "0").trim();
			// "0" is the default meaning nothing was saved, so the parsed version stays; a saved
			// "12" sets the release version to 12, and a non-number makes parseInt throw, caught
			// below.
			if (!PrefereceReleaseVersion.equals("0")) {
				Configs.setReleaseVersion(Integer.parseInt(PrefereceReleaseVersion));
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		Api.UPDATE_SERVICE = Configs.getUpdateURL();
		Api.UPDATE_SERVICE2 = Configs.getUpdateURL2();
		Api.LOG_SERVICE = Configs.getLogURL();

		// Creates the SDCARD_PATH copy of the data directory that the assets paths here and in
		// findViews build on.
		File f = new File(Api.SDCARD_PATH + context.getApplicationInfo().dataDir);
		if (!f.exists()) {
			f.mkdirs();
		}
	}

	/**
	 * Returns false and shows a non-cancelable dialog only when the saved lastupdatetime is
	 * non-zero and equals the package's lastUpdateTime, compareVersion(saved currentversion,
	 * installed versionName) is positive, and the assets folder is missing. A zero saved time
	 * skips the check and returns true, as does any exception.
	 */
	public boolean checkAssetsIsEmpty(Context context) {
		boolean ret = true;
		long internaltime = PreferenceUtil.getDefaultSharedPreferences(context)
				.getLong("lastupdatetime", 0);
		PackageManager pm = context.getPackageManager();
		PackageInfo pi = null;
		try {
			pi = pm.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		try{
			long lastUpdateTime = pi.lastUpdateTime;
			String myPackInfo = PreferenceUtil.getDefaultSharedPreferences(context)
					.getString("currentversion", "0").trim();
			LogUtil.LogDebug("getVersionInfo() myVersionName = " + myPackInfo);

			String versionName = PhoneInfoUtil.getVersionName(context);
			LogUtil.LogDebug("getVersionInfo() mypackinfo = " + versionName.replace(".", ""));

			boolean isFirst = true;
			if ( 0 == internaltime || internaltime != lastUpdateTime) {
				isFirst = true;
				LogUtil.LogDebug("首次安装--------------");
			} else {
				isFirst = false;
			}
			if ( VersionCheck.compareVersion(myPackInfo, versionName) > 0 && !isFirst ) {
				String dataDir = context.getApplicationInfo().dataDir;
				String assetsPath =Api.SDCARD_PATH + dataDir + "/assets";
				File file = new File(assetsPath);
				// A missing path is never a directory, so this is true exactly when the assets
				// path does not exist.
				if (file.exists()== false && file.isDirectory() == false) {
					ret = false;
					LogUtil.LogDebug("是更新的 版本   但是文件被删除 versionName :=" + versionName);
					new LogService().postLog(false);
					AlertDialog.Builder dialog = new AlertDialog.Builder(context).setTitle(R.string.AssetsEmpty).setMessage(R.string.AssetsEmptyDes);
					dialog.setCancelable(false);
					dialog.setPositiveButton(R.string.commit, new AssetsEmptyCommitListener(MainActivity.this,context,versionName))
					.setNegativeButton(R.string.back, new AssetsEmptyBackListener(MainActivity.this)).create().show();
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}


		return ret;
	}

	public void doEnterGameCheck() {
		LogUtil.LogDebug("SDCARD_PATH = " + Api.SDCARD_PATH);
		// Checks run in order: low internal space, no external storage, low external space; each
		// shows its own dialog, and VersionCheck.startVersionCheck runs only when all of them
		// pass.
		if (!MemoryStatusUtil.isInternalSizeEnough(Api.MEMORY_MINSIZE)) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(context)
			.setTitle(R.string.SDCARD_tips_title)
			.setMessage(R.string.SDCARD_tips2)
			.setPositiveButton(R.string.commit,
					new SdcardSpaceListener(MainActivity.this));
			dialog.show();
		} else if (!MemoryStatusUtil.externalMemoryAvailable()) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(context)
			.setTitle(R.string.error_tips)
			.setMessage(R.string.SDCARD_tips3)
			.setPositiveButton(R.string.quitTitle,
					new SdcardUnavailableListener(MainActivity.this));
			dialog.show();
		} else if (MemoryStatusUtil.externalMemoryAvailable()) {
			if (!MemoryStatusUtil.isExternalMemorySizeEnough(Api.MEMORY_MINSIZE)) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(context)
				.setTitle(R.string.SDCARD_tips_title)
				.setMessage(R.string.SDCARD_tips)
				.setPositiveButton(R.string.commit,
						new SdcardSizeListener(MainActivity.this));
				dialog.show();
			} else
				new VersionCheck(context).startVersionCheck();
		} else {
			AlertDialog.Builder dialog = new AlertDialog.Builder(context)
			.setTitle(R.string.update_title)
			.setMessage(R.string.SDCARD_error)
			.setPositiveButton(R.string.setSDCARD,
					new SetSdcardListener(MainActivity.this))
					.setNeutralButton(R.string.quitTitle,
							new QuitListener(MainActivity.this));
			dialog.show();
		}
	}

	/**
	 * Picks toppic01.jpg when getIsInstallApp returns 1, else toppic.jpg, loading it from the
	 * downloaded assets folder when the file exists and from packaged assets otherwise. An
	 * IOException is only logged, and the progress bars and text views are still bound afterward.
	 */
	public void findViews() {
		viewFlipper = (ViewFlipper)findViewById(R.id.ViewFlipper);
		viewFlipper.setInAnimation(this, R.anim.alphain);
		viewFlipper.setOutAnimation(this, R.anim.alphaout);
		viewFlipper.setDisplayedChild(0);
		checkupdateView = (ImageView) findViewById(R.id.checkupdatImageView);

		//加载图片
		String dataDir = context.getApplicationInfo().dataDir;
		String assetsPath =Api.SDCARD_PATH + dataDir + "/assets/";
		String imageName = "toppic.jpg";
		int isInstall = PhoneInfoUtil.getIsInstallApp(context);
		if (isInstall == 1)
		{
			imageName = "toppic01.jpg";
		}

		try{
			File file = new File(assetsPath+imageName);
			if (file.exists())
			{
				// decodeFile returns null instead of throwing when the file cannot be decoded.
				checkupdateImage = BitmapFactory.decodeFile(assetsPath+imageName);
			}
			else
			{
				AssetManager am = getResources().getAssets();
				InputStream is = am.open(imageName);
				checkupdateImage = BitmapFactory.decodeStream(is);
				is.close();
			}
			checkupdateView.setImageBitmap(checkupdateImage);
		}catch (IOException e){
			LogUtil.LogDebug("error when set " + imageName);
			LogUtil.LogDebug(e.getMessage());
		}

		checkupdateProgress = (ProgressBar)findViewById(R.id.progressBar_updatecheck);
		downloadProgress = (ProgressBar)findViewById(R.id.progressBar_download);
		updateInfo = (TextView)findViewById(R.id.textView_updateinfo);
		updateInfo.setTextColor(Color.CYAN);
		textView_filemember = (TextView)findViewById(R.id.textView_filemember);
		textView_filemember.setTextColor(Color.BLACK);
	}

	@Override
	protected void onDestroy() {
		LogUtil.LogDebug("============OnDestory");
		super.onDestroy();
		APKUtil.recoveryLockScreen(context);
		// The receiver was registered in onCreate; unregistering one that was not registered
		// throws IllegalArgumentException.
		unregisterReceiver(receiver);
		mainView.removeAllViews();
		viewFlipper.removeAllViews();
		if (checkupdateImage != null )
		{
			if (!checkupdateImage.isRecycled())
				checkupdateImage.recycle();
		}
		LogService.destroy_flag = false;
		stopLogService();
		NSdk.getInstance().onDestroy(this);
		
		// Ending the process also clears static fields such as context and lastLogState before any
		// later launch.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	protected void onPause() {
		LogUtil.LogDebug("============onPause");
		
		// Cleared here so the next onResume counts as a return to the screen.
		isFirstBoot = false;
		// Sdk ids 0, 8, 11 and 13 are left out; for any other id with the login SDK initialised,
		// the main view becomes tappable, matching the prompt onResume shows under the same test.
		if (Configs.getSdkid() != 0 && Configs.getSdkid() != 8 && Configs.getSdkid() != 11 && Configs.getSdkid() != 13 && OthersLogin.INIT_FLAG==true)
		{
			mainView.setClickable(true);
			setMainViewClickedListen();
		}
	
		LogService.destroy_flag = false;
		stopLogService();
		super.onPause();
		NSdk.getInstance().onPause(this);
	}

	@Override
	protected void onResume() {
		LogUtil.LogDebug("============onResume");
		
		//检查网络
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no network; only a toast is shown and
		// the resume continues.
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo == null || !activeNetInfo.isAvailable())
		{
			Toast.makeText(MainActivity.this, "请检查网络再重试！", Toast.LENGTH_LONG).show();
		}

		if (!isFirstBoot && Configs.getSdkid() != 0&& Configs.getSdkid() != 8 && Configs.getSdkid() != 11 && Configs.getSdkid() != 13  && OthersLogin.INIT_FLAG==true)
		{
			updateInfo.setText(MainActivity.this.getString(R.string.touchToLogin));
			toLoginView = true;
		}

		startLogService();
		super.onResume();
	
		NSdk.getInstance().onResume(this);
		// Paired with recoveryLockScreen in onStop and onDestroy.
		APKUtil.disableLockScreen(context);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.LogDebug("============onActivityResult  requestCode:" + requestCode + ",  resultCode:" + resultCode);

		if (requestCode == REQUST_CODE) {
	
		}
		super.onActivityResult(requestCode, resultCode, data);
		NSdk.getInstance().onActivityResult(this,requestCode,resultCode,data);
	}

	public void startLogService() {
		LogUtil.LogDebug("startLogService ");
		// create_flag is reset before starting; startService on a running service delivers a new
		// start rather than creating a second instance.
		LogService.create_flag = false;
		Intent intent=new Intent();
		intent.setClass(context, LogService.class);
		LogService.create_flag = false;
		startService(intent);
	}

	/**
	 * Unlike startLogService, this starts LogService without resetting create_flag.
	 */
	public void postLog() {
		Intent intent=new Intent();
		intent.setClass(context, LogService.class);
		startService(intent);
	}

	public void stopLogService() {
		LogUtil.LogDebug("stopLogService ");
		Intent intent=new Intent();
		intent.setClass(context, LogService.class);
		stopService(intent);
	}

	/**
	 * Builds a full-screen FrameLayout holding the inflated loading layout and sets it as content;
	 * it starts non-clickable until onPause or setMainViewCanClicked enables taps.
	 */
	public void seletMainView() {
		//包含cocos2dx游戏的surfaceview的layout
		mainView = new FrameLayout(this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		mainView.setLayoutParams(params);



		//初始化画面
		
		LayoutInflater inflater = LayoutInflater.from(MainActivity.this);

		View view0 = inflater.inflate(R.layout.loading, null);
		mainView.addView(view0, new ViewGroup.LayoutParams(
		ViewGroup.LayoutParams.MATCH_PARENT,
		ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(mainView);
		mainView.setClickable(false);
	}

	public void loading(){

		// Runs LoadingRunnable on a new thread for each call.
		Thread thread = new Thread(new LoadingRunnable(this));
		thread.start();

	}

	/**
	 * Initialises the login SDK, then shows the login button if showNoticeView has found it,
	 * hiding the download progress and status text; otherwise it shows the check progress with the
	 * init_res text. Either way it posts arg1 = 5 to the handler. It changes views, so it must run
	 * on the UI thread.
	 */
	public void initSdk() {

		LogUtil.LogDebug("initSdk ");
		OthersLogin.initSDK(MainActivity.this);
		if (login_by_wx_btn != null)
		{
			
			login_by_wx_btn.setVisibility(View.VISIBLE);
			downloadProgress.setVisibility(View.GONE);
			updateInfo.setVisibility(View.GONE);
		}
		else
		{
			checkupdateProgress.setVisibility(View.VISIBLE);		
			updateInfo.setText(R.string.init_res);
		}
			Message msg = new Message();
			msg.arg1 = 5;
			MainActivity.this.handler.sendMessage(msg);
	}
	
	public static void sendStartGameLog() 
	{		
		// The catch covers only creating and starting the thread, not errors inside
		// StartGameLogRunnable.
		try
		{
			Thread thread = new Thread(new StartGameLogRunnable());
			thread.start();	
		}
		catch(Exception e)
		{
			LogUtil.LogDebug(e.getMessage());
		}
	}

	public void setMainViewClickedListen() {
		LogUtil.LogDebug("setMainViewClickedListen");
		// A view holds one click listener, so each call replaces the previous one.
		mainView.setOnClickListener(new MainViewClickListener(this));
	}
	
	public void startGameActivity() {
		Thread thread = new Thread(new GameStartRunnable(this));
		thread.start();	
	}
	
	public void startAlarm() {
		// Records the boot time before starting AlertService with the "hc.service.action.boot"
		// action.
		AlarmAction.setLastBootTime(context);
		Intent intent = new Intent(this, AlertService.class);
		intent.setAction("hc.service.action.boot");
		startService(intent);
	}
	public void setMainViewCanClicked(){
		LogUtil.LogDebug("setMainViewCanClicked"+OthersLogin.INIT_FLAG);
		// Does nothing until OthersLogin.INIT_FLAG is true; then it enables taps and shows the
		// touch-to-login text.
		if (OthersLogin.INIT_FLAG==true)
		{
			mainView.setClickable(true);
			setMainViewClickedListen();
			updateInfo.setText(MainActivity.this.getString(R.string.touchToLogin));
			toLoginView = true;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs the NSdk exit flow once the SDK is initialised and otherwise a non-cancelable
		// quit dialog; each handled key returns true so the superclass handling is skipped.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) 
		{
			if (OthersLogin.INIT_FLAG==true)
			{
				try {
					NSdk.getInstance().exit(MainActivity.this,new ExitCallback(this));

				} catch (NSdkException e) {
					e.printStackTrace();
				}
				return true;
			}
			else{
				AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.this)
				.setTitle(R.string.quitTitle).setMessage(R.string.quitMsg);
				dialog.setCancelable(false);
				dialog.setPositiveButton(R.string.commit, new QuitPositiveListener(MainActivity.this))
				.setNegativeButton(R.string.back, new QuitNegativeListener(MainActivity.this)).create().show();	
				return true;
			}
		}
		else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) 
		{
			AudioManager am = ((AudioManager)getSystemService(Context.AUDIO_SERVICE));
			// Steps music volume by one, e.g. 7 to 8, and shows the system volume UI.
			am.setStreamVolume(AudioManager.STREAM_MUSIC, am.getStreamVolume(AudioManager.STREAM_MUSIC)+1, AudioManager.FLAG_SHOW_UI);
			return true;
		}
		else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) 
		{
			AudioManager am = ((AudioManager)getSystemService(Context.AUDIO_SERVICE));
			am.setStreamVolume(AudioManager.STREAM_MUSIC, am.getStreamVolume(AudioManager.STREAM_MUSIC)-1, AudioManager.FLAG_SHOW_UI);
			return true;
		}
		
		return super.onKeyDown(keyCode, event);

	}

	@Override
	protected void onStop() {
		APKUtil.recoveryLockScreen(context);
		LogUtil.LogDebug("============onStop");
		super.onStop();
		NSdk.getInstance().onStop(this);
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forces landscape again after each configuration change before forwarding it to NSdk.
		MainActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		NSdk.getInstance().onConfigurationChanged(this, newConfig);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		NSdk.getInstance().onRestart(this);
	}

	@Override
	public void onBackPressed() {
		// Forwarded to NSdk after the default back handling has run.
		super.onBackPressed();
		NSdk.getInstance().onBackPressed(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		NSdk.getInstance().onNewIntent(this, intent);
	}
}
