/*
 * Loads an optional JSON key/value table from a file under Api.SDCARD_PATH plus the app's data
 * directory, and serves lookups from it. initUrlConfigData fills the static urlConfigData that
 * getValue reads. Lookups made before it runs, or when the file is missing or unparsable, return
 * the empty string.
 */
package com.prirotor.huancheng.util;

import android.content.Context;

import com.prirotor.huancheng.update.Api;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlConfigUtil {
	/**
	 * Stays null until a file parses. A later failed load leaves the previous table in place.
	 */
	private static JSONObject urlConfigData = null;
	
	/**
	 * 根据key从脚本配置表中查找value
	 * @param key
	 * @return the value of key
	 */
	public static String getValue(String key){
		// The empty string stands for both "not loaded" and "no such key". Non-string values come
		// back through toString, so a number 8080 is returned as "8080".
		String ret = "";
		if(urlConfigData != null && urlConfigData.has(key)){
			try {
				ret = urlConfigData.get(key).toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
	
	public static void initUrlConfigData(Context context) throws FileNotFoundException{
		String mDataDir = context.getApplicationInfo().dataDir;
		InputStream is = null;
		// Only this path is read; there is no fallback to an asset bundled in the APK.
		File f = new File(Api.SDCARD_PATH + mDataDir + "/assets/urlconfig");
		if(f.exists()){
			is = new FileInputStream(f);
 		}
		if (is != null) {
			try {
				StringBuilder sb = new StringBuilder();
		        BufferedReader reader = new BufferedReader(new InputStreamReader(is), 4096);
		        String line = reader.readLine();
		        while (line != null) {
		            // Lines are joined without separators, which JSON tolerates between tokens but
		            // which would merge a string value split across lines.
		            sb.append(line);
		            line = reader.readLine();
		        }
		        LogUtil.LogDebug("urlConfigData ==>> " + sb.toString());
		        urlConfigData = new JSONObject(sb.toString());
		    } catch (FileNotFoundException e) {
		    	e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				try { is.close(); } catch (IOException e) { e.printStackTrace(); }
			}
		}
	}

}
