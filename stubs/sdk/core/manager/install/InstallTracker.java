// Stand-in for the app SDK's install tracker (outside code): records each referrer broadcast.
package sdk.core.manager.install;

public final class InstallTracker {
    private static int referrersReceived;

    public static void onReferrerReceived() {
        referrersReceived++;
    }

    public static int getReferrersReceived() {
        return referrersReceived;
    }
}
