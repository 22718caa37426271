// Stand-in for AndroidVideoCache's HttpProxyCacheServer (com.danikula:videocache), which is not served.
// It runs no local proxy and caches nothing: getProxyUrl gives the original url, which the player then
// streams directly, and the builder's cache limits have nothing to limit.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    private HttpProxyCacheServer() {
    }

    public String getProxyUrl(String url) {
        return url;
    }

    public static final class Builder {

        public Builder(Context context) {
        }

        public Builder maxCacheSize(long maxSize) {
            return this;
        }

        public Builder maxCacheFilesCount(int count) {
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer();
        }
    }
}
