/*
 * Collects device, hardware, network and app-version facts for the rest of the app, plus helpers
 * for the clipboard, copying assets, a stored role id and running processes. Most readings come
 * from Android system services and Build constants, or from kernel files under /proc and /sys that
 * are read directly or through a cat child process whose text output is parsed. Several results
 * are cached in private static fields on the first call, with null or -1 meaning "not read yet",
 * so later calls return that first value even if the device state changes. The version helpers
 * combine package info with shared preferences and patch state held elsewhere, and
 * getCurVersionName relies on getVersionName. Every member is static, so the class keeps no
 * per-instance state.
 */
package com.prirotor.huancheng.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.prirotor.huancheng.update.Api;
import com.prirotor.huancheng.update.Configs;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.cocos2dx.lib.Cocos2dxRenderer;
import org.json.JSONObject;

public class PhoneInfoUtil {
	
	/**
	 * Screen size string cached by getWeithAndHeight; null until the first call.
	 */
	private static String WidthHeight = null;
	/**
	 * Cached network type; it stays null, and is looked up again, while no Wi-Fi or mobile
	 * connection is active.
	 */
	private static String NetworkType = null;
	/**
	 * Cached carrier name or raw subscriber id, set once by getProvidersName.
	 */
	private static String ProvidersName = null;
	/**
	 * Maximum CPU frequency in MHz; -1 means not read, and it stays -1 after an exception, so the
	 * read is tried again.
	 */
	private static int MaxCupFreq = -1;
	/**
	 * Core count cached by getCpuNumCores; -1 means not counted yet.
	 */
	private static int CpuNumCores = -1;
	private static String IMEICode = null;
	/**
	 * Installed versionName cache; "" after a lookup failure, so the lookup is never retried.
	 */
	private static String VersionName = null;
	private static int   VersionCode  = -1;
	/**
	 * Holds the result of the latest getIsInstallApp call; it is not used as a cache, because that
	 * method rereads preferences every time.
	 */
	private static int IsInstallApp = 1;
	
	//杀软件
    public static void clearOtherApp(Context context){
        // Asks the system to kill the background processes of every package in every running
        // process, except packages whose name contains the app's own package string or "qq".
        ActivityManager mActivityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> appProcesses = mActivityManager.getRunningAppProcesses();
        if (appProcesses != null){
            for (int i = 0; i < appProcesses.size(); i++){
                RunningAppProcessInfo appProcess = appProcesses.get(i);
                String[] pkgList = appProcess.pkgList;
                for(int j = 0; j < pkgList.length; j++){
                    // contains is a substring test, so any package with "qq" anywhere in its name
                    // is skipped, and so is any package containing the app's package string.
                    if (!pkgList[j].contains("com.prirotor.huancheng") && !pkgList[j].contains("qq"))
                    mActivityManager.killBackgroundProcesses(pkgList[j]);
                }
            }
        }
    }
	
	/**
	 * 拷贝assets下资源到app下
	 * 
	 * @param context
	 * @param oldPath
	 * @param newPath
	 */
	public static void copyFileFormAssets(Context context, String oldPath,
			String newPath) {
		try {
			// AssetManager.list returns the children of a directory and an empty array for a plain
			// file, so a non-empty result is handled as a directory and each child is copied
			// recursively.
			String fileNames[] = context.getAssets().list(oldPath);// 获取assets目录下的所有文件及目录名
			if (fileNames.length > 0) {// 如果是目录
				// Directories are recreated as dataDir/oldPath, but files are written to
				// dataDir+newPath under their base name only, so nested assets end up flat in one
				// folder. For example, oldPath "cfg" with child "cfg/a/b.txt" and newPath "/out"
				// gives dataDir/out/b.txt. newPath is joined without a separator, so it must start
				// with "/".
				File file = new File(context.getApplicationInfo().dataDir + "/"
						+ oldPath);
				file.mkdirs();// 创建目录后递归拷贝子项
				for (String fileName : fileNames) {
					copyFileFormAssets(context, oldPath + "/" + fileName,
							newPath);
				}
			} else {// 如果是文件
				String filePath = oldPath;
				LogUtil.LogDebug("InputStream filePath = " + filePath);
				InputStream is = context.getAssets().open(filePath);
				if (is != null) {
					// Keeps only the text after the last '/', so the output file takes the asset's
					// base name.
					filePath = filePath.substring(
							filePath.lastIndexOf('/') + 1, filePath.length());
					String path_resoult = context.getApplicationInfo().dataDir
							+ newPath;

					File file = new File(path_resoult);
					File ouputfile = new File(file.getPath(), filePath);
					if (!file.exists()) {// 文件夹不存在就重新创建
						file.mkdirs();
					}
					if (!ouputfile.exists()) {// 文件不存在就重新创建
						try {
							ouputfile.createNewFile();
						} catch (IOException e) {
							throw e;
						}
					}
					// "rwd" mode writes content to storage synchronously. setLength(0) truncates
					// an existing file, so a shorter asset leaves no tail from the older content.
					RandomAccessFile rou = new RandomAccessFile(ouputfile,"rwd");
					try {
						rou.setLength(0);
						// 10Kb扩展读写
						byte[] cache = new byte[10240];
						int nRead = 0;
						while ((nRead = is.read(cache)) != -1) {
							rou.write(cache, 0, nRead);
						}
					} finally {
						// Both streams are closed in finally, whether or not the copy loop throws.
						is.close();
						rou.close();
					}
				} else {
					LogUtil.LogDebug("为空  : =" + oldPath);
				}
			}
		} catch (IOException e) {
			// I/O failures are only logged, so callers cannot tell whether the copy succeeded.
			LogUtil.LogDebug("copyDataToPath 异常 = " + e.toString());
			e.printStackTrace();
		}
	}
	
