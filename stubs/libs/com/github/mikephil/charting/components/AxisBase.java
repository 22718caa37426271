// Stand-in for MPAndroidChart v2.0.x (com.github.PhilJay:MPAndroidChart), which is not served.
// The settings both axes share; the stand-in draws no grid lines.
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {

    public void setDrawGridLines(boolean enabled) {
    }
}
