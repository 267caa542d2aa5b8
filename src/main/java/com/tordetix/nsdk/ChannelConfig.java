/*
 * Reads the sdkconf.xml asset into shared settings on the first successful init. loadConfigXml
 * fills configMap from plain tags and fills PluginManager's class-name table from component tags.
 * init then pulls the channel ids and SDK version out of the map, sets the server URLs, debug flag
 * and log level on C, and decodes the Base64 fields. Whatever remains in configMap is later passed
 * whole to the channel SDK's init.
 */
package com.tordetix.nsdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.tordetix.nsdk.exception.NSdkException;
import com.tordetix.nsdk.tool.AssetReader;
import com.tordetix.nsdk.tool.Base64Decoder;
import com.tordetix.nsdk.tool.NSdkLogger;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

final class ChannelConfig
{

	private static ChannelConfig instance = null;

	boolean initialized = false;
	String channelId = null;
	String subChannelId = null;

	PluginManager pluginManager = null;

	Map<String, String> configMap = null;

	static ChannelConfig getInstance()
	{
		if (instance == null)
		{
			instance = new ChannelConfig();
		}
		return instance;
	}

	private ChannelConfig()
	{
		this.pluginManager = PluginManager.getInstance();
		this.configMap = new HashMap<String, String>();
	}

