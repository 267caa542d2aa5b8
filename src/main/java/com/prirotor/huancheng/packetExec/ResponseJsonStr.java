/*
 * Reply packet carrying one JSON text string, decoded by HttpConn when the reply's type code is
 * 8465.
 */
package com.prirotor.huancheng.packetExec;

import java.io.DataInputStream;
import java.io.IOException;

public class ResponseJsonStr extends Packet
{

	private String response; //json格式字符串
	
	public String getResponse()
	{
		return response;
	}

	public PacketType getType()
	{
		return PacketType.ResponseJsonStr;
	}

	public void readFromStream(DataInputStream datainputstream)throws IOException
	{
		// Reads a two-byte length followed by that many bytes of modified UTF-8.
		this.response = datainputstream.readUTF();
	}

	public void setResponse(String response)
	{
		this.response = response;
	}

	public byte[] writeToStream()
	{
		// Null tells HttpConn.sendRequest not to send this packet.
		return null;
	}
}
