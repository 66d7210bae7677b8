// Stand-in for the analytics service's kit: it sends nothing.
package unnamed;

public class AnalyticsKit {
}
