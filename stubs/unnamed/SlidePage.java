// Stand-in for the slider library's slide: it keeps what the start screen gives it; no slider shows it.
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

	protected final Context context;
	protected String title;
	protected int image;
	protected ScaleType scaleType;
	protected OnSlideClickListener listener;
	private Bundle bundle;

	public SlidePage(Context context) {
		this.context = context;
	}

	public SlidePage title(String title) {
		this.title = title;
		return this;
	}

	public SlidePage image(int image) {
		this.image = image;
		return this;
	}

	public SlidePage setScaleType(ScaleType scaleType) {
		this.scaleType = scaleType;
		return this;
	}

	public SlidePage setOnSlideClickListener(OnSlideClickListener listener) {
		this.listener = listener;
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
