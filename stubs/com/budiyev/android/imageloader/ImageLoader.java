// Stand-in for the image loader library (not served here): its builder keeps the caches it is given.
package com.budiyev.android.imageloader;

import android.content.Context;

import java.io.File;

/**
 * Ignores the builder's context and loads no images; it only records cache settings.
 */
public class ImageLoader {
    public final File storageCache;
    public final boolean memoryCache;

    private ImageLoader(Builder builder) {
        storageCache = builder.storageCache;
        memoryCache = builder.memoryCache;
    }

    public static Builder builder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private File storageCache;
        private boolean memoryCache;

        public Builder storageCache(File directory) {
            storageCache = directory;
            return this;
        }

        public Builder memoryCache() {
            memoryCache = true;
            return this;
        }

        public ImageLoader build() {
            return new ImageLoader(this);
        }
    }
}
