/*
 * Displays happiness options as tappable cards, each with a title and a network image loaded
 * through the shared Volley ImageLoader. Tapping a card's image posts that option's value through
 * the HappinessPresenter this adapter creates. The result goes to the HappinessSharingResponse
 * passed to the constructor. If the device is offline, no request is sent and a toast is shown
 * instead.
 */
package com.seltemex.android.rnr.happinessSharing;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.Bean.HappinessConfig;
import com.seltemex.android.rnr.util.Validator;
import com.seltemex.android.rnr.util.VolleyAppController;
import com.seltemex.android.store.adapters.ProductsAdapter;

import java.util.List;

public class HappinessListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HappinessConfig.OptionsBean> happinessList;
    private Context activity;
    private ImageLoader imageLoader;
    private HappinessSharingResponse companyHappinessResponse;
    private HappinessPresenter happinessPresenter;

    public HappinessListAdapter(Context activity, List<HappinessConfig.OptionsBean> eventList, HappinessSharingResponse companyHappinessResponse) {
        this.activity = activity;
        this.happinessList = eventList;
        imageLoader = VolleyAppController.getInstance(activity).getImageLoader();
        // One presenter is shared by every card, so all taps reuse the same progress dialog and
        // preferences editor, both built from this context.
        this.happinessPresenter = new HappinessPresenter(activity);
        this.companyHappinessResponse=companyHappinessResponse;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,  int viewType) {
        // Inflate a new view hierarchy from the specified xml resource.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mood_layout, parent, false);
        return new SimpleViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,  int position) {
        // The item is read from the list passed in, not a copy, so changes to that list are seen
        // here; a null entry leaves the card unbound.
        HappinessConfig.OptionsBean bean = happinessList.get(position);
        final SimpleViewHolder viewHolder = (SimpleViewHolder) holder;
        if (bean != null) {
            String title = bean.getName();
            if (title != null) {
                viewHolder.mMoodTitle.setText("" + title);
            }
            // The app image is preferred, and the plain image is used only when the app image is
            // null; either URL first goes through appendHttps.
            if(bean.getAppImage()!=null){
                String image = ProductsAdapter.appendHttps(bean.getAppImage());
                viewHolder.mMoodImage.setImageUrl(image,imageLoader);

            }else{
                String image = ProductsAdapter.appendHttps(bean.getImage());
                viewHolder.mMoodImage.setImageUrl(image,imageLoader);

            }
        }
    }
    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView only reuses a holder for the same
        // position; for example, a holder made for item 2 is never rebound to item 5.
        return position;
    }
 @Override
    public int getItemCount() {
        return happinessList.size();
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        NetworkImageView mMoodImage;
        TextView mMoodTitle;


        public SimpleViewHolder( View view) {
            super(view);
            mMoodImage = (NetworkImageView) view.findViewById(R.id.image_mood);
            mMoodTitle = (TextView) view.findViewById(R.id.mood_title);

            mMoodImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The connectivity check runs on each tap, not once at bind time, so a card
                    // bound while online still shows the toast if the network drops later.
                    if(Validator.isConnected(activity)) {
                        // The position is read when the tap happens, so the posted value matches
                        // the item shown now, even if the list has shifted since the holder was
                        // built.
                        happinessPresenter.pushHappinessValue(happinessList.get(getAdapterPosition()).getValue(), companyHappinessResponse);
                    }else{
                        Toast.makeText(activity, R.string.no_internet,Toast.LENGTH_LONG).show();
                    }
                }
            });

        }
    }
}
