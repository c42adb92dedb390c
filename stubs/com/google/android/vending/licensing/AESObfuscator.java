// Stand-in for the Google Play licensing client (not served here): the obfuscator handed to the policy.
package com.google.android.vending.licensing;

public class AESObfuscator {
    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
    }
}
