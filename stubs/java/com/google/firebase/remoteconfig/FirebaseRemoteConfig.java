/*
 * Stand-in for Firebase Remote Config, which no registry here serves and which needs Google's
 * servers. Holds the values in memory: a key that nothing set reads false, and only set(), which
 * the app never calls, gives one a value (a test's stand-in for a fetched config).
 */
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, Boolean> values = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(values.get(key));
    }

    public void set(String key, boolean value) {
        values.put(key, value);
    }
}
