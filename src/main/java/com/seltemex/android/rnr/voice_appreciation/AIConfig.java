/*
 * Declares an empty class with no fields or methods.
 */
package com.seltemex.android.rnr.voice_appreciation;

public class AIConfig {
}
