/*
 * Bridges the game script to WeChat sharing and to saving images in the album. init must run
 * first: it stores the Context that every other method uses and builds wxApi from an app id chosen
 * by channel. share then parses the script's JSON and dispatches to the text, image or link
 * sender. Files under the app data path connect the steps: createQRImage writes qr.png through
 * saveBitmap, shareImage may overlay it on hc_weixin_share.png, and saveImageToAlbm copies and
 * then deletes the captured image. Results go back to the script through
 * Cocos2dxHelper.nativePlatformInvokeScript, tagged with the response codes below.
 */
package com.prirotor.huancheng.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.prirotor.huancheng.update.Api;
import com.prirotor.huancheng.update.Configs;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class WeiXinShareUtil {
	
	/**
	 * Stays null when init finds no app id for the channel. Every sender checks it and only logs
	 * in that case.
	 */
	public static IWXAPI wxApi = null;
	/**
	 * Must be an Activity, because share casts it in order to show its toast on the UI thread.
	 */
	static Context mContext = null;
	
	/**
	 * Codes telling the script which request a nativePlatformInvokeScript callback answers.
	 */
	public static final int SAVE_PIC_TO_ALBM_RESPONSE = 6101;
	public static final int WX_SHARE_RESPONSE = 6102;
	
	public enum SHARE_CONTENT_TYPE {
		TEXT,	//字符串
		IMAGE,	//图片
		LINK	//链接
	}
	
	public enum SHARE_TYPE {
		SESSION,	//会话
		TIMELINE	//朋友圈
	}
	
	/**
	 * Gives each request a transaction id made of the type prefix followed by the current
	 * milliseconds, or the milliseconds alone when type is null.
	 */
	private static String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}
	
	private static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// Compression happens before the recycle below, because a recycled bitmap can no longer be
		// read.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * 初始化微信分享
	 * @param context
	 * @throws IOException 
	 */
	public static void init(Context context) throws IOException{
		mContext = context;
		InputStream stream = null;
		String appId = "";
		String mDataDir = mContext.getApplicationInfo().dataDir;
		// A copy under the external data path takes precedence over the asset bundled in the APK.
		File f = new File(Api.SDCARD_PATH + mDataDir + "/assets/aid");
		if(f.exists()){
			stream = new FileInputStream(f);
		}else{
			stream = mContext.getAssets().open("aid");
		}
		
		if (stream != null) {
			try {
				StringBuilder sb = new StringBuilder();
		        BufferedReader reader = new BufferedReader(new InputStreamReader(stream), 8192);
		        String line = reader.readLine();
		        while (line != null) {
		            sb.append(line);
		            line = reader.readLine();
		        }
		        LogUtil.LogDebug("appIdData ==>> " + sb.toString());
		        // The file maps channel ids to WeChat app ids. A channel with no entry leaves
		        // appId empty and wxApi null.
		        JSONObject appIdData = new JSONObject(sb.toString());
		        String channelid = Configs.getChannelid();
		        if(appIdData.has(channelid)){
		        	appId = appIdData.get(channelid).toString();
		        }
		    } catch (FileNotFoundException e) {
		    	e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} finally{
				if(appId.equals("")){
					LogUtil.LogDebug("WARNNING: WeiXinShareUtil==>>init   appID is empty !!!");
				}else{
					LogUtil.LogDebug("WeiXinShareUtil==>>init   appID = " + appId);
					wxApi = WXAPIFactory.createWXAPI(mContext, appId, true);
				}
				stream.close();
			}
		}
	}
	
	
	public static void share(SHARE_CONTENT_TYPE contentType, String json){
		if(wxApi == null){
			// "100" tells the script that sharing was never initialized. The not-installed branch
			// below sends no callback, only a toast.
			Cocos2dxHelper.nativePlatformInvokeScript(WX_SHARE_RESPONSE, "100", "");
		}
		else if(!wxApi.isWXAppInstalled()){
			((Activity)mContext).runOnUiThread(new Runnable() {
				@Override
				public final void run() {
					Toast.makeText(mContext, "您还没有安装微信，无法使用此功能", Toast.LENGTH_SHORT).show();
				}
			});
		}else{
			LogUtil.LogDebug("=====weixin share, json data : " + json);
			try{
				JSONObject data = new JSONObject(json); 
				SHARE_TYPE shareType = SHARE_TYPE.SESSION;
				// Scene "1" selects the friends timeline. Any other value, including a missing
				// key, shares to a chat session.
				String scene = getJsonValue(data, "scene", "0");
				if(scene.equals("1")){
					shareType = SHARE_TYPE.TIMELINE;
				}
				
				if(contentType == SHARE_CONTENT_TYPE.TEXT){
					String text = getJsonValue(data, "text", "");
					shareText(shareType, text);
				}else if(contentType == SHARE_CONTENT_TYPE.IMAGE){
					String title = getJsonValue(data, "title", "");
					// The key isCaptureScreen carries the flag "1", which makes shareImage use the
					// screen capture instead of the share image under assets.
					String imgName = getJsonValue(data, "isCaptureScreen", "");
					// parseBoolean returns true only for "true", ignoring case. Anything else,
					// including a missing key, disables the QR overlay.
					Boolean b = Boolean.parseBoolean(getJsonValue(data, "isQRImage", "false"));
					try {
						shareImage(shareType, title, imgName, b);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}else if(contentType == SHARE_CONTENT_TYPE.LINK){
					String url = getJsonValue(data, "url", "");
					String title = getJsonValue(data, "title", "");
					String description = getJsonValue(data, "description", "");
					try {
						shareLink(shareType, url, title, description);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				LogUtil.LogDebug("weixin share exception, json data is invalid");
				e.printStackTrace();
			}catch (Exception e){
				LogUtil.LogDebug("=====shareText exception=====");
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns the given default when data is null or lacks the key; otherwise returns the value's
	 * toString form.
	 */
	private static String getJsonValue(JSONObject data, String key, String value){
		if(data != null && data.has(key)){
			try {
				value = data.get(key).toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return value;
	}
	
	/**
	 * 分享文本 
	 * @param shareType 分享位置
	 * @param text 分享文本
	 */
	private static void shareText(SHARE_TYPE shareType, String text){
		LogUtil.LogDebug("=====shareText=====");
		if(wxApi != null){
			String textToShare = text;	
			WXTextObject wxTextObject	= new WXTextObject();
			wxTextObject.text = textToShare;
			
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = wxTextObject;
			// The description repeats the shared text.
			msg.description = textToShare;
			
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction(null);
			req.message = msg;
			
			if(shareType == SHARE_TYPE.TIMELINE){
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			}
			else{
				req.scene = SendMessageToWX.Req.WXSceneSession;
			}
			
			wxApi.sendReq(req);
		}else{
			LogUtil.LogDebug("=====wxApi is null=====");
		}
	}
	
	/**
	 * 分享图片
	 * @param shareType 分享位置
	 * @param title 分享图片标题
	 * @param needCapture 是否需要截屏
	 * @param isQRImage 是否需要添加二维码
	 * @throws IOException 
	 */
	private static void shareImage(SHARE_TYPE shareType, String title, String needCapture, Boolean isQRImage) throws IOException{
		LogUtil.LogDebug("=====shareImage=====");
		if(wxApi != null){
			Bitmap bmp = null;
			String mDataDir = mContext.getApplicationInfo().dataDir;
			String imgPath = Api.SDCARD_PATH + mDataDir + "/assets/hc_weixin_share.png";
			// "1" picks the screen capture stored directly under the data directory. Any other
			// value uses the replaceable share image under assets.
			if(needCapture.equals("1"))
				imgPath = Api.SDCARD_PATH + mDataDir + "/hc_weixin_share.png";
			File f = new File(imgPath);
			if(f.exists()){
				Bitmap bt = BitmapFactory.decodeFile(imgPath);
				String qrPath = Api.SDCARD_PATH + mDataDir + "/qr.png";
				File qrFile = new File(qrPath);
				
				// The QR overlay needs both the flag and a qr.png already written by
				// createQRImage. Otherwise the image is sent unchanged.
				if(qrFile.exists() && isQRImage){
					LogUtil.LogDebug("=====shareImage=====isQRImage");
					Bitmap qr = BitmapFactory.decodeFile(qrPath);
					bmp =  Bitmap.createBitmap(bt.getWidth(), bt.getHeight(), bt.getConfig());
					Canvas canvas = new Canvas(bmp);
					canvas.drawBitmap(bt, new Matrix(), null);
					// Places the QR code 5 px from the right edge and 1 px from the bottom. For a
					// 720x1280 image and a 150x150 code it lands at (565, 1129).
					canvas.drawBitmap(qr, bt.getWidth()-qr.getWidth()-5, bt.getHeight()-qr.getHeight()-1, null);
					canvas.save();
			        canvas.restore();
				}else{
					bmp = bt;
				}
			}else{
				// Reached when the chosen file is missing, including a missing capture. It falls
				// back to the image bundled in the APK.
				InputStream is = mContext.getAssets().open("hc_weixin_share.png");
				if(is != null){
					LogUtil.LogDebug("=====shareImage ===== hc_weixin_share.png");
					bmp = BitmapFactory.decodeStream(is);
					is.close();
				}
			}

			if(bmp != null){
		        // The full bitmap goes into the image object; image shares set no thumbnail.
		        WXImageObject imgObj = new WXImageObject(bmp);
		        
		        WXMediaMessage msg = new WXMediaMessage();
		        msg.mediaObject = imgObj;
		        
		        msg.title = title;
		        
		        SendMessageToWX.Req req = new SendMessageToWX.Req();
		        req.transaction = buildTransaction("img");
		        req.message = msg;

		        if(shareType == SHARE_TYPE.TIMELINE){
		        	req.scene = SendMessageToWX.Req.WXSceneTimeline;
				}
				else{
					req.scene = SendMessageToWX.Req.WXSceneSession;
				}

		        boolean b = wxApi.sendReq(req);
				LogUtil.LogDebug("=====shareImage " + b);
			}else{
				LogUtil.LogDebug("=====shareImage failed===== not find file : hc_weixin_share.png");
			}
		}else{
			LogUtil.LogDebug("=====wxApi is null=====");
		}
	}
	
	/**
	 * 分享链接
	 * @param shareType 分享位置
	 * @param url 链接地址
	 * @param title 分享链接标题
	 * @param description 分享描述
	 * @throws IOException 
	 */
	private static void shareLink(SHARE_TYPE shareType, String url, String title, String description) throws IOException{
		LogUtil.LogDebug("=====shareLink=====");
		if(wxApi != null){
			String urlToShare = url;	
			WXWebpageObject webobj = new WXWebpageObject();
			webobj.webpageUrl = urlToShare;
			
			WXMediaMessage msg = new WXMediaMessage(webobj);
	        
	        msg.title = title;
	        msg.description = description; 
	        
	        Bitmap bmp = null;
	        String mDataDir = mContext.getApplicationInfo().dataDir;
	        // The thumbnail follows the same order as the share image: the external override
	        // first, then the bundled asset.
	        String path = Api.SDCARD_PATH + mDataDir + "/assets/hc_share.png";
	        File f = new File(path);
	        if(f.exists()){
	        	bmp = BitmapFactory.decodeFile(path);
	        }else{
	        	InputStream is = mContext.getAssets().open("hc_share.png");
	    		if(is != null){
	    			bmp = BitmapFactory.decodeStream(is);
	    			is.close();
	    		}
	        }
			
	        if(bmp != null){
	        	// The bitmap is recycled during conversion, since only the PNG bytes are needed
	        	// afterwards.
	        	msg.thumbData = bmpToByteArray(bmp, true);
	        }
			
			SendMessageToWX.Req req = new SendMessageToWX.Req();
	        req.transaction = buildTransaction("webpage");
	        req.message = msg;
	        
	        if(shareType == SHARE_TYPE.TIMELINE){
	        	req.scene = SendMessageToWX.Req.WXSceneTimeline;
			}
			else{
				req.scene = SendMessageToWX.Req.WXSceneSession;
			}

	        wxApi.sendReq(req);
		}else{
			LogUtil.LogDebug("=====wxApi is null=====");
		}
	}
	
	/**
	 * 保存图片到相册
	 */
	public static void saveImageToAlbm(){
		// The capture is copied to the root of Api.SDCARD_PATH and inserted into MediaStore from
		// its original path, and the copy is announced to the media scanner. Both steps read files
		// before the delete below removes the original. A second call therefore reports "1" until
		// a new capture is written.
		String mDataDir = mContext.getApplicationInfo().dataDir;
		String path = Api.SDCARD_PATH + mDataDir + "/hc_weixin_share.png";
        File f = new File(path);
        if(f.exists()){
        	String srcPath = path;
        	String targetPath = Api.SDCARD_PATH + "/hc_weixin_share.png";
        	copyFile(srcPath, targetPath);
        	try {
				MediaStore.Images.Media.insertImage(mContext.getContentResolver(), path, "hc_weixin_share.png", "幻城");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
        	mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+targetPath))); 
        	
        	Cocos2dxHelper.nativePlatformInvokeScript(SAVE_PIC_TO_ALBM_RESPONSE, "0", "");
        	f.delete();
        }else{
        	LogUtil.LogDebug("=====saveImageToAlbm failed===== not find file : hc_weixin_share.png");
        	Cocos2dxHelper.nativePlatformInvokeScript(SAVE_PIC_TO_ALBM_RESPONSE, "1", "");
        }
	}
	
	/**
	 * 拷贝文件
	 * @param sourcePath 源文件路径
	 * @param targetPath 目标文件路径
	 */
	private static void copyFile(String sourcePath, String targetPath){
		// A missing source does nothing, and other errors are only printed, so the caller cannot
		// tell whether the copy happened.
		try {  
            File f = new File(sourcePath);  
            if (f.exists()) {
                InputStream inStream = new FileInputStream(sourcePath); 
                FileOutputStream fs = new FileOutputStream(targetPath);  
                try {
                    byte[] buffer = new byte[1024];  
                    int byteread = 0;  
                    while ( (byteread = inStream.read(buffer)) != -1) {  
                        fs.write(buffer, 0, byteread);  
                    }  
                } finally {
                    inStream.close();  
                    fs.close();
                }
            }  
        }catch (Exception e) {  
            e.printStackTrace();  
        }  
	}
	
	public static void createQRImage(String json) {
		LogUtil.LogDebug("=====createQRImage, json data : " + json);
		String url = "";
	    // Defaults survive a partial parse. For JSON with url but no qrWidth, url is set, then
	    // getInt throws, and a 200x200 code is still produced.
	    int qrWidth = 200, qrHeight = 200;  //二维码图片大小
	    try {
	    	JSONObject data = new JSONObject(json);
	    	url = data.getString("url");
	    	qrWidth = data.getInt("qrWidth");
	    	qrHeight = data.getInt("qrHeight");
		} catch (JSONException e1) {
			LogUtil.LogDebug("weixin share exception, json data is invalid");
			e1.printStackTrace();
		} catch (Exception e){
			LogUtil.LogDebug("=====shareText exception=====");
			e.printStackTrace();
		}
	    try {
		    if (url != null &&  !"".equals(url) && url.length() > 0) {
		    	Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
	            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
	            //图像数据转换，使用了矩阵转换
	            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, qrWidth, qrHeight, hints);
	            int[] pixels = new int[qrWidth * qrHeight];
	            //下面这里按照二维码的算法，逐个生成二维码的图片，
	            //两个for循环是图片横列扫描的结果
	            Boolean foundPoint = false;
	            int offsetX = 0, offsetY = 0;
	            // Row-major scan: the first dark module found gives offsetX and offsetY, the
	            // top-left corner of the code inside the white margin.
	            for (int i = 0; i < qrHeight; i++) {
	                for (int j = 0; j < qrWidth; j++) {
	                	if (bitMatrix.get(j, i)) {
	                		if(!foundPoint){
	                			foundPoint = true;
	                			offsetX = j;
	                			offsetY = i;
	                		}
	                		pixels[i * qrWidth + j] = 0xff000000;
	                    } else {
	                        pixels[i * qrWidth + j] = 0xffffffff;
	                    }
	                }
	            }
		 
	            //生成二维码图片的格式，使用ARGB_8888
	            Bitmap bitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
	            bitmap.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrHeight);
	            
	            // 裁掉白边，只保留6像素的边距
	            if(offsetX > 6 && offsetY > 6){
	            	offsetX = offsetX - 6;
	            	offsetY = offsetY - 6;
	            	if(offsetX >= 0 && offsetY >= 0)
	    	            bitmap = Bitmap.createBitmap(bitmap, offsetX, offsetY, qrWidth-offsetX*2, qrHeight-offsetY*2);
	            }
	            // Written as qr.png, which shareImage reads when isQRImage is set.
	            saveBitmap(bitmap);
		    }
	    } catch (WriterException e) {
	    	e.printStackTrace();
	    }
	}

	public static void saveBitmap(Bitmap bitmap) {
		LogUtil.LogDebug("=====saveBitmap=====");
	    String mDataDir = mContext.getApplicationInfo().dataDir;
	    final String path = Api.SDCARD_PATH + mDataDir + "/qr.png";
	    File f = new File(path);
	    // Any existing code is deleted first, so each call replaces it.
	    if(f.exists()){
	    	f.delete();
	    }
	 
	    try {
	        FileOutputStream fOut = new FileOutputStream(f);
	        bitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);
	        fOut.flush();
	        fOut.close();
	    } catch (FileNotFoundException e) {
	        e.printStackTrace();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	}
}
