package com.prirotor.huancheng.update;

import android.app.Activity;
import android.os.Environment;
import android.os.StatFs;
import android.widget.Toast;

import com.prirotor.huancheng.util.LogUtil;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Storage helpers based on StatFs. Sizes are in bytes, and external queries return -1 when the
 * card is not mounted.
 */
public class MemoryStatusUtil
{
    private static final String TAB = "MemoryStatusUtil";
    
    static final int ERROR = -1;

    /**
     * Check if external memory is available.
     */
    public static boolean externalMemoryAvailable()
    {
        boolean externalMemoryAvailable = false;
        try
        {
            // Any exception here counts as not mounted.
            externalMemoryAvailable = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        }
        catch (Exception e)
        {
            LogUtil.LogDebug("Exception when execute externalMemoryAvailable function");
        }
        return externalMemoryAvailable;
    }

    /**
     * Get available internel memory size.
     */
    public static long getAvailableInternalMemorySize()
    {
        // Get directory for the internal memory.
        File file = Environment.getDataDirectory();

        // Get the statFs for specified path.
        StatFs statFs = new StatFs(file.getPath());

        // Get the block size.
        long blockSize = statFs.getBlockSize();

        // Get the number of blocks.
        long availableBlocks = statFs.getAvailableBlocks();

        LogUtil.LogVerbose( TAB + "getAvailableInternalMemorySize="
                + (blockSize * availableBlocks));
        // Free blocks times block size, e.g. 250,000 blocks of 4096 bytes gives 1,024,000,000
        // bytes.
        return availableBlocks * blockSize;

    }

    /**
     * Get total internel memory size.
     */
    public static long getTotalInternalMemorySize()
    {
        // Get directory for the internal memory.
        File file = Environment.getDataDirectory();

        // Get the statFs for specified path.
        StatFs statFs = new StatFs(file.getPath());

        // Get the block size.
        long blockSize = statFs.getBlockSize();

        // Get the number of blocks.
        long totalBlocks = statFs.getBlockCount();

        LogUtil.LogVerbose( TAB + "getTotalInternalMemorySize="
                + (blockSize * totalBlocks));
        return totalBlocks * blockSize;

    }

    /**
     * Get available external memory size.
     */
    public static long getAvailableExternalMemorySize()
    {
        // Returns -1 when storage is not mounted or when StatFs throws.
        if (externalMemoryAvailable())
        {
        	try{
        		// Get directory for the external memory.
	            File file = Environment.getExternalStorageDirectory();
	
	            // Get the statFs for specified path.
	            StatFs statFs = new StatFs(file.getPath());
	
	            // Get the block size.
	            long blockSize = statFs.getBlockSize();
	
	            // Get the number of blocks.
	            long availableBlocks = statFs.getAvailableBlocks();
	
	            LogUtil.LogVerbose( TAB + "getAvailableExternalMemorySize="
	                    + (blockSize * availableBlocks));
	            return availableBlocks * blockSize;
        	 } catch(Exception e) {
                 LogUtil.LogDebug("Exception when execute getAvailableExternalMemorySize function");
             }
        }
        return -1;
    }

    /**
     * Get total external memory size.
     */
    public static long getTotalExternalMemorySize()
    {
        // Unlike the available-size query, StatFs exceptions are not caught here.
        if (externalMemoryAvailable())
        {
            // Get directory for the external memory.
            File file = Environment.getExternalStorageDirectory();

            // Get the statFs for specified path.
            StatFs statFs = new StatFs(file.getPath());

            // Get the block size.
            long blockSize = statFs.getBlockSize();

            // Get the number of blocks.
            long totalBlocks = statFs.getBlockCount();

            LogUtil.LogVerbose( TAB + "getTotalExternalMemorySize="
                    + (blockSize * totalBlocks));
            return totalBlocks * blockSize;

        }
        return -1;
    }

    /**
     * Check if internel memory size is enough.
     */
    public static boolean isInternalSizeEnough(int fileSize)
    {
        // change megabytes to bytes
        if (getAvailableInternalMemorySize() >= (((long) fileSize) * 1024 * 1024))
        {
            return true;
        }
        return false;
    }

    /**
     * Check if external memory size is enough.
     */
    public static boolean isExternalMemorySizeEnough(int fileSize)
    {
        // change megabytes to bytes
        if (getAvailableExternalMemorySize() >= (((long) fileSize) * 1024 * 1024))
        {
            return true;
        }
        return false;
    }

    /**
     * Switches to a unit at 0.8 of its size. For example, 900,000 gives "0.86M", 900 gives
     * "0.88K", 819 gives "819Bytes" and 0 gives "0Byte".
     */
    private static String formatFileSize(long fileSize)
    {
        DecimalFormat formatter = new DecimalFormat("#.##");
        String fileSizeString = "";
        fileSizeString = formatter.format((double) fileSize / (1024 * 1024))
                + "M";

        if (fileSize >= (0.8 * 1024 * 1024))
        {
            return fileSizeString;
        }

        if (fileSize >= 0.8 * 1024)
        {
            fileSizeString = formatter.format((double) fileSize / 1024) + "K";
            return fileSizeString;
        }

        if (fileSize == 0)
        {
            fileSizeString = formatter.format((double) fileSize) + "Byte";
        } else
        {
            fileSizeString = formatter.format((double) fileSize) + "Bytes";
        }
        return fileSizeString;
    }
    
    /**
     * Uses truncating integer division and stops at M. For example, 1,572,864 gives "1M" and 5 GiB
     * gives "5120M".
     */
    public static String formatSize(long size){  
        String unit = "B";
        if(size>=1024){  
            size = size / 1024;  
            unit = "K";
            if(size>=1024){  
                size = size / 1024;  
                unit = "M";
            }  
        }    
        return new StringBuilder(Long.toString(size)).append(unit).toString();
    }  
    
    
    /**
     * Shows a long toast for every state other than mounted. A mounted card shows nothing.
     */
    public static void checkSDcard(Activity ac){
        try {
			String state = Environment.getExternalStorageState();
			if(Environment.MEDIA_MOUNTED.equals(state)){
				//挂载正常
			} else if(Environment.MEDIA_SHARED.equals(state)){
		            Toast.makeText(ac, "请关闭USB存储再进行游戏", Toast.LENGTH_LONG).show();
			} else if(Environment.MEDIA_REMOVED.equals(state)){
			        Toast.makeText(ac, "请检查SD卡是否正常再进行游戏", Toast.LENGTH_LONG).show();
			} else if(Environment.MEDIA_UNMOUNTED.equals(state)){
			        Toast.makeText(ac, "请检查SD卡是否已安装再进行游戏", Toast.LENGTH_LONG) .show();
			} else if(Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)){
			        Toast.makeText(ac, "请检查SD卡是否可读写再进行游戏", Toast.LENGTH_LONG).show();
			} else if(Environment.MEDIA_UNMOUNTABLE.equals(state)){
			        Toast.makeText(ac, "请检查SD卡正常再进行游戏", Toast.LENGTH_LONG).show();  
			} else {
			        Toast.makeText(ac, "请检查SD卡是否正常可读写状态", Toast.LENGTH_LONG).show();  
			}
        } catch (Exception e) {
                e.printStackTrace();
        }
    }

}
