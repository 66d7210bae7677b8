/*
 * Holds five static lists shared process-wide, where index i of every list describes the same app.
 * Writers must keep the lengths in step, because AppGridAdapter counts iconUrls.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The more-apps data: one entry in each list per app, in the same order. */
public class AppListData {
	public static List<String> packageNames = new ArrayList<String>();
	public static List<String> appNames = new ArrayList<String>();
	public static List<String> iconUrls = new ArrayList<String>();
	public static List<String> bannerUrls = new ArrayList<String>();
	public static List<String> appDescriptions = new ArrayList<String>();
}
