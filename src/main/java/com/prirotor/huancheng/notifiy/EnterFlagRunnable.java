/*
 * Runnable that posts the pending enter flag to the push URL as a ServerRequest with command
 * Command_EnterFlag. It takes the flag from AlarmAction and resets it, builds a JSON body with the
 * channel sub-id and current push id, and adds serverId and accountId from a JSON file named
 * PERSISTENT when that file exists. The server's reply is not read.
 */
package com.prirotor.huancheng.notifiy;

import android.app.Activity;

import com.prirotor.huancheng.MainActivity;
import com.prirotor.huancheng.packetExec.HttpConn;
import com.prirotor.huancheng.packetExec.ServerRequest;
import com.prirotor.huancheng.update.Api;
import com.prirotor.huancheng.update.Configs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

// 向推送服务器上报EnterFlag
final class EnterFlagRunnable implements Runnable
{
	final Activity context;
	EnterFlagRunnable(Activity context){this.context = context;}
	
	public final void run()
	{
		MainActivity.getPlatformInfo(context,4);
		byte enterFlag = AlarmAction.pushEnterFlag;
		// Reset right after reading, so a later run does not send the same flag again.
		AlarmAction.pushEnterFlag = 0;
		
		JSONObject json = new JSONObject();
		try
		{
			json.put("Channelid_sub", Configs.getChannelid_sub());// 渠道号
			json.put("currPushId", AlarmAction.currPushId);
			json.put("EnterFlag", enterFlag);
			try
			{
				// The path is SDCARD_PATH followed by the app's data directory; with no file
				// there, serverId and accountId are simply left out.
				String pathPer = Api.SDCARD_PATH + context.getApplicationInfo().dataDir + File.separator + "PERSISTENT";
				File fileper = new File(pathPer);
				if(fileper.exists()) {
					StringBuffer buffer = new StringBuffer();
					BufferedReader reader;
					reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileper)));
					String tempString = null;
					while((tempString = reader.readLine()) != null)
						buffer.append(tempString);
					reader.close();
					
					HashMap<String, String> htb_per = new HashMap<String, String>();
					// If the text is not valid JSON, the JSONException jumps to the outer catch
					// after the first three fields are set, and the request is still sent without
					// the file's fields.
					JSONObject json_per = new JSONObject(buffer.toString());
					
					for (Iterator<?> iterator = json_per.keys(); iterator.hasNext();)
					{
						String key = (String) iterator.next();
						// getString turns non-string values into text, so numeric ids are sent as
						// strings.
						String vlue = json_per.getString(key);
						htb_per.put(key, vlue);
					}
					
					if(htb_per.containsKey("serverId")) {
						json.put("serverId", htb_per.get("serverId"));
					}
	
					if(htb_per.containsKey("accountId")) {
						json.put("accountId", htb_per.get("accountId"));
					}
				}
			}
			catch (FileNotFoundException e){ e.printStackTrace(); }
			catch (IOException e)			{ e.printStackTrace(); }
			
		}
		catch (JSONException e) { e.printStackTrace(); }
		
		HttpConn conn = new HttpConn(Configs.getPushurl());
		ServerRequest request = new ServerRequest();
		request.setCommand(ServerRequest.Command_EnterFlag);
		request.setContent(json.toString());
		conn.sendRequest(request);
		// sendRequest already closes in its finally block; this call only disconnects again and
		// clears isUsed.
		conn.close();
	}
}
