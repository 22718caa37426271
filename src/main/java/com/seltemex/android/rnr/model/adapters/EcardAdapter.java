/*
 * Shows e-card images in a RecyclerView, using the wish-card layout or the regular card layout
 * depending on the flag given to the constructor. Each bound row loads its card's URL through the
 * shared Volley image loader, with a placeholder drawable while loading and on error. It also
 * shows a brand-tinted marker only on cards flagged as achieved.
 */
package com.seltemex.android.rnr.model.adapters;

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
import com.seltemex.android.rnr.util.OnItemClickListener;
import com.seltemex.android.rnr.util.VolleyAppController;

import java.util.ArrayList;

/**
 * This Adapter class is for E-card list.
 */
public class EcardAdapter extends RecyclerView.Adapter<EcardAdapter.SimpleViewHolder> implements OnItemClickListener {
    private ArrayList<UserResponse.Ecards> ecardList;
    private Activity context;
    /**
     * Fixed for the adapter's lifetime; chooses the layout for every holder it creates.
     */
    private boolean isWishCardScreen;

    public EcardAdapter(ArrayList<UserResponse.Ecards> ecardList, Activity context, boolean isWishCardScreen) {
        this.ecardList = ecardList;
        this.context = context;
        this.isWishCardScreen = isWishCardScreen;
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        ImageView selectedEcardImage;
        ImageView ecardImageView;
        OnItemClickListener mListener;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            ecardImageView = (ImageView) itemView.findViewById(R.id.ecard_image);
            selectedEcardImage = (ImageView) itemView.findViewById(R.id.selected_ecard);
        }
    }

    @Override
    public EcardAdapter.SimpleViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Both layouts need ecard_image and selected_ecard, since SimpleViewHolder looks up both
        // ids.
        if (isWishCardScreen == true) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.wish_ecard, viewGroup, false);
            return new EcardAdapter.SimpleViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ecard_items, viewGroup, false);
            return new EcardAdapter.SimpleViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(EcardAdapter.SimpleViewHolder verificationViewHolder, int position) {
        ImageLoader imageLoader = VolleyAppController.getInstance(context).getImageLoader();
        // Without a URL no request is made and the image view is left as it is.
        if (ecardList.get(position).getUrl() != null) {
            imageLoader.get(ecardList.get(position).getUrl(), ImageLoader.
                    getImageListener(verificationViewHolder.ecardImageView, R.drawable.dummy_cards, R.drawable.dummy_cards));
        }
        // Achieved cards show the marker; GONE rather than INVISIBLE also frees the marker's space
        // in the layout.
        if (ecardList.get(position).isAchieved() == false) {
            verificationViewHolder.selectedEcardImage.setVisibility(View.GONE);
        } else {
            verificationViewHolder.selectedEcardImage.setVisibility(View.VISIBLE);
        }
        // The tint is reapplied on every bind with the brand color returned by ColorFromAPI.
        verificationViewHolder.selectedEcardImage.setColorFilter(ColorFromAPI.getBrandColor());

    }

    @Override
    public void onItemClick(View view, int position) {
    }

    /**
     * getCount and getItem are list-adapter style accessors over the same list; RecyclerView
     * itself relies on getItemCount.
     */
    public int getCount() {
        return ecardList.size();
    }

    public Object getItem(int position) {
        return ecardList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Each row's id is the card's own id rather than its position.
        return ecardList.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return ecardList.size();
    }
}
