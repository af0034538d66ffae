/*
 * Measures and deletes an app's internal and external cache directories and formats byte counts
 * for display. getTotalCacheSize sums the folder sizes with getFolderSize and passes the total to
 * getFormatSize. clearAllCache removes both trees with deleteDir. External storage is touched only
 * when its state is MEDIA_MOUNTED.
 */
package com.zalbetor.pinxb;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class DataCleanManagerUtils {

    public static String getTotalCacheSize(Context context) throws Exception {
        // The internal cache is always counted; the external one is added only while mounted.
        long cacheSize = getFolderSize(context.getCacheDir());
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * Deletes the internal cache first, but the return value reflects only the external deletion.
     * It is false whenever external storage isn't mounted, whatever happened to the internal
     * directory.
     */
    public static boolean clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return deleteDir(context.getExternalCacheDir());
        }
        return false;
    }

    /**
     * Deletes depth-first, because a directory can only be removed once it is empty. It stops and
     * returns false at the first child that fails, and returns false for a null directory.
     */
    private static boolean deleteDir(File dir) {
        if(dir != null && dir.isDirectory()) {
            String[] children = dir.list();

            for(int i = 0; i < children.length; ++i) {
                boolean success = deleteDir(new File(dir, children[i]));
                if(!success) {
                    return false;
                }
            }

        }
        return dir != null && dir.delete();
    }

    /**
     * Adds file lengths recursively. Any exception, such as a null folder or a null listing, is
     * caught, and the total accumulated so far is returned.
     */
    public static long getFolderSize(File file) throws Exception {
        long size = 0L;

        try {
            File[] files = file.listFiles();

            for(int i = 0; i < files.length; ++i) {
                if(files[i].isDirectory()) {
                    size += getFolderSize(files[i]);
                } else {
                    size += files[i].length();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return size;
    }

    /**
     * Binary units; results below 1024 bytes report "0.0KB". Example: 1536 → 1.5 KB → "1.50KB".
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024.0D;
        if(kiloByte < 1.0D) {
            return "0.0KB";
        } else {
            double megaByte = kiloByte / 1024.0D;
            if(megaByte < 1.0D) {
                BigDecimal result = new BigDecimal(Double.toString(kiloByte));
                return result.setScale(2, RoundingMode.HALF_UP).toPlainString() + "KB";
            } else {
                double gigaByte = megaByte / 1024.0D;
                if(gigaByte < 1.0D) {
                    BigDecimal result = new BigDecimal(Double.toString(megaByte));
                    // Example: 5,242,880 bytes is 5120 KB and then exactly 5.0, which prints as
                    // "5.00M". This tier uses the label "M" rather than "MB".
                    return result.setScale(2, RoundingMode.HALF_UP).toPlainString() + "M";
                } else {
                    double teraBytes = gigaByte / 1024.0D;
                    if(teraBytes < 1.0D) {
                        BigDecimal result = new BigDecimal(Double.toString(gigaByte));
                        return result.setScale(2, RoundingMode.HALF_UP).toPlainString() + "GB";
                    } else {
                        // This tier builds the BigDecimal from the double itself, not via
                        // Double.toString. Example: 1,099,511,627,776 bytes gives 1.0 and prints
                        // "1.00TB".
                        BigDecimal result = new BigDecimal(teraBytes);
                        return result.setScale(2, RoundingMode.HALF_UP).toPlainString() + "TB";
                    }
                }
            }
        }
    }

}
