/*
 * Exposes one method to page JavaScript that wraps a URL in an ACTION_VIEW intent, so the system
 * opens it in whatever app handles that URI, outside the WebView.
 */
package com.example.yanfengapplication;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

public class GJavascriptInterface{
    private Context context;

    public GJavascriptInterface(Context context){
        this.context = context;
    }


    /**
     * 打开浏览器
     * @param url 要打开的地址
     */
    @JavascriptInterface
    public void openBrowser(String url) {
        //封装地址参数
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        //启动界面
        context.startActivity(intent);
    }
}
