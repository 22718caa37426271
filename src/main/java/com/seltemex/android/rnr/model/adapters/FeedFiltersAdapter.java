/*
 * Shows the home screen's feed filters with one marked as selected. A row tap does nothing unless
 * the fragment has an activity, the holder has a position, the device is online and the list is
 * non-empty. If the tap changes the selection, rows are redrawn, the whole list is saved to
 * preferences as Gson JSON, and the fragment's setSelectedFilter is called. Tapping the filter
 * that is already selected changes nothing.
 */
package com.seltemex.android.rnr.model.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.FeedFilter;
import com.seltemex.android.rnr.ui.HomeFragment;
import com.seltemex.android.rnr.util.PrefUtils;
import com.seltemex.android.rnr.util.Validator;

import java.util.List;

public class FeedFiltersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static String TAG = "FeedFiltersAdapter";
    private HomeFragment fragment;
    private List<FeedFilter> feedFilterList;

    public FeedFiltersAdapter(HomeFragment fragment, List<FeedFilter> feedFilterList) {
        this.fragment = fragment;
        this.feedFilterList = feedFilterList;
    }

    /**
     * Walks the list in order: when it reaches a target that is already selected it returns false
     * at once, leaving later entries untouched; otherwise it selects the target, clears all others
     * and returns true. An index outside the list clears every entry and still returns true.
     */
    private boolean setSelectedFilterAndIsNeedToReferesh(int selectedFilterPos) {
        for (int i = 0; i < feedFilterList.size(); i++) {
            if (i == selectedFilterPos) {
                if (feedFilterList.get(i).isSelected()) {
                    return false;
                } else {
                    feedFilterList.get(i).setSelected(true);
                }
            } else {
                feedFilterList.get(i).setSelected(false);
            }
        }
        return true;
    }

    /**
     * A null or empty list returns early, so the stored filter string is not replaced.
     */
    public static void storeUpdatedFilter(Activity activity, List<FeedFilter> feedFilterList) {
        if (feedFilterList == null || feedFilterList.isEmpty()) {
            return;
        }
        Gson gson = new Gson();
        String feedFilterString = gson.toJson(feedFilterList);
        PrefUtils.storeFeedFilterList(activity, feedFilterString);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_row, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserViewHolder userViewHolder = (UserViewHolder) holder;
        // A null feature name leaves the label with the text it already had.
        if (feedFilterList.get(position).getFeatureName() != null) {
            userViewHolder.label.setText(feedFilterList.get(position).getFeatureName());
        }

        // Selected rows are black, bold and use the larger size; other rows are gray, normal
        // weight and use the normal size, both sizes in pixels.
        if (feedFilterList.get(position).isSelected()) {
            userViewHolder.label.setTextColor(fragment.getResources().getColor(R.color.black));
            userViewHolder.label.setTypeface(null, Typeface.BOLD);
            userViewHolder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimensionPixelSize(R.dimen.filter_label_font_text_size_bold));
        } else {
            userViewHolder.label.setTextColor(fragment.getResources().getColor(R.color.gray));
            userViewHolder.label.setTypeface(null, Typeface.NORMAL);
            userViewHolder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimensionPixelSize(R.dimen.filter_label_font_text_size_normal));
        }
    }

    @Override
    public int getItemCount() {
        return feedFilterList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are never reused across positions.
        return position;
    }

    /**
     * Its click listener is set once when the holder is created and reads the holder's current
     * adapter position at click time.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder {
        private TextView label;
        private View parentView;

        public UserViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.label);
            parentView = itemView.findViewById(R.id.parent_view);
            parentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (fragment.getActivity() == null) {
                        return;
                    }

                    // A negative position means the holder is not bound to an item at the moment.
                    if (getAdapterPosition() < 0) {
                        return;
                    }

                    if (!Validator.isConnected(fragment.getActivity())) {
                        Toast.makeText(fragment.getContext(), fragment.getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
                        return;
                    }

                    if (feedFilterList == null || feedFilterList.isEmpty()) {
                        return;
                    }

                    // Redraw, save and notify happen only when the selection changed, and the
                    // fragment is told last, after the list is saved.
                    if (setSelectedFilterAndIsNeedToReferesh(getAdapterPosition())) {
                        notifyDataSetChanged();
                        storeUpdatedFilter(fragment.getActivity(), feedFilterList);
                        fragment.setSelectedFilter();
                    }

                }
            });
        }
    }
}
