/*
 * Shared app state: the main activity, and the remote resource prefix that getPath strips from a
 * URL to yield a local relative path.
 */
package com.example.yanfengapplication.version;

import com.example.yanfengapplication.MainActivity;

public class Global {
    public static MainActivity main;
    //服务器文件路径
    public static String resUrl = "***";


    public static String getPath(String url){
        return url.replace(resUrl, "");
    }


}
