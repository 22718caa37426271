/*
 * Runs a screen that sets a new password, and also a user name when the stored user details hold
 * none, then sends both to the server. onCreate reads the stored user details and an optional "id"
 * extra, then builds the views. When single user mode is on, it fetches a server password rule
 * that replaces the default regex and fills the instruction text. Leaving the user name field
 * sends an existence check that drives a spinner and a check mark. The create button validates the
 * fields, then hashes and RSA-encrypts the password and posts the request, while back navigation
 * offers to wipe preferences and quit.
 */
package com.seltemex.android.rnr.ui;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.api_service_executor.ResponseCode;
import com.seltemex.android.rnr.api_service_executor.RestClient;
import com.seltemex.android.rnr.model.Bean.UserDetails;
import com.seltemex.android.rnr.model.PasswordConfig;
import com.seltemex.android.rnr.model.request_bean.AuthRequest;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.PrefUtils;
import com.seltemex.android.rnr.util.api.UserActions;
import com.seltemex.android.rnr.util.ui.SnackView;
import com.seltemex.android.store.utils.EncryptionUtil;

import java.util.List;
import java.util.regex.Pattern;

/**
 *
 * @desc collects a user name (when none is known yet) and a new password,
 * validates them and sends them to the server
 */
public class GeneratePasswordActivity extends AppCompatActivity {
    private static String TAG = GeneratePasswordActivity.class.getSimpleName();
    private TextView instructionTv;
    private View networkLayout, mainContentView, networkStatus,retry;
    private TextView networkStatusTitle, networkStatusSubTitle;
    /**
     * Holds the title text the layout starts with, so visiableRetry can put it back after a server
     * error has replaced it.
     */
    private CharSequence defaultNetworkStatusTitle;
    private ImageView approvedImage;
    private ProgressBar progressBar;
    private EditText userNameET, passwordEt, confirmPasswordEt;
    private Button createUserButton;
    private UserActions userActions;
    private UserDetails userDetails;
    private ProgressDialog progressDialog;

    /**
     * Parsed from the "id" intent extra and sent as the request id; it stays null when the extra
     * is absent.
     */
    private Integer accessCodeId;

    // default password rule, replaced by the server's password config when available
    private static String passwordRegix="^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[!@#\\$%^&])[A-Za-z\\d!@#\\$%^&]{8,20}$";

    @Override
    public void onBackPressed() {
        // The toolbar arrow also routes here, so leaving the screen always goes through this
        // confirmation. Confirming clears every shared preference, not only the access code, then
        // sends the task to the background and finishes this activity and those below it via
        // finishAffinity.
        final SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);

