/*
 * Collects a new billing or shipping address, fills the country, state and city choices, and posts
 * the address to the server. onCreate reads the address type and calls reset, which looks up the
 * views, wires the listeners and then loads countries from the server, fills one local entry, or
 * shows the retry panel when offline. Picking a country loads its states, and picking a state
 * loads its cities. The listeners and the request code share stateId, cityId and countryId along
 * with the picked names. Saving either posts the address at once or first stores the state, then
 * the city, then posts the address.
 */
package com.seltemex.android.store.activites;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.answers.CustomEvent;
import com.seltemex.android.store.R;
import com.seltemex.android.store.ReponseModel.City;
import com.seltemex.android.store.ReponseModel.Country;
import com.seltemex.android.store.ReponseModel.ServiceBaseResponse;
import com.seltemex.android.store.ReponseModel.State;
import com.seltemex.android.store.RequestModel.GetStateRequset;
import com.seltemex.android.store.RequestModel.StoreCityRequest;
import com.seltemex.android.store.RequestModel.StoreStateRequest;
import com.seltemex.android.store.RequestModel.UserAddress;
import com.seltemex.android.store.adapters.CityAdapter;
import com.seltemex.android.store.adapters.CountrySpinnerAdapter;
import com.seltemex.android.store.adapters.StateAdapter;
import com.seltemex.android.store.api_service_executor.ApiExecutor;
import com.seltemex.android.store.api_service_executor.RequestType;
import com.seltemex.android.store.api_service_executor.ResponseCallback;
import com.seltemex.android.store.api_service_executor.ResponseCode;
import com.seltemex.android.store.helper.Logger;
import com.seltemex.android.store.helper.ProgressController;
import com.seltemex.android.store.ui_components.AppToast;
import com.seltemex.android.store.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SaveNewAddressActivity extends MasterActivity {
    private static final String TAG = "SaveNewAddressActivity";
    /**
     * Ordinal of AddressActivity.UserAddressType, or -1 when the intent has no "Address" extra;
     * any value other than the billing ordinal is handled as shipping.
     */
    private int addressType;
    private StateAdapter stateAdapter;
    private CityAdapter cityAdapter;
    private CountrySpinnerAdapter countrySpinnerAdapter;
    private EditText userName;
    private EditText addressLine1;
    private EditText addressLine2;
    private EditText pinCode;
    private AutoCompleteTextView userState;
    private AutoCompleteTextView userCity;
    /**
     * Backing lists handed to the adapters on their first refresh; they are cleared and refilled
     * in place so the same adapters keep showing current data.
     */
    private List<City> citylist = new ArrayList<>();
    private List<State> stateList = new ArrayList<>();
    private List<Country> countryList = new ArrayList<>();
    /**
     * Server ids of the chosen state, city and country. A -1 in stateId or cityId means no
     * suggestion is picked, or a store call failed.
     */
    private int stateId;
    private int cityId;
    private int countryId;
    /**
     * Field text at the moment a suggestion was picked; save compares the current text against it
     * to detect later edits.
     */
    private String pickedStateName = "";
    private String pickedCityName = "";
    private Button save;
    private EditText mLandmark;
    private EditText userPhoneNumber;
    private Spinner mCountry;
    //for network connection
    private View networkStatus;
    private TextView networkStatusTitle;
    private TextView networkStatusSubTitle;
    /**
     * Layout text of the status title and subtitle, restored when a no-network error follows a
     * server error that overwrote them.
     */
    private CharSequence noNetworkTitle;
    private CharSequence noNetworkSubTitle;
    private View retry;
    /**
     * retry, networkStatus and mainContent are the three panels switched by visibleRetryUI,
     * networkRequestIsProcessing and visibleMainContent; each switch leaves exactly one of them
     * visible.
     */
    private View mainContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppContentView(R.layout.activity_save_new_address);
        // A missing extra gives -1, which never matches an ordinal, so the screen then runs the
        // shipping branch.
        addressType = getIntent().getIntExtra("Address", -1);
        reset();
    }

    /**
     * Looks up all views and installs the listeners. It runs again on every retry through reset,
     * and the new listeners replace the earlier ones.
     */
    public void setLayoutRef() {

        userName = (EditText) findViewById(R.id.user_name);
        addressLine1 = (EditText) findViewById(R.id.address1);
        addressLine2 = (EditText) findViewById(R.id.address2);
        pinCode = (EditText) findViewById(R.id.pin_code);
        userPhoneNumber = (EditText) findViewById(R.id.phone_number);
        userState = (AutoCompleteTextView) findViewById(R.id.state);
        userCity = (AutoCompleteTextView) findViewById(R.id.city);
        mCountry = (Spinner) findViewById(R.id.country_spinner);
        mLandmark = (EditText) findViewById(R.id.landmark);
        save = (Button) findViewById(R.id.save);
        networkStatus = findViewById(R.id.network_status);
        retry = findViewById(R.id.retry);

        findViewById(R.id.retry_bttn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry rebuilds the whole screen, including another country load.
                reset();
            }
        });
        mainContent = findViewById(R.id.main_content);
        networkStatusTitle = (TextView) findViewById(R.id.network_status_title);
        networkStatusSubTitle = (TextView) findViewById(R.id.network_status_subtitle);
        // Captured only on the first run, before any failure has replaced the layout text.
        if (noNetworkTitle == null) {
            noNetworkTitle = networkStatusTitle.getText();
            noNetworkSubTitle = networkStatusSubTitle.getText();
        }
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateAllFields()) {
                    // A -1 id means the value was not taken from the suggestion list. If either id
                    // is -1 or either field no longer shows the picked suggestion, the state and the
                    // city are both sent by name to be stored first, and that chain ends in
                    // saveUserAddress.
                    if (stateId != -1 && cityId != -1
                            && userState.getText().toString().equals(pickedStateName)
                            && userCity.getText().toString().equals(pickedCityName)) {
                        // The progress dialog is opened here. In the store chain, storeState opens
                        // it instead, so saveUserAddress is called there with false.
                        saveUserAddress(createRequestSaveUserAddress(), true);
                    } else {
                        storeStateAndCity();
                    }
                }
            }
        });

        // Once an adapter with items is set, the spinner reports its first item, so filling the
        // country list also starts the first state load.
        mCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                TextView txtview = (TextView) view.findViewById(R.id.label);
                txtview.setGravity(Gravity.CENTER | Gravity.LEFT);
                // Position i indexes countryList directly, which holds because the spinner adapter
                // is built on this same list.
                countryId = countryList.get(i).getId();
                // A new country invalidates the state and city, so both ids are reset and both
                // lists emptied before this country's states are requested.
                stateId = -1;
                cityId = -1;
                userCity.setText("");
                userState.setText("");
                citylist.clear();
                stateList.clear();
                refreshCityList();
                refreshStateList();
                getState(countryId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Only a State object from the adapter updates the id; text typed without picking leaves
        // stateId at its earlier value or -1.
        userState.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof State) {
                    State selectedState = (State) item;
                    stateId = selectedState.getId();
                    // Read from the field after the pick, so it equals the text the adapter placed
                    // there.
                    pickedStateName = userState.getText().toString();
                    // Choosing a state drops the earlier city and loads this state's cities.
                    cityId = -1;
                    userCity.setText("");
                    citylist.clear();
                    refreshCityList();
                    getCity(selectedState.getId());
                }
            }
        });

        userCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof City) {
                    City selectedCity = (City) item;
                    // Sets only the city; the state id stays as picked.
                    cityId = selectedCity.getId();
                    pickedCityName = userCity.getText().toString();

                }
            }
        });
    }

    private boolean validateAllFields() {
        boolean result = true;
        if (userName.getText().toString().length() > 0) {
            if (addressLine1.getText().toString().length() > 0) {
                if (addressLine2.getText().toString().length() > 0) {
                    // The country is checked through the loaded list rather than a field: an empty
                    // list means no country could be picked.
                    if (countryList != null && !countryList.isEmpty()) {
                        if (userState.getText().toString().length() > 0) {
                            if (userCity.getText().toString().length() > 0) {
                                if (pinCode.getText().toString().length() > 0) {
                                    return result;
                                } else {
                                    pinCode.setError("Invalid Pincode");
                                    userCity.setError(null);
                                    addressLine2.setError(null);
                                    userName.setError(null);
                                    addressLine1.setError(null);
                                    userState.setError(null);
                                }
                            } else {
                                userCity.setError("Invalid City");
                                addressLine2.setError(null);
                                userName.setError(null);
                                pinCode.setError(null);
                                addressLine1.setError(null);
                                userState.setError(null);
                            }
                        } else {
                            addressLine2.setError(null);
                            userName.setError(null);
                            pinCode.setError(null);
                            userCity.setError(null);
                            addressLine1.setError(null);
                            userState.setError("Invalid state");
                        }
                    } else {
                        AppToast.makeAppText(SaveNewAddressActivity.this, "Invalid Country", Toast.LENGTH_LONG).show();
                        addressLine2.setError(null);
                        userName.setError(null);
                        pinCode.setError(null);
                        userCity.setError(null);
                        addressLine1.setError(null);
                        userState.setError(null);
                    }

                } else {
                    addressLine2.setError("Invalid Address");
                    userName.setError(null);
                    pinCode.setError(null);
                    userCity.setError(null);
                    addressLine1.setError(null);
                    userState.setError(null);
                }

            } else {
                addressLine1.setError("Invalid Address");
                userName.setError(null);
                pinCode.setError(null);
                userCity.setError(null);
                addressLine2.setError(null);
                userState.setError(null);
            }

        } else {
            userName.setError("Please enter your name");
            pinCode.setError(null);
            userCity.setError(null);
            addressLine2.setError(null);
            addressLine1.setError(null);
            userState.setError(null);
        }
        return false;
    }

    /**
     * Creating the user address request for save service
     *
     * @return UserAddress
     */
    public UserAddress createRequestSaveUserAddress() {
        UserAddress mUserAddress = new UserAddress();
        mUserAddress.setAddressLine1(addressLine1.getText().toString());
        mUserAddress.setAddressLine2(addressLine2.getText().toString());
        mUserAddress.setName(userName.getText().toString());
        mUserAddress.setLandmark(mLandmark.getText().toString());
        mUserAddress.setPhoneNumber(userPhoneNumber.getText().toString());
        mUserAddress.setStateId(stateId);
        mUserAddress.setCityId(cityId);
        // parseInt turns the pin text into an int, e.g. "560001" becomes 560001, and "0123"
        // becomes 123 because leading zeros are dropped.
        mUserAddress.setPinCode(Integer.parseInt(pinCode.getText().toString()));
        mUserAddress.setMobileNumber(null);
        mUserAddress.setCountryId(countryId);
        // server side address type: 1 = billing, 2 = shipping
        if (addressType == AddressActivity.UserAddressType.BILLING_ADDRESS.ordinal()) {
            mUserAddress.setAddressType(1);
        } else {
            mUserAddress.setAddressType(2);
        }
        return mUserAddress;
    }

    /**
     * This method is used for save the user address
     */
    private void saveUserAddress(UserAddress userAddressRequest, boolean showProgressDialog) {
        if (showProgressDialog)
            ProgressController.showProgressDialog(this);
        ApiExecutor.build(this, RequestType.SAVE_ADDRESS, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse data, int responseCode) {
                ProgressController.dismissProgressDialog();
                // A null body only closes the dialog and leaves the screen open with its input.
                if (data != null) {
                    // The analytics event is sent only when the app holds an Answers instance.
                    if (getmMyApp().getFabricAnswerInstance() != null) {
                        getmMyApp().getFabricAnswerInstance().logCustom(new CustomEvent("Saved Address")
                                .putCustomAttribute("Requested_App_Name", getmMyApp().getmRequestedStoreClientAppPackagename()));
                    }
                    AppToast.makeAppText(SaveNewAddressActivity.this, "" + data.getMessage(), Toast.LENGTH_LONG).show();
                    // RESULT_OK tells the calling screen that an address was added, before this
                    // screen closes.
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                ProgressController.dismissProgressDialog();
                if (errorCode == ResponseCode.network_error) {
                    AppToast.makeAppText(SaveNewAddressActivity.this, "" + getString(R.string.no_netork), Toast.LENGTH_LONG).show();
                } else {
                    AppToast.makeAppText(SaveNewAddressActivity.this, "" + getString(R.string.server_problem), Toast.LENGTH_LONG).show();
                }
            }
        }).withQuery(userAddressRequest).execute();
    }

    //call the get state details based on given country id
    private void getState(int countryid) {

        GetStateRequset mGetStateRequset = new GetStateRequset();
        mGetStateRequset.setCountryId(countryid);
        ProgressController.showProgressDialog(this);
        ApiExecutor.build(this, RequestType.GET_STATE, new ResponseCallback<List<State>>() {
            @Override
            public void onSuccess(List<State> data, int responseCode) {
                ProgressController.dismissProgressDialog();
                // Cleared before adding so each response replaces the list rather than appending
                // to it.
                stateList.clear();
                if (data != null) {
                    stateList.addAll(data);
                }

                refreshStateList();
            }

            @Override
            public void onFailed(int errorCode, String message) {
                ProgressController.dismissProgressDialog();
                stateList.clear();
                refreshStateList();
                Logger.e(TAG + "get state servcie is failed reason is ", "" + errorCode + " message: " + message);
            }
        }).withQuery(mGetStateRequset).execute();

    }


    //call the city details based on the given state id
    private void getCity(int stateId) {
        GetStateRequset mGetStateRequset = new GetStateRequset();
        mGetStateRequset.setCountryId(stateId);
        ProgressController.showProgressDialog(this);
        ApiExecutor.build(this, RequestType.GET_CITY, new ResponseCallback<List<City>>() {
            @Override
            public void onSuccess(List<City> data, int responseCode) {
                ProgressController.dismissProgressDialog();
                citylist.clear();
                if (data != null) {
                    citylist.addAll(data);
                }
                refreshCityList();
            }

            @Override
            public void onFailed(int errorCode, String message) {
                ProgressController.dismissProgressDialog();
                citylist.clear();
                refreshCityList();
                Logger.e(TAG + "get city servcie is failed reason is ", "" + errorCode + " message: " + message);
            }
        }).withQuery(mGetStateRequset).execute();
    }


    /**
     * This method is used for store the city in server
     */
    private void storeCity() {
        StoreCityRequest storeCityRequest = new StoreCityRequest();
        storeCityRequest.setStateId(stateId);
        storeCityRequest.setCityName(userCity.getText().toString());

        ApiExecutor.build(this, RequestType.STORE_CITY, new ResponseCallback<Integer>() {
            @Override
            public void onSuccess(Integer data, int responseCode) {
                if (data != null) {
                    // The returned Integer is the new city id, which createRequestSaveUserAddress
                    // reads next.
                    cityId = data;
                    saveUserAddress(createRequestSaveUserAddress(), false);
                } else {
                    ProgressController.dismissProgressDialog();
                    AppToast.makeAppText(SaveNewAddressActivity.this, getString(R.string.server_problem), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                ProgressController.dismissProgressDialog();
                // Resetting to -1 sends the next save through the store chain again.
                cityId = -1;
                if (errorCode == ResponseCode.network_error) {
                    AppToast.makeAppText(SaveNewAddressActivity.this, getString(R.string.no_netork), Toast.LENGTH_LONG).show();
                } else {
                    AppToast.makeAppText(SaveNewAddressActivity.this, getString(R.string.server_problem), Toast.LENGTH_LONG).show();
                }
            }
        }).withQuery(storeCityRequest).execute();
    }


    // store the user selected state in server

    private void storeState() {

        ProgressController.showProgressDialog(this);
        StoreStateRequest storeState = new StoreStateRequest();
        // The country id is sent as a string, e.g. 1 becomes "1".
        storeState.setCountryId("" + countryId);
        storeState.setStateName(userState.getText().toString());
        ApiExecutor.build(this, RequestType.STORE_STATE, new ResponseCallback<Integer>() {
            @Override
            public void onSuccess(Integer data, int responseCode) {
                if (data != null) {
                    // storeCity reads this field, so it picks up the new state id.
                    stateId = data;
                    storeCity();

                } else {
                    ProgressController.dismissProgressDialog();
                    AppToast.makeAppText(SaveNewAddressActivity.this, getString(R.string.server_problem), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailed(int errorCode, String message) {
                ProgressController.dismissProgressDialog();
                // Resetting to -1 sends the next save through the store chain again.
                stateId = -1;
                if (errorCode == ResponseCode.network_error) {
                    AppToast.makeAppText(SaveNewAddressActivity.this, getString(R.string.no_netork), Toast.LENGTH_LONG).show();
                } else {
                    AppToast.makeAppText(SaveNewAddressActivity.this, getString(R.string.server_problem), Toast.LENGTH_LONG).show();
                }
            }
        }).withQuery(storeState).execute();
    }

    /**
     * Starts the chain storeState, then storeCity, then saveUserAddress; each step runs only from
     * the previous one's success callback.
     */
    private void storeStateAndCity() {
        storeState();
    }

    //notify the countrySpinnerAdapter data
    private void refreshCountryList() {
        if (countrySpinnerAdapter != null) {
            countrySpinnerAdapter.notifyDataSetChanged();
        } else {
            countrySpinnerAdapter = new CountrySpinnerAdapter(this, countryList);
            mCountry.setAdapter(countrySpinnerAdapter);
        }
    }

    //notify the city adapter data
    private void refreshCityList() {
        // Because the field is cleared on every refresh, any city list update also wipes the city
        // text.
        userCity.setText("");
        if (cityAdapter != null)
            cityAdapter.notifyDataSetChanged();
        else {
            cityAdapter = new CityAdapter(this, citylist);
            userCity.setAdapter(cityAdapter);
            // Threshold 1 shows suggestions after the first typed character.
            userCity.setThreshold(1);
        }
    }

    //notify the state adapter data
    private void refreshStateList() {
        userState.setText("");
        if (stateAdapter != null) {
            stateAdapter.notifyDataSetChanged();
        } else {
            stateAdapter = new StateAdapter(this, stateList);
            userState.setAdapter(stateAdapter);
            userState.setThreshold(1);
        }
    }




    /*network connection part*/


    /**
     * This method is used visible the retry user interface
     */
    private void visibleRetryUI(int errorCode) {
        // Shows only the retry panel and picks its wording from errorCode.
        Logger.e(TAG + " retry just because of ", "" + errorCode);
        retry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.GONE);
        // For 1001 the layout's own title and subtitle are shown. Any other code shows the
        // server-problem text.
        if (errorCode != ResponseCode.network_error) {
            networkStatusTitle.setText(getResources().getString(R.string.server_problem));
            networkStatusSubTitle.setText(getResources().getString(R.string.try_after_some_time));
        } else {
            networkStatusTitle.setText(noNetworkTitle);
            networkStatusSubTitle.setText(noNetworkSubTitle);
        }

    }


    /**
     * This method is used for change the main user interface to status
     * bar user interface.
     */

    private void networkRequestIsProcessing() {
        // Shows only the progress panel; reset uses it while countries load for a billing address.
        networkStatus.setVisibility(View.VISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.GONE);
    }

    /**
     * This method is used for visible the main content
     * and onvisible the status bar user interface content.
     */
    private void visibleMainContent() {
        networkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.VISIBLE);
    }


    /**
     * Rebuilds the screen: toolbar, views, listeners and adapters, then the country list. A
     * billing address fetches every country from the server behind the progress panel. Any other
     * type checks connectivity and either fills one local country or shows the retry panel with
     * the no-network text.
     */
    public void reset() {
        setToolBar();
        setLayoutRef();
        // Adapters are refreshed before any country load so the spinner and the suggestion fields
        // are bound to their lists; on a retry this only notifies the existing adapters.
        refreshCountryList();
        refreshCityList();
        refreshStateList();
        if (addressType == AddressActivity.UserAddressType.BILLING_ADDRESS.ordinal()) {
            networkRequestIsProcessing();
            fetchAllCountry();
        } else {
            if (CommonUtils.isConnected(this)) {
                fetchShippingCountry();
            } else {
                visibleRetryUI(ResponseCode.network_error);
            }
        }
    }

    /**
     * Replaces the country list with one locally built country of id 1, with no server call, and
     * shows the form at once.
     */
    public void fetchShippingCountry() {
        Country shippingCountry = new Country();
        shippingCountry.setId(1);
        shippingCountry.setName("India");
        countryList.clear();
        countryList.add(shippingCountry);
        refreshCountryList();
        visibleMainContent();
    }

    /**
     * Loads every country for a billing address. The form is shown only for response code 200; any
     * other success code leaves the progress panel up, and a failure shows the retry panel worded
     * for its error code.
     */
    public void fetchAllCountry() {
        ApiExecutor.build(this, RequestType.FETCH_ALL_COUNTRY, new ResponseCallback<List<Country>>() {
            @Override
            public void onSuccess(List<Country> data, int responseCode) {
                countryList.clear();
                if (responseCode == 200) {
                    // A null or empty result leaves countryList empty, and validateAllFields then
                    // reports an invalid country.
                    if (data != null && !data.isEmpty()) {
                        countryList.addAll(data);
                        refreshCountryList();
                    }
                    visibleMainContent();
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Logger.e(TAG, "error during fetch country details and error code is " + errorCode);
                visibleRetryUI(errorCode);
            }
        }).execute();
    }


}
