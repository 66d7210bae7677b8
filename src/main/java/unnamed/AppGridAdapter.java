/*
 * Feeds a GridView from AppListData's parallel lists. The cell count comes from iconUrls, and
 * getItem gives the package name at the same index, so the other lists must be at least as long as
 * iconUrls. Each getView builds a new vertical cell with a square icon that Universal Image Loader
 * fills from its URL, and the app name below it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

/** The grid of more apps: one cell per app of AppListData, with its icon and its name. */
public class AppGridAdapter extends BaseAdapter {
	private final Context context;

	public AppGridAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return AppListData.iconUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return AppListData.packageNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout cell = new LinearLayout(context);
		cell.setOrientation(LinearLayout.VERTICAL);
		// 48 dp converted to pixels and truncated; at density 2.0 this is 96 px.
		int size = (int) (48 * context.getResources().getDisplayMetrics().density);
		ImageView icon = new ImageView(context);
		cell.addView(icon, new LinearLayout.LayoutParams(size, size));
		ImageLoader.getInstance().displayImage(AppListData.iconUrls.get(position), icon);
		TextView name = new TextView(context);
		name.setText(AppListData.appNames.get(position));
		cell.addView(name);
		return cell;
	}
}
