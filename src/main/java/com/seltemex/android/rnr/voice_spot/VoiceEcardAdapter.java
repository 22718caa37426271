/*
 * Shows e-cards as images with a brand-tinted mark on the card whose achieved flag is set, and
 * reports taps to a SelectEcardLstener. Each bind loads the card image through the shared Volley
 * ImageLoader and keeps the pending request on the holder, so it can be cancelled when the holder
 * is reused. A tap first rewrites the achieved flags across the list so only the tapped card is
 * set, redraws every row, then passes that card to the listener.
 */
package com.seltemex.android.rnr.voice_spot;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.Bean.UserResponse;
import com.seltemex.android.rnr.util.ColorFromAPI;
import com.seltemex.android.rnr.util.VolleyAppController;

import java.util.ArrayList;

/**
 * This adapter shows the selectable e-cards and marks the selected one.
 */

public class VoiceEcardAdapter extends RecyclerView.Adapter<VoiceEcardAdapter.SimpleViewHolder> {
    /**
     * The list is the one passed to the constructor; setEcard changes its cards' achieved flags in
     * place, so the caller's objects see the selection too.
     */
    private ArrayList<UserResponse.Ecards> ecardList;
    private Activity context;
    private SelectEcardLstener selectEcardLstener;

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        ImageView ecardImageView;
        ImageView selectedEcardImage;
        /**
         * Image request started for the holder's current row, or null when that row had no URL.
         */
        ImageLoader.ImageContainer imageContainer;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            ecardImageView = (ImageView) itemView.findViewById(R.id.ecard_image);
            selectedEcardImage = (ImageView) itemView.findViewById(R.id.selected_ecard);
        }
    }

    public VoiceEcardAdapter(ArrayList<UserResponse.Ecards> ecardList, Activity context, SelectEcardLstener mSelectEcardLstener) {
        this.ecardList = ecardList;
        this.context = context;
        selectEcardLstener = mSelectEcardLstener;

    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.voice_ecard_item, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, final int position) {

        ImageLoader imageLoader = VolleyAppController.getInstance(context).getImageLoader();


        // A reused holder may still have a request running for its previous card; cancelling it
        // stops that image from arriving after the new one.
        if (holder.imageContainer != null) {
            holder.imageContainer.cancelRequest();
            holder.imageContainer = null;
        }
        // A null URL shows the placeholder directly; a pending or failed load shows the same
        // placeholder through the listener.
        if (ecardList.get(position).getUrl() != null) {
            holder.imageContainer = imageLoader.get(
                    ecardList.get(position).getUrl(), ImageLoader.
                            getImageListener(holder.ecardImageView,
                                    R.drawable.dummy_cards, R.drawable.dummy_cards)
            );
        } else {
            holder.ecardImageView.setImageResource(R.drawable.dummy_cards);
        }

        // The achieved flag serves as the selection marker in this list.
        if (!ecardList.get(position).isAchieved()) {
            holder.selectedEcardImage.setVisibility(View.GONE);
        } else {
            holder.selectedEcardImage.setVisibility(View.VISIBLE);
        }

        holder.selectedEcardImage.setColorFilter(ColorFromAPI.getBrandColor());

        holder.ecardImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flags are updated before the listener runs, so the listener gets the tapped card
                // already marked.
                setEcard(position);
                selectEcardLstener.selectedEcard(ecardList.get(position));

            }
        });
    }

    public int getCount() {
        return ecardList.size();
    }

    public Object getItem(int position) {
        return ecardList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from the card's own id rather than its position.
        return ecardList.get(position).getId();
    }


    @Override
    public int getItemCount() {
        return ecardList.size();
    }

    // Marks only the card at the given position as selected
    private void setEcard(int position) {

        // Example: for three cards and position 1 the flags end as false, true, false; a null list
        // skips the loop but still redraws.
        if (ecardList != null) {

            for (int i = 0; i < ecardList.size(); i++) {

                if (i == position) {

                    ecardList.get(i).setIsAchieved(true);

                } else {
                    ecardList.get(i).setIsAchieved(false);
                }
            }
        }

        // Every row is redrawn because the previously marked card may be at any position.
        notifyDataSetChanged();
    }
}
