/*
 * Position-based byte scramble applied to request packets before HttpConn frames them.
 */
package com.prirotor.huancheng.packetExec;

public class HttpEncode
{
	/**
	 * http传输数据二次加密
	 */
	public static byte[] doMyEncode(byte[] bytes)
	{
		int byteLength = bytes.length;
		for (int i = 1; i <= byteLength; i++)
		{
			// Works in place; i<<2 equals 4*i, so bytes 1, 2 and 3 gain 5, 2 and 1, modulo 256.
			bytes[i - 1] += ((i*i+(i<<2)) % 10);
		}
		
		return bytes;
	}
}
