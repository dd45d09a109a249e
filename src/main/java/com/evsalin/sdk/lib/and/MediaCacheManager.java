package com.evsalin.sdk.lib.and;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class MediaCacheManager
{
  private static MediaCacheManager instance = null;
  private static String folderName = "Evsalin";
  private Context context = null;
  private File cacheDir;
  
  public static MediaCacheManager getInstance(Context paramContext)
  {
    if (instance == null)
    {
      instance = new MediaCacheManager();
      instance.context = paramContext;
      instance.initCacheDir();
    }
    return instance;
  }
  
  public static String getCacheDirectory(Context paramContext, String subFolder)
  {
    try
    {
        if(Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED))
        {
            File path= new File(Environment.getExternalStorageDirectory(), folderName+"/"+subFolder);
            String dir = ensureDirectory(path);
            if (dir.length() > 0)
                return dir;
        }
        File path = new File(paramContext.getCacheDir().getAbsolutePath(),folderName+"/"+subFolder);
        return ensureDirectory(path);
    }
    catch (Exception localException) {}
      return "";
  }
  
    private static final String ensureDirectory(File paramFile)
    {
        String result="";
        try
        {
            if (paramFile.exists())
            {
                if (paramFile.isDirectory())
                {
                    return paramFile.getAbsolutePath() + "/";
                }
                // a plain file is in the way of the directory, delete it
                paramFile.delete();
            }
            if (paramFile.mkdirs() || paramFile.isDirectory())
                result=paramFile.getAbsolutePath() + "/";
        }
        catch (Exception e)
        {
            
        }
        return result;
    }
  
  private MediaCacheManager() {}
  
  public File getCacheFile(String url)
  {
    File localFile = null;
    if (this.cacheDir != null)
    {
      String urlHash = String.valueOf(url.hashCode());
      String fileName = urlHash + ".mp4";
      localFile = new File(this.cacheDir, fileName);
    }
    return localFile;
  }
  
  public void initCacheDir()
  {
    if (this.cacheDir == null)
    {
      String dirPath =  getCacheDirectory(this.context, folderName);
      if (dirPath!="") {
        this.cacheDir = new File(dirPath);
      }
      else {
        this.cacheDir = null;
      }
    }
  }
}
