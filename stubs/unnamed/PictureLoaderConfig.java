// Stand-in for the image loader's configuration: hands on to Universal Image Loader's.
package unnamed;

import android.content.Context;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class PictureLoaderConfig {
	final ImageLoaderConfiguration configuration;

	PictureLoaderConfig(ImageLoaderConfiguration configuration) {
		this.configuration = configuration;
	}

	public static class Builder {
		private final ImageLoaderConfiguration.Builder builder;

		public Builder(Context context) {
			builder = new ImageLoaderConfiguration.Builder(context);
		}

		public Builder threadPoolSize(int size) {
			builder.threadPoolSize(size);
			return this;
		}

		public Builder applyDefaults() {
			builder.defaultDisplayImageOptions(DisplayImageOptions.createSimple());
			return this;
		}

		public Builder memoryCache(MemoryCache cache) {
			builder.memoryCache(cache);
			return this;
		}

		public Builder queueOrder(QueueOrder order) {
			builder.tasksProcessingOrder(QueueProcessingType.valueOf(order.name()));
			return this;
		}

		public PictureLoaderConfig build() {
			return new PictureLoaderConfig(builder.build());
		}
	}
}
