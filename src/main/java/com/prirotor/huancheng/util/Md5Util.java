/*
 * Computes MD5 digests of strings or bytes and returns them as raw bytes, as 32-character
 * lowercase hex, or as the 16-character middle part of that hex. The string forms hash
 * String.getBytes, which uses the platform default charset, so digests of non-ASCII input depend
 * on it.
 */
package com.prirotor.huancheng.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util
{
  /**
   * BigInteger with signum 1 reads the digest as unsigned and drops leading zero digits; %032x
   * pads them back, so a digest starting with byte 0x0a still yields 32 characters beginning 0a.
   */
  public static String MD5_Hash(String paramString)
  {
    MessageDigest messageDigest = null;
    try
    {
      messageDigest = MessageDigest.getInstance("MD5");
    }
    catch (NoSuchAlgorithmException localNoSuchAlgorithmException)
    {
      localNoSuchAlgorithmException.printStackTrace();
    }
    messageDigest.update(paramString.getBytes());
    return String.format("%032x", new BigInteger(1, messageDigest.digest()));
  }

  /**
   * Returns the raw 16-byte digest, or null if MD5 is unavailable.
   */
  public static byte[] encrypt(String paramString)
  {
    byte[] arrayOfByte;
    try
    {
      MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
      localMessageDigest.update(paramString.getBytes());
      arrayOfByte = localMessageDigest.digest();
    }
    catch (NoSuchAlgorithmException localNoSuchAlgorithmException)
    {
      localNoSuchAlgorithmException.printStackTrace();
      arrayOfByte = null;
    }
    return arrayOfByte;
  }

  /**
   * Unlike encrypt, this lets a failed algorithm lookup propagate to the caller.
   */
  public static byte[] encryptMD5(byte[] paramArrayOfByte)
    throws NoSuchAlgorithmException
  {
    MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
    localMessageDigest.update(paramArrayOfByte);
    return localMessageDigest.digest();
  }

  public static String getMD5s16(String paramString)
  {
    String str1;
    // Null or empty input returns the literal text null rather than a hash.
    if ((paramString != null) && (!paramString.equals("")))
    {
      str1 = "";
      try
      {
        MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
        localMessageDigest.update(paramString.getBytes());
        byte[] arrayOfByte = localMessageDigest.digest();
        StringBuffer localStringBuffer = new StringBuffer("");
        for (int j = 0; j < arrayOfByte.length; j++)
        {
          int m = arrayOfByte[j];
          // Adding 256 turns a signed byte into 0 to 255; for example, -1 becomes 255, written ff.
          if (m < 0)
            m += 256;
          // Pads values below 16 to two digits, for example 10 as 0a, so the hex string is always
          // 32 characters.
          if (m < 16)
            localStringBuffer.append("0");
          localStringBuffer.append(Integer.toHexString(m));
        }
        // Characters 8 to 23 of the hex, which are digest bytes 4 to 11, form the 16-character
        // result.
        str1 = localStringBuffer.toString().substring(8, 24);
        LogUtil.LogDebug("16位的加密= " + str1);
      }
      catch (NoSuchAlgorithmException localNoSuchAlgorithmException)
      {
        // If MD5 is unavailable, the result stays the empty string.
        localNoSuchAlgorithmException.printStackTrace();
      }
    }
    else
    {
      str1 = "null";
    }
    return str1;
  }

  public static String getMD5s32(String paramString)
  {
    String str1;
    // Uses the same conversion as getMD5s16 but returns all 32 hex characters; null or empty input
    // gives the text null.
    if ((paramString != null) && (!paramString.equals("")))
    {
      str1 = "";
      try
      {
        MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
        localMessageDigest.update(paramString.getBytes());
        byte[] arrayOfByte = localMessageDigest.digest();
        StringBuffer localStringBuffer = new StringBuffer("");
        for (int j = 0; j < arrayOfByte.length; j++)
        {
          int m = arrayOfByte[j];
          if (m < 0)
            m += 256;
          if (m < 16)
            localStringBuffer.append("0");
          localStringBuffer.append(Integer.toHexString(m));
        }
        str1 = localStringBuffer.toString();
        LogUtil.LogDebug("32位的加密= " + str1);
      }
      catch (NoSuchAlgorithmException localNoSuchAlgorithmException)
      {
        localNoSuchAlgorithmException.printStackTrace();
      }
    }
    else
    {
      str1 = "null";
    }
    return str1;
  }

  /**
   * Masking with 0xFF gives the same unsigned value as the plus-256 step above. Unlike getMD5s32,
   * empty input is hashed, and a missing algorithm returns an empty string.
   */
  public static String md5(String paramString)
  {
    try
    {
      MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
      byte[] arrayOfByte = paramString.getBytes();
      localMessageDigest.update(arrayOfByte);
      arrayOfByte = localMessageDigest.digest();
      StringBuffer localStringBuffer = new StringBuffer();
      int i = 0;
      while (i < arrayOfByte.length)
      {
        if ((0xFF & arrayOfByte[i]) < 16)
          localStringBuffer.append("0");
        localStringBuffer.append(Integer.toHexString(0xFF & arrayOfByte[i]));
        i++;
      }
      return localStringBuffer.toString();
    }
    catch (NoSuchAlgorithmException localNoSuchAlgorithmException)
    {
      localNoSuchAlgorithmException.printStackTrace();
    }
    return "";
  }
}
