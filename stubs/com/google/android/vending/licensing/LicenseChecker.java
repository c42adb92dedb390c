// Stand-in for the Google Play licensing client (not served here). It stands for a licence server
// that can't be reached, so it always refuses: no key, setting or date makes it allow.
package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LicenseChecker {
    /** The reason handed to dontAllow. */
    public static final int NOT_LICENSED = 0;

    public LicenseChecker(Context context, ServerManagedPolicy policy, String publicKey) {
    }

    /** Answers later on the main thread, as the real check answers asynchronously. */
    public void checkAccess(final LicenseCheckerCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.dontAllow(NOT_LICENSED);
            }
        });
    }
}
