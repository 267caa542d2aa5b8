/*
 * Sends one Packet as an HTTP POST and reads one Packet back. The request body is a 0xAE marker, a
 * four-byte length, the packet bytes scrambled by HttpEncode, and a 0xAF marker. The reply begins
 * with a marker, a length, a zero byte and a type code that PacketType maps to the class that
 * decodes the rest. Each sendRequest opens a new connection and disconnects before returning,
 * leaving the decoded reply for getResponsePacket.
 */
package com.prirotor.huancheng.packetExec;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpConn
{
	private HttpURLConnection httpConn;
	private String url;
	public boolean isUsed;
	private DataOutputStream dos;
	private DataInputStream dis;
	private Packet packet;
	
	public HttpConn(String url)
	{
		this.url = url;
	}
	
	/**
	 * 获得服务器的应答消息
	 * @throws IOException
	 */
	private void getResponse() throws IOException
	{
		// Cleared first, so a non-200 status or any decoding failure, including a type code with
		// no registered class, leaves getResponsePacket returning null.
		packet = null;
		if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK)
		{
			try
			{
				dis = new DataInputStream(httpConn.getInputStream());
				// head, dataLen, zero and end are read only to keep the stream in step with the
				// frame; none of them is checked.
				byte head = dis.readByte();
				int dataLen = dis.readInt();
				byte zero = dis.readByte();
				PacketType packetType = PacketType.getPacket(dis.readShort());
				packet = packetType.getPacketInstance();
				packet.readFromStream(dis);
				byte end = dis.readByte();
				dis.close();
			}
			catch (Exception e) { packet = null; e.printStackTrace(); }
		}
	}
	public void close()
	{
		if (httpConn != null)
		{
			httpConn.disconnect();
		}
		isUsed = false;
	}
	public Packet getResponsePacket()
	{
		return packet;
	}
	
	public boolean isLoacl() { return (url.indexOf("localhost") != -1); }

	/**
	 * 发送请求消息
	 * @param content 数据包
	 */
	public void sendRequest(Packet content)
	{
		try
		{
			byte[] packet = content.writeToStream();
			// A packet whose writeToStream returns null, such as ResponseJsonStr, is not sent, and
			// no connection is opened.
			if (packet != null)
			{
				isUsed = true;
				URL connet = new URL(url);
				httpConn = (HttpURLConnection) connet.openConnection();
				httpConn.setDoOutput(true);
				httpConn.setDoInput(true);
				httpConn.setUseCaches(false);
				httpConn.setRequestMethod("POST");
				httpConn.setReadTimeout(30*1000);
				httpConn.setConnectTimeout(30*1000);
				dos = new DataOutputStream(httpConn.getOutputStream());
				dos.writeByte(174); //数据包头部标识0xAE
				byte[] encBuf = HttpEncode.doMyEncode(packet);
				// The length counts only the encoded packet bytes, not the two markers.
				dos.writeInt(encBuf.length);//数据总长度
				dos.write(encBuf);//数据
				dos.writeByte(175); //数据包尾部标识0xAF
				dos.flush();
				dos.close();
				getResponse(); //发送完毕，获取应答
			}
		}
		catch (IOException e) { e.printStackTrace(); }
		finally
		{
			if(null != dos)
			{
				try { dos.close();dos = null;} catch (IOException e) { e.printStackTrace(); }
			}
			if(null != dis)
			{
				try { dis.close(); dis = null;} catch (IOException e) { e.printStackTrace(); }
			}
			close();
		}
	}
	
	public void setAddr(String addr)
	{
		url = "http://"+addr+url.substring(url.lastIndexOf(":"));
	}
}
