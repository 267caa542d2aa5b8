/*
 * Posts one log string over HTTP and does not read the reply. With encodeLog false, its initial
 * value, the body is the log's bytes in the default charset with no framing. With it true, the
 * body is a 0xAE marker, a length, a scrambled record of a short and a UTF string, and a 0xAF
 * marker.
 */
package com.prirotor.huancheng.packetExec;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpConnGame
{
	private HttpURLConnection httpConn;
	private String url;
	private DataOutputStream dos;
	private String log;
	private boolean encodeLog = false;

	public HttpConnGame(String url, String log)
	{
		this.url = url;
		this.log = log;
	}

	//http传输加密
	public static byte[] encode(byte[] bytes)
	{
		int byteLength = bytes.length;
		// Works in place, adding (i*i+4*i)%10 to the byte at index i-1 and wrapping on overflow:
		// the first three bytes gain 5, 2 and 1.
		for (int i = 1; i <= byteLength; i++)
		{
			bytes[i - 1] += ((i*i+4*i) % 10);
		}
		return bytes;
	}

	/**
	 * 发送请求消息
	 * @throws IOException 
	 */
	public void sendRequest() throws IOException
	{
		byte[] packet = writeToStream();
		URL connet = new URL(url);
		httpConn = (HttpURLConnection) connet.openConnection();
		httpConn.setConnectTimeout(10000);
		httpConn.setReadTimeout(5000);
		httpConn.setDoOutput(true);
		httpConn.setDoInput(true);
		httpConn.setUseCaches(false);
		httpConn.setRequestMethod("POST");
		dos = new DataOutputStream(httpConn.getOutputStream());
		if (encodeLog)
		{
			dos.writeByte(174); //数据包头部标识0xAE
			byte[] encBuf = encode(packet);
			dos.writeInt(encBuf.length);//数据总长度
		}
		dos.write(packet);//数据
		if (encodeLog)
		{
			dos.writeByte(175); //数据包尾部标识0xAF
		}
		dos.flush();
		dos.close();
		
		// The status is read only to complete the exchange; its value is not checked.
		httpConn.getResponseCode(); //发送完毕 
	}

	public byte[] writeToStream() throws IOException
	{
		byte[] result;
		if (encodeLog)
		{
			ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
			DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
			// The record is a short 2 followed by the log as a length-prefixed modified UTF-8
			// string.
			dataoutputstream.writeShort(2);
			dataoutputstream.writeUTF(log);
			String msg = new String(bytearrayoutputstream.toByteArray(), "UTF-8");
			result = bytearrayoutputstream.toByteArray();
		}
		else
		{
			result = log.getBytes();
		}

		return result;
	}
}
