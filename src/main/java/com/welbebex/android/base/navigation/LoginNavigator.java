package com.welbebex.android.base.navigation;

import android.app.Activity;
import android.content.Intent;

import com.welbebex.android.template.user.activity.LoginActivity;

/**
 * Opens the login screen: plainly, or for a result that comes back to the caller's requestCode.
 */
public class LoginNavigator {

    public static void toLogin(Activity activity) {
        startLogin(activity, true);
    }

    /**
     * With finishOnLogin the login screen closes itself after a login and the caller shows again;
     * without it a login goes on to the main frame.
     */
    public static void startLogin(Activity activity, boolean finishOnLogin) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra(LoginActivity.EXTRA_ENTER_FLAG, finishOnLogin ? LoginActivity.FROM_FINISH : LoginActivity.FROM_NORMAL);
        activity.startActivity(intent);
    }

    public static void startForResult(Activity activity, String enterFlag, int requestCode) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra(LoginActivity.EXTRA_ENTER_FLAG, enterFlag);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startLogin(Activity activity, String enterFlag, int requestCode) {
        startForResult(activity, enterFlag, requestCode);
    }
}
