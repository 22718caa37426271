/*
 * Shows a list of billing or shipping addresses as RecyclerView rows, each with the signed-in
 * user's name, an address text built from its parts and a tick on the selected row. The selected
 * state lives in the Address objects themselves. A tap on a row passes the address to
 * AddressActivity.setAddressResult, with a type chosen by the address's runtime class. setSelector
 * then marks only that index as selected and rebinds every row. onBindViewHolder reads isSelected
 * to set both the row's selected state and the tick's visibility.
 */
package com.seltemex.android.store.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.seltemex.android.store.R;
import com.seltemex.android.store.ReponseModel.Address;
import com.seltemex.android.store.ReponseModel.BillingAddressBean;
import com.seltemex.android.store.ReponseModel.ShippingAddressBean;
import com.seltemex.android.store.activites.AddressActivity;
import com.seltemex.android.store.utils.PrefUtils;

import java.util.List;

public class AddressListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AdapterView.OnItemClickListener {
    /**
     * The activity that receives the tapped address; it is also the context used to read the
     * stored user.
     */
    private AddressActivity activity;
    /**
     * The caller's list is stored by reference, so setSelector writes the selected flags into the
     * caller's own objects.
     */
    private List<? extends Address> addressList;

    public AddressListAdapter(AddressActivity activity, List<? extends Address> addressList) {
        this.activity = activity;
        this.addressList = addressList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public AddressListAdapter.SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.address, parent, false);
        SimpleViewHolder viewHolder = new SimpleViewHolder(view);
        // A match_parent width is replaced with the parent's pixel width as measured when the
        // holder is created, so the row is sized to the RecyclerView.
        if (view.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT) {
            view.getLayoutParams().width = parent.getWidth();
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof SimpleViewHolder) {
            SimpleViewHolder viewHolder1 = (SimpleViewHolder) viewHolder;

            // The name comes from the stored user, not from the address, so each row bound in one
            // pass shows the same name.
            viewHolder1.userName.setText("" + PrefUtils.getUser(activity).getName());
            // Null parts are skipped. Address lines 1 and 2 and the city are each followed by ",\n".
            String address = "";
            if(addressList.get(position).getAddressLine1() != null){
                address = address + addressList.get(position).getAddressLine1() + ",\n";
            }
            if(addressList.get(position).getAddressLine2() != null){
                address = address + addressList.get(position).getAddressLine2() + ",\n";
            }
            if(addressList.get(position).getCityName() != null){
                address = address +  addressList.get(position).getCityName() + ",\n";
            }
            if(addressList.get(position).getPinCode() != null){
                address = address + addressList.get(position).getPinCode();
            }
            viewHolder1.shippingAddress.setText("" + address);
            // The row's selected state and the tick follow the same flag, so after setSelector
            // they change together.
            viewHolder1.addressItemParent.setSelected(addressList.get(position).isSelected());

            if (addressList.get(position).isSelected()) {
                viewHolder1.tickImage.setVisibility(View.VISIBLE);
            } else {
                viewHolder1.tickImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears the flag on every other address, so at most one stays selected. A position outside
     * 0..size-1, such as RecyclerView.NO_POSITION (-1), leaves them all cleared. The whole list is
     * rebound because two rows may have changed.
     */
    public void setSelector(int position) {
        for (int i = 0; i <= addressList.size() - 1; i++) {
            if (i == position) {
                addressList.get(i).setSelected(true);
            } else {
                addressList.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return addressList.size();
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {

        private TextView userName, shippingAddress;
        private View addressItemParent, tickImage;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            shippingAddress = (TextView) itemView.findViewById(R.id.address);
            addressItemParent = itemView.findViewById(R.id.address_item_parent);
            tickImage = itemView.findViewById(R.id.tick_image);

            // The click target is the inner parent view, not itemView.
            addressItemParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read at click time, so the click acts on the address now in
                    // that row. An address that is neither bean type is not reported to the
                    // activity, but setSelector still selects it.
                    if (addressList.get(getAdapterPosition()) instanceof BillingAddressBean){
                        BillingAddressBean billingAddressBean = (BillingAddressBean) addressList.get(getAdapterPosition());
                        activity.setAddressResult(billingAddressBean, AddressActivity.UserAddressType.BILLING_ADDRESS);
                    }else if(addressList.get(getAdapterPosition()) instanceof ShippingAddressBean){
                        ShippingAddressBean shippingAddressBean = (ShippingAddressBean) addressList.get(getAdapterPosition());
                        activity.setAddressResult(shippingAddressBean, AddressActivity.UserAddressType.SHIPPING_ADDRESS);
                    }
                    setSelector(getAdapterPosition());
                }
            });
        }
    }
}
