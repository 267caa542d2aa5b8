/*
 * Listener interfaces through which WebViewManager reports payment outcomes and the order number
 * from signing.
 */
package cn.dalrabex.h5.common;

/**
 * 请求回调接口
 * 
 * */
public class CallBack {

	public interface PayResultListener {
		void doSuccess(int status,String mesg);
		void doFail(int status,String mesg);
		void doCancel(int status,String mesg);
	}
	public interface PayWxURLListenter{
		void doFinished(String outTradeNo);
	}

}
