// Stand-in for the maker's unpublished base library (com.tzj.baselib.utils.UtilFile), replaced from
// its callers.
package com.tzj.baselib.utils;

import java.io.File;
import java.text.DecimalFormat;

public class UtilFile {

    /**
     * 文件或整个目录的大小
     */
    public static long getFileSize(File file) {
        File[] children = file.listFiles();
        if (children == null) return file.length();
        long size = 0;
        for (File child : children) {
            size += getFileSize(child);
        }
        return size;
    }

    /**
     * 如 1.5KB、2.25MB
     */
    public static String getFileSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int i = 0;
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        return new DecimalFormat("0.##").format(value) + units[i];
    }

    /**
     * 删除目录下的所有内容（保留目录本身）
     */
    public static void delAllFile(String path) {
        File[] children = new File(path).listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) delAllFile(child.getPath());
            child.delete();
        }
    }
}
