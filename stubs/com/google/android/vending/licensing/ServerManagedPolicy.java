// Stand-in for the Google Play licensing client (not served here): the policy handed to LicenseChecker.
package com.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy {
    public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
    }
}
