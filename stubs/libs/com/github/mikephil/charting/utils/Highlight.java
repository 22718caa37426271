// Stand-in for MPAndroidChart v2.0.x (com.github.PhilJay:MPAndroidChart), which is not served.
// One highlighted value. The stand-in charts highlight nothing: the class only types the argument
// of Chart.highlightValues.
package com.github.mikephil.charting.utils;

public class Highlight {
}
