/*
 * Callback through which AppreciateAttributeAdapter reports the attribute row the user tapped.
 */
package com.seltemex.android.rnr.voice_appreciation;

import com.seltemex.android.rnr.model.Bean.IdName;

public interface AttributeSelection {
    public void selectedAttribute(IdName idName);
}
