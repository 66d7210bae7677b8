// Stand-in for the dialog library's row click listener.
package unnamed;

import android.widget.AdapterView;

public interface OnDialogItemClickListener extends AdapterView.OnItemClickListener {
}
