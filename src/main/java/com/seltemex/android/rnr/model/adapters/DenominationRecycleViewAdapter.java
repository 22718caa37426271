/*
 * Shows denomination amounts as checkable text rows and reports taps back to the caller by
 * position. The caller passes the amounts, the currently selected amount and a listener.
 * onBindViewHolder checks only the row whose amount equals the selected amount. Each row's click
 * handler forwards its adapter position to the listener, which is left to update the selection and
 * rebind.
 */
package com.seltemex.android.rnr.model.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.Bean.RewardDetails;

import java.util.List;

/**
 * This Adapter class is for attribute select option
 */
public class DenominationRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows to show, one per entry; the reference is kept as given, so later changes to the list
     * appear only after the adapter is notified.
     */
    private List<RewardDetails.RewardBean.DenominationBeanX.DenominationBean.Amount> amountList;
    private static String TAG = DenominationRecycleViewAdapter.class.getSimpleName();

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener onItemClickListener;
    /**
     * Amount to show as checked; null leaves every row unchecked.
     */
    private Float selectedAmount;

    public DenominationRecycleViewAdapter(List<RewardDetails.RewardBean.DenominationBeanX.DenominationBean.Amount> amountList, Float selectedAmount, OnItemClickListener itemClickListener) {
        this.amountList = amountList;
        this.selectedAmount = selectedAmount;
        this.onItemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.reward_attribute, viewGroup, false);
        return new DenominationRecycleViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder attributesHolder = (ViewHolder) holder;
        // A label, when present, is rendered as HTML; otherwise the raw amount is shown as plain
        // text.
        if (amountList.get(position).getLabel() != null) {
            attributesHolder.attributeName.setText((Html.fromHtml("" + amountList.get(position).getLabel())));
            attributesHolder.attributeName.setChecked(true);
        } else {
            attributesHolder.attributeName.setText("" + amountList.get(position).getAmount());
        }
        // This step sets the final checked state for every row, comparing with Float.equals, so a
        // selected 25.0f checks only a row whose amount is exactly 25.0f.
        if (selectedAmount != null && selectedAmount.equals(amountList.get(position).getAmount())) {
            attributesHolder.attributeName.setChecked(true);
        } else {
            attributesHolder.attributeName.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return amountList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so a holder created for one
        // position is not rebound to a different position.
        return position;
    }

    /**
     * This class is for checked textview view holder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CheckedTextView attributeName;

        public ViewHolder(View view) {
            super(view);
            attributeName = (CheckedTextView) view.findViewById(R.id.attribute_text);
            attributeName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // getAdapterPosition gives the row's position at click time rather than the
                    // position it had when it was bound.
                    onItemClickListener.onItemClick(getAdapterPosition());

                }
            });
        }
    }
}
