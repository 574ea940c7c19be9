// Stand-in for the device's anonymous-id (OAID) service: answers with the id set on the device
// under the secure setting "oaid", or "" when none is set.
package device.oaid;

import android.content.Context;
import android.provider.Settings;

public final class AnonymousIdService {
    public interface Callback {
        void onResult(String oaid);
    }

    public static void requestOaid(Context context, Callback callback) {
        String id = Settings.Secure.getString(context.getContentResolver(), "oaid");
        callback.onResult(id == null ? "" : id);
    }
}
