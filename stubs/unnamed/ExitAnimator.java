// Stand-in for the dialog library's dismiss animation: the dialog fades out.
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

public class ExitAnimator extends DialogAnimator {

	@Override
	public ViewPropertyAnimator play(View view) {
		return view.animate().alpha(0);
	}
}
