// Stand-in for the crash-report service's kit: it reports nothing.
package unnamed;

public class CrashReportKit {
}
