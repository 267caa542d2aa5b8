/*
 * Packs files or directory trees into ZIP archives and unpacks archives into a destination
 * directory, broadcasting progress while unpacking. All three public operations share the
 * zipTerminal flag: each resets it to false on entry, and their copy loops test it after every
 * read. So terminal() has effect only when called while an operation is running; a call made
 * before one starts is overwritten. Zipping goes through the recursive zipFile helper, while unZip
 * checks free storage first and rejects any entry that would resolve outside its target directory.
 */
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
  /**
   * Public and checked by every copy loop; once true, loops stop after the current buffer and the
   * callers clean up or return early.
   */
  public boolean zipTerminal = false;

  public ZipUtils(Context paramContext)
  {
    this.context = paramContext;
  }

  /**
   * Adds paramFile, or each child of a directory, to the stream with entry names relative to
   * basePath; for example, basePath /data/x and file /data/x/a/b.txt give entry a/b.txt.
   * Directories get an entry ending in / and are then walked recursively with the same basePath.
   * Any exception is printed and ends the walk, leaving a partial archive that the caller still
   * closes.
   */
  private void zipFile(File paramFile, String basePath, ZipOutputStream paramZipOutputStream)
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
          // Dropping basePath.length()+1 characters removes the base and its separator, so every
          // file must lie under basePath.
          String entryName = localFile.getPath().substring(1 + basePath.length());
          InputStream localFileInputStream = new FileInputStream(localFile);
          BufferedInputStream localBufferedInputStream = new BufferedInputStream(localFileInputStream);
          // putNextEntry closes the previous entry, so file entries are not closed explicitly
          // here.
          paramZipOutputStream.putNextEntry(new ZipEntry(entryName));
          while (true)
          {
            int k = localBufferedInputStream.read(arrayOfByte);
            // A stop request truncates the current entry; the check after the if/else then ends
            // the walk.
            if ((k <= 0) || (this.zipTerminal))
              break;
            paramZipOutputStream.write(arrayOfByte, 0, k);
          }
          localFileInputStream.close();
        }
        else
        {
          String entryName = localFile.getPath().substring(1 + basePath.length()) + "/";
          paramZipOutputStream.putNextEntry(new ZipEntry(entryName));
          zipFile(localFile, basePath, paramZipOutputStream);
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

  /**
   * Compares canonical paths, so .. segments and symbolic links are resolved first.
   */
  private static boolean isInside(File paramBase, File paramFile)
    throws IOException
  {
    String basePath = paramBase.getCanonicalPath();
    String path = paramFile.getCanonicalPath();
    // Appending the separator keeps a sibling such as /out/dir2 from counting as inside /out/dir.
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
  public byte unZip(String zipPath, String destDir)
  {
    // A trailing slash lets entry names be appended directly.
    if (!destDir.endsWith("/"))
      destDir = destDir + "/";
    // Entries whose names start with sdcard are placed under this directory below the external
    // storage root.
    String sdcardDir = Api.SDCARD_PATH + "/" + destDir;
    byte[] arrayOfByte = new byte[1024];
    this.zipTerminal = false;
    byte result;
    ZipFile localZipFile = null;
    OutputStream localFileOutputStream = null;
    InputStream localInputStream = null;
    try
    {
      long unzippedSize = 0L;
      File localFile1 = new File(zipPath);
      // A missing or zero-length archive returns 2 without opening anything.
      if ((localFile1.exists()) && (localFile1.length() != 0L))
      {
        localZipFile = new ZipFile(localFile1);
        Enumeration<? extends ZipEntry> localEnumeration1 = localZipFile.entries();
        long totalSize = 0L;
        while (localEnumeration1.hasMoreElements())
          totalSize += localEnumeration1.nextElement().getSize();
        // The space needed in MB is the summed uncompressed size rounded down plus one, with a
        // floor of 2. For example, 3.5 MB needs 4 MB and 500 KB needs 2 MB; too little space
        // returns 3.
        int neededMB = 1 + (int)(totalSize / 1024L / 1024L);
        if (MemoryStatusUtil.isExternalMemorySizeEnough(neededMB <= 2 ? 2 : neededMB))
        {
          Enumeration<? extends ZipEntry> localEnumeration2 = localZipFile.entries();
          while (localEnumeration2.hasMoreElements())
          {
            ZipEntry localZipEntry = localEnumeration2.nextElement();
            String entryName = localZipEntry.getName();
            String targetPath;
            String baseDir;
            // For example, with destDir patch/, entry sdcard/a.txt becomes sdcardDir followed by
            // /a.txt, while entry lib/b.so becomes patch/lib/b.so.
            if (entryName.startsWith("sdcard"))
            {
              baseDir = sdcardDir;
              targetPath = sdcardDir + entryName.replaceFirst("sdcard", "");
            }
            else
            {
              baseDir = destDir;
              targetPath = destDir + entryName;
            }
            File localFile2 = new File(targetPath);
            // An entry that escapes its base directory aborts the whole extraction through the
            // catch and returns 1; files already written stay.
            if (!isInside(new File(baseDir), localFile2))
              throw new IOException("unzip entry " + entryName + " is outside " + baseDir);
            if (!localZipEntry.isDirectory())
            {
              // Failures to create the parents or the file are only logged; if the path is
              // unusable, opening the stream below throws and the result is 1.
              if ((!localFile2.getParentFile().exists()) && (!localFile2.getParentFile().mkdirs()))
                LogUtil.LogDebug("unzip dir " + targetPath + " fail");
              if ((!localFile2.exists()) && (!localFile2.createNewFile()))
                LogUtil.LogDebug("unzip file " + targetPath + " fail");
              // Existing files are overwritten. The streams are held in the outer variables so the
              // finally block can close whichever pair is still open after an exception.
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
              LogUtil.LogDebug("unzip dir " + targetPath + " fail");
            }
            // Progress is measured in uncompressed entry sizes; for example, 3 MB done of 4 MB
            // sends 75.
            unzippedSize += localZipEntry.getSize();
            // One broadcast is sent per entry, carrying the percentage in a SoftwareInfo.
            Intent localIntent = new Intent("huancheng.update.data.decompress.patch");
            SoftwareInfo localSoftwareInfo = new SoftwareInfo();
            localSoftwareInfo.setIndex("");
            localSoftwareInfo.setProgressSize((int)(100L * unzippedSize / totalSize));
            localSoftwareInfo.setInfo("filemember");
            localIntent.putExtra("software", localSoftwareInfo);
            this.context.sendBroadcast(localIntent);
            if (this.zipTerminal)
              break;
          }
          // These returns still run the finally block, which closes the zip file.
          if (this.zipTerminal)
            return 1;
          return 0;
        }
        result = 3;
      }
      else
      {
        result = 2;
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      result = 1;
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
    return result;
  }

  /**
   * Writes srcPath into a new archive at zipPath. A directory source uses itself as basePath, so
   * its own name is not in the entry names; a single file uses its parent, so its entry is just
   * the file name. A stopped run deletes the archive file.
   */
  public void zip(String srcPath, String zipPath)
  {
    this.zipTerminal = false;
    try
    {
      FileOutputStream localFileOutputStream = new FileOutputStream(zipPath);
      BufferedOutputStream localBufferedOutputStream = new BufferedOutputStream(localFileOutputStream);
      ZipOutputStream localZipOutputStream = new ZipOutputStream(localBufferedOutputStream);
      File localFile = new File(srcPath);
      String basePath;
      if (localFile.isDirectory())
        basePath = localFile.getPath();
      else
        basePath = localFile.getParent();
      zipFile(localFile, basePath, localZipOutputStream);
      if (this.zipTerminal)
      {
        File localFile2 = new File(zipPath);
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

  /**
   * Zips several paths, each of which must lie under basePath, into one archive. Each directory
   * gets its own entry here because zipFile only adds entries for a directory's children. Stopping
   * breaks the loop, and the archive is deleted after the streams are closed.
   */
  public void zipMult(String basePath, ArrayList paths, String zipPath)
  {
    this.zipTerminal = false;
    try
    {
      FileOutputStream localFileOutputStream = new FileOutputStream(zipPath);
      BufferedOutputStream localBufferedOutputStream = new BufferedOutputStream(localFileOutputStream);
      ZipOutputStream localZipOutputStream = new ZipOutputStream(localBufferedOutputStream);
      int i = paths.size();
      for (int j = 0; j < i; j++)
      {
        File localFile2 = new File((String)paths.get(j));
        if (localFile2.isDirectory())
        {
          String entryName = localFile2.getPath().substring(1 + basePath.length()) + "/";
          localZipOutputStream.putNextEntry(new ZipEntry(entryName));
        }
        zipFile(localFile2, basePath, localZipOutputStream);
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
      File localFile1 = new File(zipPath);
      if (localFile1.exists())
        localFile1.delete();
    }
  }
}
