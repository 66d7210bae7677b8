// Stand-in for the dialog library's show animation: the dialog fades in.
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

public class EnterAnimator extends DialogAnimator {

	@Override
	public ViewPropertyAnimator play(View view) {
		view.setAlpha(0);
		return view.animate().alpha(1);
	}
}
