// Stand-in for the app SDK's MMKV store (outside code): MMKV's native library can't load on the
// JVM, so the same calls are kept in a SharedPreferences file.
package sdk.core.util.storage;

import android.content.Context;
import android.content.SharedPreferences;

public final class MmkvStore {
    private static MmkvStore store;
    private final SharedPreferences prefs;

    private MmkvStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static void init(Context context) {
        store = new MmkvStore(context.getSharedPreferences("mmkv", Context.MODE_PRIVATE));
    }

    public static MmkvStore mmkv() {
        if (store == null) throw new IllegalStateException("MmkvStore.init not called");
        return store;
    }

    public long decodeLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public boolean encode(String key, long value) {
        return prefs.edit().putLong(key, value).commit();
    }
}
