/*
 * Settings screen for the distribution side. It inflates its layout and sends taps on the back
 * button and four rows to one click handler, which picks the action by view id. The rows open the
 * about page, the contact page (with a flag extra), a help web page, or log out. Logging out
 * blanks the stored account, token and user info, marks the user logged out, opens the login
 * screen, resets the push alias and closes this screen.
 */
package com.welbebex.android.distribution.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbebex.android.R;
import com.welbebex.android.base.activity.ApActivity;
import com.welbebex.android.base.util.JPushUtil;
import com.dranerel.commonbusinesslib.user.activity.AboutActivity;
import com.welbebex.android.template.user.activity.LoginActivity;
import com.dranerel.commonbusinesslib.user.activity.UserContactUsActivity;
import com.welbebex.android.base.activity.TWebActivity;
import com.welbebex.lib.module.user.util.UserPreferences;

public class DistSettingActivity extends ApActivity implements View.OnClickListener {

	private RelativeLayout backButton;
	private View contactUsView;
	private View aboutView;
	private TextView logoutView;
	private View useHelpView;
	
	/**
	 * The value is used as the extra key for the contact page, and the same text is sent as the
	 * extra's value.
	 */
	private String fromDistFlag = "isFromDist";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dist_user_setting_activity);
		initViews();
	}
	
	private void initViews(){
		backButton = (RelativeLayout) findViewById(R.id.backBtn);
		backButton.setOnClickListener(this);
		
		contactUsView = findViewById(R.id.contactUsView);
		aboutView = findViewById(R.id.aboutView);
		useHelpView = findViewById(R.id.useHelpView);
		logoutView = (TextView) findViewById(R.id.logoutView);
		
		contactUsView.setOnClickListener(this);
		aboutView.setOnClickListener(this);
		logoutView.setOnClickListener(this);
		useHelpView.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		// Declared once and reassigned in each case that starts a screen; the logout case uses its
		// own variable.
		Intent intent;		
		switch (v.getId()) {
		case R.id.backBtn:
			finish();
			break;
			
		case R.id.aboutView:
			intent = new Intent(hostContext, AboutActivity.class);
			startActivity(intent);
			break;
			
		case R.id.contactUsView:
			intent = new Intent(hostContext, UserContactUsActivity.class);
			intent.putExtra(fromDistFlag, "isFromDist");
			startActivity(intent);
			break;
			
		case R.id.useHelpView:
			intent = new Intent(hostContext, TWebActivity.class);
			// The web screen reads the page address from the "url" extra and its title from
			// "EXTRA_TITLE".
			intent.putExtra("url", "http://m.shop.example/help.html?appJson={type:600}");
			intent.putExtra("EXTRA_TITLE", hostContext.getString(R.string.dist_text_my_help));
			hostContext.startActivity(intent);
			break;
			
		case R.id.logoutView:
			// clear the stored login state
			UserPreferences.getInstance(hostContext).setAccount("");
			// The account, token and user info are all blanked and the flag cleared before the
			// login screen opens, so login starts from an empty stored session.
			UserPreferences.getInstance(hostContext).setToken("");
			UserPreferences.getInstance(hostContext).setUserInfo("");
			UserPreferences.getInstance(hostContext).setLoggedIn(false);
		
			Intent intent_logout = new Intent(hostContext, LoginActivity.class);
			startActivity(intent_logout);
			// Runs after the login screen has been started and before this screen finishes.
			JPushUtil.getInstance(getApplicationContext()).retryAlias(true, false);
			// Finishing takes settings off the back stack, so pressing back on the login screen
			// does not return here.
			finish();
			break;
			
		

		default:
			break;
		}
	}

}
