/*
 * Loads resource bytes from a local cache directory (resPath), falling back to the app's bundled
 * assets, and downloads remote resources into that directory. getRes serves reads. getWebRes
 * downloads through loadFile and, once the file is on disk, records its md5 through
 * VersionCompare.updateVersion so later getVersion checks treat it as current. resPath must be set
 * before any call, and the local path of a download is the URL with Global.resUrl stripped.
 */
package com.example.yanfengapplication.version;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ResManager {

    private static final String TAG = "ResManager";
    public static String resPath;

    /**
     * Never returns null: read failures are swallowed and yield whatever bytes were gathered,
     * often an empty array. path is expected to start with "/", as it is appended directly to
     * resPath and to "bin".
     */
    public static byte[] getRes(String path){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        String localPath = resPath + path;
        if(FileUtils.isFileExist(localPath)){
            try {
                File file = new File(localPath);
                FileInputStream fileInputStream = new FileInputStream(file);
                byte[] buffer = new byte[1024];
                int readLen = 0;
                while ((readLen = fileInputStream.read(buffer)) != -1) {
                    baos.write(buffer, 0, readLen);
                }
                fileInputStream.close();
            } catch (Exception e) {
            }
        }else{
            //从Assets文件夹下读取
            String filePath = "bin" + path;
            AssetManager am = Global.main.getAssets();
            byte[] buffer = new byte[1024];
            try {
                //读取文件返回一个输入流
                InputStream in = am.open(filePath);

                int readLen = 0;
                while ((readLen = in.read(buffer)) != -1) {
                    baos.write(buffer, 0, readLen);
                }

                in.close();
            } catch (Exception e) {
            }
        }

        return baos.toByteArray();
    }

    public static byte[] getWebRes(String url,String urlInMap,String md5){
        byte[] bytes = loadFile(url);
        // 下载并写入本地后才记录新的md5
        if (bytes != null && FileUtils.isFileExist(resPath + "/" + Global.getPath(url))) {
            VersionCompare.updateVersion(urlInMap,md5);
        }
        return bytes;
    }
        /*远程下载并写入本地*/
    public static byte[] loadFile(String url) {
        HttpURLConnection con = null;
        try {
            con = (HttpURLConnection) new URL(url).openConnection();
            con.setRequestProperty("Cache-control", "no-cache");
            InputStream in = con.getInputStream();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length = -1;
            while ((length = in.read(buffer)) != -1) {
                baos.write(buffer, 0, length);
            }
            baos.close();
            in.close();
            final String fileName = Global.getPath(url);
            String filePath = resPath + "/" + fileName;
            Log.e(TAG,"远程加载并写入本地 : " + filePath);
            File file = new File(filePath);
            // The canonical-path check stops a URL path containing ".." from writing outside
            // resPath; the bytes are still returned when the write is skipped.
            if (isInsideResPath(file)) {
                FileUtils.writeFile(file,baos.toByteArray());
            } else {
                Log.e(TAG,"路径不在资源目录内 : " + filePath);
            }
            return baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
        // Any exception, including an HTTP error status raised by getInputStream, ends here with
        // null.
        return null;
    }

    private static boolean isInsideResPath(File file) throws IOException {
        String base = new File(resPath + "/").getCanonicalPath();
        // The trailing separator makes a sibling directory fail the prefix test; for example, base
        // /data/res/ rejects /data/res2/a.png, which a bare /data/res prefix would accept.
        if (!base.endsWith(File.separator)) {
            base += File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

}
