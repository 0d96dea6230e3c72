// Stand-in for AndroidVideoCache's HttpProxyCacheServer: no caching proxy; getProxyUrl hands the URL back unchanged.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {
    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
