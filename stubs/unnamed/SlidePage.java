// Stand-in for the slider library's slide: it takes what the start screen gives it and keeps the bundle; no slider shows it.
package unnamed;

import android.content.Context;
import android.os.Bundle;

public class SlidePage {
	public enum ScaleType {
		Fit
	}

	public interface OnSlideClickListener {
		void onSlideClick(SlidePage page);
	}

	private Bundle bundle;

	public SlidePage(Context context) {
	}

	public SlidePage title(String title) {
		return this;
	}

	public SlidePage image(int image) {
		return this;
	}

	public SlidePage setScaleType(ScaleType scaleType) {
		return this;
	}

	public SlidePage setOnSlideClickListener(OnSlideClickListener listener) {
		return this;
	}

	public SlidePage bundle(Bundle bundle) {
		this.bundle = bundle;
		return this;
	}

	public Bundle getBundle() {
		return bundle;
	}
}
