package com.seltemex.android.rnr.user_profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.FeedFilter;

import java.util.List;

/**
 * Spinner adapter over the feed filters of a user's activity list ("All" first); shows each
 * filter's feature name in R.id.label (ViewUserActivity colours the selected one's). The selected
 * item is the FeedFilter itself.
 */
public class UserActivityFeedFilter extends BaseAdapter {

    private List<FeedFilter> feedFilters;
    private LayoutInflater inflater;

    public UserActivityFeedFilter(Context context, List<FeedFilter> feedFilters) {
        this.feedFilters = feedFilters;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return feedFilters.size();
    }

    @Override
    public FeedFilter getItem(int i) {
        return feedFilters.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.user_activity_filter_row, viewGroup, false);
        }
        TextView name = (TextView) view.findViewById(R.id.label);
        name.setText(feedFilters.get(i).getFeatureName());
        return view;
    }
}
