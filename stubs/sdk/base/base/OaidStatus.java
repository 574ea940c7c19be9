// Stand-in for the app SDK's OAID status flag (outside code).
package sdk.base.base;

public final class OaidStatus {
    private static volatile boolean ready;

    public static void setOaidReady(boolean value) {
        ready = value;
    }

    public static boolean isOaidReady() {
        return ready;
    }
}
