// Stand-in for the dialog library's list dialog: its title in its colour, a row per option, a row's click
// goes to the listener, and the show and dismiss animations play.
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class ListDialog extends Dialog {
	private final LinearLayout content;
	private final TextView titleView;
	private final ListView listView;
	private DialogAnimator showAnimator, dismissAnimator;

	public ListDialog(Context context, String[] options) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		titleView = new TextView(context);
		titleView.setTextSize(20);
		titleView.setPadding(24, 24, 24, 24);
		content.addView(titleView);
		listView = new ListView(context);
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, options));
		content.addView(listView);
		setContentView(content);
	}

	public ListDialog title(String title) {
		titleView.setText(title);
		return this;
	}

	public ListDialog titleColor(int color) {
		titleView.setTextColor(color);
		return this;
	}

	public ListDialog showAnim(DialogAnimator animator) {
		showAnimator = animator;
		return this;
	}

	public ListDialog dismissAnim(DialogAnimator animator) {
		dismissAnimator = animator;
		return this;
	}

	public void setOnItemClickListener(OnDialogItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	@Override
	public void show() {
		super.show();
		showAnimator.play(content);
	}

	@Override
	public void dismiss() {
		dismissAnimator.play(content).withEndAction(new Runnable() {
			@Override
			public void run() {
				ListDialog.super.dismiss();
			}
		});
	}
}
