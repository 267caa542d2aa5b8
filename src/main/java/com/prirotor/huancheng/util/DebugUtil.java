package com.prirotor.huancheng.util;

import android.content.Context;

import com.prirotor.huancheng.update.Api;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class DebugUtil
{
  private static JSONObject debugData = null;

  public static String getValue(String paramString)
  {
    if ((debugData != null) && (debugData.has(paramString)))
    {
      try
      {
        return debugData.get(paramString).toString();
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
      }
    }
    return "";
  }

  public static void initDebugData(Context paramContext)
    throws IOException
  {
    String str1 = paramContext.getApplicationInfo().dataDir;
    String str2 = Api.SDCARD_PATH + str1 + "/assets/" + "hcdebug";
    File localFile = new File(str2);
    InputStream localInputStream;
    if (localFile.exists())
      localInputStream = new FileInputStream(localFile);
    else
      localInputStream = paramContext.getAssets().open("hcdebug");
    if (localInputStream != null)
      try
      {
        StringBuilder localStringBuilder = new StringBuilder();
        BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(localInputStream), 4096);
        for (String str3 = localBufferedReader.readLine(); str3 != null; str3 = localBufferedReader.readLine())
          localStringBuilder.append(str3);
        LogUtil.LogDebug("DebugData ==>> " + localStringBuilder.toString());
        debugData = new JSONObject(localStringBuilder.toString());
      }
      catch (FileNotFoundException localFileNotFoundException)
      {
        localFileNotFoundException.printStackTrace();
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
      }
      finally
      {
        localInputStream.close();
      }
  }
}
