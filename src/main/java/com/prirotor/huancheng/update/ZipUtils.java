package com.prirotor.huancheng.update;

import android.content.Context;
import android.content.Intent;

import com.prirotor.huancheng.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipUtils
{
  private Context context;
  public boolean zipTerminal = false;

  public ZipUtils(Context paramContext)
  {
    this.context = paramContext;
  }

  private void zipFile(File paramFile, String paramString, ZipOutputStream paramZipOutputStream)
  {
    File[] arrayOfFile;
    if (paramFile.isDirectory())
      arrayOfFile = paramFile.listFiles();
    else
      arrayOfFile = new File[] { paramFile };
    byte[] arrayOfByte = new byte[1024];
    try
    {
      int i = arrayOfFile.length;
      for (int j = 0; j < i; j++)
      {
        File localFile = arrayOfFile[j];
        if (!localFile.isDirectory())
        {
          String str = localFile.getPath().substring(1 + paramString.length());
          InputStream localFileInputStream = new FileInputStream(localFile);
          BufferedInputStream localBufferedInputStream = new BufferedInputStream(localFileInputStream);
          paramZipOutputStream.putNextEntry(new ZipEntry(str));
          while (true)
          {
            int k = localBufferedInputStream.read(arrayOfByte);
            if ((k <= 0) || (this.zipTerminal))
              break;
            paramZipOutputStream.write(arrayOfByte, 0, k);
          }
          localFileInputStream.close();
        }
        else
        {
          String str = localFile.getPath().substring(1 + paramString.length()) + "/";
          paramZipOutputStream.putNextEntry(new ZipEntry(str));
          zipFile(localFile, paramString, paramZipOutputStream);
        }
        if (this.zipTerminal)
          return;
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  private static boolean isInside(File paramBase, File paramFile)
    throws IOException
  {
    String basePath = paramBase.getCanonicalPath();
    String path = paramFile.getCanonicalPath();
    String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
    return path.equals(basePath) || path.startsWith(prefix);
  }

  public boolean isTerminal()
  {
    return this.zipTerminal;
  }

  public void terminal()
  {
    this.zipTerminal = true;
  }

  // Returns 0 on success, 1 on error or when terminal() stopped it, 2 if the archive is missing or empty, 3 if there is not enough storage.
  public byte unZip(String paramString1, String paramString2)
  {
    if (!paramString2.endsWith("/"))
      paramString2 = paramString2 + "/";
    String str1 = Api.SDCARD_PATH + "/" + paramString2;
    byte[] arrayOfByte = new byte[1024];
    this.zipTerminal = false;
    byte b1;
    ZipFile localZipFile = null;
    OutputStream localFileOutputStream = null;
    InputStream localInputStream = null;
    try
    {
      long l1 = 0L;
      File localFile1 = new File(paramString1);
      if ((localFile1.exists()) && (localFile1.length() != 0L))
      {
        localZipFile = new ZipFile(localFile1);
        Enumeration<? extends ZipEntry> localEnumeration1 = localZipFile.entries();
        long l2 = 0L;
        while (localEnumeration1.hasMoreElements())
          l2 += localEnumeration1.nextElement().getSize();
        int k = 1 + (int)(l2 / 1024L / 1024L);
        if (MemoryStatusUtil.isExternalMemorySizeEnough(k <= 2 ? 2 : k))
        {
          Enumeration<? extends ZipEntry> localEnumeration2 = localZipFile.entries();
          while (localEnumeration2.hasMoreElements())
          {
            ZipEntry localZipEntry = localEnumeration2.nextElement();
            String str2 = localZipEntry.getName();
            String str3;
            String str4;
            if (str2.startsWith("sdcard"))
            {
              str4 = str1;
              str3 = str1 + str2.replaceFirst("sdcard", "");
            }
            else
            {
              str4 = paramString2;
              str3 = paramString2 + str2;
            }
            File localFile2 = new File(str3);
            if (!isInside(new File(str4), localFile2))
              throw new IOException("unzip entry " + str2 + " is outside " + str4);
            if (!localZipEntry.isDirectory())
            {
              if ((!localFile2.getParentFile().exists()) && (!localFile2.getParentFile().mkdirs()))
                LogUtil.LogDebug("unzip dir " + str3 + " fail");
              if ((!localFile2.exists()) && (!localFile2.createNewFile()))
                LogUtil.LogDebug("unzip file " + str3 + " fail");
              localFileOutputStream = new FileOutputStream(localFile2);
              localInputStream = localZipFile.getInputStream(localZipEntry);
              while (true)
              {
                int m = localInputStream.read(arrayOfByte);
                if ((m <= 0) || (this.zipTerminal))
                  break;
                localFileOutputStream.write(arrayOfByte, 0, m);
              }
              localFileOutputStream.flush();
              localFileOutputStream.close();
              localInputStream.close();
            }
            else if (!localFile2.mkdirs())
            {
              LogUtil.LogDebug("unzip dir " + str3 + " fail");
            }
            l1 += localZipEntry.getSize();
            Intent localIntent = new Intent("huancheng.update.data.decompress.patch");
            SoftwareInfo localSoftwareInfo = new SoftwareInfo();
            localSoftwareInfo.setIndex("");
            localSoftwareInfo.setProgressSize((int)(100L * l1 / l2));
            localSoftwareInfo.setInfo("filemember");
            localIntent.putExtra("software", localSoftwareInfo);
            this.context.sendBroadcast(localIntent);
            if (this.zipTerminal)
              break;
          }
          if (this.zipTerminal)
            return 1;
          return 0;
        }
        b1 = 3;
      }
      else
      {
        b1 = 2;
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      b1 = 1;
    }
    finally
    {
      try
      {
        if (localFileOutputStream != null)
          localFileOutputStream.close();
        if (localInputStream != null)
          localInputStream.close();
        if (localZipFile != null)
          localZipFile.close();
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
      }
    }
    return b1;
  }

  public void zip(String paramString1, String paramString2)
  {
    this.zipTerminal = false;
    try
    {
      FileOutputStream localFileOutputStream = new FileOutputStream(paramString2);
      BufferedOutputStream localBufferedOutputStream = new BufferedOutputStream(localFileOutputStream);
      ZipOutputStream localZipOutputStream = new ZipOutputStream(localBufferedOutputStream);
      File localFile = new File(paramString1);
      String str;
      if (localFile.isDirectory())
        str = localFile.getPath();
      else
        str = localFile.getParent();
      zipFile(localFile, str, localZipOutputStream);
      if (this.zipTerminal)
      {
        File localFile2 = new File(paramString2);
        if (localFile2.exists())
          localFile2.delete();
      }
      localZipOutputStream.closeEntry();
      localZipOutputStream.close();
      localBufferedOutputStream.close();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  public void zipMult(String paramString1, ArrayList paramArrayList, String paramString2)
  {
    this.zipTerminal = false;
    try
    {
      FileOutputStream localFileOutputStream = new FileOutputStream(paramString2);
      BufferedOutputStream localBufferedOutputStream = new BufferedOutputStream(localFileOutputStream);
      ZipOutputStream localZipOutputStream = new ZipOutputStream(localBufferedOutputStream);
      int i = paramArrayList.size();
      for (int j = 0; j < i; j++)
      {
        File localFile2 = new File((String)paramArrayList.get(j));
        if (localFile2.isDirectory())
        {
          String str = localFile2.getPath().substring(1 + paramString1.length()) + "/";
          localZipOutputStream.putNextEntry(new ZipEntry(str));
        }
        zipFile(localFile2, paramString1, localZipOutputStream);
        if (this.zipTerminal)
          break;
      }
      localZipOutputStream.closeEntry();
      localZipOutputStream.close();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    if (this.zipTerminal)
    {
      File localFile1 = new File(paramString2);
      if (localFile1.exists())
        localFile1.delete();
    }
  }
}
