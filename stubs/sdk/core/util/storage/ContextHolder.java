// Stand-in for the app SDK's ContextHolder (outside code): keeps the application context.
package sdk.core.util.storage;

import android.content.Context;

public final class ContextHolder {
    private static Context context;

    public static void init(Context c) {
        context = c;
    }

    public static Context getContext() {
        return context;
    }
}
