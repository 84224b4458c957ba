/*
 * Keeps two path-to-md5 maps: curVersionMap, the resource list of the current remote version, and
 * localVersionMap, the md5 of each file already cached under ResManager.resPath. A page calls
 * initVersionInfo, or reqCurVersion asks the server, and the number stored in version.txt is
 * compared with the remote one. Either the newer map is downloaded, or the saved or bundled map is
 * used, and each successful path ends by setting Global.main.isIntercept. After that, getVersion
 * compares both maps per file, and ResManager.getWebRes reports finished downloads back through
 * updateVersion, which rewrites localVersionMap.txt. Both maps are static and shared by all
 * instances.
 */
package com.example.yanfengapplication.version;

import android.content.res.AssetManager;
import android.util.Log;
import android.webkit.JavascriptInterface;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VersionCompare {
    private String resPath;

    private static final String TAG = "VersionCompare";

    //异步锁
    private final static Object mapLock = new Object();

    //本地版本文件 文件路径 + md5
    private static String localVersionTxtData;
    private static HashMap<String,String> localVersionMap = new HashMap<String,String>();

    //当前版本文件 文件路径 + md5
    private static HashMap<String,String> curVersionMap = new HashMap<String,String>();

    /**
     * Fills localVersionMap at construction, so Global.main and ResManager.resPath must already be
     * set.
     */
    public VersionCompare(){
        //初始化本地版本map
        initLocalVersionMap();
    }

    /*webkitUrl回调通知我可以初始化版本了,读取本地版本,加载网络版本数据*/
    @JavascriptInterface
    public void initVersionInfo(final String str) {
        Log.e(TAG,str);

        try {
            // Expects a JSON object with an integer version and string mapUrl and callbackName;
            // bad JSON or a missing key throws, and the empty catch below drops the request
            // silently.
            JSONObject jsonObject = new JSONObject(str);
            int version = jsonObject.getInt("version");
            String mapUrl = jsonObject.getString("mapUrl");
            String callbackName = jsonObject.getString("callbackName");

            //保存的网络资源文件目录
            String[] mapUrlParts = mapUrl.split("map.txt");
            // Everything before "map.txt" becomes the prefix removed from resource URLs; for
            // example, a mapUrl of .../res/map.txt gives a resUrl of .../res/.
            Global.resUrl = mapUrlParts[0];

            //初始化版本
            initVersion(version,mapUrl,callbackName);

        } catch (Exception e) {

        }
    }

    @JavascriptInterface
    public void exitApp() {
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());    //获取PID
    }

    /*与网络版本比较,初始化版本加载*/
    public void initVersion(int version,String mapUrl,String callbackName) {
        // The whole text of version.txt must parse as an integer; an empty or whitespace-padded
        // file makes Integer.valueOf throw, and initVersionInfo's catch swallows that.
        String localVersionStr = getVersionByKey("version");
        Log.e(TAG,"initVersion:" + version + "," + localVersionStr);

        // Example: a remote 12 against a stored 10 downloads the new map, while a remote 10 or
        // lower keeps the stored map.
        if(version > Integer.valueOf(localVersionStr)){//有新版本走新版本逻辑
            Log.e(TAG,"loadCurVersion");

            loadCurVersion(mapUrl,Integer.toString(version));
        }else{//版本一致 即 本地存在走本地逻辑
            Log.e(TAG,"initCurVersionMap");

            //不存在加载assets下载，然后存本地
            initCurVersionMap();
            // An empty map means neither resPath nor the assets held curVersionMap.txt. The
            // bundled bin/map.txt is then copied to disk as the current map, and the map is
            // downloaded only if that asset is missing too.
            if(curVersionMap.isEmpty()){
                byte[] versionData = getAssetsVersionData();
                if(versionData != null && versionData.length > 0){
                    //首次从assets中加载,然后存本地

                    FileUtils.writeFile(new File(ResManager.resPath + "/curVersionMap.txt"), versionData);

                    //初始化curVersionMap
                    initCurVersionMap(versionData);

                    Global.main.isIntercept = true;

                }else{//重新下载
                    loadCurVersion(mapUrl,Integer.toString(version));
                }
            }else{
                Global.main.isIntercept = true;
            }
        }
    }

    /*请求curVersion*/
    public synchronized void reqCurVersion(){
        // Runs on a new thread because the request and the following resCurVersion, including any
        // map download, block; the synchronized modifier covers only starting the thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String urlPath = "https://version.example/game/getVersion.php";
                    URL url = new URL(urlPath);

                    //得到connection对象。
                    HttpURLConnection connection = (HttpURLConnection)url.openConnection();
                    //设置超时与请求方式
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestMethod("POST");

                    connection.setRequestProperty("Connection", "Keep-Alive");// 维持长连接

                    connection.setDoInput(true);

                    connection.connect();

                    int responseCode = connection.getResponseCode();

                    InputStream in = connection.getInputStream();
                    // The response is expected to be a JSON object with version and mapUrl, the
                    // same fields initVersionInfo reads.
                    String response = convertStreamToString(in);
                    in.close();

                    Log.e("VERSION1", response);

                    JSONObject jsonObject = new JSONObject(response);
                    resCurVersion(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }
    /*当前版本比较与加载*/
    public void resCurVersion(JSONObject jsonObject){
        // Mirrors initVersion, but takes version and mapUrl from the server response. mapUrl is
        // read only when a download is needed, and any failure, including a non-numeric version,
        // is dropped silently.
        try {
            String versionStr = getVersionByKey("version");
            Log.e(TAG,"VALUE: " + versionStr);

            String version = jsonObject.getString("version");
            if(Integer.valueOf(version) > Integer.valueOf(versionStr)){

                Log.e(TAG,"新版本号，下载新ver");

                String mapUrl = jsonObject.getString("mapUrl");
                loadCurVersion(mapUrl,version);

            }else {//版本一致 即 assets存在,并且本地存在走本地逻辑

                Log.e(TAG,"无新版本号，加载本地");

                //不存在加载assets下载，然后存本地
                initCurVersionMap();
                if(curVersionMap.isEmpty()){

                    byte[] versionData = getAssetsVersionData();
                    if(versionData != null && versionData.length > 0){

                        //首次从assets中加载,然后存本地
                        Log.e(TAG,"无新版本号，本地布存在，复制assets");

                        FileUtils.writeFile(new File(ResManager.resPath + "/curVersionMap.txt"), versionData);

                        //初始化curVersionMap
                        initCurVersionMap(versionData);

                        Global.main.isIntercept = true;

                    }else{//重新下载

                        Log.e(TAG,"无新版本号，本地布存在，下载新的");

                        String mapUrl = jsonObject.getString("mapUrl");
                        loadCurVersion(mapUrl,version);
                    }
                }else{
                    Global.main.isIntercept = true;
                }
            }
        } catch (Exception e) {

        }
    }
    /*从服务器加载curVersion并保存到本地*/
    private void loadCurVersion(final String mapUrl,String version){
        //从服务器加载
        HttpURLConnection con = null;
        // Blocks on the network on the calling thread. The map is parsed and saved before
        // version.txt takes the new number, so if the download throws, the stored version stays
        // old and the next comparison tries again.
        try {
            con = (HttpURLConnection) new URL(mapUrl).openConnection();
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


            //加载
            initCurVersionMap(baos.toByteArray());

            //保存
            FileUtils.writeFile(new File(ResManager.resPath + "/curVersionMap.txt"), baos.toByteArray());

            //记录下载下来的版本号
            setVersionByKey("version",version);

            //初始化localVersionMap
            if(localVersionMap.isEmpty()){
                // Only when no cached md5 list exists is the new map taken as the local list too,
                // which marks every file as current; otherwise md5s that differ make getVersion
                // request downloads.
                initLocalVersionMap(baos.toByteArray());
            }

            Global.main.isIntercept = true;
        } catch (Exception e) {
            Log.e(TAG, "e.printStackTrace" + e.getMessage());
            e.printStackTrace();
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
    }

    /**
     * The key is ignored: the whole of version.txt is returned, read from resPath or else from
     * assets bin/version.txt, and decoded with the platform charset.
     */
    public String getVersionByKey(String key){
        //读取本地
        byte[] bytes = ResManager.getRes("/version.txt");

        return new String(bytes);
    }

    /**
     * Also ignores the key and overwrites version.txt with the value alone, which getVersionByKey
     * reads back in full.
     */
    public void setVersionByKey(String key,String value){
        byte[] bytes = value.getBytes();
        final File file = new File(ResManager.resPath + "/version.txt");
        FileUtils.writeFile(file,bytes);
    }

    private String convertStreamToString(InputStream is) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        // Each line gets a trailing newline, so a non-empty result always ends in one.
        StringBuffer sb = new StringBuffer();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line + "\n");
        }
        return sb.toString();
    }

    /*=======================================init==================================================*/
    /*初始化version文件,先读本地有本地，否者读取assets保存到本地,有在初始化localVersionMap*/
    private void initLocalVersionMap(){
        // getRes falls back to assets bin/localVersionMap.txt and returns an empty array, never
        // null, when both are missing. In that case the bundled map is used and saved, so later
        // starts read it from disk.
        byte[] bytes = ResManager.getRes("/localVersionMap.txt");
        if (bytes == null || bytes.length == 0) {
            bytes = getAssetsVersionData();
            if(bytes.length > 0){
                FileUtils.writeFile(new File(ResManager.resPath + "/localVersionMap.txt"), bytes);
            }
        }

        //数据
        localVersionTxtData = readVersion(bytes,localVersionMap);
    }

    /*加载网络版本*/
    private void initLocalVersionMap(byte[] data){
        //数据
        localVersionTxtData = readVersion(data,localVersionMap);
        // Empty data parses as nothing and is not written, so any existing localVersionMap.txt
        // stays untouched.
        if(data.length > 0){
            FileUtils.writeFile(new File(ResManager.resPath + "/localVersionMap.txt"), data);
        }
    }

    /*返回assets下的version数据*/
    private byte[] getAssetsVersionData(){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        AssetManager am = Global.main.getAssets();
        byte[] buffer = new byte[1024];
        try {
            //从Assets文件夹下读取
            String filePath = "bin/map.txt";
            //读取文件返回一个输入流
            InputStream in = am.open(filePath);

            int readLen = 0;
            while ((readLen = in.read(buffer)) != -1) {
                baos.write(buffer, 0, readLen);
            }

            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns an empty array when the asset is missing, because the exception is only printed.
        return baos.toByteArray();
    }

    /*初始化curMap*/
    private void initCurVersionMap(){
        //读取本地
        byte[] bytes = ResManager.getRes("/curVersionMap.txt");

        //更新curMap
        readVersion(bytes,curVersionMap);
    }

    /*初始化curMap*/
    private void initCurVersionMap(byte[] bytes){
        // Null or empty input leaves curVersionMap as it is; entries are only ever added or
        // overwritten, never removed.
        if(bytes != null && bytes.length > 0) {
            //更新curMap
            readVersion(bytes, curVersionMap);
        }
    }

    /*读取本地版本*/
    private static String readVersion(byte[] bytes,HashMap<String,String> map){
        // Each line has the form "<md5> <path>", split on single spaces: the path becomes the key
        // and the md5 the value, so "abc /img/a.png" maps /img/a.png to abc. Carriage returns are
        // stripped, lines without a space are skipped, fields past the second are ignored, and
        // empty input returns "" without touching the map.
        String data = new String(bytes);
        if (bytes.length == 0) return "";

        String[] lines = data.split("\\n");
        for (int i = 0; i < lines.length ; i++) {
            final String line = lines[i].replaceAll("\r|\n", "");
            final String[] fields = line.split(" ");
            if (fields.length > 1) {
                map.put(fields[1], fields[0]);
            }
        }
        System.out.println("map---->" + map);
        return data;
    }


    /*=====================================获取版本=========================================*/
    public static String getVersion(String urlInMap){
        //如果curVersionMap为空，说明还没有获取完成curVersion,不用加载
        if (curVersionMap == null || curVersionMap.isEmpty()){
            // Returning "" tells the caller nothing needs loading yet, which is the same answer as
            // for an unchanged file.
            return "";
        }

        //是否包含当前加载的文件路径 不存在，说明是新文件 返回pass
        String curMD5 = getValue(curVersionMap,urlInMap);
        // A miss yields getValue's "" literal, which this reference comparison matches, so files
        // not listed in the current version get "pass".
        if(curMD5 == ""){
            return "pass";
        }

        //新旧路径存在，获取当前文件的md5
        String localMD5 = getValue(localVersionMap,urlInMap);

        // Returns the new md5 when the cached one differs or is absent; for example, cur abc
        // against local abd returns abc, the same md5 that ResManager.getWebRes records after
        // downloading.
        return curMD5.equals(localMD5) ? "" : curMD5;
    }

    private static String getValue(HashMap<String,String> map,String key){
        if(map.containsKey(key)){
            return map.get(key);
        }
        return "";
    }

    /*更新版本，并同步写入本地*/
    public static void updateVersion(String urlInMap,String version){
        // An empty md5 is skipped without writing anything.
        if(version.equals("")){
            return;
        }
        StringBuilder builder = new StringBuilder();
        synchronized (mapLock) {
            localVersionMap.put(urlInMap, version);
            // The whole map is rewritten in readVersion's "<md5> <path>" line format, in HashMap
            // iteration order rather than the order of the original file.
            for (Map.Entry<String, String> entry : localVersionMap.entrySet()) {
                String key = entry.getKey();
                builder.append(entry.getValue());
                builder.append(" ");
                builder.append(key);
                builder.append("\n");
            }
            byte[] bytes = builder.toString().getBytes();
            if(bytes.length > 0){
                FileUtils.writeFile(new File(ResManager.resPath + "/localVersionMap.txt"), bytes);
            }
        }
    }
}
