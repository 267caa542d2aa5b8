/*
 * Runs the startup update check on a background thread. First it clears local data left from
 * before the installed package last changed. It then fetches a semicolon-separated version
 * descriptor from a list of server URLs and compares it with the installed version code and the
 * stored resource version. From that it starts a full APK download, a patch download, or nothing.
 * Progress and outcomes go out as broadcasts with action "huancheng.update.data.check" carrying a
 * SoftwareInfo. Fatal errors show a dialog whose only action finishes the activity. The call order
 * is startVersionCheck, upDateClient, deleOldFiles, getVersionInfo, doUpdate, checkAndDownload,
 * then downloadApk or downloadData.
 */
package com.prirotor.huancheng.update;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.tencent.tmgp.tordetix.hsqy.R;
import com.prirotor.huancheng.MainActivity;
import com.prirotor.huancheng.util.DebugUtil;
import com.prirotor.huancheng.util.LogUtil;
import com.prirotor.huancheng.util.NetworkUtil;
import com.prirotor.huancheng.util.PatchLogUtil;
import com.prirotor.huancheng.util.PhoneInfoUtil;
import com.prirotor.huancheng.util.PreferenceUtil;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class VersionCheck
{
	/**
	 * Static, so it is shared by every instance: 3 after downloadApk, 2 after downloadData, 1
	 * after downloadLowRes, and 0 until one of them runs.
	 */
	public static byte CURRENT_STATUS = 0;
	Activity context;
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this object, so
	 * VersionCheck must be created on a thread with a Looper. The dialogs posted through it from
	 * the worker thread are shown on that thread.
	 */
	private Handler handler = new Handler();

	/**
	 * The activity is used for dialogs, preferences, broadcasts and finish(), so it must stay
	 * alive while the check runs.
	 */
	public VersionCheck(Activity context)
	{
		this.context = context;
	}

	// provider: [0] version name, [1] version code, [2] force update flag, [3] apk url, [4..] patch urls
	private void checkAndDownload(String[] provider)
	{
		// Indexes 0 to 3 are read unconditionally below, so a shorter descriptor is reported as
		// error 1001. Cancelling that dialog or pressing quit sets normal_exit and finishes the
		// activity.
		if(provider.length<4)
		{
			LogUtil.LogDebug(">>>>>>>>>>>> 检查更新出错1001 : 长度小于4");
			MainActivity.context.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(context);

					builder.setMessage(MainActivity.context.getString(R.string.checkUpdate_fail)+":1001");
					builder.setOnCancelListener(new OnCancelListener()
					{
						public void onCancel(DialogInterface arg0)
						{
							MainActivity.normal_exit = true;
							context.finish();
						}
					});
					builder.setNegativeButton(MainActivity.context.getString(R.string.quitTitle), new OnClickListener(){

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							MainActivity.normal_exit = true;
							context.finish();
						}
						
					}).show();
				}
			});
		}
		else
		{
			// Only position matters, not the key: each field is "key=value" and the text between
			// the first and second '=' is kept, so "x=25" gives 25. A field without '=' or with a
			// non-numeric value throws, and upDateClient's catch turns that into the network error
			// dialog.
			int newVersionCode = Integer.valueOf(provider[1].split("=")[1].trim());
			final String newVersionName = provider[0].split("=")[1].trim();
			
			// The resource version defaults to "0" when absent, for example right after
			// deleOldFiles removed it. compareVersion then treats it as older than any real
			// version.
			String myVersionName = PreferenceUtil.getDefaultSharedPreferences(context).getString("currentversion", "0").trim();
			int myVersionCode = PhoneInfoUtil.getVersionCode(context);

			LogUtil.LogDebug("myVersionName="+myVersionName);
			LogUtil.LogDebug("newVersionName="+newVersionName);
			LogUtil.LogDebug("myVersionCode="+myVersionCode);
			LogUtil.LogDebug("newVersionCode="+newVersionCode);
			
			final int forceupdate = Integer.valueOf(provider[2].split("=")[1].trim());
			LogUtil.LogDebug("forceupdate ="+forceupdate);
			// The server's version name is saved as "tempversion" before any branch is chosen, so
			// it is written even when nothing gets downloaded.
			PreferenceUtil.getDefaultEditor(context).putString("tempversion", newVersionName).commit();
			// A newer installed-package version code takes precedence. The patch comparison below
			// runs only when the installed code is equal to or above the server's.
			if (myVersionCode < newVersionCode)
			{
				// If the APK service is already running, only the "download started" message is
				// broadcast, so a second dialog and a duplicate download are avoided.
				if(VersionCheck.isServiceRunning(MainActivity.context, DownloadApkService.class.getName()))
				{
					Intent intent = new Intent("huancheng.update.data.check");
					SoftwareInfo info = new SoftwareInfo();
					info.setInfo(MainActivity.context.getString(R.string.start_downAPK));
					intent.putExtra("software", info);
					context.sendBroadcast(intent);
				}
				else
				{
					// When nothing follows the '=', the URL stays empty and the else branch
					// broadcasts checkUpdateVersion_fail instead of offering a download.
					String[] downloadUrls = provider[3].split("=");
					String downloadApkUrls = "";
					if(downloadUrls.length>1)
					{
						downloadApkUrls = downloadUrls[1].trim();
					}
					
					LogUtil.LogDebug("downloadApkUrls = "+downloadApkUrls);

					final String downloadApkUrl = downloadApkUrls;
					if(!downloadApkUrl.equals(""))
					{
						// This runs on the worker thread, so the dialog is posted to the handler's
						// thread.
						handler.post(new Runnable()
						{
							@Override
							public void run()
							{
								new AlertDialog.Builder(context).setTitle(MainActivity.context.getString(R.string.checkUpdate))
										.setMessage(MainActivity.context.getString(R.string.findNewVersion))
										.setPositiveButton(MainActivity.context.getString(R.string.YES),
												new DialogInterface.OnClickListener()
												{
													@Override
													public void onClick(DialogInterface dialog, int which)
													{
														Intent intent = new Intent("huancheng.update.data.check");
														SoftwareInfo info = new SoftwareInfo();
														info.setInfo(MainActivity.context.getString(R.string.start_downAPK));
														intent.putExtra("software", info);
														context.sendBroadcast(intent);

														// Dots in the version become underscores for the
														// download name, so "1.2.3" becomes "1_2_3".
														downloadApk(downloadApkUrl, newVersionName.replace(".", "_"));
													}
												})
										.setNeutralButton(MainActivity.context.getString(R.string.NO), new DialogInterface.OnClickListener()
												{
													@Override
													public void onClick(DialogInterface dialog, int which)
													{
														Intent intent = new Intent("huancheng.update.data.check");
														SoftwareInfo info = new SoftwareInfo();
														// Declining broadcasts the cancel message when the
														// update is optional (0) and the quit message for
														// any other flag value.
														if(forceupdate==0)//not forceupdate, cancel update
														{
															info.setInfo(MainActivity.context.getString(R.string.cancel_downAPK));
														}
														else
														{
															info.setInfo(MainActivity.context.getString(R.string.quitTitle));
														}
														intent.putExtra("software", info);
														context.sendBroadcast(intent);
													}
												}).show();
									}
								});
					}
					else
					{
						Intent intent = new Intent("huancheng.update.data.check");
						SoftwareInfo info = new SoftwareInfo();
						info.setInfo(MainActivity.context.getString(R.string.checkUpdateVersion_fail));
						intent.putExtra("software", info);
						context.sendBroadcast(intent);
					}
				}
			}
			else if (compareVersion(myVersionName, newVersionName) < 0)
			{
				LogUtil.LogDebug("start update patch");
				//sub libs
				PatchLogUtil.updatePatchStartTime = System.currentTimeMillis();
				PatchLogUtil.vnBeforeUpdate = myVersionName;
				PatchLogUtil.vnAfterUpdate = newVersionName;
				// Entries from index 4 on are patch URLs taken whole, without the "=" splitting
				// used for fields 0 to 3. With exactly four fields the array is empty.
				String[] libPath = new String[provider.length - 4];
				for(int k=0;k<provider.length - 4;k++)
				{
					libPath[k] = provider[k+4];
				}
				
				// The dialog is offered only when the patch is optional and at least one URL
				// exists. Otherwise control falls to the direct branch below.
				if(forceupdate==0&&libPath.length>0)
				{
					//choose update
             	   handler.post(new Runnable() {            
            	       @Override
            	       public void run() {  
            	             new AlertDialog.Builder(context)
            	             .setTitle(MainActivity.context.getString(R.string.checkUpdate))  
            	             .setMessage(MainActivity.context.getString(R.string.findNewPatch))
            	             .setPositiveButton(MainActivity.context.getString(R.string.YES),new DialogInterface.OnClickListener(){  
            	                 @Override 
            	                 public void onClick(DialogInterface dialog, int which) {  
                                   	Intent intent = new Intent("huancheng.update.data.check");
                                   	SoftwareInfo info = new SoftwareInfo();
                                    info.setInfo(MainActivity.context.getString(R.string.start_downUpdate));
                                    intent.putExtra("software", info);
                                    context.sendBroadcast(intent);
            	            	downloadData(libPath,  newVersionName);
            	                 }  
            	             })
            	             .setNeutralButton(MainActivity.context.getString(R.string.NO),new DialogInterface.OnClickListener(){  
            	                 @Override 
            	                 public void onClick(DialogInterface dialog, int which) {  
            	                 
        	                    	Intent intent = new Intent("huancheng.update.data.check");
            	                 	SoftwareInfo info = new SoftwareInfo();
            	                 	
            	                 	info.setInfo(MainActivity.context.getString(R.string.cancelUpdatePatch));
            	                 	intent.putExtra("software", info);
            	                 	context.sendBroadcast(intent);
            	                 }
            	            	 }).show();  
            	         }
            	       });
  					}
				else
				{
					//direct update
					Intent intent = new Intent("huancheng.update.data.check");
	               	// Forced patches, and optional ones with no URLs, skip the dialog;
	               	// downloadData still runs, even with an empty array.
	               	SoftwareInfo info = new SoftwareInfo();
	                info.setInfo(MainActivity.context.getString(R.string.start_downUpdate));
	                intent.putExtra("software", info);
	                context.sendBroadcast(intent);
    			downloadData(libPath, newVersionName);
				}
				
			}
			else
			{
				// Neither the version code nor the resource version is behind, so the app is
				// reported as already up to date.
				Intent intent = new Intent("huancheng.update.data.check");
				SoftwareInfo info = new SoftwareInfo();
				info.setInfo(MainActivity.context.getString(R.string.alreadyNew));
				intent.putExtra("software", info);
				context.sendBroadcast(intent);
			}
		}
	}

	/**
	 * 逐段比较两个版本号（如 1.0.10 与 1.1.0）：前者较旧时为负，相同时为 0，较新时为正
	 */
	public static int compareVersion(String a, String b)
	{
		// The dot is escaped because split takes a regex, where a bare "." would match every
		// character.
		String[] as = a.split("\\.");
		String[] bs = b.split("\\.");
		for (int i = 0; i < Math.max(as.length, bs.length); i++)
		{
			// Missing segments count as 0, so "1.2" equals "1.2.0". Segments compare as integers,
			// so for "1.0.10" against "1.1.0" index 0 ties and index 1 gives 0 < 1, returning a
			// negative value. A non-numeric segment throws NumberFormatException.
			int d = Integer.compare(i < as.length ? Integer.valueOf(as[i].trim()) : 0, i < bs.length ? Integer.valueOf(bs[i].trim()) : 0);
			if (d != 0)
			{
				return d;
			}
		}
		return 0;
	}

	/**
	 * 判断服务是否开启
	 */
	public static boolean isServiceRunning(Context mContext, String className)
	{
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service, so the class-name match below can see
		// them all.
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
		if (!(serviceList.size() > 0))
		{
			return false;
		}
		for (int i = 0; i < serviceList.size(); i++)
		{
			// Matching is an exact comparison with the fully qualified class name, which callers
			// pass as Service.class.getName().
			if (serviceList.get(i).service.getClassName().equals(className) == true)
			{
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}

	/**
	 * 删除老文件【若安卓安装目录中不同文件的时间更新了则删除】
	 * @throws PackageManager.NameNotFoundException
	 */
	public boolean deleOldFiles() throws PackageManager.NameNotFoundException
	{
                long lastTime = 0;
                    // This is the package update time recorded after the last successful cleanup,
                    // and 0 if cleanup never completed.
                    lastTime = PreferenceUtil.getDefaultSharedPreferences(context).getLong("lastupdatetime", lastTime);
                    long updateTime = 0;

                    PackageInfo packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    // PackageManager's lastUpdateTime changes whenever the package is installed or
                    // updated. A mismatch with the stored value therefore triggers one cleanup per
                    // install.
                    updateTime = packInfo.lastUpdateTime;

                    if(lastTime == 0 || lastTime != updateTime) {
                    	//已经更新 / 安装了

                    	if(MemoryStatusUtil.externalMemoryAvailable()) {
                    		
                    		{
                    			// Removing the stored versions makes getVersionInfo fall back to
                    			// the package version name on the next check.
                    			if(PreferenceUtil.getDefaultSharedPreferences(context).contains("currentversion")){
                    				LogUtil.LogDebug("remove CURRENTVERSION");
                    				PreferenceUtil.getDefaultEditor(context).remove("currentversion").commit();
                    			}
                    			if(PreferenceUtil.getDefaultSharedPreferences(context).contains("releaseversion")){
                    				LogUtil.LogDebug("remove RELEASEVERSION");
                    				PreferenceUtil.getDefaultEditor(context).remove("releaseversion").commit();
                    			}
                                String pathFile = context.getApplicationInfo().dataDir + "/mylibs/" ;
                                String pathdir = Api.SDCARD_PATH + pathFile;
                                String pathFile_assets = context.getApplicationInfo().dataDir + "/assets/" ;
                                String pathdir_assets = Api.SDCARD_PATH + pathFile_assets;
                                // The internal mylibs and assets folders, the external assets copy
                                // and the update directory are each deleted. Their results are
                                // combined below.
                                boolean success1 = FileUtil.delFolder(pathFile);

                                boolean success2 = FileUtil.delFolder(pathFile_assets);

                                boolean success5 = true;
                            	// The debug flag "DisableDeleteOldAssets" keeps the external
                            	// assets. success5 then stays true, so the flag cannot cause a
                            	// failure.
                            	if(!DebugUtil.getValue("DisableDeleteOldAssets").equals("true"))
        						{
                            		LogUtil.LogDebug("DeleteOldAssets");
                                    success5 = FileUtil.delFolder(pathdir_assets);
        						}
        						else
        						{
        							LogUtil.LogDebug(">>>>>>>>>>>>  Disable DeleteOldAssets for Debug !!!");
        						}
                                boolean success_update = FileUtil.delFolder(Api.getUpdateDir(context));

                                // If any deletion failed, a quit-only dialog is shown and false
                                // stops the update flow. lastupdatetime is not saved, so the
                                // cleanup is retried on the next launch.
                                if(!success1||!success2||!success5||!success_update)//如果删除不掉
                                {
                                	MainActivity.context.runOnUiThread(new Runnable(){
										@Override
										public void run() {
											//不成功提示
											AlertDialog.Builder builder = new AlertDialog.Builder(context);
											builder.setTitle(MainActivity.context.getString(R.string.app_name));
											builder.setMessage(MainActivity.context.getString(R.string.deleteOldFilesTip));
											builder.setOnCancelListener(new OnCancelListener()
											{
												public void onCancel(DialogInterface arg0)
												{
													MainActivity.normal_exit = true;
													context.finish();		
												}
											});
											builder.setNegativeButton(MainActivity.context.getString(R.string.quitTitle), new OnClickListener(){

												@Override
												public void onClick(DialogInterface arg0, int arg1) {
													MainActivity.normal_exit = true;
													context.finish();
												}
												
											}).show();
										}
                                	});

                                    return false;
                                } else {
                                    // Saving the timestamp only after full success is what keeps
                                    // the cleanup from repeating on later launches of the same
                                    // install.
                                    PreferenceUtil.getDefaultSharedPreferences(context).edit().putLong("lastupdatetime", updateTime).commit();
                                }


                    		}
                            
                        }else{
                        	// Without external storage the flow stops with a quit-only dialog and
                        	// returns false.
                        	MainActivity.context.runOnUiThread(new Runnable(){
								@Override
								public void run() {
                           new AlertDialog.Builder(context).setTitle(R.string.error_tips)
                                        .setMessage(R.string.SDCARD_tips3)
                                        .setPositiveButton(R.string.quitTitle, new DialogInterface.OnClickListener(){
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
            									MainActivity.normal_exit = true;
                                                context.finish();
                                            }
                                        }).show();
								}
                        	});

                           return false;
                        }
                    	
                    }

		LogUtil.LogVerbose("deleOldFiles end!");
		// True also covers the case where the timestamp matched and nothing was deleted.
		return true;
	}

	/**
	 * 执行检查更新操作
	 * @param data
	 */
	public void doUpdate(String data)
	{
		// Splits the descriptor into positional fields; checkAndDownload reads name, code, force
		// flag and APK URL from indexes 0 to 3.
		String[] specialDatas = data.split(";");
		checkAndDownload(specialDatas);
	}

	/**
	 * 下载最新安装包
	 * @param downloadUrl
	 * @param name
	 */
	public void downloadApk(String downloadUrl, String name)
	{
		CURRENT_STATUS = 3;
		SoftwareInfo info = new SoftwareInfo();
		info.setDownloadUrl(downloadUrl.trim());
		info.setName(name);
		// The download target is passed through a static field, so it must be set before
		// startService, or the service reads the previous value.
		DownloadApkService.softwareInfo = info;
		Intent intent = new Intent(context, DownloadApkService.class);
		MainActivity.context.startService(intent);
	}

	/**
	 * 下载最新资源包
	 * @param downloadUrl
	 * @param name
	 */
	public void downloadData(final String[] downloadUrl, final String name)
	{
		final ArrayList<SoftwareInfo> arrlist = new ArrayList<SoftwareInfo>();
		CURRENT_STATUS = 2;
		for (String Url : downloadUrl)
		{
			SoftwareInfo info = new SoftwareInfo();
			info.setDownloadUrl(Url);
			info.setDownloadUrlList(Url);
			// Each resource name is the last path segment of its URL, so ".../files/res1.zip"
			// gives "res1.zip".
			String[] temp = Url.split("/");
			String resName = temp[temp.length-1];
			info.setName(resName);
			arrlist.add(info);
		}
	
		// The list is handed to VersionCheckDownloadRunnable on the handler's thread, together
		// with this instance.
		handler.post(new VersionCheckDownloadRunnable(this, arrlist));
	}

	/**
	 * 下载低分辨率资源包
	 * @param downloadUrl
	 */
	public void downloadLowRes(String downloadUrl)
	{
		CURRENT_STATUS = 1;
		SoftwareInfo info = new SoftwareInfo();
		info.setDownloadUrl(downloadUrl.trim());
		String[] temp = downloadUrl.split("/");
		String resName = temp[temp.length-1];
		info.setName(resName);
		// Same static handoff as downloadApk: assign before starting the service.
		DownloadLowResService.softwareInfo = info;
		Intent intent = new Intent(context, DownloadLowResService.class);
		MainActivity.context.startService(intent);
	}

	public int getSaveFlag(){
		// Returns 0 when "save_flag" was never stored.
		int save_flag = PreferenceUtil.getDefaultSharedPreferences(context).getInt("save_flag", 0);
		return save_flag;
	}

	public String getVersionInfo()
	{      
                String mypackinfo = null;
		String myVersionName = PreferenceUtil.getDefaultSharedPreferences(context).getString("currentversion", "0").trim();
                try {
                    LogUtil.LogDebug("getVersionInfo() myVersionName = " + myVersionName);
                    mypackinfo = PhoneInfoUtil.getVersionName(context);
                    LogUtil.LogDebug("getVersionInfo() mypackinfo = " + mypackinfo.replace(".", ""));
                    // If the package is newer than the stored resource version, the package
                    // version is adopted and saved. For example, stored "0" against package
                    // "1.2.0" gives -1, so "1.2.0" is stored and sent to the server. On an
                    // exception the stored name is kept.
                    if (compareVersion(myVersionName, mypackinfo) < 0) {
                        LogUtil.LogDebug("flag....");
                        myVersionName = mypackinfo;
                    PreferenceUtil.getDefaultEditor(context).putString("currentversion", mypackinfo).commit();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
		
		List<String> urls = new ArrayList<String>();

		String channel_id = Configs.getChannelid();
		String channel_id_sub = Configs.getChannelid_sub();
		// Six candidate URLs are built: the sub channel first, then the main channel, each with
		// variants 1, 2 and 3 of the last argument. They are tried in this order.
		urls.add(Api.getUpdateServerURL(myVersionName, channel_id_sub, Configs.getReleaseVersion(),1));
		urls.add(Api.getUpdateServerURL(myVersionName, channel_id_sub, Configs.getReleaseVersion(),2));
		urls.add(Api.getUpdateServerURL(myVersionName, channel_id_sub, Configs.getReleaseVersion(),3));
		urls.add(Api.getUpdateServerURL(myVersionName, channel_id, Configs.getReleaseVersion(),1));
		urls.add(Api.getUpdateServerURL(myVersionName, channel_id, Configs.getReleaseVersion(),2));
		urls.add(Api.getUpdateServerURL(myVersionName, channel_id, Configs.getReleaseVersion(),3));
		
		
		for(String url : urls)
		{
			LogUtil.LogDebug("checkupdate_url = "+url);
			
			HttpURLConnection conn = null;
			try
			{
				conn = NetworkUtil.getHttpURLConnection(context, url, false, null);
				int code = conn.getResponseCode();
				// Any status from 200 to 302 inclusive counts as success, and the trimmed body of
				// the first such response is returned at once. Other statuses and exceptions move
				// on to the next URL.
				if(code>=200&&code<=302)
				{
					String versionInfo = NetworkUtil.read(conn.getInputStream(), null).trim();
					conn.disconnect();
					LogUtil.LogDebug("versionInfo = "+versionInfo);
					return versionInfo;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if (conn != null)
				{
					conn.disconnect();
				}
			}
		}
		
		// Null means every URL failed. upDateClient reports this as checkUpdateVersion_fail.
		return null;
	}

	
	public void startVersionCheck()
	{
		upDateClient();
	}

	public void upDateClient()
	{
		// Network and file work run on a new thread. The UI is reached only through broadcasts,
		// runOnUiThread or the handler.
		new Thread(new Runnable() {					
			@Override
			public void run() {
                try {
					
                boolean deleOld = deleOldFiles();  //如果成功删除则继续更新
                // A false result means a dialog is already shown, so the check silently stops.
                if(deleOld){	
						// The debug flag "DisableCheckUpdate" skips the server entirely and
						// reports the app as already up to date.
						if(!DebugUtil.getValue("DisableCheckUpdate").equals("true"))				
						{
	                        final String data = getVersionInfo();
							
							int waitCount = 0;
							// The loop waits for MainActivity's loading flag in 200 ms steps. It
							// breaks once waitCount passes 30, which is 31 sleeps or about 6.2
							// seconds, and then proceeds even if loading has not finished.
							while(!MainActivity.loanding_finish_flag)
							{
								try
								{
									Thread.sleep(200);
								} catch (InterruptedException e)
								{
									e.printStackTrace();
								}
								waitCount++;
								if(waitCount>30)
								{
									break;
								}
							}
							
							// A null or blank response from every server is broadcast as a failed
							// version check.
							if (data != null && !"".equals(data.trim()))
							{
								doUpdate(data);  //解析并检查下载
							}else{
								Intent intent = new Intent("huancheng.update.data.check");
								SoftwareInfo info = new SoftwareInfo();
								info.setInfo(MainActivity.context.getString(R.string.checkUpdateVersion_fail));
								intent.putExtra("software",info);
								context.sendBroadcast(intent);
							}
						}
						else
						{
							LogUtil.LogDebug(">>>>>>>>>>>>  Disable CheckUpdate for Debug !!!");
							Intent intent = new Intent("huancheng.update.data.check");
							SoftwareInfo info = new SoftwareInfo();
							info.setInfo(MainActivity.context.getString(R.string.alreadyNew));
							intent.putExtra("software", info);
							context.sendBroadcast(intent);

						}
                    }
                } catch (Exception e) {
                    // Any exception from cleanup, fetching or parsing the descriptor ends in a
                    // network error dialog that finishes the activity when cancelled or dismissed
                    // with quit.
                    e.printStackTrace();

					context.runOnUiThread(new Runnable() {
						@Override
						public void run() {
					 AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle(MainActivity.context.getString(R.string.app_name));
					builder.setMessage(MainActivity.context.getString(R.string.please_check_network));
					builder.setOnCancelListener(new OnCancelListener()
					{
						public void onCancel(DialogInterface arg0)
						{
							MainActivity.normal_exit = true;
							context.finish();
						}
					});
					builder.setNegativeButton(MainActivity.context.getString(R.string.quitTitle), new OnClickListener(){

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							MainActivity.normal_exit = true;
							context.finish();
						}
						
					}).show();
						}
					});

                }	
			}
		}).start();
	}
	

}
