/*
 * Records which SDK functions have been called by appending each new name once to a text file in
 * the app's data directory, reading the file back into a set to skip names already present. init
 * must run first because it fixes basePath and creates the file; without both, recordFunction logs
 * an error and writes nothing. With disabled set to true, every method returns at once, and
 * readRecords returns an empty set.
 */
package com.tordetix.nsdk.tool;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.HashSet;
import java.util.Set;

public class FunctionRecorder {
	private static String logTag = "NSDKFUNTION";
	private static Boolean disabled = true;
	private static String basePath = null;
	private static String recordFileName = "nsdkmethods.txt";

	public static void recordFunction(String param,String funName) {
		if(disabled){
			return;
		}
		try {
			Set<String> funs = readRecords();
			if(funName.contains("submitGameInfo")){
				// Only the first character after the dataType key is read: for a param containing
				// "dataType":"2", the second part of the split starts with 2, so the name becomes
				// submitGameInfo|createrole.
				String[] paramSplit = param.split("\"dataType\":\"");
				String dataType = "";
				if(paramSplit.length>1){
					dataType = paramSplit[1].substring(0, 1);
				}
				if("1".equals(dataType)){
					if(!funs.contains("entergame")){
						funName = "submitGameInfo|entergame";
					}
				}else if("2".equals(dataType)){
					if(!funs.contains("createrole")){
						funName = "submitGameInfo|createrole";
					}
				}else if("3".equals(dataType)){
					if(!funs.contains("revleup")){
						funName = "submitGameInfo|revleup";
					}
				}
			}
			Log.i(logTag,"funName["+funName+"] ");
			// funs is null when basePath or the file is missing, and that case falls through to
			// the same missing-file checks below.
			if (funs != null && funs.contains(funName)) {
				Log.i(logTag,"has record funName["+funName+"] already");
				return;
			}
			if(basePath != null){
				File file = new File(basePath+recordFileName);
				if(!file.exists()){
					Log.e(logTag,"please create["+recordFileName +"] file first");
					return;
				}
			}else{
				Log.e(logTag,"please create["+recordFileName +"] file first");
				return;
			}
			// Names carrying a pipe also store the param on the next line; readRecords drops lines
			// containing dataType, so those param lines never enter the set of names.
			String writeStr = funName+"\n\r";
			if(funName.contains("|")){
				writeStr = funName+"\n\r"+param+"\n\r";
			}
			Log.i(logTag,"writeStr["+writeStr+"] ");
			File file = new File(basePath+recordFileName);
			// Mode rwd writes content synchronously to the device, and seeking to the current
			// length turns each write into an append.
			RandomAccessFile raf = new RandomAccessFile(file, "rwd");
			raf.seek(file.length());
			raf.write(writeStr.getBytes());
			raf.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void init(Context context){
		if(disabled){
			return;
		}
		if(basePath == null){
			// The trailing slash is needed because file paths are built by plain concatenation
			// with recordFileName.
			basePath = "/data/data/"+context.getPackageName()+"/";
		}
		File file;
		try {
			file = new File(basePath+recordFileName);
			if(!file.exists()){
				file.getParentFile().mkdirs();
				file.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
			
	}
	
	public static Set<String> readRecords(){
		if(disabled){
			return new HashSet<String>();
		}
		Set<String> funs = null;
		try {
			if(basePath == null){
				Log.e(logTag,"please create["+recordFileName +"] file first");
				return null;
			}
			File file = new File(basePath+recordFileName);
			if(!file.exists()){
				Log.e(logTag,"please create["+recordFileName +"] file first");
				return null;
			}
			funs = new HashSet<String>();
			InputStreamReader read = new InputStreamReader(new FileInputStream(file)); 
			BufferedReader bufferedReader = new BufferedReader(read);
			String lineTxt = null;   
		    while ((lineTxt = bufferedReader.readLine()) != null){
		    	if(!lineTxt.contains("dataType")){
		    		funs.add(lineTxt);
		    	}
           }
            
		    Log.i(logTag,"funs size["+funs.size()+"] ");
		    for (String funName : funs) {
		    	Log.i(logTag,"record funNames["+funName+"] ");
			}
		    return funs;
		} catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
		return null;
	}
}
