/*
 * Login screen that turns a Facebook or Google sign-in into a call to the app's "user_login" API.
 * Each path gathers a name, an email and an account id, then posts them through ApiManager with
 * the inherited apiCallBack. The reply arrives in fetchDataCallback, which stores the login flag
 * and the user, opens BondTypesActivity and closes this screen. Both sign-in flows come back
 * through onActivityResult: Google results carry RC_SIGN_IN_GOOGLE, and all others go to the
 * Facebook CallbackManager. The skip link opens BondSearchActivity with no login, and onCreate
 * counts launches toward a full-screen ad.
 */
package com.zalmeza.checkprizebond;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.zalmeza.checkprizebond.api.ApiManager;
import com.zalmeza.checkprizebond.bean.UserLoginBean;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.loopj.android.http.RequestParams;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * sharedPrefsHelper, adUtil, apiCallBack and fetchDataCallback are inherited from BaseActivity.
 * The connection-failure listener lets this activity be passed to enableAutoManage in
 * loginWithGoogle.
 */
public class MainActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener {

    //Facebook button
    Button fbsignin;
    Button googlesignin;
    /**
     * Created in initialize() and fed every non-Google activity result; the callback registered in
     * fbLogin fires only after this manager has received that result.
     */
    CallbackManager callbackManager;
    TextView tvSkip;
    UserLoginBean userLoginBean;
    List<UserLoginBean> userLoginBeans;
    Activity activity;
    //Google Signin
    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code that marks the Google sign-in result in onActivityResult.
     */
    private static final int RC_SIGN_IN_GOOGLE = 9001;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initialize() creates the CallbackManager, so the Facebook SDK is set up
        // before any of its objects are made.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_main);

        activity=this;

        //Poping up addmob after 5 times
        int adCount = sharedPrefsHelper.get("ad_count", 0);
        // The launch counter is shared with UserBondActivity under "ad_count". A stored value of 0
        // to 4 is written back plus one, and a value of 5 shows the full-screen ad and resets to
        // 0, so starting from 0 the ad appears on the sixth count.
        if (adCount >= 5) {
            adUtil.loadFullscrAd();
            sharedPrefsHelper.save("ad_count", 0);
        } else {
            sharedPrefsHelper.save("ad_count", adCount + 1);
        }

