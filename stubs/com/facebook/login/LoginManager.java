// Stand-in for the Facebook SDK's LoginManager. It signs nobody in by itself: the sign-in screen
// is the host's part. logInWithReadPermissions starts ACTION_SIGN_IN for a result; whoever plays
// that screen answers RESULT_OK with the account's "id", "name" and "email" extras, or
// RESULT_CANCELED.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    public static final String ACTION_SIGN_IN = "com.facebook.login.SIGN_IN";
    public static final int REQUEST_CODE = 7001;
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.register(REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else if (data != null && data.hasExtra("id")) {
                    callback.onSuccess(new LoginResult(new AccessToken(data.getStringExtra("id"),
                            data.getStringExtra("name"), data.getStringExtra("email"))));
                } else {
                    callback.onError(new FacebookException("No account was signed in"));
                }
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(ACTION_SIGN_IN)
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions)), REQUEST_CODE);
    }

    // The stand-in keeps no session to end.
    public void logOut() {
    }
}
