// Stand-in for the image loader's memory cache: Universal Image Loader's cache of weakly held pictures.
package unnamed;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;

public class ImageMemoryCache extends WeakMemoryCache {
}
