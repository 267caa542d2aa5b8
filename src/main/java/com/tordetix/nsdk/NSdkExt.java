/*
 * Wraps the channel's extension component for VIP level queries. getVipInfo stores the listener
 * and asks the component, and the answer reaches that listener only when it is passed back through
 * getVipInfoCallBack.
 */
package com.tordetix.nsdk;

import android.app.Activity;

import com.tordetix.nsdk.channel.ExtComponent;
import com.tordetix.nsdk.exception.NSdkException;

public class NSdkExt {
	
	private static NSdkExt instance = null;
	
	private ExtComponent extComponent = null;
	
	private NSdkListener<String> vipInfoListener;
	
	private NSdkExt(){
		
		// Captured once on first use, so NSdkExt has to be created after NSdk.init has created the
		// channel plugin.
		extComponent = NSdk.getInstance().newNSExtComp();
	} 
	
	public static NSdkExt getInstance(){
		
		if(instance == null){
			instance = new NSdkExt();
		}
		
		return instance;		
		
	}
	
	/**
	 * 查询VIP等级
	 */
	public void getVipInfo(final Activity activity, final String userId, NSdkListener<String> vipInfoListener)throws NSdkException{
		
		if(vipInfoListener == null){
			throw new NSdkException("回调侦听器为空");
		}
		
		this.vipInfoListener = vipInfoListener;
		
		if(extComponent != null){
			
			extComponent.vipinfo(activity, userId);
		
		}else {
			// With no extension component, the listener is answered at once with VIP_NO_CHANNEL
			// and null data.
			vipInfoListener.callback(NSdkStatusCode.VIP_NO_CHANNEL, null);			
		}

	}
	
	public void getVipInfoCallBack(int state, String data){		
				
		if(vipInfoListener != null){
			vipInfoListener.callback(state, data);
		}		
	}

}
