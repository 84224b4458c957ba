/*
 * Holds the state of one download, shared by MassLoader and every chunk's Loader: url, range
 * cursor and size, completion and error flags, fetched bytes and callback.
 */
package com.example.yanfengapplication.version.loader;

public class LoaderInfo {
    public  String filePath = "";
    public  String url;
    public  String  rootPath = "";
    public  String fileName = "";
    public  Integer type;
    public  int size = 0;
    /**
     * Start offset of the next range; Loader advances it by 20000 before each chunk's request.
     */
    public  int from = 0;
    public  boolean completeFlag = false;
    public  boolean error = false;
    public  byte[] buf;
    public int bytesLoaded ;
    public int bytesTotal;
    public MassLoaderCallback callback;
    public int index ;
    public double randomNum ;

    public void dispose()
    {
        buf = null;
        callback = null;
    }
}
