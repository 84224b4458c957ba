/*
 * Acts as a WebViewClient that, when interception is on, tries to answer http and https GET
 * requests with bytes it obtains itself. VersionCompare.getVersion decides per path whether to
 * skip, read from ResManager's local store first, or fetch through ResManager.getWebRes with a
 * version. Anything it cannot serve returns null, which hands the request back to normal WebView
 * loading. Synthesized responses carry permissive CORS headers.
 */
package com.example.yanfengapplication.ui;

import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.yanfengapplication.version.Global;
import com.example.yanfengapplication.version.ResManager;
import com.example.yanfengapplication.version.VersionCompare;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VersionWebClient extends WebViewClient {
    private static final String TAG = "VersionWebClient";
    /**
     * Static and shared by all instances. Each constructor appends the two names again, which does
     * not change the indexOf lookup.
     */
    public static ArrayList<String> exclude = new ArrayList<>();

    private Map<String,String> responseHeaders = new HashMap<String,String>();

    public VersionWebClient(){
        /**
         * 支持跨域访问
         * */
        responseHeaders.put("Access-Control-Allow-Origin", "*");
        responseHeaders.put("Access-Control-Allow-Headers", "Content-Type");

        exclude.add("style-mobile.css");
        exclude.add("style-desktop.css");
    }

    private WebResourceResponse interceptRequest(WebResourceRequest request) {
        WebResourceResponse result = null;

        Uri uri = request.getUrl();
        String scheme = uri.getScheme();
        // Non-http schemes such as file or data always fall through to default loading.
        if (scheme.equals("http") || scheme.equals("https")) {
        } else {
            return null;
        }
        String url = Global.getPath(uri.toString());
        // The check uses contains, so "a/b.json" is skipped too, because it contains ".js".
        if(url.contains(".js")){
            return result;
        }

        System.out.println("进来了--url--->"+url);
        if (url.isEmpty()) {
            return null;
        }
        // An exact match with the path returned by Global.getPath is needed; the bare file names
        // match only if getPath yields them unchanged.
        if (exclude.indexOf(url) >= 0) {
            return null;
        }
        if (url.indexOf(".php") >= 0) {
            return null;
        }
        byte[] res = null;
        // "pass" means do not intercept; "" means try the local copy first; any other value goes
        // straight to a remote fetch with that version.
        String ver = VersionCompare.getVersion(url);
        if (ver.equals("pass")) {
            Log.d(TAG, "资源跳过拦截：" + url);
            return null;
        }

        // 资源本地缓存不用做版本号管理，走原生资源管理
        if (ver.equals("")) {
            res = ResManager.getRes("/" + url);
            if (res != null) {
                Log.d(TAG, "从本地加载：" + url);
            } else {
                Log.d(TAG, "从本地加载失败：" + url);
            }
        }

        // An empty array is treated the same as a miss.
        if (res == null || res.length == 0) {
            // 远程加载
            res = ResManager.getWebRes(request.getUrl().toString(), url, ver);
            if (res != null) {
                Log.d(TAG, "远程加载文件成功：" + request.getUrl().toString());
            } else {
                Log.d(TAG, "远程加载文件失败：" + request.getUrl().toString());
            }
        }

        if (res != null && res.length != 0) {
            // Every served resource is labelled text/html UTF-8 with status 200, and the body
            // streams from the byte array.
            result = new WebResourceResponse("text/html", "UTF-8",200,"ok", responseHeaders, new ByteArrayInputStream(res));
        } else {
            Log.d(TAG, "资源尝试加载失败后跳过拦截：" + url);
        }
        return result;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view,
                                                      WebResourceRequest request) {
        // Global.main must already be set by MainActivity. POST requests are never intercepted,
        // since WebResourceRequest does not expose the request body.
        if(!Global.main.isIntercept ||
                request.getMethod().equals("POST")){
            return super.shouldInterceptRequest(view, request);
        }
        WebResourceResponse res=interceptRequest(request);
        if(res!=null){
            return res;
        }
        return  super.shouldInterceptRequest(view, request);

    }
}
