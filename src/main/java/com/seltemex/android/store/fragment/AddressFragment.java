/*
 * Shows the user's shipping and billing addresses as two cards built from one shared card layout,
 * fills the shipping card from a GET_ADDRESS request when the view is created, and lets either
 * card's add button open AddressActivity for a result. The chosen address comes back through
 * onActivityResult, is stored in the bean fields and is rendered by changeShippingAddress or
 * changeBillingAddress, whose getters expose it to the host. Both cards start hidden.
 * setAddressVisibilty decides from the cart whether the shipping card appears,
 * billingAddressvisible shows the billing card, and the two availability checks read that
 * visibility back.
 */
package com.seltemex.android.store.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltemex.android.store.R;
import com.seltemex.android.store.ReponseModel.BillingAddressBean;
import com.seltemex.android.store.ReponseModel.Cart;
import com.seltemex.android.store.ReponseModel.ShippingAddressBean;
import com.seltemex.android.store.ReponseModel.UserAddressResponse;
import com.seltemex.android.store.activites.AddressActivity;
import com.seltemex.android.store.activites.MasterActivity;
import com.seltemex.android.store.api_service_executor.ApiExecutor;
import com.seltemex.android.store.api_service_executor.RequestType;
import com.seltemex.android.store.api_service_executor.ResponseCallback;
import com.seltemex.android.store.helper.Logger;
import com.seltemex.android.store.utils.AppConstants;

import java.util.ArrayList;

public class AddressFragment extends Fragment {

    private static final String TAG = "AddressFragment";


    /**
     * Root views of the two cards; findViewById is called on each root so the identical child ids
     * inside them resolve to the right card.
     */
    private View shippingAddress;
    private TextView shippingUserName;
    private TextView mShippingAddress;
    /**
     * Last address rendered or chosen for this card; null until the server or AddressActivity
     * supplies one.
     */
    private ShippingAddressBean shippingAddressBean;
    private TextView billingUserName;
    private BillingAddressBean billingAddressBean;
    private View billingAddress;
    private TextView mbillingAddress;

