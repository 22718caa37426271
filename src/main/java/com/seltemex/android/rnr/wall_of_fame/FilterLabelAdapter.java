/*
 * Feeds the category list on the filter screen. Each row shows the label name, plus a count in
 * parentheses when the category has selections. Counts for ids 1, 2, 3, 5, 6 and 8 are the
 * selected entries in the matching `WalOfFameFilter` list. Counts for ids 22 and 4 are the sizes
 * of the request's unit head and manager lists. Tapping id 22 or 4 opens `SearchUserActivity` for
 * a result. Tapping any other row makes it the single selected label and hands it to
 * `FilterLabelActivity.selectedFilter`.
 */
package com.seltemex.android.rnr.wall_of_fame;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.util.ColorFromAPI;

import java.util.List;

public class FilterLabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static String TAG = FilterLabelAdapter.class.getSimpleName();
    /**
     * Request code that `FilterLabelActivity.onActivityResult` checks for an updated filter in the
     * "filter_data" extra.
     */
    public static final int UPDATE_WALL_OF_FAME_FILTER_CODE = 100;
    /**
     * Typed as `MasterActivity`; the request-based counts and all click handling take effect only
     * when it is a `FilterLabelActivity`.
     */
    private MasterActivity activity;
    private List<FilterLabel> filterLabelList;
    private WalOfFameFilter walOfFameFilter;

    public FilterLabelAdapter(MasterActivity activity, List<FilterLabel> filterLabelList, WalOfFameFilter walOfFameFilter) {
        this.activity = activity;
        this.filterLabelList = filterLabelList;
        this.walOfFameFilter = walOfFameFilter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_label_row, parent, false);
        RecyclerView.ViewHolder vh = new SimpleViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final SimpleViewHolder viewHolder = (SimpleViewHolder) holder;
        int count = 0;
        // Switches on the label id, not the position. An id with no case leaves the count at 0.
        switch (filterLabelList.get(position).getId()) {
            case 1:
                count = getSelectedFilterCount(walOfFameFilter.getPeriod());
                break;
            case 2:
                count = getSelectedFilterCount(walOfFameFilter.getReward());
                break;
            case 3:
                count = getSelectedFilterCount(walOfFameFilter.getUnit());
                break;
            case 8:
                count = getSelectedFilterCount(walOfFameFilter.getLocation());
                break;
            case 5:
                count = getSelectedFilterCount(walOfFameFilter.getCountry());
                break;
            case 6:
                count = getSelectedFilterCount(walOfFameFilter.getGender());
                break;
            // Here the count is the number of unit heads in the request list, not a tally of
            // `isSelected` flags.
            case 22:
                if (activity instanceof FilterLabelActivity) {
                    final FilterLabelActivity viewActivity = (FilterLabelActivity) activity;
                    if (viewActivity != null && viewActivity.getWallOfFameRequest() != null) {
                        if (viewActivity.getWallOfFameRequest().getUnitHeadList() != null)
                            count = viewActivity.getWallOfFameRequest().getUnitHeadList().size();
                    }
                }
                break;
            case 4:
                if (activity instanceof FilterLabelActivity) {
                    final FilterLabelActivity viewActivity = (FilterLabelActivity) activity;
                    if (viewActivity != null && viewActivity.getWallOfFameRequest() != null) {
                        if (viewActivity.getWallOfFameRequest().getManagerList() != null)
                            count = viewActivity.getWallOfFameRequest().getManagerList().size();
                    }
                }
                break;

        }
        // Reward with two selected options shows "Reward(2)"; a zero count shows the bare name.
        if (count > 0) {
            viewHolder.filterName.setText(filterLabelList.get(position).getName() + "(" + count + ")");
        } else {
            viewHolder.filterName.setText("" + filterLabelList.get(position).getName());
        }
        // Both branches set the background and text color, because recycled holders would
        // otherwise keep the previous row's highlight.
        if (filterLabelList.get(position).isSelected()) {
            ColorFromAPI.setBrandColor(viewHolder.parent);
            viewHolder.filterName.setTextColor(activity.getResources().getColor(R.color.white_text));
        } else {
            viewHolder.parent.setBackgroundColor(activity.getResources().getColor(R.color.white_text));
            viewHolder.filterName.setTextColor(activity.getResources().getColor(R.color.black));

        }
    }

    @Override
    public int getItemCount() {
        return filterLabelList.size();
    }

    /**
     * Using the position as the view type gives every row its own type, so holders are never
     * reused across positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * A null or empty list yields 0. A null `isSelected` counts as not selected.
     */
    private int getSelectedFilterCount(List<? extends WallOfFameCategory> categoryList) {
        int count = 0;
        if (categoryList != null && categoryList.size() > 0) {
            for (int i = 0; i < categoryList.size(); i++) {
                if (categoryList.get(i).isSelected() != null && categoryList.get(i).isSelected()) {
                    ++count;
                }
            }
        }
        return count;
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        private TextView filterName;
        private View parent;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            filterName = (TextView) itemView.findViewById(R.id.filter_name);
            parent = itemView.findViewById(R.id.parent);
            // The listener is attached once per holder and reads `getAdapterPosition()` at click
            // time, so it follows the row's current position.
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity instanceof FilterLabelActivity) {
                        // Unit head and reporting manager are picked through the user search screen
                        if (filterLabelList.get(getAdapterPosition()).getId() == 22 || filterLabelList.get(getAdapterPosition()).getId() == 4) {
                            Intent intent = new Intent(activity, SearchUserActivity.class);
                            if (activity instanceof FilterLabelActivity) {
                                intent.putExtra("filter", ((FilterLabelActivity) activity).getWallOfFameRequest());
                            }
                            // Tells the search screen which label (22 or 4) it is picking users
                            // for.
                            intent.putExtra("activity_id", filterLabelList.get(getAdapterPosition()).getId());
                            activity.startActivityForResult(intent, FilterLabelActivity.GET_SEARCHED_USER);
                        } else {
                            FilterLabelActivity mainActivity = (FilterLabelActivity) activity;
                            // Enforces single selection: only the tapped row stays selected.
                            // Search-based labels never change the selection.
                            for (int i = 0; i < filterLabelList.size(); i++) {
                                if (i == getAdapterPosition()) {
                                    filterLabelList.get(i).setSelected(true);
                                } else {
                                    filterLabelList.get(i).setSelected(false);
                                }
                            }
                            mainActivity.selectedFilter(filterLabelList.get(getAdapterPosition()));
                            notifyDataSetChanged();
                        }

                    }
                }
            });


        }


    }


}
