/*
 * Maps plugin type names to class names, which ChannelConfig fills from component tags, and builds
 * plugins by reflection with their no-argument constructor. Built objects are cached by class name
 * and returned again on later requests, so types that name the same class share one object.
 */
package com.tordetix.nsdk;

import com.tordetix.nsdk.exception.NSdkException;
import com.tordetix.nsdk.tool.NSdkLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * 插件管理
 */
public final class PluginManager
{

	private static PluginManager instance = null;
	private NSdkLogger logger = null;
	private Map<String, Object> pluginObjects = null;
	Map<String, String> pluginClassNames;

	public static PluginManager getInstance()
	{
		if (instance == null)
		{
			instance = new PluginManager();
		}
		return instance;
	}

	private PluginManager()
	{
		this.logger = NSdkLogger.getInstance();
		this.pluginObjects = new HashMap<String, Object>();
		this.pluginClassNames = new HashMap<String, String>();
	}

	private String getPluginClassName(String type)
	{
		return hasPlugin(type) ? pluginClassNames.get(type) : null;
	}

	/**
	 * 判断该组件是否存在
	 * 
	 * @param type
	 */
	public boolean hasPlugin(String type)
	{
		if (pluginClassNames == null)
		{
			return false;
		} else
		{
			return pluginClassNames.containsKey(type);
		}
	}

	/**
	 * 创建一个组件
	 * 
	 * @param type
	 */
	public Object createPlugin(String type) throws NSdkException
	{
		Object object = null;
		// An unconfigured type is only logged and yields null.
		if (!hasPlugin(type))
		{
			logger.logInfo("Not support plugin type:" + type);
		} else
		{
			Class<?> pluginClass = null;
			String className = "";
			try
			{
				className = getPluginClassName(type);
				if (className != null)
				{
					// A class built earlier is returned from the cache without being constructed
					// again.
					if (pluginObjects.containsKey(className)
							&& pluginObjects.get(className) != null)
					{
						object = pluginObjects.get(className);
					} else
					{
						pluginClass = Class.forName(className);
						object = pluginClass.getDeclaredConstructor().newInstance();
						pluginObjects.put(className, object);
					}
				}

			} catch (ClassNotFoundException e)
			{
				// A missing class is only logged, so null is returned. Any other reflection
				// failure, such as no accessible no-argument constructor or one that throws, is
				// rethrown below as NSdkException.
				logger.error("The class \"" + className + "\" not found:", e);
			} catch (Exception e)
			{
				throw new NSdkException(pluginClass.getName()
						+ " no such constructor():", e);
			}
		}
		return object;
	}
}