    /**
     * One request code serves both add buttons; the returned "whichAddress" extra, not the code,
     * tells which card the result belongs to.
     */
    public static int GET_ADDRESS_CODE = 101;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.address_fragment, container, false);
        // Views must be bound before the request starts, since its callback writes into them.
        setLayoutRef(view);
        getUserAddress();
        return view;
    }

    private void setLayoutRef(View view) {
        shippingAddress = view.findViewById(R.id.shipping_address_layout);
        shippingUserName = (TextView) shippingAddress.findViewById(R.id.user_name);
        mShippingAddress = (TextView) shippingAddress.findViewById(R.id.address);
        ((TextView) shippingAddress.findViewById(R.id.address_title)).setText("Shipping Address");
        shippingAddress.findViewById(R.id.add_new_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddressActivity.class);
                // The card type travels as the enum ordinal, so AddressActivity must read it back
                // against the same enum order.
                intent.putExtra("Address", AddressActivity.UserAddressType.SHIPPING_ADDRESS.ordinal());
                startActivityForResult(intent, GET_ADDRESS_CODE);
            }
        });


        billingAddress = view.findViewById(R.id.billing_address_layout);
        billingUserName = (TextView) billingAddress.findViewById(R.id.user_name);
        mbillingAddress = (TextView) billingAddress.findViewById(R.id.address);
        ((TextView) billingAddress.findViewById(R.id.address_title)).setText("Billing Address");
        billingAddress.findViewById(R.id.add_new_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddressActivity.class);
                intent.putExtra("Address", AddressActivity.UserAddressType.BILLING_ADDRESS.ordinal());
                startActivityForResult(intent, GET_ADDRESS_CODE);
            }
        });

        // Both cards begin GONE, so isShippingAddressAvaliable and isBillingAddressAvaliable
        // report false until a visible call is made.
        shippingAddressInVisible();
        billingAddressInvisible();
    }

    private void getUserAddress() {
        // Skipped when the fragment is not attached, because the request needs the host cast to
        // MasterActivity.
        if (isAdded()) {
            ApiExecutor.build((MasterActivity) getActivity(), RequestType.GET_ADDRESS, new ResponseCallback<UserAddressResponse>() {
                @Override
                public void onSuccess(UserAddressResponse data, int responseCode) {
                    if (responseCode == 200) {
                        if (data != null) {
                            if (data.getShippingAddress() != null && data.getShippingAddress().size() > 0) {
                                // Only the first shipping address in the response is shown; any
                                // others are ignored.
                                shippingAddressBean = data.getShippingAddress().get(0);
                                changeShippingAddress(shippingAddressBean);
                            } else {
                                changeShippingAddress(null);
                            }
                        } else {
                            changeShippingAddress(null);
                        }
                    } else if (responseCode == 204) {
                        // 204 means no saved address, and the card then shows the red placeholder.
                        // Codes other than 200 and 204 leave the card as it was.
                        Logger.i(TAG, "no address avaliable");
                        changeShippingAddress(null);
                    }
                }

                @Override
                public void onFailed(int errorCode, String message) {
                    // A failed request is shown the same way as having no address.
                    changeShippingAddress(null);
                }
            }).execute();
        }
    }

    /**
     * Called both from the server callback and after AddressActivity returns; the isAdded guard
     * keeps a late callback from reaching getResources on a detached fragment.
     */
    public void changeShippingAddress(ShippingAddressBean shippingAddressBean) {
        if (isAdded()) {
            if (shippingAddressBean != null) {
                this.shippingAddressBean = shippingAddressBean;
                ((View) shippingUserName.getParent()).setVisibility(View.VISIBLE);
                // A null name leaves whatever name text was shown before.
                if (shippingAddressBean.getName() != null) {
                    shippingUserName.setText("" + shippingAddressBean.getName());
                }
                // Each present part is followed by a comma and line break except the pin code. So
                // line1 "12 Main St", no line2, city "Pune" and pin "411001" give "12 Main
                // St,\nPune,\n411001". With no pin the text ends in ",\n", and with all parts null
                // it is empty.
                String address = "";

                if (shippingAddressBean.getAddressLine1() != null) {
                    address = address + shippingAddressBean.getAddressLine1() + ",\n";
                }
                if (shippingAddressBean.getAddressLine2() != null) {
                    address = address + shippingAddressBean.getAddressLine2() + ",\n";
                }
                if (shippingAddressBean.getCityName() != null) {
                    address = address + shippingAddressBean.getCityName() + ",\n";
                }
                if (shippingAddressBean.getPinCode() != null) {
                    address = address + shippingAddressBean.getPinCode();
                }
                mShippingAddress.setText("" + address);
                mShippingAddress.setTextColor(getActivity().getResources().getColor(android.R.color.black));
            } else {
                ((View) shippingUserName.getParent()).setVisibility(View.GONE);
                // With no address, the name row is hidden and the address line becomes a red
                // message.
                mShippingAddress.setText("No Saved Shipping Address Found");
                mShippingAddress.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
            }
        }
    }

    public void changeBillingAddress(BillingAddressBean billingAddressBean) {
        if (isAdded()) {
            // Same rendering as the shipping card, but here it is fed only from onActivityResult.
            if (billingAddressBean != null) {
                this.billingAddressBean = billingAddressBean;
                if (billingAddressBean.getName() != null) {
                    billingUserName.setText("" + billingAddressBean.getName());
                }
                String address = "";

                if (billingAddressBean.getAddressLine1() != null) {
                    address = address + billingAddressBean.getAddressLine1() + ",\n";
                }
                if (billingAddressBean.getAddressLine2() != null) {
                    address = address + billingAddressBean.getAddressLine2() + ",\n";
                }
                if (billingAddressBean.getCityName() != null) {
                    address = address + billingAddressBean.getCityName() + ",\n";
                }
                if (billingAddressBean.getPinCode() != null) {
                    address = address + billingAddressBean.getPinCode();
                }
                mbillingAddress.setText("" + address);
                mbillingAddress.setTextColor(getResources().getColor(android.R.color.black));
            } else {
                ((View) billingUserName.getParent()).setVisibility(View.GONE);
                mbillingAddress.setText("No Saved Billing Address Found");
                mbillingAddress.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
            }
        }
    }

    public BillingAddressBean getBillingAddressBean() {
        return billingAddressBean;
    }

    public ShippingAddressBean getShippingAddressBean() {
        return shippingAddressBean;
    }

    private void shippingAddressVisible() {
        shippingAddress.setVisibility(View.VISIBLE);
    }

    public void billingAddressvisible() {
        billingAddress.setVisibility(View.VISIBLE);
    }

    private void shippingAddressInVisible() {
        shippingAddress.setVisibility(View.GONE);
    }

    public void billingAddressInvisible() {
        billingAddress.setVisibility(View.GONE);
    }

    public boolean isBillingAddressAvaliable() {
        boolean isBillingAddressAvaliable = false;
        // Any visibility other than GONE counts, so an INVISIBLE card still reports true.
        if (billingAddress.getVisibility() != View.GONE) {
            isBillingAddressAvaliable = true;
        }
        return isBillingAddressAvaliable;
    }

    public boolean isShippingAddressAvaliable() {
        boolean isShippingAddressAvaliable = false;
        if (shippingAddress.getVisibility() != View.GONE) {
            isShippingAddressAvaliable = true;
        }
        return isShippingAddressAvaliable;
    }

    public void setAddressVisibilty(double price) {
        MasterActivity parentActivity = ((MasterActivity) getActivity());
        if (parentActivity != null) {
            // Hidden first, so an empty or missing cart, or one holding only InstaVouchers and
            // EVouchers, leaves the card hidden.
            shippingAddressInVisible();
            ArrayList<Cart> carlist = parentActivity.getmMyApp().getCart();
            if (carlist != null && carlist.size() > 0) {
                // the shipping address is shown as soon as one cart item is outside these two categories
                for (int i = 0; i < carlist.size(); i++) {
                    // For a cart of [EVoucher, item of another category, InstaVoucher], the first
                    // item keeps the card hidden, the second shows it and returns, and the third
                    // is never checked.
                    int productCategoryId = carlist.get(i).getProductCategoryId();
                    if (productCategoryId == AppConstants.ProductsId.InstaVouchers || productCategoryId == AppConstants.ProductsId.EVouchers) {
                        shippingAddressInVisible();
                    } else {
                        shippingAddressVisible();
                        return;
                    }
                }
            }
        } else {
            // Without a host the card's visibility is left unchanged.
            Logger.e(TAG, "master activity is null");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, keeping the current card contents.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == GET_ADDRESS_CODE) {
                if (data != null) {
                    // -1 matches no ordinal, so a result without this extra changes nothing.
                    int userAddressType = data.getIntExtra("whichAddress", -1);
                    if (userAddressType == AddressActivity.UserAddressType.BILLING_ADDRESS.ordinal()) {
                        // The cast must match the type the other screen serialized for that
                        // ordinal; a mismatch throws ClassCastException.
                        billingAddressBean = (BillingAddressBean) data.getSerializableExtra("Address");
                        changeBillingAddress(billingAddressBean);
                    } else if (userAddressType == AddressActivity.UserAddressType.SHIPPING_ADDRESS.ordinal()) {
                        shippingAddressBean = (ShippingAddressBean) data.getSerializableExtra("Address");
                        changeShippingAddress(shippingAddressBean);
                    }
                }
            }
        }
    }
}
