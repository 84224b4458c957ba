/*
 * Tests the game resource cache. VersionCompare, exposed to page script as Version, downloads a
 * version map, and the WebView client then serves mapped GET requests from files under the
 * external pictures directory. It fetches and records a file only when the file's md5 in the map
 * differs from the stored one. The test's HTTP server counts every request per path, so hits shows
 * which files were fetched and how often. Each test starts from empty static maps, as a new
 * process would, and MassLoader and Loader are checked against the same server.
 */
package com.example.yanfengapplication.version;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Environment;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.yanfengapplication.AppTestBase;
import com.example.yanfengapplication.MainActivity;
import com.example.yanfengapplication.version.loader.Loader;
import com.example.yanfengapplication.version.loader.LoaderInfo;
import com.example.yanfengapplication.version.loader.MassLoader;
import com.example.yanfengapplication.version.loader.MassLoaderCallback;
import com.sun.net.httpserver.HttpServer;
import com.xueyixueyuan.qqw.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The game's resource server is this test's own HTTP server: map.txt of "md5 path" lines and the files. */
public class ResourceCacheTest extends AppTestBase {
    /**
     * Concurrent maps, because the HTTP handler runs on the server's threads while the test reads
     * and writes them.
     */
    static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /**
     * Counted before the lookup, so a 404 counts as a hit too.
     */
    static final Map<String, Integer> hits = new ConcurrentHashMap<>();
    static String base;