	/**
	 * 解析参数中base64加密
	 */
	private void decodeConfigValues()
	{
		// appid and appkey are replaced by their Base64-decoded text; if decoding throws, the
		// original value is put back, so neither key disappears.
		if(this.configMap.containsKey("appid")){
			String appId = this.configMap.get("appid");
			this.configMap.remove("appid");
            try
            {
            	byte[] keyByte = Base64Decoder.decode(appId);
                this.configMap.put("appid",new String(keyByte));
            }
            catch (Exception e)
            {
                e.printStackTrace();
                this.configMap.put("appid",appId);
            }
		}
		if(this.configMap.containsKey("appkey")){
			String appKey = this.configMap.get("appkey");
			this.configMap.remove("appkey");
			try
			{
				byte[] keyByte = Base64Decoder.decode(appKey);
				this.configMap.put("appkey",new String(keyByte));
			}
			catch (Exception e)
			{
				e.printStackTrace();
				this.configMap.put("appkey",appKey);
			}
		}
		// ext carries Base64 text of key:value pairs joined by |. A failed decode returns early
		// and leaves ext in the map; a non-empty ext is removed after its pairs are added.
		if(this.configMap.containsKey("ext")){
			String ext = this.configMap.get("ext");
			if(!TextUtils.isEmpty(ext)){
				byte[] keyByte;
				try
				{
					keyByte = Base64Decoder.decode(ext);
				}
				catch (Exception e1)
				{
					NSdkLogger.getInstance().info("解析额外字段异常：",e1);
					return;
				}
				String extValues = new String(keyByte);
				String[] extEntries = extValues.split("\\|");
				if(extEntries!=null){
					for(int i=0;i<extEntries.length;i++){
						// Splits at the first colon only: decoded text a:1|b:x:y gives a=1 and
						// b=x:y, and an entry with no colon is skipped.
						int index = extEntries[i].indexOf(":");
						if(index!=-1){
							this.configMap.put(extEntries[i].substring(0, index), extEntries[i].substring(index+1));
						}
					}
					this.configMap.remove("ext");
				}
			}
			
		}
	}
	
	
	/**
	 * ChannelConfigure, may throw a NSdkException.
	 * 
	 * @param context
	 */
	void init(Context context) throws NSdkException
	{
		// load nsdk plugins and config nsdk.
		if (!this.initialized)
		{
			
			try
			{
				// initialized is set only after the XML parses. A failed load leaves it false,
				// skips every setting below, and lets a later call retry.
				this.loadConfigXml(context);
				this.initialized = true;
			}
			catch (Exception e)
			{
				this.initialized = false;
				throw new NSdkException("channel config init exception:", e);
			}

			// get some nsdk params from config.
			if (this.configMap.containsKey("channelid"))
			{
				// channelid and subchannelid are removed once read so the channel SDK never sees
				// them; a missing one becomes an empty string, not null.
				channelId = this.configMap.get("channelid");
				this.configMap.remove("channelid");
			} else
			{
				channelId = "";
			}
			
			if (this.configMap.containsKey("subchannelid"))
			{
				subChannelId = this.configMap.get("subchannelid");
				this.configMap.remove("subchannelid");
			} else
			{
				subChannelId = "";
			}
			if (this.configMap.containsKey("sdkversion"))
			{
				C.sdkversion = this.configMap.get("sdkversion");
				this.configMap.remove("sdkversion");
			} else
			{
				C.sdkversion = "";
			}
			// config NSdkConfig
			C.debugMode = Boolean.parseBoolean(this.configMap
					.get("debug"));
			// parseBoolean of a missing debug key is false, which selects the release servers.
			if (C.debugMode)
			{
				C.vipBaseUrl = "http://203.0.113.10:5003";
				C.payServerUrl = "http://203.0.113.10:8086";
				C.accountBaseUrl = "http://203.0.113.10:5003";
				C.h5BaseUrl = "http://203.0.113.10:8085";
				C.updateBaseUrl = "http://203.0.113.10:5003";
			} else
			{
				C.vipBaseUrl = "http://vip-api.example:4005";
				C.accountBaseUrl = "http://vip-api.example:4005";
				C.payServerUrl = "http://pay-api.example:4006";
				C.h5BaseUrl = "http://203.0.113.20:4004";
				C.updateBaseUrl = "http://203.0.113.20:4005";
				// These overrides apply only in release mode; nsdkserver replaces the account,
				// update and H5 URLs but not the VIP one.
				if (this.configMap.containsKey("payserver"))
				{
					C.payServerUrl = this.configMap.get("payserver");
				}
				if (this.configMap.containsKey("nsdkserver"))
				{
					C.accountBaseUrl = C.updateBaseUrl = C.h5BaseUrl = this.configMap.get("nsdkserver");
				}
			}
			NSdkLogger.getInstance().logInfo("获取NSPayServer地址："+C.payServerUrl);
			// A logmodel that is not an integer is logged and left in the map, and C.logLevel
			// keeps its previous value.
			if (this.configMap.containsKey("logmodel"))
			{
				try
				{
					C.logLevel = Integer.parseInt(this.configMap
							.get("logmodel"));
					this.configMap.remove("logmodel");
				}
				catch (Exception e)
				{
					NSdkLogger.getInstance().info("获取日志级别错误：",e);
				}
			}
			// Runs last, so ext pairs named channelid or logmodel land in configMap without
			// changing the settings above.
			decodeConfigValues();
		}
	}

	void loadConfigXml(Context context) throws Exception
	{
		XmlPullParser configParser = Xml.newPullParser();
		String xmlStr = AssetReader.getInstance().readAsset(context,
                "yynsdk/config/sdkconf.xml");
		configParser.setInput(new StringReader(xmlStr));
		int type = configParser.getEventType();
		String name;
		while (type != XmlPullParser.END_DOCUMENT)
		{
			if (type != XmlPullParser.START_TAG)
			{
				type = configParser.next();
				continue;
			}
			name = configParser.getName();
			// The configer root and any tag without attributes are skipped; attributes are read by
			// position, not by name.
			if ("configer".equals(name)
					|| configParser.getAttributeCount() == 0)
			{
				type = configParser.next();
				continue;
			}
			// The first attribute is the plugin type key that createPlugin looks up, and the
			// second is the class it loads.
			if ("component".equals(name))
			{
				pluginManager.pluginClassNames.put(
						configParser.getAttributeValue(0),
						configParser.getAttributeValue(1));
			} else
			{
				// Any other tag stores its first attribute under the tag name, so <debug
				// value="true"/> gives debug=true; a repeated tag keeps the last value.
				configMap.put(name, configParser.getAttributeValue(0));
			}
			type = configParser.next();
		}
	}

}
