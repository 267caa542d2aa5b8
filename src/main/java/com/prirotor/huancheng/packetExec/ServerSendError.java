/*
 * Outgoing error-report packet holding one text string; nothing is sent until errorContent is set.
 */
package com.prirotor.huancheng.packetExec;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ServerSendError extends Packet {
	private String errorContent;
	
	public String getErrorContent()
	{
		return errorContent;
	}

	public PacketType getType()
	{
		return PacketType.ServerSendError;
	}

	public void readFromStream(DataInputStream datainputstream)
	{
	
	}
	
	public void setErrorContent(String errorContent)
	{
		this.errorContent = errorContent;
	}

	public byte[] writeToStream()throws IOException
	{
		if (errorContent == null)
		{
			// A null body makes HttpConn.sendRequest skip the request.
			return null;
		}
		ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
		DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
		// Layout: type code 4371 as a short, an int byte count, then the raw bytes in the platform
		// default charset, unlike the writeUTF encoding in ServerRequest.
		dataoutputstream.writeShort(getType().getValue());
		dataoutputstream.writeInt(errorContent.getBytes().length);
		dataoutputstream.write(errorContent.getBytes());
		return bytearrayoutputstream.toByteArray();
	}
}
