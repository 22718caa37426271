// Stand-in for Fabric Answers' CustomEvent (com.crashlytics.sdk.android:answers): an event name and
// its attributes.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps an event name and its attributes in insertion order for toString.
 */
public class CustomEvent {

    private final String customType;
    private final Map<String, String> customAttributes = new LinkedHashMap<>();

    public CustomEvent(String customType) {
        this.customType = customType;
    }

    public CustomEvent putCustomAttribute(String key, String value) {
        customAttributes.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return "{eventName:\"" + customType + "\", customAttributes:" + customAttributes + "}";
    }
}
