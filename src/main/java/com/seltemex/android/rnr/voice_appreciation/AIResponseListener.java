/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package com.seltemex.android.rnr.voice_appreciation;

public interface AIResponseListener {
}
