// Stand-in for the dialog library's show and dismiss animations: each plays on the dialog's view.
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

public abstract class DialogAnimator {

	public abstract ViewPropertyAnimator play(View view);
}
