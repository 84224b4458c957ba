/*
 * Small file helpers: one checks that a path names a regular file, the other writes a byte array
 * to a file, creating missing parent directories first and replacing any existing content.
 */
package com.example.yanfengapplication.version;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    public static boolean isFileExist(String path) {
        // False for directories as well as for missing paths.
        return new File(path).isFile();
    }

    /*写入文件，父目录不存在时先创建*/
    public static void writeFile(File file, byte[] data) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // A write failure is printed and not rethrown, so the method returns normally either
            // way.
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
