// Stand-in for AndroidVideoCache's HttpProxyCacheServer: no local caching proxy here, so every video plays straight
// from the network (getProxyUrl hands the URL back unchanged).
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {
    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
