/*
 * Settings screen that shows account actions according to login state, opens the about, contact,
 * service, password and pay-password screens, clears the app cache, and lets the user pick which
 * backend host the app uses. initViews wires every clickable view to onClick, which dispatches on
 * view id. Logout is asynchronous: onClick shows a loading indicator and calls the logout API, and
 * the screen reacts in onEvent(BeanExitLogin). That handler only receives events between onResume
 * and onPause, because those are when the activity is registered on the default EventBus. The
 * login and logout buttons are re-evaluated on each resume, so returning from the login screen
 * updates them.
 */
package com.welbebex.android.template.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dranerel.commonbusinesslib.base.activity.ApActivity;
import com.dranerel.commonbusinesslib.constants.AppConstants;
import com.dranerel.commonbusinesslib.constants.HeaderParams;
import com.dranerel.commonbusinesslib.constants.HostStatus;
import com.dranerel.commonbusinesslib.user.activity.AboutActivity;
import com.dranerel.commonbusinesslib.user.activity.UserContactUsActivity;
import com.dranerel.commonbusinesslib.utils.AppUtils;
import com.dranerel.commonbusinesslib.widget.view.ToastUtils;
import com.dranerel.lib.base.utils.FileUtils;
import com.dranerel.lib.network.business.api.CollectApi;
import com.dranerel.lib.report.manager.ReportManager;
import com.welbebex.android.Jpush.manager.PushManager;
import com.welbebex.android.R;
import com.welbebex.android.base.activity.TWebActivity;
import com.welbebex.android.template.service.CartService;
import com.welbebex.android.template.bean.BeanExitLogin;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends ApActivity implements View.OnClickListener{

    private RelativeLayout backBtnLayout;

    private View updatePwdView;
    private TextView updatePayPwdView;
    private View pwdDividerView;
    private View serviceView;
    private View contactUsView;
    private View aboutView;
    private TextView clearCacheView;
    private Button logoutView;
    private Button loginView;
    private Spinner environmentSpinner;
    private Spinner styleSwitchSpinner;
    private TextView selectTitleView;
    private RelativeLayout apiSwitchLayout;


    /**
     * Spinner labels in fixed order: release, pre, test. Positions 0 to 2 match the setSelection
     * calls at the end of initViews, so adding or reordering entries means updating both places.
     */
    private List environmentNames = new ArrayList<String>();
    private List spareList = new ArrayList<String>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_setting_activity);
        initViews();
        updateLogoutButtons();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because registration is tied to onResume and onPause, a logout result posted while
        // another screen is on top is not delivered to this activity.
        EventBus.getDefault().register(this);
        // Repeated on each resume because login state may have changed in LoginActivity; the call
        // in onCreate covers the first display.
        updateLogoutButtons();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        backBtnLayout = (RelativeLayout) findViewById(R.id.backBtn);
        backBtnLayout.setOnClickListener(this);
        updatePwdView = findViewById(R.id.updatePwdView);
        updatePayPwdView = (TextView) findViewById(R.id.updatePayPwdView);
        pwdDividerView = findViewById(R.id.pwdDividerView);
        // The password rows are toggled only here, so they reflect the login state at creation and
        // are not refreshed by onResume.
        if (AppUtils.isLogin()) {
            updatePwdView.setVisibility(View.VISIBLE);
            updatePayPwdView.setVisibility(View.VISIBLE);
            pwdDividerView.setVisibility(View.VISIBLE);
        } else {
            updatePwdView.setVisibility(View.GONE);
            updatePayPwdView.setVisibility(View.GONE);
            pwdDividerView.setVisibility(View.GONE);
        }
        serviceView = findViewById(R.id.serviceView);
        contactUsView = findViewById(R.id.contactUsView);
        aboutView = findViewById(R.id.aboutView);
        clearCacheView = (TextView) findViewById(R.id.clearCacheView);
        logoutView = (Button) findViewById(R.id.logoutView);
        loginView = (Button) findViewById(R.id.loginView);
        environmentSpinner = (Spinner) findViewById(R.id.selectSP);
        styleSwitchSpinner = (Spinner) findViewById(R.id.styleSwitchSP);
        selectTitleView = (TextView) findViewById(R.id.selectTitleTV);
        apiSwitchLayout= (RelativeLayout) findViewById(R.id.apiSwitchRL);
        // The host-switch row is hidden unconditionally, while the spinner below is still filled
        // and given a listener.
        apiSwitchLayout.setVisibility(View.GONE);

        updatePwdView.setOnClickListener(this);
        updatePayPwdView.setOnClickListener(this);
        serviceView.setOnClickListener(this);
        contactUsView.setOnClickListener(this);
        aboutView.setOnClickListener(this);
        logoutView.setOnClickListener(this);
        loginView.setOnClickListener(this);
        clearCacheView.setOnClickListener(this);

        environmentNames.add(getString(R.string.set_environment));
        environmentNames.add(getString(R.string.set_environment_pre));
        environmentNames.add(getString(R.string.set_environment_test));
        // Declared final so the selection listener can read the labels back by position.
        final ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, environmentNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        environmentSpinner.setAdapter(adapter);
        environmentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Matches by label text rather than by position. For example, picking position 1
                // yields the pre label and sets HostStatus.PRE. A label matching none of the three
                // leaves the status unchanged, and HeaderParams.refresh() runs after every branch.
                if(getString(R.string.set_environment).equals(adapter.getItem(position))){
                    AppUtils.setHostStatus(HostStatus.RELEASE);
                } else if (getString(R.string.set_environment_pre).equals(adapter.getItem(position))){
                    AppUtils.setHostStatus(HostStatus.PRE);
                } else if (getString(R.string.set_environment_test).equals(adapter.getItem(position))){
                    AppUtils.setHostStatus(HostStatus.DEBUG);
                }
                HeaderParams.refresh();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Maps the stored host status to the spinner position that matches the label order in
        // environmentNames. A status outside these three leaves the selection untouched.
        HostStatus hostStatus = AppUtils.getHostStatus();
        if (HostStatus.RELEASE == hostStatus) {
            environmentSpinner.setSelection(0);
        } else if (HostStatus.PRE == hostStatus) {
            environmentSpinner.setSelection(1);
        } else if (HostStatus.DEBUG == hostStatus) {
            environmentSpinner.setSelection(2);
        }
    }

    private void updateLogoutButtons () {
        // The null check lets this be called before initViews has found the buttons without
        // touching any view.
        if ((context == null) || (logoutView == null)) {
            return;
        }

        if (AppUtils.isLogin()) {
            logoutView.setVisibility(View.VISIBLE);
            loginView.setVisibility(View.GONE);
        } else {
            logoutView.setVisibility(View.GONE);
            loginView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.aboutView:
                intent = new Intent(context, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.contactUsView:
                intent = new Intent(context, UserContactUsActivity.class);
                startActivity(intent);
                break;
            case R.id.logoutView:
                // The loading indicator stays up until onEvent(BeanExitLogin) calls hideLoading.
                showLoading();
                CollectApi.getInstance().logout();
                break;
            case R.id.updatePayPwdView:
                intent = new Intent(context, SetPayPwActivity.class);
                startActivity(intent);
                break;
            case R.id.updatePwdView:
                // The tap is reported with the user id, and then LoginActivity is opened with an
                // ENTER_FLAG extra that marks the password-change entry.
                ReportManager.getInstance().report("11016.14.1", AppUtils.getUserId());
                Intent loginIntent = new Intent();
                loginIntent.putExtra("ENTER_FLAG", "ENTER_FROM_MDF_PWD");
                loginIntent.setClass(context, LoginActivity.class);
                startActivity(loginIntent);
                break;
            case R.id.serviceView:
                intent = new Intent(context, TWebActivity.class);
                intent.putExtra("url", AppConstants.SERVICE_URL);
                intent.putExtra("EXTRA_TITLE", getString(R.string.user_setting_service));
                startActivity(intent);
                break;
            case R.id.clearCacheView:
                try {
                    // The size is read before clearing so the toast reports how much cache there
                    // was, formatted into the clear-up message. An empty keep list is passed. Any
                    // exception is printed and no toast appears.
                    String size = FileUtils.getFolderSize(getApplicationContext().getCacheDir());
                    String[] files2Keep = new String[]{};
                    FileUtils.clearCache(getApplicationContext(), files2Keep);
                    ToastUtils.show(this, String.format(getString(R.string.user_setting_clearup_cache), size));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.loginView:
                startActivity(new Intent(this, LoginActivity.class));
                break;
        }
    }

    /**
     * Found by EventBus through the onEvent method name and parameter type. On success it clears
     * the user info, opens the login screen, stops push, clears and then refreshes the cart, and
     * finishes this screen. Otherwise it shows the event's desc. In both cases hideLoading closes
     * the indicator opened in onClick.
     */
    public void onEvent(BeanExitLogin event) {
        if (event == null) {
            return;
        }

        if (event.isSuccessCode()) {
            AppUtils.clearUserInfo();
            startActivity(new Intent(this, LoginActivity.class));
            PushManager.getInstance(this).stopPush();
            CartService.getInstance(getApplicationContext()).clear();
            CartService.getInstance(getApplicationContext()).refresh();
            finish();
        } else {
            ToastUtils.showInfo(this, event.desc);
        }
        hideLoading();
    }
}