    @BeforeClass
    public static void startFiles() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only paths under /res/ are served, and the rest of the path is the key into files.
        http.createContext("/res/", ex -> {
            String path = ex.getRequestURI().getPath().substring("/res/".length());
            hits.merge(path, 1, Integer::sum);
            byte[] body = files.get(path);
            String range = ex.getRequestHeaders().getFirst("Range");
            if (body != null && range != null) {
                // A header bytes=a-b yields bytes a to b inclusive, with the end clamped to the
                // body; for a 50000-byte body, bytes=40000-59999 returns the last 10000 bytes.
                String[] ends = range.substring("bytes=".length()).split("-");
                body = Arrays.copyOfRange(body, Integer.parseInt(ends[0]), Math.min(Integer.parseInt(ends[1]) + 1, body.length));
            }
            // An unknown path answers 404 with length -1, which sends no body.
            ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                ex.getResponseBody().write(body);
            }
            ex.close();
        });
        http.start();
        // Port 0 lets the system pick a free port, and base is built from the port it picked.
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/res/";
    }

    /** The version maps are static: a new process starts with them empty. */
    @Before
    public void newProcessMaps() throws Exception {
        files.clear();
        hits.clear();
        // Without this, a map filled by an earlier test would still be in place in the same JVM.
        for (String name : new String[]{"localVersionMap", "curVersionMap"}) {
            Field f = VersionCompare.class.getDeclaredField(name);
            f.setAccessible(true);
            ((Map<?, ?>) f.get(null)).clear();
        }
    }

    @Test
    public void versionMapCachesMappedFilesAndPassesTheRest() throws Exception {
        // The first line ends in CRLF and the others in LF, so both line ends must parse; only
        // img/a.png is actually served.
        files.put("map.txt", "m1 img/a.png\r\nm2 img/b.png\nm3 main.js\n".getBytes());
        files.put("img/a.png", "A1".getBytes());
        MainActivity main = startApp();
        WebView web = main.findViewById(R.id.root_web_view);
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertFalse(main.isIntercept);

        // Version 1 makes the app download map.txt, keep it as curVersionMap.txt with the version
        // in version.txt, and turn interception on.
        initVersion(web, 1);
        File dir = main.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        assertArrayEquals(files.get("map.txt"), read(new File(dir, "curVersionMap.txt")));
        assertEquals("1", new String(read(new File(dir, "version.txt"))));
        assertTrue(main.isIntercept);

        // The first request fetches the file, writes it to disk and records its md5 in
        // localVersionMap.txt; the second is served from disk, so the file has one hit.
        assertEquals("A1", body(client.shouldInterceptRequest(web, request("GET", "img/a.png"))));
        assertEquals("A1", new String(read(new File(dir, "img/a.png"))));
        assertTrue(new String(read(new File(dir, "localVersionMap.txt"))).contains("m1 img/a.png"));
        assertEquals("A1", body(client.shouldInterceptRequest(web, request("GET", "img/a.png"))));
        assertEquals(1, (int) hits.get("img/a.png"));

        // Each case falls through to the WebView with null: main.js even though it is listed in
        // the map, a path the map lacks, and a POST; the hit set below shows none of them was
        // fetched.
        assertNull(client.shouldInterceptRequest(web, request("GET", "main.js")));
        assertNull(client.shouldInterceptRequest(web, request("GET", "api.php?id=1")));
        assertNull(client.shouldInterceptRequest(web, request("POST", "img/b.png")));
        assertNull(client.shouldInterceptRequest(web, request("GET", "img/new.png")));
        assertEquals(new HashSet<>(Arrays.asList("map.txt", "img/a.png")), hits.keySet());

        // next launch, same version: the stored map, no download
        newProcessMaps();
        MainActivity again = restartApp(main);
        initVersion(again.findViewById(R.id.root_web_view), 1);
        assertTrue(again.isIntercept);
        assertEquals(Collections.emptyMap(), hits);
        // An empty string for a path whose stored md5 matches the map, and pass for a path the map
        // does not list.
        assertEquals("", VersionCompare.getVersion("img/a.png"));
        assertEquals("pass", VersionCompare.getVersion("img/new.png"));
    }

    @Test
    public void newerVersionFetchesChangedFilesAndRecordsTheirMd5() throws Exception {
        files.put("map.txt", "m1 img/a.png\nm2 img/b.png\n".getBytes());
        files.put("img/a.png", "A1".getBytes());
        files.put("img/b.png", "B1".getBytes());
        MainActivity main = startApp();
        WebView web = main.findViewById(R.id.root_web_view);
        WebViewClient client = shadowOf(web).getWebViewClient();
        File dir = main.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Both files are fetched and cached under version 2.
        initVersion(web, 2);
        body(client.shouldInterceptRequest(web, request("GET", "img/a.png")));
        body(client.shouldInterceptRequest(web, request("GET", "img/b.png")));

        // The new map changes only a.png's md5, and the server no longer has a.png.
        files.put("map.txt", "m1x img/a.png\nm2 img/b.png\n".getBytes());
        files.remove("img/a.png");
        initVersion(web, 2);   // same version: no download
        assertEquals(1, (int) hits.get("map.txt"));
        // Only a higher version number fetches the map again; getVersion then returns the new md5
        // for the changed file and an empty string for the unchanged one.
        initVersion(web, 3);
        assertEquals(2, (int) hits.get("map.txt"));
        assertEquals("3", new String(read(new File(dir, "version.txt"))));
        assertEquals("m1x", VersionCompare.getVersion("img/a.png"));
        assertEquals("", VersionCompare.getVersion("img/b.png"));
        // a failed fetch records nothing, so the file is asked for again
        assertNull(client.shouldInterceptRequest(web, request("GET", "img/a.png")));
        assertEquals("m1x", VersionCompare.getVersion("img/a.png"));
        files.put("img/a.png", "A2".getBytes());
        // Once the file is served again, it is fetched and its new md5 recorded, while the cached
        // b.png is served without a request: a.png ends with three hits (first fetch, failed
        // fetch, this one) and b.png with one.
        assertEquals("A2", body(client.shouldInterceptRequest(web, request("GET", "img/a.png"))));
        assertEquals("B1", body(client.shouldInterceptRequest(web, request("GET", "img/b.png"))));
        assertEquals("A2", new String(read(new File(dir, "img/a.png"))));
        assertTrue(new String(read(new File(dir, "localVersionMap.txt"))).contains("m1x img/a.png"));
        assertEquals("", VersionCompare.getVersion("img/a.png"));
        assertEquals(3, (int) hits.get("img/a.png"));
        assertEquals(1, (int) hits.get("img/b.png"));
    }

    @Test
    public void massLoaderHandsEachBodyOn() throws InterruptedException {
        final Map<String, String> got = new HashMap<>();
        // each url is asked for while the earlier ones still load
        for (int i = 0; i < 5; i++) {
            final String name = "cfg" + i + ".json";
            files.put(name, ("{\"a\":" + i + "}").getBytes());
            MassLoader.load(MassLoader.JSON, base + name, new MassLoaderCallback<String, Integer>() {
                public void onLoaded(String result) { got.put(name, result); }
                public void onProgressUpdate(Integer progress) { }
            });
        }
        // A 404 still ends in onLoaded, with a null result, so six entries are awaited.
        MassLoader.load(MassLoader.JSON, base + "missing.json", new MassLoaderCallback<String, Integer>() {
            public void onLoaded(String result) { got.put("missing.json", result); }
            public void onProgressUpdate(Integer progress) { }
        });
        waitFor(() -> got.size() == 6);
        for (int i = 0; i < 5; i++) {
            assertEquals("{\"a\":" + i + "}", got.get("cfg" + i + ".json"));
        }
        assertNull(got.get("missing.json"));

        final byte[] big = new byte[50000];
        for (int i = 0; i < big.length; i++) {
            // Byte i is i mod 251, so chunks joined out of order or at a wrong offset would in
            // general not compare equal.
            big[i] = (byte) (i % 251);
        }
        files.put("big.bin", big);
        final ByteArrayOutputStream chunks = new ByteArrayOutputStream();
        final int[] calls = new int[1];
        LoaderInfo info = new LoaderInfo();
        info.url = base + "big.bin";
        info.type = MassLoader.BYTEARRAY;
        // With the size given, the file is loaded in ranges; three callbacks are expected for
        // 50000 bytes, and their buffers joined in order must equal the whole file.
        info.size = big.length;
        info.callback = new MassLoaderCallback<LoaderInfo, Integer>() {
            public void onLoaded(LoaderInfo result) { chunks.write(result.buf, 0, result.buf.length); calls[0]++; }
            public void onProgressUpdate(Integer progress) { }
        };
        new Loader().load(info);
        Thread.sleep(500); // the main thread busy: no chunk may be fetched over one not handed on yet
        waitFor(() -> calls[0] == 3);
        assertArrayEquals(big, chunks.toByteArray());
    }

    private static void initVersion(WebView web, int version) {
        VersionCompare js = (VersionCompare) shadowOf(web).getJavascriptInterface("Version");
        // The JSON shape the page script passes: version number, map URL and callback name.
        js.initVersionInfo("{\"version\":" + version + ",\"mapUrl\":\"" + base + "map.txt\",\"callbackName\":\"cb\"}");
    }

    private static WebResourceRequest request(final String method, String path) {
        final Uri uri = Uri.parse(base + path);
        // A minimal request for base plus path with the given method, no headers, and not for the
        // main frame.
        return new WebResourceRequest() {
            public Uri getUrl() { return uri; }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return method; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    private static String body(WebResourceResponse response) throws IOException {
        // Reads the whole stream; the response must not be null.
        InputStream in = response.getData();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toString();
    }

    private static byte[] read(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }
}
