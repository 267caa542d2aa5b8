/*
 * Uploads a crash log kept in the app's storage as two pipe-separated records to a log server,
 * then stops the hosting service. onCreate stores the service in the static context. The static
 * record builders, readFileByLines and writeToSdcard all read that context, so the service must be
 * created before they are called. The upload runs on a worker thread. readFileByLines loads
 * huancheng_Crash_log.txt, processCrashLog1 and processCrashLog2 format it with device and account
 * details, and sendRequestWithStr posts each record. The file is deleted only when both posts
 * succeed, and the static flags decide whether creation and destruction trigger an upload.
 */
package com.prirotor.huancheng.log;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.prirotor.huancheng.MainActivity;
import com.prirotor.huancheng.update.Api;
import com.prirotor.huancheng.update.Configs;
import com.prirotor.huancheng.util.LogUtil;
import com.prirotor.huancheng.util.PhoneInfoUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LogService extends Service {

    /**
     * Read by onDestroy: true means destruction uploads the crash log again. The postCrashLog and
     * postLog threads set it to false before stopping the service through stopService, so that
     * stop counts as a normal exit.
     */
    public static boolean destroy_flag = true;
    /**
     * Chooses in onCreate between postCrashLog, which stops the service afterwards, and
     * sendCrashLog, which leaves it running; onCreate resets it to true after each use.
     */
    public static boolean create_flag = true;
    /**
     * Set in onCreate and onStart. Every method that builds a storage path or device record
     * dereferences it, so a null value makes those throw, except readFileByLines, which returns an
     * empty string instead.
     */
    static Service context = null;
    /**
     * Per-instance counter shared by postCrashLog and postLog, so only the first of their calls on
     * an instance starts an upload thread.
     */
    private int postLog_count = 0;
	
    /**
     * Builds the core_client record; the log argument is not read, and the record ends with a
     * reason:exception tag plus total memory divided by 1024.
     */
    public static String processCrashLog1(String log) { 
    	
    	MainActivity.getPlatformInfo(context, 5);
		// Placeholders kept when the PERSISTENT file is absent, unreadable or lacks these keys.
		String serverId = "serverId";
		String accountId = "accountId";
   
		// PERSISTENT is expected to hold one JSON object; its lines are joined without separators
		// before parsing.
		String filename = Api.SDCARD_PATH + context.getApplicationInfo().dataDir + File.separator + "PERSISTENT";
		File f = new File(filename);
		if (f.exists()) {
			try {
				InputStream instream = new FileInputStream(f);
				BufferedReader br = new BufferedReader(new InputStreamReader(instream));
				StringBuffer sb = new StringBuffer();
				String st;
				while ((st = br.readLine()) != null)
					sb.append(st);
				br.close();

				Map<String, String> text = new HashMap<String, String>();
				JSONObject jobj = new JSONObject(sb.toString());
				String key;
				for (Iterator<?> iter = jobj.keys(); iter.hasNext();) {
					key = (String) iter.next();
					String value = jobj.getString(key);
					text.put(key, value);
				}

				if (text.containsKey("serverId")) {
					serverId = text.get("serverId");
				}
				if (text.containsKey("accountId")) {
					accountId = text.get("accountId");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		// Fields are pipe-separated in a fixed order. The timestamp, serverId and channel sub-id
		// each appear twice, and empty fields are kept as bare separators so later positions stay
		// aligned.
		StringBuilder stb = new StringBuilder();
		try {

			stb.append(PhoneInfoUtil.getCurrentTime()).append("|");
			stb.append("core_client|");
			stb.append(serverId).append("|");
			stb.append(PhoneInfoUtil.getCurrentTime()).append("|");
			stb.append("exception").append("|");
			stb.append(serverId).append("|");
			stb.append(accountId).append("|");
			stb.append(PhoneInfoUtil.getRoleIdTo(context)).append("|");
			stb.append(Configs.getChannelid_sub()).append("|");
			stb.append(Configs.getChannelid_sub()).append("|");
			stb.append("4").append("|");
			stb.append("").append("|");
			stb.append(PhoneInfoUtil.getProvidersName(context)).append("|");
			stb.append(PhoneInfoUtil.getNetworkType(context)).append("|");
			stb.append(PhoneInfoUtil.getPhoneModel()).append("|");
			stb.append(PhoneInfoUtil.getCurVersionName(context)).append("|");
			stb.append(PhoneInfoUtil.getIPAddress(context)).append("|");
			stb.append(PhoneInfoUtil.getIMEICode(context)).append("|");
			stb.append(PhoneInfoUtil.getMacAddress(context)).append("|");
			stb.append("1.0.01").append("|");
			stb.append(Configs.getSdkid()).append("|");
			stb.append("|");
			stb.append("|");
			stb.append("exception_crash").append("|");
			stb.append("").append("|");
			stb.append("1").append("|");
			// The last field has no trailing pipe.
			stb.append("reason:exception#ram:"+ PhoneInfoUtil.getMemoryTOLAL() / 1024l);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtil.LogDebug("chashlog==>>" + stb.toString());
		return stb.toString();
	}
	
    /**
     * Builds the hc_exception record with the crash text itself as its last field. Compared with
     * processCrashLog1 it swaps version name and IP for version code, and adds unused memory and
     * the memory threshold.
     */
    public static String processCrashLog2(String log) { 
      	MainActivity.getPlatformInfo(context, 5);
		String serverId = "serverId";
		String accountId = "accountId";
   
		String filename = Api.SDCARD_PATH + context.getApplicationInfo().dataDir + File.separator + "PERSISTENT";
		File f = new File(filename);
		if (f.exists()) {
			try {
				InputStream instream = new FileInputStream(f);
				BufferedReader br = new BufferedReader(new InputStreamReader(instream));
				StringBuffer sb = new StringBuffer();;
				String st;
				while ((st = br.readLine()) != null)
					sb.append(st);
				br.close();

				Map<String, String> text = new HashMap<String, String>();
				JSONObject jobj = new JSONObject(sb.toString());
				String key;
				for (Iterator<?> iter = jobj.keys(); iter.hasNext();) {
					key = (String) iter.next();
					String value = jobj.getString(key);
					text.put(key, value);
				}

				if (text.containsKey("serverId")) {
					serverId = text.get("serverId");
				}
				if (text.containsKey("accountId")) {
					accountId = text.get("accountId");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		StringBuilder stb = new StringBuilder();
		try {

			stb.append(PhoneInfoUtil.getCurrentTime()).append("|");
			stb.append("hc_exception|");
			stb.append(serverId).append("|");
			stb.append(PhoneInfoUtil.getCurrentTime()).append("|");
			stb.append("exception").append("|");
			stb.append(serverId).append("|");
			stb.append(accountId).append("|");
			stb.append(PhoneInfoUtil.getRoleIdTo(context)).append("|");
			stb.append(Configs.getChannelid_sub()).append("|");
			stb.append(Configs.getChannelid_sub()).append("|");
			stb.append("4").append("|");
			stb.append("").append("|");
			stb.append(PhoneInfoUtil.getProvidersName(context)).append("|");
			stb.append(PhoneInfoUtil.getNetworkType(context)).append("|");
			stb.append(PhoneInfoUtil.getPhoneModel()).append("|");									  			//手机型号
			stb.append(PhoneInfoUtil.getVersionCode(context)).append("|");
			stb.append(PhoneInfoUtil.getIMEICode(context)).append("|"); 									//IMEI
			stb.append(PhoneInfoUtil.getMacAddress(context)).append("|");	                        //MAC地址
			stb.append(PhoneInfoUtil.getMemoryUnUsed(context)).append("|");
			stb.append(PhoneInfoUtil.getMemoryThreshold(context)).append("|");
			stb.append("1.0.01").append("|");
			stb.append(Configs.getSdkid()).append("|");
			stb.append("|");
			stb.append("|");
			stb.append("exception_crash").append("|");
			stb.append("").append("|");
			stb.append("1").append("|");
			// Pipes inside the log become ^ so they cannot be read as field separators; a null log
			// throws here and is caught below.
			String rest = "reason:" + log.replace("|", "^");		
			// Over 63*1024 = 64512 bytes, only the last 64512 bytes are kept. For a 70000-byte
			// reason, the first 5488 bytes, including the reason: prefix, are dropped.
			if(rest.getBytes().length > 63*1024){
				stb.append(new String(Arrays.copyOfRange(rest.getBytes(),rest.getBytes().length-64512, rest.getBytes().length)));
			}else
				stb.append(rest);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtil.LogDebug("chashlog==>>" + stb.toString());
		return stb.toString();
	}
    
	/**
	 * Returns true only when the server answers 200; IO failures are printed and give false.
	 */
	public static boolean sendRequestWithStr(String str) {
    
    URL url = null;
	HttpURLConnection conn = null;
	BufferedReader reader = null;
	OutputStream os = null;
	LogUtil.LogDebug("sendRequestWithStr => " + Configs.getLogURL());
	try {
		// Wraps the record as a one-element JSON array with empty headers and the record as a
		// quoted, escaped body string.
		String reqStr = "[{\"headers\":{},\"body\":" + JSONObject.quote(str) +"}]";
		LogUtil.LogDebug("sendRequestWithStr =====>>>>>> " + reqStr);
		byte[] reqData = reqStr.getBytes("utf-8");
		url = new URL(Configs.getLogURL());
		conn = (HttpURLConnection) url.openConnection();
		conn.setDoOutput(true);
		conn.setDoInput(true);
		conn.setUseCaches(false);
		// Content-length is the UTF-8 byte count, not the character count.
		conn.setRequestProperty("Content-length", ""+ reqData.length);
		conn.setRequestProperty("Content-type", "application/json;charset=UTF-8");
		conn.setRequestProperty("Connection", "Keep-Alive");
		conn.setRequestProperty("Charset", "UTF-8");
		conn.setRequestMethod("POST");
		conn.setReadTimeout(30*1000);
		conn.setConnectTimeout(30*1000);
		conn.connect();
		os = conn.getOutputStream();
		os.write(reqData);
		os.flush();
		os.close();
		int ret = conn.getResponseCode();
		String message = conn.getResponseMessage();
		LogUtil.LogDebug("sendRequestWithStr  responseCode="+ ret + ",  responseMsg=" + message);
		// The response body is read and printed only for logging; its content does not affect the
		// result.
		if (HttpURLConnection.HTTP_OK == ret) {
			StringBuffer sb = new StringBuffer();
			reader = new BufferedReader(new InputStreamReader(
			conn.getInputStream(), "utf-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line).append("\n");
			}
			System.out.println(sb.toString());
			return true;
		}

	} catch (IOException e) {
		e.printStackTrace();
	} finally {

		// The stream is already closed on the normal path; closing here covers an exception thrown
		// between opening and closing it.
		if (os != null) {
			try {
				os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (conn != null) {
			conn.disconnect();
		}
		
	}
	return false;
	}
    
	/**
	 * Overwrites the named file under the app's storage path with the text; null or empty text
	 * writes nothing.
	 */
	public static void writeToSdcard(String filename, String txtString) {
		
		if (txtString != null && !txtString.equals("")) {
			// Ensures the download directory exists, while the file itself is written under
			// SDCARD_PATH plus the data directory.
			File baseDir = new File(Api.DOWNLOADDIR);
			if (!baseDir.exists()) {
				baseDir.mkdirs();
			}

			String sdcardPath = Api.SDCARD_PATH + context.getApplicationInfo().dataDir + "/" + filename;
			LogUtil.LogDebug("writeToSdcard path : " + sdcardPath);
			File f = new File(sdcardPath);
			if (!f.exists()) {
				try {
					f.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			try {
				// false opens in overwrite mode, replacing earlier content; the bytes use the
				// platform default charset.
				FileOutputStream outStream = new FileOutputStream(f.getPath(), false);
				outStream.write(txtString.getBytes());
				outStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
    /**
     * Reads the whole stream through a 4 KB buffer, joining lines with no separator and trimming
     * the result. A null encoding falls back to the platform default, and the passed stream is
     * closed before returning.
     */
    public String getInputStr1(InputStream is, String encoding)
            throws IOException {
        StringBuffer sb = null;
        BufferedReader br = null;
        if (encoding != null) {
            br = new BufferedReader(new InputStreamReader(is, encoding), 4096);
        } else {
            br = new BufferedReader(new InputStreamReader(is), 4096);
        }
        String line = null;
        sb = new StringBuffer();
        line = br.readLine();
        while (line != null) {
            sb.append(line);
            line = br.readLine();
        }
        is.close();
        return sb.toString().trim();
    }  

	/**
	 * Returns null, so clients cannot bind; the service is driven only by start and stop.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		LogUtil.LogDebug("LogService onCreate");
		context = this;
		if (create_flag) {
			LogUtil.LogDebug("LogService postLog when shenmo crash");
			// With isGoneService false, the worker sets destroy_flag to false before stopping the
			// service, so the resulting onDestroy skips a second upload.
			postCrashLog(false);
		} else {
			sendCrashLog();
		}
		// Reset so the next creation uses postCrashLog again unless the flag is cleared before it.
		create_flag = true;
		super.onCreate();
	}

    @Override
    public void onDestroy() {
        LogUtil.LogDebug("LogService onDestroy");
        // Calls postCrashLog(true), which stops the service itself; it starts no thread if this
        // instance already called postCrashLog or postLog.
        if (destroy_flag) {
	        postCrashLog(true);
	        super.onDestroy();
        } else {
        	LogUtil.LogDebug("LogService nomal exit");
        	super.onDestroy();
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // Refreshes the static context for each start request.
        context = this;
    }

	/**
	 * isGoneService true stops through stopSelf; false clears destroy_flag and stops through
	 * stopService so onDestroy treats it as a normal exit.
	 */
	public void postCrashLog(final boolean isGoneService) {

		postLog_count++;
		if (postLog_count <= 1) {
			new Thread(new Runnable() {
				public void run() {
					try {
						String log = readFileByLines("huancheng_Crash_log.txt");
						if (!log.equals("")) {
							// & rather than && sends both records even when the first post fails.
							// The file is deleted only if both return true, so after a failure the
							// log stays for a later attempt.
							if (sendRequestWithStr(processCrashLog1(log)) & sendRequestWithStr(processCrashLog2(log)))
								new File(Api.SDCARD_PATH + context.getApplicationInfo().dataDir + "/huancheng_Crash_log.txt").delete();
						}

						if (isGoneService) {
							context.stopSelf();
						} else {
							destroy_flag = false;
							Intent intent = new Intent();
							intent.setClass(context, LogService.class);
							stopService(intent);
						}
					} catch (Exception e) {
						e.printStackTrace();
						LogUtil.LogDebug("Exception  "+e.toString());
					}
				}
			}).start();
		}
	}

	/**
	 * Same flow as postCrashLog, but it posts the recent logcat output from MyLog.getLog instead
	 * of the crash file, without checking the result.
	 */
	public void postLog(final boolean isGoneService) {
		postLog_count++;
		if (postLog_count <= 1) {
			new Thread(new Runnable() {
				public void run() {
					try {
						sendRequestWithStr(MyLog.getLog());

						if (isGoneService) {
							context.stopSelf();
						} else {
							 destroy_flag = false;
							 Intent intent = new Intent();
							 intent.setClass(context, LogService.class);
							 context.stopService(intent);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	/**
	 * Returns the file's lines, each ended with CRLF. It returns an empty string when context is
	 * null, the file is absent or it cannot be read. The line counter ends one above the number of
	 * lines read.
	 */
	public  String readFileByLines(String fileName) {
		
		if(context == null)
			return "";
    	String str = "";
    	String filepath = Api.SDCARD_PATH + context.getApplicationInfo().dataDir + "/" + fileName;
    	File file = new File(filepath);
    	if(!file.exists()){
    		return str;
    	}

	        if (file.equals(file)) {
	        	int line = 1;
	            BufferedReader reader = null;
	            try {
	            	 
	                reader = new BufferedReader(new FileReader(file));
	                String tempString = null;
	               
	                // 一次读入一行，直到读入null为文件结束
	                while ((tempString = reader.readLine()) != null) {
	                    str += tempString + "\r\n";
	                    line++;
	                }
	                 LogUtil.LogDebug("line   "+line);
	                reader.close();
	            } catch (IOException e) {
	                e.printStackTrace();
	            } finally {
	                if (reader != null) {
	                    try {
	                        reader.close();
	                    } catch (IOException e1) {
	                    }
	                }
	            }
	        }
		return str;
	}
	
	/**
	 * Uploads the crash file on a worker thread like postCrashLog, but leaves postLog_count, the
	 * flags and the service's running state untouched.
	 */
	public void sendCrashLog() {

		new Thread(new Runnable() {
			public void run() {
				try{
					String log = readFileByLines("huancheng_Crash_log.txt");
					if (!log.equals("")) {
						
						LogUtil.LogDebug("sendCrashLog  ");
						if (sendRequestWithStr(processCrashLog1(log)) & sendRequestWithStr(processCrashLog2(log)))
							new File(Api.SDCARD_PATH + context.getApplicationInfo().dataDir + "/huancheng_Crash_log.txt").delete();
					}
				}catch (Exception e) {
					e.printStackTrace();
					LogUtil.LogDebug("sendCrashLog xxx"+e.toString());
				}
			}

		}).start();
	}

}
