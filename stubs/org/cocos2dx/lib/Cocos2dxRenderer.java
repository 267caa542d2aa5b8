// Stand-in for cocos2d-x's Cocos2dxRenderer: holds the OpenGL strings that the engine's renderer fills
// in when its GL surface is created. With the engine absent no surface is made and they stay empty.
package org.cocos2dx.lib;

public class Cocos2dxRenderer {
	public static String OpenGL_INFO_RENDERER = "";
	public static String OpenGL_INFO_VENDOR = "";
	public static String OpenGL_INFO_VERSION = "";
}
