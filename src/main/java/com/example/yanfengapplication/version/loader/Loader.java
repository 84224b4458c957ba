package com.example.yanfengapplication.version.loader;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one LoaderInfo on the thread pool, one HTTP request per task. When the file is fetched
 * in chunks, each chunk is a new Loader on the same LoaderInfo, started once the last is handed on.
 */
public class Loader extends AsyncTask<LoaderInfo,Integer,LoaderInfo>{

    private static final String TAG = "Loader";
    private static int netWork;

    private LoaderInfo loaderInfo = null;

    public void load(LoaderInfo param)
    {
        Log.e("ResManager" , "load rul : " + param.url);
        loaderInfo = param;
        executeOnExecutor(THREAD_POOL_EXECUTOR, param);
    }

    @Override
    protected LoaderInfo doInBackground(LoaderInfo... params) {
        // A LoaderInfo already marked error skips the request and goes straight to completion.
        LoaderInfo result = params[0];

        if(result.error)
        {
            return result;
        }
        loadFile(result);

        return null;
    }

    @Override
    protected void onPostExecute(LoaderInfo result) {
        // The result argument is ignored: the info stored by load() is reported instead, so the
        // null returned after a fetch doesn't matter.
        Log.e(TAG , "");
        MassLoader.onLoadComplete(this,loaderInfo);
        // The next chunk starts only after this one is handed on, so it can't overwrite buf first.
        // The completion callback runs after this chunk as well as after the next.
        if (!loaderInfo.completeFlag && !loaderInfo.error){
            Loader loader = new Loader();
            Log.e("MY" , "loader.load(info)");
            loader.load(loaderInfo);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        Log.e(TAG , " hahaha : " + values[0]);
    }

    @Override
    protected void onCancelled(LoaderInfo s) {
        super.onCancelled(s);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    private void loadFile(LoaderInfo loaderInfo)
    {
        Log.e("MY" , "loadFile");
        HttpURLConnection urlConnection=null;

        try {
            URL url = new URL(loaderInfo.url);
            urlConnection = (HttpURLConnection) url.openConnection();
            // With size > 0 the file comes in 20000-byte Range chunks, and from moves ahead before
            // the request. For size 50000 the requests are 0-19999, 20000-39999 and 40000-59999;
            // the last sets completeFlag because 60000 >= 50000.
            int from = loaderInfo.from;
            if (loaderInfo.size > 0){
                // request the next 20000-byte chunk; the last chunk marks the load complete
                int to = from + 20000;
                loaderInfo.from = to;
                // HTTP Range ends are inclusive, hence to - 1.
                urlConnection.setRequestProperty("Range", "bytes=" + from + "-" + (to - 1));
                if (to >= loaderInfo.size)
                    loaderInfo.completeFlag = true;
            } else {
                // Size 0 means one request for the whole body with no Range.
                loaderInfo.completeFlag = true;
            }
            urlConnection.setRequestProperty("Cache-control", "no-cache");

            InputStream in = urlConnection.getInputStream();
            // Progress counts from the chunk offset, so earlier chunks are included.
            loaderInfo.bytesLoaded = from;
            loaderInfo.bytesTotal = loaderInfo.size == 0 ? urlConnection.getContentLength() : loaderInfo.size;

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024];
            int num = -1;
            while ((num = in.read(bytes)) != -1) {

                baos.write(bytes, 0, num);
                loaderInfo.bytesLoaded = baos.size() + from;
            }
            // buf holds only this request's bytes.
            loaderInfo.buf = baos.toByteArray();
            baos.close();
            in.close();

        } catch (Exception e) {
            Log.e(TAG , "e.printStackTrace" + e.getMessage());
            e.printStackTrace();
            loaderInfo.error = true;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }
}