	public static String getBaseBandVersion() {
		// Reads the baseband property through reflection on the hidden SystemProperties class.
		// get(key, default) yields "no message" when the property is unset, and any reflection
		// failure leaves the result as "".
		String baseBandVersion = "";
		try {
			@SuppressWarnings("rawtypes")
			Class cl = Class.forName("android.os.SystemProperties");
			Object invoker = cl.newInstance();
			Method m = cl.getMethod("get", new Class[] { String.class, String.class });
			Object result = m.invoke(invoker,
					new Object[] { "gsm.version.baseband", "no message" });
			if (result != null) {
				baseBandVersion = result.toString();
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return baseBandVersion;
	}
	
	public static int getCPUInfo(){
		// Runs cat on /proc/cpuinfo and parses the text after the first colon on the second line
		// as a number. The result is 0 if the file is missing or anything throws.
		String CPUFreq="0";
		String [] args={"/system/bin/cat","/proc/cpuinfo"};
		int CPUfreqInt=0;
		try {
			File cpuFile = new File(args[1]);
			if(cpuFile.exists())
			{
				ProcessBuilder cmd=new ProcessBuilder(args);
				java.lang.Process process=cmd.start();
				InputStream in=process.getInputStream();
				 ByteArrayOutputStream bytes = new ByteArrayOutputStream();   
				    int c;   
				    while((c=in.read())!=-1)   
				    {   
				        bytes.write(c);   
				    }   
				    byte[] cpuInfo = bytes.toByteArray();
				    CPUFreq=new String(cpuInfo);
				    try {
				    	if(CPUFreq.contains("\n") && CPUFreq.contains(":")){
				    		String[] CPUFreqArray =CPUFreq.split("\n");
				    		// Worked case: the output "processor : 0\nfoo : 1.5\n" gives "1.5". A
				    		// second line without a value after its colon throws index out of
				    		// bounds, and the method returns 0.
				    		CPUFreq=CPUFreqArray[1].split(":")[1].trim();
				    	}
					} catch (Exception e) {
						return 0;
					}
				    // A blank value, or completely empty output (which skips the split), falls
				    // back to 800. Values up to 10 are multiplied by 1024, so 1.5 becomes 1536.
				    // Larger values are truncated, so 998.4 becomes 998.
				    if(CPUFreq.equals("")){
				    	// 解决部分CPU获取不到的问题
				    	CPUfreqInt = 800;
					}
					else{
						// 暂时不返回小数值
						float freq = Float.valueOf(CPUFreq);
						// 如果值不大于10，代表单位不是MHz，需要换算
						CPUfreqInt = (int) (freq <= 10.0f ? freq * 1024 : freq);
					}
			}
		} catch (Exception e) {
			return 0;
		}
		return CPUfreqInt;
	}
	
	/**
	 * 获取CPU架构信息
	 * @return
	 */
	public static String getCPUModel() {
		// Build.CPU_ABI is the primary native ABI string reported by the build.
		String model = Build.CPU_ABI;
		return model;
	}
	
	/**
	 * 获取CPU具体类型信息
	 * @return
	 */
	public static String getCPUType(){
		// Scans cat output of /proc/cpuinfo for the first line starting with "Hardware" and
		// returns its trimmed text after the first colon. It stops at that line even if there is
		// no colon. The result is "Unknown" if no such line exists or anything throws.
		String CPUType="Unknown";
		try {
			String [] args={"/system/bin/cat","/proc/cpuinfo"};
			File cpuFile = new File(args[1]);
			if(cpuFile.exists()) {
				ProcessBuilder pb = new ProcessBuilder(args);
				// Standard error is merged into the output, so error text from cat is scanned
				// along with the normal lines.
				pb.redirectErrorStream(true);
				Process proc = pb.start();
				BufferedReader br = new BufferedReader(new InputStreamReader(proc.getInputStream()));
				String line;
				int index;
				
				while ((line = br.readLine()) != null) {
					if (line.startsWith("Hardware")) {	//The CPU Type match to the line starts with "Hardware"
						index = line.indexOf(':');
						if(index > 0) CPUType = line.substring(index + 1).trim();
						break;
					} 
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return CPUType;
	}
	
	/**
	 * 获取系统剪贴板内容
	 * @param context
	 * @return
	 */
	public static String getClipboard(Context context){
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// A clipboard with no text gives "" instead of null.
		return cmb.getText() == null ? "" : cmb.getText().toString();
	}
	
	/**
	 * 获取CPU核数
	 * @return
	 */
	public static int getCpuNumCores(){
		// Counts entries in /sys/devices/system/cpu whose whole name is "cpu" followed by exactly
		// one digit, so cpu10 and higher are not counted: cpu0 to cpu11 yields 10. The result is 0
		// if the directory is missing and 1 if listing throws, for example when listFiles returns
		// null. The count is cached.
		if (CpuNumCores == -1){
			try{
				final String CPU_PATH = "/sys/devices/system/cpu/";
				File cpuFile = new File(CPU_PATH);
				if (cpuFile.exists()){
					class CpuFilter implements FileFilter{
				        public boolean accept(File pathname) {
				            //Check if filename is "cpu", followed by a single digit number
				            if(Pattern.matches("cpu[0-9]", pathname.getName())) {
				                return true;
				            }
				            return false;
				        }      
					}
					CpuNumCores = cpuFile.listFiles(new CpuFilter()).length;
				}
				else{
					CpuNumCores = 0;
				}
			}catch(Exception e){
				CpuNumCores = 1;
			}
		}
		return CpuNumCores;
	}
	
	/**
	 * 获取当前版本号
	 * @param context
	 * @return
	 */
	public static String getCurVersionName(Context context){
		// Precedence is the patched version name, when PatchLogUtil.vnAfterUpdate is non-empty,
		// then the trimmed "currentversion" preference, then the installed versionName as that
		// preference's default. An exception along the way leaves the result as "".
		String CurVersionName = "";
		// This local variable hides the static VersionName field inside this method.
		String VersionName = PhoneInfoUtil.getVersionName(context);
		try{
			if(PatchLogUtil.vnAfterUpdate.equals("")){
				SharedPreferences sp = PreferenceUtil.getDefaultSharedPreferences(context);
				CurVersionName = sp.getString("currentversion", VersionName).trim();
			}
			else{
				CurVersionName = PatchLogUtil.vnAfterUpdate;
			}
		}catch(Exception e){
			LogUtil.LogDebug("Exception when execute getCurVersionName function");
		}
		LogUtil.LogDebug("CurVersionName ="+CurVersionName);
		LogUtil.LogDebug("PatchLogUtil.vnAfterUpdate ="+PatchLogUtil.vnAfterUpdate);
		LogUtil.LogDebug("VersionName ="+VersionName);
		return CurVersionName;
	}
	
	/**
	 * 获取当前时间
	 * @return
	 */
	public static String getCurrentTime() {
		// A new formatter is built on each call, using the device's default locale and time zone,
		// so no formatter instance is shared between threads.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		return str;
	}
	
	/**
	 * 获取IMEI信息
	 * @param context
	 * @return
	 */
	public static String getIMEICode(Context context){
		// Cached after the first lookup, including "" when there is no telephony service or no
		// device id, so an empty result is never retried. An exception from getDeviceId is not
		// caught here.
		if(IMEICode == null){
			TelephonyManager telephonyManager =  (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String DeviceId = null;
			if(telephonyManager != null){
				DeviceId = telephonyManager.getDeviceId();
			}
			IMEICode = DeviceId == null ? "" : DeviceId;
		}
		return IMEICode;
	}
	
	public static String getIPAddress(Context context) {
		// Returns "" when there is no active network, the network is neither mobile nor Wi-Fi, or
		// no address is found.
		String ipAddress = "";
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		if (info != null) {
			if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
				try {
					for (Enumeration<NetworkInterface> en = NetworkInterface
							.getNetworkInterfaces(); en.hasMoreElements();) {
						NetworkInterface intf = en.nextElement();
						for (Enumeration<InetAddress> enumIpAddr = intf
								.getInetAddresses(); enumIpAddr
								.hasMoreElements();) {
							InetAddress inetAddress = enumIpAddr.nextElement();
							// 取最后一个非回环地址
							if (!inetAddress.isLoopbackAddress()) {
								// Every interface and every address is visited, and each
								// non-loopback one overwrites the last, so the final one listed
								// wins. It may be IPv6 or belong to another interface.
								ipAddress = inetAddress.getHostAddress().toString();
							}
						}
					}
				} catch (SocketException ex) {
					ex.printStackTrace();
				}
				return ipAddress;
			} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				WifiManager wifiManager = (WifiManager) context
						.getSystemService(Context.WIFI_SERVICE);
				if (wifiManager != null) {
					WifiInfo wifiInfo = wifiManager.getConnectionInfo();

					if (wifiInfo != null) {
						int ipAddress2 = wifiInfo.getIpAddress();
						return (ipAddress2 & 0xFF) + "." + ((ipAddress2 >> 8) & 0xFF) + "."
			                + ((ipAddress2 >> 16) & 0xFF) + "." + (ipAddress2 >> 24 & 0xFF);
					}
				}
			}

		}
		return "";
	}
	
	/**
	 * 由网页获取IP地址
	 */
	public static String getIPAddressByUrl(Context context) { 
		// Starts from the local address as a fallback, then fetches the configured URL and reads
		// the "cip" field from the JSON inside the response. A status outside 200 to 302, or any
		// exception, keeps the local address.
		String ipAddress = getIPAddress(context);
		try {
			String IPurl = Configs.getIPUrl();
			LogUtil.LogDebug("IPurl:" + IPurl);
			
			HttpURLConnection conn = NetworkUtil.getHttpURLConnection(context, IPurl, false, null);				
			int responsecode = conn.getResponseCode();
			if (responsecode >= 200 && responsecode <= 302) { // 状态码为200~302都算正常
				String responseStr = NetworkUtil.read(conn.getInputStream(), null).trim();
				int start = responseStr.indexOf("{");
				int end = responseStr.lastIndexOf("}");
				// Takes the text from the first '{' to the last '}', so a wrapped reply such as
				// 'cb({"cip":"v"});' parses as '{"cip":"v"}'. A reply with no braces makes
				// subSequence throw, and the exception is caught below.
				String ipconfigStr = responseStr.subSequence(start, end + 1).toString();
				LogUtil.LogDebug("ipconfigStr: " + ipconfigStr);
				conn.disconnect();
				
				// 解析返回结果
				JSONObject dataJson = new JSONObject(ipconfigStr);
				String cip = dataJson.getString("cip");
				ipAddress = cip;
			}
			LogUtil.LogDebug("responsecode"+ responsecode +"ipAddress: " + ipAddress);
		} catch (Exception e) {
			LogUtil.LogDebug("JSONException !!!!!!");
			e.printStackTrace();
		}

		return ipAddress;
	}
	
	public static Bitmap getImageFormAssetsFile(Context context, String imagefileName,boolean isFromResource) {
		Bitmap image = null;
		AssetManager ass = context.getAssets();

		String dataDir = context.getApplicationInfo().dataDir;
		String filePath;
		if(isFromResource){
			// Looks first for a file at Api.SDCARD_PATH + dataDir plus "/assets/" or "/", then the
			// given name. If that file does not exist, an asset with the same name is opened
			// instead.
			filePath = Api.SDCARD_PATH+dataDir+"/assets/";
		}
		else{
			filePath = Api.SDCARD_PATH+dataDir+"/";
		}
		LogUtil.LogDebug("getImageFormAssetsFile filePath = "+filePath);
		try {
			filePath += imagefileName;
			LogUtil.LogDebug("configsPath= "+filePath);
			File f = new File(filePath);
			InputStream is=null;
			if (f.exists()) {
				is = new FileInputStream(f);
			} else {
				LogUtil.LogDebug("file not exists");
				is = ass.open(imagefileName);
			}
			if (is == null) {
				LogUtil.LogDebug("is = null");
				return null;
			}
			image = BitmapFactory.decodeStream(is);
			is.close();
			// Scales the decoded bitmap to 80% on both axes with filtering, so 100x50 becomes
			// 80x40. A failed decode makes getWidth throw, which is caught, and null is returned.
			Matrix matrix = new Matrix();
			float sx, sy, cscale = 0.8f;
			sx = sy = cscale;
			matrix.postScale(sx, sy);
			image = Bitmap.createBitmap(image, 0, 0, image.getWidth(),
					image.getHeight(), matrix, true);
		} catch (IOException e) {

			e.printStackTrace();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return image;
	}
	
	/**
	 * 获取应用安装情况
	 * @param context
	 * @return
	 */
	public static int getIsInstallApp(Context context){
		// Returns 1 the first time it ever runs, when the key is absent, and writes 0 with a
		// synchronous commit. Later calls return the stored 0 unless other code writes the key.
		SharedPreferences sp = PreferenceUtil.getDefaultSharedPreferences(context);
		if(!sp.contains("isInstallApp")){
			IsInstallApp = 1;
			PreferenceUtil.getDefaultSharedPreferences(context).edit().putInt("isInstallApp", 0).commit();
		}
		else{
			IsInstallApp = PreferenceUtil.getDefaultSharedPreferences(context).getInt("isInstallApp", 1);
		}
		return IsInstallApp;
	}
	
	public static String getLinuxCoreVersion(){
		// Runs cat on /proc/version, joins its lines, and returns the word after the first
		// "version ": "Linux version 4.9.0 (build...)" gives "4.9.0".
		String KernelVersion = "";
		String Version = "";
		Process process = null;
		try {
			process = Runtime.getRuntime().exec("cat /proc/version");
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(process!=null){
			InputStream outs = process.getInputStream();
			InputStreamReader isrout = new InputStreamReader(outs);
			BufferedReader brout = new BufferedReader(isrout, 8 * 1024);
			String result = "";
			String line;
			try {
				while ((line = brout.readLine()) != null) {
					result += line;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (result != "") {
					String Keyword = "version ";
					int index = result.indexOf(Keyword);
					// If no space follows the version word, substring(0, -1) throws, which is
					// caught, and the result stays "".
					line = result.substring(index + Keyword.length());
					index = line.indexOf(" ");
					Version = line.substring(0, index);
				}
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}
		KernelVersion=Version;
		return KernelVersion;
	}
	
	public static String getMacAddress(Context context){
		// The context is not used; the address comes only from the kernel's network files.
		String macaddress = "";
		macaddress = getMacAddress2();
		return macaddress;
	}
	
	private static String getMacAddress2(){
		// Tries the first line of the wlan0 address via cat, trimmed. If that is empty, it reads
		// the eth0 address file, uppercases it and cuts it to 17 characters, the length of a
		// colon-separated six-byte address. The wlan0 result is not uppercased, so letter case can
		// differ between the two sources.
		String macSerial = "";
		String str = "";
		try {
			Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
			InputStreamReader ir = new InputStreamReader(pp.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);

			// The loop reads at most one non-null line: it breaks on the first one and ends at
			// once when the stream is empty.
			for (; null != str;) {
				str = input.readLine();
				if (str != null) {
					macSerial = str.trim();
					break;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (macSerial == null || "".equals(macSerial)) {
			try {
				return loadFileAsString("/sys/class/net/eth0/address").toUpperCase()
						.substring(0, 17);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return macSerial;
	}
	
	public static int getMaxCpuFreq() {
		// Reads cpu0's cpuinfo_max_freq only, on the assumption that core 0 reports the highest
		// maximum, and converts the kHz value to MHz. The value is cached once read.
		if (MaxCupFreq == -1){
			String MaxCupFreqStr = "";
			String result = "";
			try {
				String [] args = {"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"};
				File cpuFile = new File(args[1]);
				if(cpuFile.exists())
				{
					ProcessBuilder cmd = new ProcessBuilder(args);					
					LogUtil.LogDebug("start getMaxCpuFreq() 2");
					cmd.redirectErrorStream(true);
					LogUtil.LogDebug("start getMaxCpuFreq() 2-1");
					Process process = cmd.start();
					LogUtil.LogDebug("start getMaxCpuFreq() 3");
					BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
					
					String line = "";
					while ((line = reader.readLine()) != null) {
						result += line;
					}
					Pattern pattern = Pattern.compile("[^0-9]");
					// Every non-digit character is removed, so the digits of all output lines join
					// into one number. "1804800" divided by 1000 gives 1804. A number too large
					// for int makes parseInt throw, and the value stays -1.
					MaxCupFreqStr = pattern.matcher(result).replaceAll("").trim();
					if (MaxCupFreqStr.equals("")) {
						MaxCupFreq = 0;
					}
					else {
						MaxCupFreq = Integer.parseInt(MaxCupFreqStr.replaceAll(" ", "").trim()) / 1000;
					}
				}
				else{
					MaxCupFreq = 0;
				}
			} catch (IOException e) {
				LogUtil.LogDebug("getMaxCpuFreq IOException :" + e.getMessage());
			} catch (Exception e) {
				LogUtil.LogDebug("getMaxCpuFreq Exception :" + e.getMessage());
			}
		}
		return MaxCupFreq;
	}
	
	/**
	 * 返回系统总内存(kB)
	 * @return
	 */
	public static long getMemoryTOLAL() {
		// Parses the first line of /proc/meminfo, taking the text between ':' and the first 'k':
		// "MemTotal: 3809832 kB" gives 3809832. The result is 0 if the file is missing and stays
		// at the initial 1 if parsing fails.
		long result = 1;
		FileReader localFileReade;
		BufferedReader localBufferedReader = null;
		String line = null;
		try {
			if (!new File("/proc/meminfo").exists()) return 0;
			localFileReade = new FileReader("/proc/meminfo");
			// The reader buffer holds only 8 characters, so the line is read in small chunks.
			localBufferedReader = new BufferedReader(localFileReade, 8);
			String firstLine = localBufferedReader.readLine();
			if(firstLine != null) line = firstLine;
			int i = line.indexOf(':');
			int j = line.indexOf('k');
			result = Integer.parseInt(line.substring(i + 1, j).trim());
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
		} finally {
			if (localBufferedReader != null) {
				try {
					localBufferedReader.close();
				} catch (IOException e) {
				}
			}
		}
		return result;
	}
	
	public static long getMemoryThreshold(Context paramContext) {
		ActivityManager am = (ActivityManager) paramContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// MemoryInfo reports bytes, so dividing by 1024 gives KB: 536870912 becomes 524288.
		return mi.threshold / 1024;
	}
	
	public static long getMemoryUnUsed(Context paramContext) {
		ActivityManager am = (ActivityManager) paramContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// Available memory is converted from bytes to KB in the same way as the threshold.
		return mi.availMem / 1024;
	}
	
	/**
	 * 获取当前网络类型
	 * @param paramContext
	 * @return
	 */
	public static String getNetworkType(Context paramContext) {
		// The first connected Wi-Fi or mobile result is cached, so a later switch between them is
		// not reflected. Other connected types leave the value null and are checked again on the
		// next call.
		if (NetworkType == null) {
			ConnectivityManager cm = (ConnectivityManager) paramContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo localNetworkInfo = cm.getActiveNetworkInfo();
			if (localNetworkInfo != null && localNetworkInfo.isConnected()) {
				if (localNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					NetworkType = "wifi";
				}
				else if (localNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					String systemname = localNetworkInfo.getSubtypeName();
					switch (localNetworkInfo.getSubtype()) {
					case TelephonyManager.NETWORK_TYPE_UMTS:
					case TelephonyManager.NETWORK_TYPE_EVDO_0:
					case TelephonyManager.NETWORK_TYPE_EVDO_A:
					case TelephonyManager.NETWORK_TYPE_HSDPA:
					case TelephonyManager.NETWORK_TYPE_HSUPA:
					case TelephonyManager.NETWORK_TYPE_HSPA:
					case TelephonyManager.NETWORK_TYPE_EVDO_B:
					case TelephonyManager.NETWORK_TYPE_EHRPD:
					case TelephonyManager.NETWORK_TYPE_HSPAP:
						NetworkType = "3g";
						break;
					case TelephonyManager.NETWORK_TYPE_LTE:
						NetworkType = "4g";
						break;
					case TelephonyManager.NETWORK_TYPE_GPRS:
					case TelephonyManager.NETWORK_TYPE_EDGE:
					case TelephonyManager.NETWORK_TYPE_CDMA:
					case TelephonyManager.NETWORK_TYPE_1xRTT:
					case TelephonyManager.NETWORK_TYPE_IDEN:
						NetworkType = "2g";
						break;
					case TelephonyManager.NETWORK_TYPE_UNKNOWN:
						default:
						// Unlisted mobile subtypes are classed by subtype name. The three listed
						// names map to "3g", and any other name, possibly empty, is returned as it
						// is.
						if (systemname.equalsIgnoreCase("TD-SCDMA")
								|| systemname.equalsIgnoreCase("WCDMA") 
								|| systemname.equalsIgnoreCase("CDMA2000")) {
							NetworkType = "3g";
						} else {
							NetworkType = systemname;
						}
						break;
					}
				}
			}
		}
		return NetworkType;
	}
	
	/**
	 * 获取OpenGL显卡信息
	 * @return
	 */
	public static String getOpenGLRenderer(){
		// Returns static values held by the Cocos2d-x renderer class; no OpenGL query is made
		// here.
		return Cocos2dxRenderer.OpenGL_INFO_RENDERER;
	}
	
	public static String getOpenGLVendor(){
		return Cocos2dxRenderer.OpenGL_INFO_VENDOR;
	}
	
	public static String getOpenGLVersion(){
		return Cocos2dxRenderer.OpenGL_INFO_VERSION;
	}
	
	public static String getPhoneMakerName(){
		// BRAND is the build's brand string, which can differ from Build.MANUFACTURER.
		return Build.BRAND;
	}
	
	public static String getPhoneModel(){
		return Build.MODEL;
	}
	
	/**
	 * 获取运营商信息
	 * @param context
	 * @return
	 */
	public static String getProvidersName(Context context){
		// Maps subscriber id prefixes to the constants below: 46000, 46002 or 46007 to
		// NetProvider_CM, 46001 to NetProvider_CU, 46003 to NetProvider_CT. Any other id is
		// returned whole. With no id, the result is "unknow", equal to NetProvider_UnKnow. The
		// result is cached.
		if(ProvidersName == null){
			String TypeName = "unknow";
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// 返回唯一的用户ID;就是这张卡的编号.
			String simcode = telephonyManager.getSubscriberId();
			if(simcode != null){
				if (simcode.startsWith("46000") || simcode.startsWith("46002")
						|| simcode.startsWith("46007")){
					TypeName = PhoneInfoUtil.NetProvider_CM;
				}
				else if (simcode.startsWith("46001")){
					TypeName = PhoneInfoUtil.NetProvider_CU;
				}
				else if (simcode.startsWith("46003")){
					TypeName = PhoneInfoUtil.NetProvider_CT;
				}
				else{
					TypeName = simcode;
				}
			}
			ProvidersName = TypeName;
		}
		return ProvidersName;
	}
	
	/**
	 * 获取用户数据
	 * @param context
	 * @return
	 */
	public static String getRoleIdTo(Context context) {
		SharedPreferences mshare = PreferenceUtil.getDefaultSharedPreferences(context);
		// Default "0" when no role id has been saved. The value is trimmed here, while setRoleIdTo
		// stores it as given.
		String strchargeNumber = mshare.getString("ROLEID", "0").trim();
		return strchargeNumber;
	}
	
	/**
	 * 获取运行进程
	 * 
	 * @param activity
	 *            上下文
	 * @param filterSystemApp
	 *            是否过滤系统应用
	 * @return 进程名和应用名列表
	 */

	@SuppressLint("NewApi")
	@SuppressWarnings("unchecked")
	public static Map getRunningProcess(Activity activity,boolean filterSystemApp) {
		// Builds a map from process name to app label, using PackagesInfo to find the
		// ApplicationInfo for each process name. Processes with no match are skipped. When
		// filterSystemApp is true, apps flagged FLAG_SYSTEM are skipped too. Any exception,
		// including a null process list, returns whatever was gathered so far.
		Map processName = new HashMap();

		try {
			PackagesInfo pi = new PackagesInfo(activity);
			ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
			List<RunningAppProcessInfo> l = am.getRunningAppProcesses();
			PackageManager pm = activity.getPackageManager();
			for (Iterator<RunningAppProcessInfo> i = l.iterator(); i.hasNext();) {
				RunningAppProcessInfo info = i.next();
				ApplicationInfo aInfo = pi.getInfo(info.processName);
				if (info != null && pm != null && aInfo != null && (!filterSystemApp || (aInfo.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM)) {
					processName.put(info.processName, aInfo.loadLabel(pm).toString());
				}
			}
		} catch (Exception e) {
		}

		return processName;
	}
	
	public static String getSDK() {
		int i = Build.VERSION.SDK_INT;
		// SDK_INT as a decimal string, such as "19".
		return "" + i;
	}

	public static String getVersion() {
		// RELEASE is the user-visible Android version string, unlike the numeric level from
		// getSDK.
		String str = Build.VERSION.RELEASE;
		return str;
	}
	
	/**
	 * 获取当前客户端版本号
	 * @param context
	 * @return
	 */
	public static int getVersionCode(Context context){
		// Cached after the first lookup; 0 after any failure, and that 0 is also cached.
		if(VersionCode == -1)
		{
			try{
				//获取packagemanager的实例  
				PackageManager packageManager = context.getPackageManager();  
				//getPackageName()是你当前类的包名，0代表是获取版本信息  
				PackageInfo packInfo = packageManager.getPackageInfo(context.getApplicationContext().getPackageName(),0);  
				VersionCode = packInfo.versionCode;
			}catch(Exception e){
				LogUtil.LogDebug("Exception when execute getVersionCode function");
				VersionCode = 0;
			}
		}
		return VersionCode;
	}
	
	/**
	 * 获取初次安装版本号
	 * @param context
	 * @return
	 */
	public static String getVersionName(Context context){
		// This is the installed package's versionName. getCurVersionName may report a patched
		// version instead.
		if(VersionName == null){
			try{
				//获取packagemanager的实例  
				PackageManager packageManager = context.getPackageManager();  
				//getPackageName()是你当前类的包名，0代表是获取版本信息  
				PackageInfo packInfo = packageManager.getPackageInfo(context.getApplicationContext().getPackageName(),0);  
				VersionName = packInfo.versionName;  
			}catch(Exception e){
				LogUtil.LogDebug("Exception when execute getVersionName function");
				VersionName = "";
			}
		}
		return VersionName;
	}
	
	/**
	 * 返回屏幕尺寸
	 * @param context
	 * @return
	 */
	public static String getWeithAndHeight(Context context) {
		// Formats pixels as "width*height", such as "1080*1920". The value is cached, so it keeps
		// the orientation in effect at the first call.
		if (WidthHeight == null){
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			WidthHeight = dm.widthPixels + "*" + dm.heightPixels;
		}
		return WidthHeight;
	}
	
	public static String hasSDcard(){
		String str;
		try{
			// "mounted" is the MEDIA_MOUNTED state value, so a read-only mount gives "0".
			str = Environment.getExternalStorageState().equals("mounted") ? "1" : "0";
		}catch(Exception e){
			LogUtil.LogDebug("Exception when execute hasSDcard function");
			str = "0";
		}
		return str;
	}

	private static String loadFileAsString(String paramString)
			throws IOException {
		// Reads the entire file into a string for the eth0 address fallback.
		FileReader localFileReader = new FileReader(paramString);
		String str = loadReaderAsString(localFileReader);
		localFileReader.close();
		return str;
	}

	private static String loadReaderAsString(Reader localReader)
			throws IOException {
		StringBuilder localStringBuilder = new StringBuilder();
		char[] arrayOfChar = new char[4096];
		// Appends 4096-character chunks until read returns -1, which marks the end of the stream.
		for (int i = localReader.read(arrayOfChar); i >= 0; i = localReader
				.read(arrayOfChar))
			localStringBuilder.append(arrayOfChar, 0, i);
		return localStringBuilder.toString();
	}

	public static void setClipboard(Context context, String msg) {
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(msg);
	}

	/**
	 * 保存用户数据
	 * @param context
	 * @param sRoldId
	 */
	public static void setRoleIdTo(Context context, String sRoldId) {
		// commit writes synchronously. getRoleIdTo reads the same "ROLEID" key back.
		PreferenceUtil.getDefaultEditor(context).putString("ROLEID", sRoldId).commit();
	}

	/**
	 * 中国移动
	 */
	public static final String NetProvider_CM = "cmcc";
	
	/**
	 * 中国联通
	 */
	public static final String NetProvider_CU = "cucc";
	
	/**
	 * 中国电信
	 */
	public static final String NetProvider_CT = "ctcc";
	
	/**
	 * 未知
	 */
	public static final String NetProvider_UnKnow = "unknow";
}
