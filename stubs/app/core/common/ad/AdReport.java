// Stand-in for the ad-report service (outside code): logs and keeps what it is sent.
package app.core.common.ad;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;

import java.util.ArrayList;
import java.util.List;

public final class AdReport {
    private static final List<ATAdInfo> sent = new ArrayList<>();

    public static void send(ATAdInfo info) {
        Log.i("AdReport", "send " + info);
        sent.add(info);
    }

    public static List<ATAdInfo> getSent() {
        return sent;
    }
}
