/*
 * Static helpers for an in-app self-update flow. They classify the current network, turn download
 * URIs into file paths, name and MD5-hash APK files, and check a downloaded APK before passing it
 * to the system installer. installDownloadedApk is the central path. It resolves a DownloadManager
 * id to a file and checks the package name, the version against the server NSUpdateInfo held in
 * Downloader.updateInfo, the MD5 (skipped for channel "1") and the version against the installed
 * app. When a check fails it deletes the file or re-enqueues a download through Downloader. The
 * download id is kept in DownloadPrefs under one key shared by saveDownloadId and
 * getSavedDownloadId.
 */
package com.tordetix.nsdk.apk;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.tordetix.nsdk.C;
import com.tordetix.nsdk.bean.NSUpdateInfo;
import com.tordetix.nsdk.tool.NSdkLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class ApkUtils {
	
	/**
	 * Package-visible static flag; within this class it is only ever cleared, by the delayed
	 * runnable in openDownloadPage.
	 */
	static boolean isChooserPompted = false;

	/** 
	 * 判断网络类型 （ 0：没有网络,1：WIFI网络 2：2G或其他移动网络 3：3G网络 4：4G 5：网络不可用）
	 */
    public static int getNetworkType(Context context) {
        // Stays 0 both when there is no active network and when an available network is neither
        // WIFI nor MOBILE, for example ethernet.
        int netType = 0;
        ConnectivityManager connectivityManager = (ConnectivityManager)context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo == null) {
        	return netType;
        }
        // An active but unavailable network gives 5, not 0.
        if (networkInfo.isAvailable()) {
        	int nType = networkInfo.getType();
            if (nType == ConnectivityManager.TYPE_WIFI) {
            	netType = 1;
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            	int nSubType = networkInfo.getSubtype();
                TelephonyManager mTelephony = (TelephonyManager)context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                // Roaming only matters for LTE, EVDO_0 and CDMA; UMTS and HSDPA count as 3 even
                // while roaming.
                if(nSubType==TelephonyManager.NETWORK_TYPE_LTE
                		&& !mTelephony.isNetworkRoaming()){
                	netType = 4;
                }else if(nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                			|| nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
                			|| (nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0 && !mTelephony.isNetworkRoaming())){
                	netType = 3;
                }else if (nSubType==TelephonyManager.NETWORK_TYPE_GPRS
                		|| nSubType == TelephonyManager.NETWORK_TYPE_EDGE
                		|| (nSubType==TelephonyManager.NETWORK_TYPE_CDMA && !mTelephony.isNetworkRoaming())){
                	netType = 2;
                } else {
                	// Every other subtype lands here, including LTE while roaming: LTE matches
                	// none of the listed cases and ends as 2.
                	netType = 2;
                }
            }
        } else {
        	netType = 5;
        }
        return netType;
    }
 
	
	//通过URI获取文件的绝对路径
	public static String getFilePathFromUri(Context context,Uri fileUri){
		if (fileUri == null) {
            return null;
        }
        String filePath = null;
        String uriScheme = fileUri.getScheme();
        // A URI without a scheme is treated as a bare path.
        if (uriScheme == null)
            filePath = fileUri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(uriScheme)) {
            filePath = fileUri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(uriScheme)) {
            // The result stays null when the cursor is null or empty, when the DATA column is
            // absent, or when the scheme is neither file nor content.
            Cursor cursor = context.getContentResolver().query(fileUri,
                    new String[] { MediaStore.Images.ImageColumns.DATA },
                    null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        filePath = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return filePath;
    }

	
	//获取文件对应的ANDROID系统浏览器适配mimetype
	public static String getMimeType(File  file){
		String fileName = file.getName();
		// With no dot, lastIndexOf gives -1, so the whole name becomes the extension; "app.APK"
		// gives "apk". getMimeTypeFromExtension may return null for an unknown extension.
		String extension = fileName.substring(fileName.lastIndexOf(".")+1,fileName.length()).toLowerCase();
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
	}

	public static String computeMd5(String inputFile) throws IOException{
		NSdkLogger.getInstance().logInfo("inputFile = " + inputFile);
		String md5 = null;  
		MessageDigest m;
		DigestInputStream is = null;
		FileInputStream file = null;
		try {  
		   m = MessageDigest.getInstance("MD5");  
		   // A missing file throws FileNotFoundException out of this method; the finally block
		   // still runs, with both streams null.
		   file = new FileInputStream(inputFile);  
		   is = new DigestInputStream(file, m);  
		   byte[] buffer = new byte[256 * 1024];  
		   while (is.read(buffer) > 0);  
		   m = is.getMessageDigest();
		   // The 16-byte MD5 digest becomes 32 uppercase hex characters.
		   md5 = bytesToHex(m.digest());
		   
		} catch (NoSuchAlgorithmException e) {  
		  // If MD5 is unavailable, null is returned.
		  e.printStackTrace();  
		} finally {  
		  try {  
		      // Closing the DigestInputStream also closes the wrapped file stream, so the second
		      // close below repeats a close on an already closed stream.
		      is.close();  
		   } catch (Exception e) {  
		      e.printStackTrace();  
		   }
		  try {
			file.close();
		  } catch (Exception e) {
			e.printStackTrace();
		  }
		}
		return md5;
	}
	
	public static String buildApkFileName(String appName,String versionName,String apkNetLocation){
		
		if(TextUtils.isEmpty(apkNetLocation)){
			return null;
		}
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss",Locale.getDefault());
		
			
		// The suffix test is case-sensitive. For appName "Foo", version "1.2" and a location
		// ending "/app.apk", the result is "Foo_1.2_<14-digit time>_app.apk". A location ending
		// "/get" gives "Foo_1.2_<14-digit time>_get.apk".
		if(apkNetLocation.substring(apkNetLocation.length() - 4).equals(".apk")){
			return appName + "_" + versionName +"_"+  sf.format(System.currentTimeMillis()) +"_" + apkNetLocation.substring(apkNetLocation.lastIndexOf("/")+1);
		}
		else{
			return appName + "_" + versionName +"_"+ sf.format(System.currentTimeMillis()) + "_" + apkNetLocation.substring(apkNetLocation.lastIndexOf("/")+1) + ".apk";
		}
		
	}
	
	
	public static String bytesToHex(byte[] b) {  
		char hexDigit[]={'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};  
		char[] buf = new char[b.length * 2];
		int index = 0;
		for(byte bb:b){
			// The byte is widened to a signed int before >>>, so the mask is needed. For 0xAB
			// (-85), 0xFFFFFFAB >>> 4 & 0xf gives 0xA, then 0xAB & 0xf gives 0xB, making "AB".
			buf[index++] = hexDigit[bb >>> 4 & 0xf];
			buf[index++] = hexDigit[bb & 0xf];
		}
	    return new String(buf); 
	}

	//保存downloadId 下载id
	public static void saveDownloadId(Context context,long downloadId){
		
		// The key must match the one read in getSavedDownloadId.
		DownloadPrefs.getInstance(context).putLong("downloadId", downloadId);
	}
	
	//用浏览器打开下载地址
	public static void openDownloadPage(Context context,String downloadUrl){
		
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri content_url = Uri.parse(downloadUrl);
		intent.setData(content_url);
		// The chooser lets the user pick which browser opens the download URL.
		context.startActivity(Intent.createChooser(intent, "请选择下载浏览器"));
		// new Handler() binds to the calling thread's Looper, so this method must run on a thread
		// that has one, such as the main thread.
		new Handler().postDelayed(new Runnable(){

			@Override
			public void run() {
				isChooserPompted = false;
			}
			
		}, 1000);
	}
	
	
	//打开文件进行安装
	public static void installApk(File file, Context context) {
		Intent intent = new Intent();
		// NEW_TASK allows starting from a non-Activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		String filetype = getMimeType(file);
		
		intent.setDataAndType(Uri.fromFile(file), filetype);
		try {
			// If no activity handles the intent, a toast is shown instead.
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, "没有找到打开此类文件的程序", Toast.LENGTH_SHORT).show();
		}
	}
	
	/* Checks if external storage is available for read and write */
	public static boolean isExternalStorageMounted() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}
	
	//比较下载的APK版本号是否不小于后台配置的版本号
	public static boolean isApkVersionAtLeast(Context context,String downloadApkLocation,NSUpdateInfo updateInfo){
		
		// Returns false when the archive cannot be parsed or updateInfo is null.
		PackageInfo downloadApkInfo = getArchiveInfo(context,downloadApkLocation);
		if(downloadApkInfo == null || updateInfo == null){
			return false;
		}
		Log.i(C.TAG, "下载应用版本号:" + downloadApkInfo.versionCode + "\n 后台配置verCode:" + updateInfo.getVerCode() );
		// getVerCode must hold a decimal integer, or parseInt throws NumberFormatException out of
		// this method. An archive versionCode of 12 against "12" gives true.
		if(downloadApkInfo.versionCode >= Integer.parseInt(updateInfo.getVerCode())){
			return true;
		}
		return false;
	}
	
	/**
	 * 获取外部存储的可用空间（字节计算）。
	 * @return 返回可用存储空间
	 */
	public static long getAvailableExternalStorage() {
		if (isExternalStorageMounted()) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			// Both values are held in long before multiplying, so the product does not overflow
			// int. For example, 1000 blocks of 4096 bytes gives 4,096,000.
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			return availableBlocks * blockSize;
		} else {
			// -1 means storage is not mounted, not zero free bytes.
			return -1;
		}
	}

	public static PackageInfo getArchiveInfo(Context context,
			String apkLocation) {
		PackageManager pm = context.getPackageManager();

		// getPackageArchiveInfo returns null when the file cannot be parsed as a package.
		PackageInfo packageInfo = pm.getPackageArchiveInfo(apkLocation,
				PackageManager.GET_ACTIVITIES);
		NSdkLogger.getInstance().logInfo("getApkInfo" + packageInfo);

		if (packageInfo == null) {
			return null;
		}

		return packageInfo;
	}

	public static String getAppName(Context context) {

		PackageManager packageManager = context.getPackageManager();

		return context.getApplicationInfo().loadLabel(packageManager).toString();

	}



	@SuppressLint("NewApi")
	public static void installDownloadedApk(Context context, long downloadId) {

		DownloadManager downloadManager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);

		// Null when the id has no completed download, which triggers a fresh download.
		Uri downloadedUri = downloadManager.getUriForDownloadedFile(downloadId);
		
        if(downloadedUri == null) {
            Log.i(C.TAG, "安装文件不存在！");
            Downloader.getInstance().enqueueDownload();
        } else {
            String apkPath = getFilePathFromUri(context, downloadedUri);
            File downloadApkFile = apkPath == null ? null : new File(apkPath);
            if(downloadApkFile == null || !downloadApkFile.exists()) {
            	Downloader.getInstance().enqueueDownload();
            } else {
                // Static state set elsewhere on Downloader; it may be null, in which case
                // isApkVersionAtLeast returns false and the file is re-downloaded.
                NSUpdateInfo updateInfo = Downloader.updateInfo;
                boolean isSamePkg = isSamePackage(context, apkPath);
                if(!isSamePkg) {
                    Toast.makeText(context, "包名错误,无法安装", Toast.LENGTH_SHORT).show();
                    deleteOldApk(apkPath);
                } else {
                    String pkgMd5 = null;
                    try {
                        // The hash is computed before the version check. If the read fails, pkgMd5
                        // stays null and the MD5 comparison below is skipped.
                        pkgMd5 = ApkUtils.computeMd5(apkPath);
                    } catch (IOException e) {
                    	Log.i("Nsdk", "IOException =" + e);
                        e.printStackTrace();
                    }
                    // Because this check fails for a null updateInfo, the getChannelId call below
                    // is only reached with a non-null updateInfo.
                    if(!isApkVersionAtLeast(context,apkPath,updateInfo)) {
                        Log.i(C.TAG, "remove old apk, restart download " + downloadApkFile);
                        deleteOldApk(apkPath);
                        Downloader.getInstance().enqueueDownload();
                    } else {
                    	//渠道id为1时不进行MD5校验
                    	if(!updateInfo.getChannelId().equals("1")){
                    		NSdkLogger.getInstance().logInfo("dowloded apk Md5 =" + pkgMd5 + " ||server tell me apk md5=" +updateInfo.getPkgMd5());
                    		if(!TextUtils.isEmpty(pkgMd5) && !pkgMd5.equals(updateInfo.getPkgMd5())){

								// On a mismatch the file is kept and the dialog handles it; the
								// method stops here without re-downloading.
								DialogHelper.getInstance().showMd5Error(context,apkPath);
								return;
							}
                    	}
                        // Equal version codes also fail this check, so a same-version APK is
                        // deleted and downloaded again.
                        if(!isApkNewerThanInstalled(context, apkPath)) {
                            Log.i(C.TAG, "remove old apk, restart download " + downloadApkFile);
                            deleteOldApk(apkPath);
                            Downloader.getInstance().enqueueDownload();
                        } else {
						    // Below API 23, the DownloadManager URI is handed straight to the
						    // installer. For API 23 to 24-exclusive, a file path is used through
						    // installApk. At API 24 and above, neither branch runs and nothing is
						    // started.
						    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                NSdkLogger.getInstance().logInfo("file location " + downloadedUri.toString());
                                intent.setDataAndType(downloadedUri, "application/vnd.android.package-archive");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }

                            //6.0安装
                            else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                File destination = new File(apkPath);
                                NSdkLogger.getInstance().logInfo("installapk Build 23");
                                if(destination.exists()) {
                                    installApk(destination, context);
                                } else {
                                    Downloader.getInstance().enqueueDownload();
                                }
                            }

                        }
                    }
                }
            }
        }

	}
	
	public static void deleteOldApk(String oldApkPath){
        
        File oldApkFile = new File(oldApkPath);
        // Only an existing regular file is deleted; a directory or a missing path is left alone.
        if(oldApkFile != null 
				&& oldApkFile.exists()
				&& oldApkFile.isFile()){
			oldApkFile.delete();
			Log.i("Nsdk", "删除旧版本apk");
	    }
	}
	
	public static boolean isDownloadManagerEnabled(Context context) {
		boolean hasEnable = false;
		try {
			// An unknown package name makes this throw, which the catch below turns into false;
			// DEFAULT and ENABLED states both count as enabled.
			int isDowloadManagerEnbaled = context.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
			if(isDowloadManagerEnbaled != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
				&& isDowloadManagerEnbaled != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER 
				&& isDowloadManagerEnbaled != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
				
				hasEnable = true;
	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hasEnable;
	}
	
	/**
	 * 判断本地Apk的包名和当前程序所在包名是否一致
	 * @param context 上下文
	 * @param downloadApkPath apk路径
	 * @return true 一致(可以进行下一步安装)
	 */
	public static boolean isSamePackage(Context context, String downloadApkPath) {
		boolean isSame = false;
		// False when the archive cannot be parsed or the app's own package lookup fails.
		PackageInfo packageInfo = getArchiveInfo(context, downloadApkPath);
		if (packageInfo != null) {
			String currentPackageName = context.getPackageName();
			try {
				PackageInfo currentAppInfo = context.getPackageManager().getPackageInfo(currentPackageName,0);
				Log.i(C.TAG, "下载应用版本:" + packageInfo.packageName + "*" + packageInfo.versionCode + "\n "
								+ "当前版本:" + currentPackageName + "*" + currentAppInfo.versionCode);
				// Only the package name decides the result; the version codes are just logged.
				if (packageInfo.packageName.equals(currentPackageName)) {
					isSame = true;
				}
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return isSame;
	}
	
	//获取downloadId
	public static long getSavedDownloadId(Context context){
		
		// Returns -1 when no id has been saved.
		return DownloadPrefs.getInstance(context).getLong("downloadId",(long) -1);
	}
	
	/**
	 * 判断下载的APK版本是否大于手机安装的版本
	 * @param context
	 * @param downloadApkPath
	 * @return 如果下载的apk版本大于安装的应用的版本
	 */
	public static boolean isApkNewerThanInstalled(Context context,String downloadApkPath) {
		boolean isNewer = false;
		PackageInfo downloadApkInfo = getArchiveInfo(context,downloadApkPath);
		if (downloadApkInfo != null) {
			String currentPackageName = context.getPackageName();
			try {
				PackageInfo currentPackageInfo = context.getPackageManager().getPackageInfo(currentPackageName,0);
				Log.i(C.TAG, "下载应用版本号:" + downloadApkInfo.versionCode + "\n "
						+ "当前版本号:" + currentPackageInfo.versionCode);
				// Strictly greater: an equal versionCode is not treated as newer.
				if (downloadApkInfo.versionCode > currentPackageInfo.versionCode) {
					isNewer = true;
				}

			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return isNewer;
	}
	


}
