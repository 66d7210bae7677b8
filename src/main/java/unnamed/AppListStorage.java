/*
 * Returns every value of the private SharedPreferences file app_list as a list, sorted by key.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/** The app-list entries kept in the SharedPreferences file "app_list", in the order of their keys. */
public class AppListStorage {
	private final Context context;

	public AppListStorage(Context context) {
		this.context = context;
	}

	public List<Object> getStoredList() {
		// The TreeMap orders keys as strings, so key "10" comes before "2"; an empty file gives an
		// empty list.
		return new ArrayList<Object>(new TreeMap<String, Object>(context.getSharedPreferences("app_list", Context.MODE_PRIVATE).getAll()).values());
	}
}
