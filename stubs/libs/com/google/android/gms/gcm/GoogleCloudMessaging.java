// Stand-in for Google Cloud Messaging (com.google.android.gms:play-services-gcm), which is not served.
// The app only declares a field of this type and never uses it.
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {
}
