// Stand-in for the image loader: hands on to Universal Image Loader, which loads and shows the pictures.
package unnamed;

import com.nostra13.universalimageloader.core.ImageLoader;

public class PictureLoader extends ImageLoader {
	private static final PictureLoader instance = new PictureLoader();

	public static PictureLoader getInstance() {
		return instance;
	}

	public void init(PictureLoaderConfig config) {
		init(config.configuration);
	}
}