        dialog.setTitleText(getString(R.string.are_you_sure));
        dialog.setContentText(getString(R.string.set_password_alert));
        dialog.setCancelText(getString(R.string.dialog_cancel));
        dialog.setConfirmText(getString(R.string.ok));
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {

                        SharedPreferences.Editor editor = PrefUtils.getSharedPreferences(GeneratePasswordActivity.this).edit();
                        editor.clear();
                        // commit writes synchronously, so the cleared preferences are saved before
                        // the activity closes.
                        editor.commit();
                        dialog.dismiss();
                        moveTaskToBack(true);
                        finishAffinity();
                    }
                });
        dialog.show();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.generate_user_name_or_password);
        // userDetails may be null. fetchPasswordConfig dereferences it, and onCreate only calls
        // that method after checking it is not null.
        userDetails = UserActions.getUserDetails(this);
        String id=getIntent().getStringExtra("id");
        if(id!=null){
            // A value such as "42" becomes 42, while one that is not a whole number makes
            // Integer.parseInt throw NumberFormatException.
            accessCodeId=Integer.parseInt(id);
        }

        // initPresenter must run first because the listeners and fetchPasswordConfig use
        // userActions and progressDialog. setLayoutRef must come before fetchPasswordConfig,
        // because requestIsinProcessing touches the views it looks up.
        initPresenter();
        setToolBar();
        setLayoutRef();

        // fetching password config
        if (userDetails!=null && userDetails.getUserAccountConfig()!=null &&
                userDetails.getUserAccountConfig().isSingleUserActivated()) {
            // When this condition is false, no request is made and the default rule in
            // passwordRegix governs validation.
            fetchPasswordConfig();
        }
    }
    /**
     * Setup Presenter
     */
    private void initPresenter() {
        userActions = new UserActions();
        // Created once and reused; only createUserPassword shows it.
        progressDialog = Methods.createProgressDailogue(GeneratePasswordActivity.this, getText(R.string.please_wait).toString());
    }

    private void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.create_pass);
        // Routes the arrow to onBackPressed, so it shows the same confirmation dialog rather than
        // finishing directly.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setLayoutRef() {
        instructionTv=(TextView)findViewById(R.id.instruction_tv);
        networkLayout=findViewById(R.id.network_layout);
        mainContentView=findViewById(R.id.main_content);
        retry=findViewById(R.id.retry);
        // retry button click listener
        findViewById(R.id.retry_bttn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchPasswordConfig();
            }
        });

        networkStatus=findViewById(R.id.network_status);
        networkStatusTitle=(TextView)findViewById(R.id.network_status_title);
        networkStatusSubTitle=(TextView)findViewById(R.id.network_status_subtitle);
        // Captured before any failure can change the title, which is why it is read right after
        // the lookup.
        defaultNetworkStatusTitle=networkStatusTitle.getText();
        approvedImage=(ImageView)findViewById(R.id.approved_image);
        progressBar=(ProgressBar)findViewById(R.id.progress_bar);

        userNameET=(EditText)findViewById(R.id.user_name_et);
        // a known user name is shown and cannot be edited
        if (userDetails!=null && userDetails.getUserName()!=null && !userDetails.getUserName().equals("")) {
            userNameET.setText(""+userDetails.getUserName());
            userNameET.setEnabled(false);
        } else {
            userNameET.setEnabled(true);
        }
        // user focus lost listener
        userNameET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only focus loss triggers the check, so typing alone sends nothing. For example,
                // "abcd" is skipped and "abcde" is checked.
                if (!hasFocus) {
                    String userName=userNameET.getText().toString();
                    // This uses the same minimum of five characters as userNameError, so shorter
                    // names are never sent for checking.
                    if (userName!=null && userName.length()>4)
                    checkUserExistence(userName);
                }
            }
        });

        passwordEt=(EditText)findViewById(R.id.password_et);
        confirmPasswordEt=(EditText)findViewById(R.id.comfirm_password_et);
        createUserButton=(Button)findViewById(R.id.create_user_button);
        createUserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyButtonClicked();

            }
        });
    }
    /**
     * call api to fetch password config
     */
    private void fetchPasswordConfig() {
        // The loading view stays until one of the callbacks swaps it for the form or the retry
        // view.
        requestIsinProcessing();
        userActions.getPasswordConfig(this, userDetails.getId(), new UserActions.PasswordConfigResponseListener() {
            @Override
            public void success(PasswordConfig response) {
                // The form is shown on any success, even when the response has no complexity rule;
                // in that case the previous regex and instruction text stay.
                visibleMainContent();
                if (response!=null && response.getPasswordComplexity()!=null) {

                    // set password regix and instructions
                    passwordRegix=response.getPasswordComplexity();

                    List<String> passwordComplexityInstructionsList=response.getPasswordComplexityInstructionsList();
                    String instructions=getInstructions(passwordComplexityInstructionsList);
                    instructionTv.setText(""+instructions);
                }
            }

            @Override
            public void failed(int errorCode, String errorMessage) {
                visiableRetry(errorCode);
            }
        });
    }

    /**
     * Appends a newline after every entry, including the last, so ["8 chars","1 digit"] gives "8
     * chars\n1 digit\n". A null or empty list gives an empty string, which blanks the instruction
     * text.
     */
    private String getInstructions(List<String> passwordComplexityInstructionsList) {
        String validationMessage = "";
        if (passwordComplexityInstructionsList != null && !passwordComplexityInstructionsList.isEmpty()) {

            for (int i = 0; i < passwordComplexityInstructionsList.size(); i++) {

                validationMessage = validationMessage + passwordComplexityInstructionsList.get(i) + "\n";
            }
        }
        return validationMessage;
    }

    /**
     * asks the server whether the entered user name can be used
     * @param userName
     */
    private void checkUserExistence(String userName) {
        // Shows the spinner and hides the check mark until one of the callbacks settles them.
        checkUserExistenceRequestProgress();
        userActions.checkUserExist(this, userName, new UserActions.UserExistenceStatusListener() {
            @Override
            public void success(boolean response) {

                // show the approved mark
                userFoundUpdateUI();
            }

            @Override
            public void failed(int errorCode, String errorMessage) {
                // Any failure clears both the spinner and the mark. A 403 shows the server's
                // message in a snackbar, and other codes go to the shared RestClient handler.
                alreadyExistUser();
                if (errorCode == 403) {

                    showError(errorMessage);
                } else {

                    RestClient.handleErrorResponse(GeneratePasswordActivity.this, errorCode, errorMessage);
                }

            }
        });
    }

    /**
     * sends user name, hashed password and encrypted password to the server
     * @param ePassword
     */
    private void createUserPassword(String ePassword) {
        // Shown before the request is built and dismissed in both callbacks, so any new exit path
        // must also dismiss it.
        progressDialog.show();

        // prepare json object
        final AuthRequest authRequest = new AuthRequest();
        // the user name is only sent when it is not already known
        if (userDetails!=null && userDetails.getUserName()!=null && !userDetails.getUserName().equals("")) {
            // A stored name that is not empty leaves the name out of the request. The field's
            // text is sent when no name, or an empty one, is stored.
            authRequest.setUserName(null);
        } else {
            authRequest.setUserName(userNameET.getText().toString());
        }
        // The password is sent twice: once through Methods.hash and once as the RSA ciphertext
        // produced in verifyButtonClicked.
        authRequest.setPassword(Methods.hash(passwordEt.getText().toString()));
        authRequest.setEncryptedPassword(ePassword);
        // May be null when the activity was started without the "id" extra.
        authRequest.setId(accessCodeId);

        // api call to create user name or password
        userActions.createUserNameOrPassword(this, authRequest, new UserActions.CreateUserNameResponseListener() {
            @Override
            public void success(String response) {
                progressDialog.dismiss();
                // Stores an empty access code id, shows the server's reply as a long toast, then
                // finishes to return to the calling activity.
                clearAccessCodeFromLocalStorage();
                Toast.makeText(GeneratePasswordActivity.this, ""+response, Toast.LENGTH_LONG).show();
                finish(); //go back to the calling method
            }

            @Override
            public void failed(int errorCode, String errorMessage) {
                progressDialog.dismiss();
                RestClient.handleErrorResponse(GeneratePasswordActivity.this,errorCode,errorMessage);
                // The shared handler runs first for every failure, and a 422 additionally logs the
                // user out through Methods.logout.
                if(errorCode == 422){
                    Methods.logout(GeneratePasswordActivity.this);
                }

            }
        });
    }
    /**
     * validates the user name and password and, if both are valid, sends them to the server
     * */
    private void verifyButtonClicked() {
        // Validation stops at the first problem, so one message shows per click. The user name is
        // checked even when the field is disabled and filled from the stored name, so a stored
        // name of four characters or fewer also blocks the request.
        String userNameValidtionMessage=userNameError();
        if (userNameValidtionMessage==null) {
            boolean passwordValidationStatus=isPasswordValid();
            if (passwordValidationStatus) {
                // encrypt user password via RSA
                String ePassword = EncryptionUtil.encryptPassViaRSA(passwordEt.getText().toString());
                createUserPassword(ePassword);
            }
        } else {
            showError(userNameValidtionMessage);
        }
    }

    /**
     * method used for username validation
     * @return error message, or null when the user name is valid
     */
    private String userNameError(){
        // An empty field gives the missing name message, "abcd" gives the too-short message, and
        // "abcde" returns null, meaning valid.
        if(userNameET.getText().toString()!=null && !userNameET.getText().toString().equals("")){
            if(userNameET.getText().toString().length()>4){
                return null;
            }else{
                return getString(R.string.UserName_should_be_more_than_4_characters);
            }
        }else{
            return getString(R.string.username_validation_message);
        }
    }
    /**
     * method used for password validation
     * @return true when the password is valid and confirmed
     */
    private boolean isPasswordValid(){
        if(passwordEt.getText().toString()!=null && !passwordEt.getText().toString().equals("")){
            // The pattern is compiled from the current rule on every call, so a rule fetched after
            // creation takes effect. With the default rule, "Abcdef1!" passes: it has a lowercase
            // letter, an uppercase letter, a digit and one of !@#$%^&, and is 8 to 20 characters
            // long. "abcdef1!" fails for lacking an uppercase letter.
            Pattern pattern=Pattern.compile(passwordRegix);
            // matches needs the whole text to fit the rule, not just a part of it.
            if(pattern.matcher(passwordEt.getText()).matches()){
                // The confirmation is only examined after the format passes. For example, a valid
                // password with a differing confirmation shows the mismatch message, and an empty
                // confirmation shows its own prompt.
                if(confirmPasswordEt.getText().toString()!=null && !confirmPasswordEt.getText().toString().equals("")){
                    if(passwordEt.getText().toString().equals(confirmPasswordEt.getText().toString())){
                        return true;
                    }else{
                        showError(getString(R.string.confim_password_validation_message));
                        return false;
                    }
                }else{
                    showError(getString(R.string.confim_pass_message));
                    return false;
                }

            }else{
                showError(getString(R.string.invalid_pass_format));
                return false;
            }
        }else{
            showError(getString(R.string.pass_validation_message));

            return false;
        }
    }
    // ui update start user name check request
    private void checkUserExistenceRequestProgress() {
        // INVISIBLE rather than GONE keeps the space these views take, so the layout does not
        // shift while the check runs.
        progressBar.setVisibility(View.VISIBLE);
        approvedImage.setVisibility(View.INVISIBLE);
    }
    /// UI update user exist
    private void userFoundUpdateUI() {
        progressBar.setVisibility(View.INVISIBLE);
        approvedImage.setVisibility(View.VISIBLE);
    }

    /// UI update user already exist message
    private void alreadyExistUser() {
        progressBar.setVisibility(View.INVISIBLE);
        approvedImage.setVisibility(View.INVISIBLE);
    }
    /**
     * Form state: hides every network view and shows the main content.
     */
    private void visibleMainContent() {
        networkLayout.setVisibility(View.GONE);
        mainContentView.setVisibility(View.VISIBLE);
        retry.setVisibility(View.GONE);
        networkStatus.setVisibility(View.GONE);
    }

    private void visiableRetry(int errorCode) {
        // Code 1001 shows the layout's own title and subtitle. Any other code switches to the
        // server problem title and hides the subtitle, and a later 1001 restores them.
        if (errorCode!=ResponseCode.network_error) {
            networkStatusTitle.setText(getResources().getString(R.string.server_problem));
            networkStatusSubTitle.setVisibility(View.INVISIBLE);
        } else {
            networkStatusTitle.setText(defaultNetworkStatusTitle);
            networkStatusSubTitle.setVisibility(View.VISIBLE);
        }
        mainContentView.setVisibility(View.GONE);
        retry.setVisibility(View.VISIBLE);
        networkLayout.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.GONE);

    }
    /**
     * Whenever new request is in progress
     */
    private void requestIsinProcessing() {
        // Loading state: shows the network layout with its status view, and hides both the form
        // and the retry view.
        networkLayout.setVisibility(View.VISIBLE);
        mainContentView.setVisibility(View.GONE);
        retry.setVisibility(View.GONE);
        networkStatus.setVisibility(View.VISIBLE);
    }


    private void showError(String errorMessage) {
        // All validation and 403 messages go through this method, so they appear as snackbars
        // rather than dialogs.
        SnackView.showSnak(GeneratePasswordActivity.this, errorMessage);
    }

    /**
     * clear access code from local storage
     **/
    private void clearAccessCodeFromLocalStorage() {
        // Overwrites the stored id with an empty string rather than removing the key.
        PrefUtils.storeAccessCodeId(this,"");
    }
}
