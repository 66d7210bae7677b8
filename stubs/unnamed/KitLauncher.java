// Stand-in for the crash-report and analytics services' launcher: it starts no service.
package unnamed;

import android.content.Context;

public class KitLauncher {

	public static void start(Context context, Object... kits) {
	}
}
