// Stand-in for MPAndroidChart v2.0.x (com.github.PhilJay:MPAndroidChart), which is not served.
// The part every chart component shares: whether it is drawn.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** The stand-in charts place no component by an offset. */
    public void setYOffset(float yOffset) {
    }
}
