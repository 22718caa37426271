/*
 * Callback reporting a click or long click on a feed item position.
 */
package com.seltemex.android.rnr.user_profile;

import android.view.View;

public interface FeedItemClickListener {

	public void onItemClick(View v, int position, boolean isLongClick);
}
