/*
 * Starts each download for a url and routes every finished request to the caller's callback by
 * type. load registers a LoaderInfo in a static map keyed by url, refusing one already present,
 * and hands it to a new Loader; Loader calls onLoadComplete on the main thread after each request,
 * which drops the entry and passes on JSON text or the LoaderInfo.
 */
package com.example.yanfengapplication.version.loader;

import android.util.Log;

import java.util.HashMap;

public class MassLoader {

    private static final String TAG = "MassLoader";
    public static final int JSON = 1;
    public static final int BYTEARRAY = 2;

    private static Loader currentLoader ;
    /**
     * The entry is removed after the first completed request, so later chunks of the same url run
     * without one.
     */
    private static HashMap<String,LoaderInfo> infos = new HashMap<String, LoaderInfo>();

    public static LoaderInfo load(int type , String url ,MassLoaderCallback callback)
    {
        if (infos.containsKey(url))
        {
            Log.e(TAG , "load: 资源包出错，重复url = " + url);
            return null;
        }
        else
        {
            LoaderInfo info = new LoaderInfo();
            info.callback = callback;
            info.type = type;
            info.url = url;
            infos.put(url,info);

            Log.e("ResManager" , "MassLoader.start");
            start(info);
            return info;
        }
    }

    private static void start(LoaderInfo info)
    {
        if(infos.isEmpty())
        {
            return;
        }
        Loader loader = new Loader();
        Log.e("ResManager" , "MassLoader.start() info url : " + info.url);
        loader.load(info);
        currentLoader = loader;
    }

    /**
     * Runs after every request, including each chunk. JSON decodes buf with the platform default
     * charset, and a failed request hands on null. Types other than JSON and BYTEARRAY get no callback.
     */
    public static void onLoadComplete(Loader loader , LoaderInfo info)
    {
        infos.remove(info.url);
        if (info.type == JSON)
        {
            String inStr = info.error ? null : new String(info.buf);
            info.callback.onLoaded(inStr);
        }
        else if (info.type== BYTEARRAY)
        {
            // The whole LoaderInfo is passed, so the callback reads buf, error and the byte counts
            // itself.
            info.callback.onLoaded(info);
        }

    }
}
