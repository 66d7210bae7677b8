// Stand-in for the slider library's slide with a title.
package unnamed;

import android.content.Context;

public class TextSlidePage extends SlidePage {

	public TextSlidePage(Context context) {
		super(context);
	}
}
