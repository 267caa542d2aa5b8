/*
 * Outgoing request packet that pairs a one-byte command with JSON text; it is only written and
 * never decoded from a reply.
 */
package com.prirotor.huancheng.packetExec;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ServerRequest extends Packet {

	/**
	 * Values for the command byte; EnterFlagRunnable sends Command_EnterFlag.
	 */
	public static final byte Command_RequestPush = 0X01;
	public static final byte Command_PushLog = 0X02;
	public static final byte Command_EnterFlag = 0X03;
	public static final byte Command_CrashPushLog = 0X04;
	
	private byte command;//请求命令
	private String content;//请求内容(json格式)
	
	public byte getCommand() {
		return command;
	}
	
	public String getContent () {
		return content;
	}

	public PacketType getType()
	{
		return PacketType.ServerCommonRequest;
	}

	public void readFromStream(DataInputStream datainputstream)
	{
	}

	public void setCommand(byte command) {
		this.command = command;
	}
	
	public void setContent (String content) {
		this.content = content;	
	}

	public byte[] writeToStream()throws IOException
	{
		ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
		DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
		// Body layout: type code 4369 as a short, the command byte, then content as a two-byte
		// length and modified UTF-8. writeUTF throws NullPointerException if content was never set
		// and UTFDataFormatException if it encodes to more than 65535 bytes.
		dataoutputstream.writeShort(getType().getValue());
		dataoutputstream.writeByte(command);
		dataoutputstream.writeUTF(content);
		return bytearrayoutputstream.toByteArray();
	}
}
