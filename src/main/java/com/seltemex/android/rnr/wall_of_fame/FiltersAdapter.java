/*
 * Shows a list of filter options as RecyclerView rows, keeping the caller's list as the full set
 * and a second list of the rows now shown, which a search box narrows by case-insensitive name
 * match. Every row in one adapter uses the same layout, chosen by the filter id passed in. Time
 * period rows act as a single choice, while reward, gender and default rows each toggle on their
 * own. Selection flags live on the option objects, so both lists see a change at once. The
 * deselect all view is shown or hidden again each time the row count is read.
 */
package com.seltemex.android.rnr.wall_of_fame;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.util.Constants;
import com.seltemex.android.rnr.util.Utils;
import com.seltemex.android.rnr.util.VolleyAppController;

import java.util.ArrayList;
import java.util.List;

/**
 * This Class is to display different filter list {@link WallOfFameCategory}
 */
public class FiltersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static String TAG = "WallOfFameAdapter";
    private MasterActivity activity;
    /**
     * The full set of options as given by the caller; this class reads and flags its elements but
     * never adds or removes any.
     */
    private List<? extends WallOfFameCategory> origionalFilterOptions;
    /**
     * The rows actually displayed: getItemCount and every position in binding and click handling
     * index this list, not the full one. It holds the same objects as the full list, so selecting
     * through either list affects both.
     */
    private List<WallOfFameCategory> tempFilterOptions = new ArrayList<>();
    /**
     * Returned as the view type for every position, so it picks one row layout for the whole
     * adapter and also controls the deselect all rule.
     */
    private int filterId;
    private View deleteView;
    private EditText searchView;
    private ImageLoader imageLoader;
    private View clearAll;

    /**
     *
     * @param activity - activity
     * @param filterOptions - filter list
     * @param filterId - filter type
     * @param searchView - this is search view
     * @param deleteView - this is the view that clears the search text
     * @param clearAll - this is deselect all view
     */
    public <T> FiltersAdapter(MasterActivity activity, List<? extends WallOfFameCategory> filterOptions, int filterId, EditText searchView, View deleteView, View clearAll) {
        this.activity = activity;
        this.origionalFilterOptions = filterOptions;
        // Must run after the full list is assigned and while the shown list is still empty, since
        // the copy only appends.
        copyOrigionalListToTemp();
        this.filterId = filterId;
        this.deleteView = deleteView;
        this.clearAll = clearAll;
        // One image loader is fetched here and shared by the badge and gender image rows.
        this.imageLoader = VolleyAppController.getInstance(activity).getImageLoader();
        this.searchView = searchView;

        // Each optional view gets its listener only if given; with no search view the shown list
        // always equals the full list.
        if (searchView != null) {
            setSearchListener();
        }
        if (deleteView != null) {
            setDeleteViewListener();
        }
        if (clearAll != null) {
            clearAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The deselect all click does something only when the host is a
                    // FilterLabelActivity; it passes the shown list and this adapter, so the
                    // activity can act on the visible rows and refresh them.
                    if (activity instanceof FilterLabelActivity) {
                        ((FilterLabelActivity) activity).clearParticularFilter(tempFilterOptions, FiltersAdapter.this);
                    }
                }
            });
        }
        // Sets the starting visibility from the options' initial flags; later changes are picked
        // up through getItemCount.
        setClearAllVisibility();
    }

    /**
     * Appends in original order without clearing, so a caller that refills the shown list must
     * clear it first, as the search listener does.
     */
    private void copyOrigionalListToTemp() {
        for (int i = 0; i < origionalFilterOptions.size(); i++) {
            tempFilterOptions.add(origionalFilterOptions.get(i));
        }
    }

    private void setDeleteViewListener() {
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchView != null) {
                    // Emptying the text fires the search watcher with a zero-length query, which
                    // restores the full list and hides this delete view.
                    searchView.setText("");
                }
            }
        });
    }

    private void setSearchListener() {
        searchView.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // An empty query restores every option in original order and hides the delete
                // view, since there is nothing to clear.
                if (s.length() == 0) {
                    tempFilterOptions.clear();
                    copyOrigionalListToTemp();
                    notifyDataSetChanged();
                    if (deleteView != null) {
                        deleteView.setVisibility(View.GONE);
                    }
                } else {
                    if (deleteView != null) {
                        deleteView.setVisibility(View.VISIBLE);
                    }
                    // reset listview
                    tempFilterOptions.clear();
                    // The shown list is emptied and the adapter notified before refilling, so no
                    // stale rows remain while matches are added.
                    notifyDataSetChanged();
                    for (int i = 0; i < origionalFilterOptions.size(); i++) {
                        // Options with a null name never match. Both sides are lowercased, so the
                        // query "ind" matches "India" and "INDONESIA" but not "Sweden".
                        if (origionalFilterOptions.get(i).getName() != null && origionalFilterOptions.get(i).getName().toLowerCase()
                                .contains(s.toString().toLowerCase())) {
                            tempFilterOptions.add(origionalFilterOptions.get(i));
                            notifyDataSetChanged();
                        }
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Single choice: the clicked row becomes the only selected one, and every other row, including
     * rows hidden by a search, is deselected.
     */
    private void periodViewClicked(int pos) {
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }
        // Matches by object identity against the option shown at pos, which works because both
        // lists hold the same objects; every other option in the full list, shown or hidden, is
        // cleared.
        for (int i = 0; i < origionalFilterOptions.size(); i++) {
            if (origionalFilterOptions.get(i) == tempFilterOptions.get(pos)) {
                origionalFilterOptions.get(i).setSelected(true);
            } else {
                origionalFilterOptions.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
        // The name is lowercased and its spaces removed, so "Period Range" becomes "periodrange"
        // and shows the range controls; any other choice hides them.
        if (tempFilterOptions.get(pos).getName().toLowerCase().replaceAll(" ", "").contains("periodrange")) {
            if (activity instanceof FilterLabelActivity) {
                ((FilterLabelActivity) activity).setPeriodRangeVisibiltyShow();
            }
        } else {
            if (activity instanceof FilterLabelActivity) {
                ((FilterLabelActivity) activity).setPeriodRangeVisibiltyGone();
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        // View type 2 gives reward rows, 1 time period rows, 6 gender rows; any other filter id
        // falls back to the checkbox row layout.
        if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reward_wall_fame_row, parent, false);
            holder = new RewardViewHolder(view);
        } else if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.time_period_row, parent, false);
            holder = new TimePeriodViewHolder(view);
        } else if (viewType == 6) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gender, parent, false);
            holder = new GenderViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.country_fall_of_fame, parent, false);
            holder = new UnitPeriodViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Dispatches on the holder's class rather than the view type, which matches because each
        // type always creates one holder class.
        if (viewHolder instanceof TimePeriodViewHolder) {
            TimePeriodViewHolder view = (TimePeriodViewHolder) viewHolder;
            if (tempFilterOptions.get(position).getName() != null) {
                view.filterName.setText("" + tempFilterOptions.get(position).getName());
            }
            // isSelected returns a Boolean that may be null; null is treated as not selected here
            // and in every other check in this class.
            if (tempFilterOptions.get(position).isSelected() != null && tempFilterOptions.get(position).isSelected()) {
                view.filterOptionRd.setChecked(true);
                // Binding a selected time period row also shows or hides the period range
                // controls, so they follow the selection whenever rows are rebound, not only on
                // click.
                if (tempFilterOptions.get(position).getName().toLowerCase().replaceAll(" ", "").contains("periodrange")) {
                    if (activity instanceof FilterLabelActivity) {
                        ((FilterLabelActivity) activity).setPeriodRangeVisibiltyShow();
                    }
                } else {
                    if (activity instanceof FilterLabelActivity) {
                        ((FilterLabelActivity) activity).setPeriodRangeVisibiltyGone();
                    }

                }
            } else {
                view.filterOptionRd.setChecked(false);
            }
            Utils.setCompoundColor(view.filterOptionRd);
        } else if (viewHolder instanceof RewardViewHolder) {
            RewardViewHolder view = (RewardViewHolder) viewHolder;
            if (tempFilterOptions.get(position).getName() != null) {
                view.rewardName.setText("" + tempFilterOptions.get(position).getName());
            }

            if (tempFilterOptions.get(position).isSelected() != null && tempFilterOptions.get(position).isSelected()) {
                // The radio is shown only on selected reward rows, so unselected rows display no
                // radio at all.
                view.selectionRadio.setVisibility(View.VISIBLE);
            } else {
                view.selectionRadio.setVisibility(View.GONE);
            }

            if (tempFilterOptions.get(position).isSelected() != null && tempFilterOptions.get(position).isSelected()) {
                view.selectionRadio.setChecked(true);
            } else {
                view.selectionRadio.setChecked(false);
            }

            // Color is applied after the checked state is set, in the same order as the other row
            // types.
            Utils.setCompoundColor(view.selectionRadio);
            
            // Only RewardBean items carry a badge. The image is set only when both the badge and
            // its URL are present, and is cleared otherwise.
            if (tempFilterOptions.get(position) instanceof WalOfFameFilter.RewardBean) {
                WalOfFameFilter.RewardBean rewardBean = (WalOfFameFilter.RewardBean) (tempFilterOptions.get(position));
                if (rewardBean != null && rewardBean.getBadge() != null && rewardBean.getBadge().getImageUrl() != null) {
                    view.badgeUrl.setImageUrl(rewardBean.getBadge().getImageUrl(), imageLoader);
                } else {
                    view.badgeUrl.setImageUrl(null, imageLoader);
                }
            }

        } else if (viewHolder instanceof GenderViewHolder) {
            GenderViewHolder view = (GenderViewHolder) viewHolder;
            if (tempFilterOptions.get(position).getName() != null) {
                view.name.setText("" + tempFilterOptions.get(position).getName());
            }

            if (tempFilterOptions.get(position).isSelected() != null && tempFilterOptions.get(position).isSelected()) {
                view.selectionRadio.setVisibility(View.VISIBLE);
            } else {
                view.selectionRadio.setVisibility(View.GONE);
            }
            Utils.setCompoundColor(view.selectionRadio);

            if (tempFilterOptions.get(position).isSelected() != null && tempFilterOptions.get(position).isSelected()) {
                view.selectionRadio.setChecked(true);
            } else {
                view.selectionRadio.setChecked(false);
            }

            // Any name other than "male", ignoring case and including null, gets the first female
            // image URL; male names get the first male URL.
            if ("male".equalsIgnoreCase(tempFilterOptions.get(position).getName())) {
                view.image.setImageUrl(Constants.ImageUrls.getMaleImageUrls()[0], imageLoader);
            } else {
                view.image.setImageUrl(Constants.ImageUrls.getFemaleImageUrls()[0], imageLoader);
            }

        } else {
            // Default rows show a checkbox; the cast is sound because onCreateViewHolder creates
            // this holder for every unmatched view type.
            UnitPeriodViewHolder view = (UnitPeriodViewHolder) viewHolder;
            if (tempFilterOptions.get(position).getName() != null) {
                view.filterName.setText("" + tempFilterOptions.get(position).getName());
            }
            if (tempFilterOptions.get(position).isSelected() != null && tempFilterOptions.get(position).isSelected()) {
                view.filterOptionRd.setChecked(true);
            } else {
                view.filterOptionRd.setChecked(false);
            }
            Utils.setCompoundColor(view.filterOptionRd);
        }
    }

    @Override
    public int getItemCount() {
        // RecyclerView reads the count during layout, including after each notifyDataSetChanged
        // here, so this keeps the deselect all view in step with selection changes without a
        // separate call.
        setClearAllVisibility();
        return tempFilterOptions.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same value, so all rows in this adapter share one layout.
        return filterId;
    }

    /**
     * Reward rows allow several selections: each click flips only the clicked option's flag.
     */
    public class RewardViewHolder extends RecyclerView.ViewHolder {
        private NetworkImageView badgeUrl;
        private TextView rewardName;
        private RadioButton selectionRadio;
        private View parent;


        public RewardViewHolder(View itemView) {
            super(itemView);
            badgeUrl = (NetworkImageView) itemView.findViewById(R.id.badge_url);
            rewardName = (TextView) itemView.findViewById(R.id.reward_name);
            selectionRadio = (RadioButton) itemView.findViewById(R.id.is_selected);
            parent =  itemView.findViewById(R.id.parent);
            // Sets the row background alpha to 51 out of 255, about 20 percent opacity.
            parent.getBackground().setAlpha(51);
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guards against clicks that arrive while the row has no adapter position,
                    // such as during a data refresh, which would otherwise index the list with -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // A null or false flag becomes true and a true flag becomes false, then all
                    // rows are redrawn.
                    if (tempFilterOptions.get(getAdapterPosition()).isSelected() != null && tempFilterOptions.get(getAdapterPosition()).isSelected()) {
                        tempFilterOptions.get(getAdapterPosition()).setSelected(false);
                    } else {
                        tempFilterOptions.get(getAdapterPosition()).setSelected(true);
                    }
                    notifyDataSetChanged();
                }
            });
            // The radio repeats the row's toggle so a tap on either gives the same result.
            selectionRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (tempFilterOptions.get(getAdapterPosition()).isSelected() != null && tempFilterOptions.get(getAdapterPosition()).isSelected()) {
                        tempFilterOptions.get(getAdapterPosition()).setSelected(false);
                    } else {
                        tempFilterOptions.get(getAdapterPosition()).setSelected(true);
                    }
                    notifyDataSetChanged();

                }
            });
        }
    }

    /**
     * Both the row and its radio delegate to periodViewClicked, which checks for a missing
     * position and makes the clicked option the only one selected.
     */
    public class TimePeriodViewHolder extends RecyclerView.ViewHolder {
        private TextView filterName;
        private View parent;
        private RadioButton filterOptionRd;

        public TimePeriodViewHolder(View itemView) {
            super(itemView);
            filterName = (TextView) itemView.findViewById(R.id.filter_name);
            parent = itemView.findViewById(R.id.parent);
            filterOptionRd = (RadioButton) itemView.findViewById(R.id.selection_status_rd);
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    periodViewClicked(getAdapterPosition());

                }
            });
            filterOptionRd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    periodViewClicked(getAdapterPosition());

                }
            });

        }
    }

    /**
     * Only the row container gets a click listener here, and it flips the option's flag
     * independently of other rows, so several options can be selected.
     */
    public class UnitPeriodViewHolder extends RecyclerView.ViewHolder {
        private TextView filterName;
        private View parent;
        private CheckBox filterOptionRd;

        public UnitPeriodViewHolder(View itemView) {
            super(itemView);
            filterName = (TextView) itemView.findViewById(R.id.filter_name);
            parent = itemView.findViewById(R.id.parent);
            filterOptionRd = (CheckBox) itemView.findViewById(R.id.selection_status_rd);
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (tempFilterOptions.get(getAdapterPosition()).isSelected() != null && tempFilterOptions.get(getAdapterPosition()).isSelected()) {
                        tempFilterOptions.get(getAdapterPosition()).setSelected(false);
                    } else {
                        tempFilterOptions.get(getAdapterPosition()).setSelected(true);
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Despite using a radio, gender rows toggle independently like reward rows; selecting one does
     * not clear the other.
     */
    public class GenderViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private NetworkImageView image;
        private RadioButton selectionRadio;
        private View parent;

        public GenderViewHolder(View itemView) {
            super(itemView);
            image = (NetworkImageView) itemView.findViewById(R.id.image);
            name = (TextView) itemView.findViewById(R.id.name);
            selectionRadio = (RadioButton) itemView.findViewById(R.id.is_selected);
            parent =  itemView.findViewById(R.id.parent);
            parent.getBackground().setAlpha(51);
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (tempFilterOptions.get(getAdapterPosition()).isSelected() != null && tempFilterOptions.get(getAdapterPosition()).isSelected()) {
                        tempFilterOptions.get(getAdapterPosition()).setSelected(false);
                    } else {
                        tempFilterOptions.get(getAdapterPosition()).setSelected(true);
                    }
                    notifyDataSetChanged();
                }
            });
            selectionRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (tempFilterOptions.get(getAdapterPosition()).isSelected() != null && tempFilterOptions.get(getAdapterPosition()).isSelected()) {
                        tempFilterOptions.get(getAdapterPosition()).setSelected(false);
                    } else {
                        tempFilterOptions.get(getAdapterPosition()).setSelected(true);
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * This method is to set visibility for deselect all view
     */
    private void setClearAllVisibility() {
        // Example: with one option selected and filter id 6 the view becomes visible; with filter
        // id 1 it stays hidden whatever is selected; with nothing selected it is hidden for every
        // type.
        if (clearAll != null) {
            if (checkIsAnyFilterSelected()) {
                // time period filters (type 1) never show the deselect all view
                if (this.filterId == 1) {
                    clearAll.setVisibility(View.GONE);
                } else {
                    clearAll.setVisibility(View.VISIBLE);
                }
            } else {
                clearAll.setVisibility(View.GONE);
            }
        }

    }

    /**
     * This method is to check any of the filter is selected
     *
     * @return true if at least one filter option is selected
     */
    public boolean checkIsAnyFilterSelected() {
        // Only the shown list is checked, so while a search hides every selected option this
        // returns false and the deselect all view is hidden.
        if (tempFilterOptions != null && tempFilterOptions.size() > 0) {
            for (int i = 0; i < tempFilterOptions.size(); i++) {
                if (tempFilterOptions.get(i).isSelected() != null && tempFilterOptions.get(i).isSelected()) {
                    return true;
                }
            }
        }
        return false;
    }


}