        printKeyhash();
        initialize();
    }

    //initialize
    public void initialize() {

        callbackManager=CallbackManager.Factory.create();
        userLoginBeans =new ArrayList<>();

        //Facebook Sigin button
        fbsignin = findViewById(R.id.btnFacebookLogin);
        fbsignin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fbLogin();
            }
        });

        //Google sign in
        googlesignin = findViewById(R.id.btnGoogleLogin);
        googlesignin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginWithGoogle();
            }
        });

        tvSkip=findViewById(R.id.tvskip);
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, BondSearchActivity.class));
            }
        });
    }
    //Keyhash for facebook login
    public void printKeyhash() {

        try {
            @SuppressLint("PackageManagerGetSignatures")
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.zalmeza.checkprizebond",
                    PackageManager.GET_SIGNATURES);
            // Each signing certificate is hashed with SHA-1 and logged as Base64, the key-hash
            // form used for Facebook login setup. If the package lookup or the algorithm fails,
            // nothing is logged.
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.i("--KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
    }

    //Facebook login fun
    public void fbLogin() {

        // A callback is registered on each tap before the login starts. Its methods run only after
        // onActivityResult hands the result to callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                System.out.println("GraphRequest --->: " + loginResult.toString());
                // Uses the access token to fetch the fields set below asynchronously, then posts
                // them to the server in onCompleted.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        Log.i("GraphRequest --->", "--->" + response.toString());
                        System.out.println("GraphRequest --->  " + object.toString() + "\n-- graph " + response.toString());

                        try {
                            // No email when the user declined its permission or has none.
                            String email = object.optString("email");
                            // Name and id are required: a missing one throws JSONException, which
                            // is caught below, so nothing is posted.
                            String name = object.getString("name");
                            String id = object.getString("id");

                            String profilePicUrl = "";
                            // The picture URL is only logged; the API call below does not send it.
                            if (object.has("picture")) {
                                profilePicUrl = object.getJSONObject("picture").getJSONObject("data").getString("url");
                                System.out.println("image url: " + profilePicUrl);
                                Log.i("image url", "http://graph.facebook.com/" + id + "/picture?style=small");
                            }

                            System.out.println("--fbData : " + id + ":" + name + ":" + email + ":" + profilePicUrl);
                            RequestParams params = new RequestParams();
                            params.put("user_name", name);
                            params.put("user_email", email);
                            params.put("fb_id", id+"");
                            // The reply returns through apiCallBack to fetchDataCallback with
                            // apiName "user_login".
                            ApiManager apiManager = new ApiManager("user_login", "post", params, apiCallBack, activity);
                            apiManager.loadURL();
                            // The Facebook session ends as soon as the details are sent; whether
                            // the user counts as logged in then rests on the server reply.
                            LoginManager.getInstance().logOut();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,email,gender,picture.type(large)");
                request.setParameters(parameters);
                request.executeAsync();

            }

            @Override
            public void onCancel() {
                Toast.makeText(activity, "Login Cancel", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(FacebookException exception) {
                Toast.makeText(activity, exception.getMessage(), Toast.LENGTH_LONG).show();
            }

        });
        // If the user declines the email permission, the Graph reply has no email and an empty
        // string is sent.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Google results are unpacked and passed to handleSignInResult. Everything else goes to
        // the Facebook manager, which calls onSuccess, onCancel or onError, and the Facebook
        // button is enabled again.
        if (requestCode == RC_SIGN_IN_GOOGLE) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
            fbsignin.setEnabled(true);
        }
    }

    //Api call back
    @Override
    public void fetchDataCallback(String status, String apiName, String responseStr) {
        super.fetchDataCallback(status, apiName, responseStr);
        // After the base-class call, only "user_login" replies are handled here.
        if (apiName.equalsIgnoreCase("user_login")) {
            try {

                JSONObject respObj = new JSONObject(responseStr);
                // A status matching "error" shows only that status text in a toast, and the user
                // stays on this screen.
                if (respObj.getString("status").equalsIgnoreCase("error")) {
                    Toast.makeText(this, "" + respObj.getString("status"), Toast.LENGTH_SHORT).show();
                } else {

                    // The flag is stored before the data fields are read. A reply lacking a
                    // required field such as "id" therefore reaches the catch below with the flag
                    // already true, no user saved and no screen change. SplashActivity reads this
                    // flag to choose its next screen.
                    sharedPrefsHelper.save("isLogin", true);

                    JSONObject ob = respObj.getJSONObject("data");
                    String id = ob.getString("id");
                    String userName = ob.getString("user_name");
                    String userEmail = ob.getString("email");
                    String userFbId = ob.getString("fb_id");
                    String deviceToken = ob.getString("device_token");
                    String createdon = ob.getString("created_on");
                    String userImage = null;
                    // "user_image" is optional; when absent it becomes an empty string, never
                    // null.
                    if (ob.has("user_image")) {
                        userImage = ob.getString("user_image");
                    }
                    if (userImage == null) {
                        userImage = "";
                    }
                    userLoginBean = new UserLoginBean(id, userName, userEmail, userFbId, deviceToken, createdon, userImage);
                    userLoginBeans.add(userLoginBean);
                    sharedPrefsHelper.saveLoginUser(userLoginBean);
                    startActivity(new Intent(this, BondTypesActivity.class));
                    // Removes the login screen so that Back from BondTypesActivity does not return
                    // here.
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //Google login fun
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    public void loginWithGoogle() {
        // Requesting email makes getEmail available in handleSignInResult.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // The client is built once per activity and reused on later taps. enableAutoManage ties
        // its connection to this activity's lifecycle and reports failures to onConnectionFailed.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
        }
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN_GOOGLE);
    }

    private void handleSignInResult(GoogleSignInResult result) {

        try {
            Log.d("", "handleSignInResult:" + result.isSuccess());
            // Any unsuccessful result, cancelled or failed, shows the same "Login Cancel" toast.
            if (result.isSuccess()) {
                System.out.println("--sign in result " + result.getSignInAccount().getEmail() + " ; " + result.getSignInAccount().getId() + " account: " + result.getSignInAccount().toString());
                // Signed in successfully, send the account to the login API.
                GoogleSignInAccount acct = result.getSignInAccount();
                System.out.println("--sign in information " + acct.getEmail());
                String personId = acct.getId();
                String personEmail = acct.getEmail();
                String personPhoto = "";
                // The photo URL is read when present but is not sent to the server.
                if (acct.getPhotoUrl() != null) {
                    personPhoto = acct.getPhotoUrl().toString();
                }
                String personName = acct.getDisplayName();
                RequestParams params = new RequestParams();
                params.put("user_name", personName);
                params.put("user_email", personEmail);
                // The Google account id goes in "fb_id", so both sign-in paths post the same three
                // fields to "user_login".
                params.put("fb_id", personId + "");

                new ApiManager("user_login", "post", params, apiCallBack, activity).loadURL();
                mGoogleApiClient.disconnect();
            } else {
                Toast.makeText(activity, "Login Cancel", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
