/*
 * Loads optional debug settings once from a JSON file into a static object and serves them as
 * strings. Until initDebugData succeeds, getValue returns empty strings.
 */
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

  /**
   * Returns the value's toString, so numbers and booleans come back as text, for example 5 as "5";
   * a missing key or unloaded data gives "".
   */
  public static String getValue(String key)
  {
    if ((debugData != null) && (debugData.has(key)))
    {
      try
      {
        return debugData.get(key).toString();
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
    String dataDir = paramContext.getApplicationInfo().dataDir;
    // A copy of hcdebug at this external-storage path takes precedence over the one bundled in the
    // app's assets; if neither exists, opening the asset throws IOException out of this method.
    String path = Api.SDCARD_PATH + dataDir + "/assets/" + "hcdebug";
    File localFile = new File(path);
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
        // Lines are joined without separators, so JSON whose line breaks fall only between tokens
        // keeps its meaning.
        for (String line = localBufferedReader.readLine(); line != null; line = localBufferedReader.readLine())
          localStringBuilder.append(line);
        LogUtil.LogDebug("DebugData ==>> " + localStringBuilder.toString());
        // A parse failure is printed and leaves any earlier debugData in place.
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
