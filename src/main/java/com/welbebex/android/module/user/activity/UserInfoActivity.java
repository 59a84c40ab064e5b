/*
 * Shows and edits the signed-in user's profile: onResume asks UserApi for the profile until one
 * load succeeds, and the UserPersonalInfo event fills the form, locks the email or phone field
 * depending on utype, and shows the work block only when all four work fields are present. Editing
 * the birthday recomputes the star sign through getConstellation, and the sign can also be picked
 * in a dialog. The save button validates email and phone before sending every field plus the
 * spinner-tracked sexIndex. Avatar taps open PhotoPicker, whose bitmap is Base64-encoded and
 * uploaded, and image and update results are reported through the other EventBus handlers.
 */
package com.welbebex.android.module.user.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welbebex.android.R;
import com.welbebex.android.base.helper.PhotoPicker;
import com.welbebex.android.base.activity.ApActivity;
import com.welbebex.android.base.util.DatePickerHelper;
import com.welbebex.android.base.util.FrescoImageLoader;
import com.welbebex.android.base.util.ImagePicker;
import com.welbebex.android.base.widget.ToastUtil;
import com.welbebex.android.template.user.view.UserInfoConstellationPicker;
import com.welbebex.lib.base.util.FullScreenDialog;
import com.welbebex.lib.base.util.ValidateUtil;
import com.welbebex.lib.module.user.api.UserApi;
import com.welbebex.lib.module.user.bean.UserHeadImage;
import com.welbebex.lib.module.user.bean.UserPersonalInfo;
import com.welbebex.lib.module.user.bean.UserPersonalInfoUpdate;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 用户信息页面
 */
public class UserInfoActivity extends ApActivity implements View.OnClickListener, PhotoPicker.ResultCallback {


    private RelativeLayout backLayout;
    private LinearLayout workMessageLayout;
    private TextView specialtyView;// 专业
    private TextView provinceView;// 省份
    private TextView cityView;// 城市
    private TextView organizationView;// 院校
    /**
     * Pattern used to parse the birthday text; a date in any other shape fails to parse and leaves
     * the star sign as it was.
     */
    private final String dateFormat = "yyyy-MM-dd";
    private PhotoPicker photoPicker;
    private SimpleDraweeView avatarView;
    private EditText emailEdit, nicknameEdit;// 邮箱//昵称
    private EditText phoneEdit;// 手机号
    private EditText birthdayEdit;// 生日
    private TextView constellationView;// 星座
    private Spinner sexSpinner;// 性别选择
    /**
     * Mirrors the spinner position and is the sex value that save sends; it changes only through
     * the selection listener, including when onEvent calls setSelection.
     */
    private int sexIndex; // 输入的性别
    private Button saveButton;
    private ArrayAdapter<String> sexAdapter;
    /**
     * Set by the first successful profile event, so later resumes do not refetch the profile and
     * overwrite edits in progress.
     */
    private boolean infoLoaded; // 用户信息已填充

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_activity);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means profile, upload and update events
        // are handled only while the screen is in the foreground.
        EventBus.getDefault().register(this);
        if (!infoLoaded) {
            UserApi.getInstance(hostContext.getApplicationContext()).getUserInfo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {

        backLayout = (RelativeLayout) findViewById(R.id.backBtn);
        backLayout.setOnClickListener(this);
        workMessageLayout = (LinearLayout) findViewById(R.id.workMessageLL);
        specialtyView = (TextView) findViewById(R.id.specialtyTV);
        provinceView = (TextView) findViewById(R.id.provinceTV);
        cityView = (TextView) findViewById(R.id.cityTV);
        organizationView = (TextView) findViewById(R.id.organizationTV);

        // Built with this activity so that onActivityResult can forward results to it and
        // onImageSelected can receive the chosen bitmap.
        photoPicker = new PhotoPicker(this);
        avatarView = (SimpleDraweeView) findViewById(R.id.avatorIV);
        avatarView.setOnClickListener(this);
        saveButton = (Button) findViewById(R.id.saveBtn);
        saveButton.setOnClickListener(this);
        sexSpinner = (Spinner) findViewById(R.id.sexSpinner);
        String[] sexs = getResources().getStringArray(R.array.sex);
        sexAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, sexs);
        sexAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sexSpinner.setAdapter(sexAdapter);
        sexSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                sexIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        emailEdit = (EditText) findViewById(R.id.userEmailET);
        nicknameEdit = (EditText) findViewById(R.id.userNameET);
        phoneEdit = (EditText) findViewById(R.id.inputPhoneET);
        birthdayEdit = (EditText) findViewById(R.id.userBirthday);
        constellationView = (TextView) findViewById(R.id.userConstellationTV);
        constellationView.setOnClickListener(this);
        // 选择出生年月日
        birthdayEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The helper is preset to the current text and is handed birthdayEdit; any text it
                // writes there fires the watcher below.
                DatePickerHelper datePicker = new DatePickerHelper(UserInfoActivity.this,
                        birthdayEdit.getText().toString());
                // 选择完成 --》重置星座
                datePicker.showDatePicker(birthdayEdit);
            }


        });
        birthdayEdit.addTextChangedListener(new TextWatcher() {
            @Override

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs for every change to the birthday text, including setText from onEvent, and
            // replaces the star sign with one derived from the parsed date. Calendar.MONTH is
            // zero-based, hence the +1, so 1990-03-25 becomes getConstellation(3, 25). Empty text
            // or a parse failure leaves the sign untouched.
            @Override
            public void afterTextChanged(Editable s) {
                // 重置星座
                String dateString = birthdayEdit.getText().toString();
                if (!TextUtils.isEmpty(dateString)) {
                    // 生成日历
                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
                    try {
                        calendar.setTime(sdf.parse(dateString));
                        constellationView.setText(getConstellation(calendar.get(Calendar.MONTH) + 1,
                                calendar.get(Calendar.DAY_OF_MONTH)));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.saveBtn:
                // An empty email or phone is accepted and sent as an empty string; a non-empty
                // value must pass its check, or the save stops with a toast.
                String email = emailEdit.getEditableText().toString();
                String nickname = nicknameEdit.getEditableText().toString();
                String phone = phoneEdit.getEditableText().toString();
                String birthday = birthdayEdit.getEditableText().toString();
                String constellation = constellationView.getText().toString();
                if (!TextUtils.isEmpty(email) && !ValidateUtil.isEmail(email)) {
                    ToastUtil.show(this, getString(R.string.address_judge_email));
                    return;
                }
                // A non-empty phone must both pass isMobile and be exactly 11 characters, so a
                // 10-character number is rejected even if isMobile accepts it.
                if (!TextUtils.isEmpty(phone)&&(!ValidateUtil.isMobile(phone) || phone.length() != 11)) {
                    ToastUtil.show(this, getString(R.string.address_judge_numberphone));
                    return;
                }
                // Nothing here changes the form afterwards; the UserPersonalInfoUpdate handler
                // only shows a success or failure toast.
                UserApi.getInstance(hostContext.getApplicationContext()).updatePersonalInfo(nickname, sexIndex, birthday
                        , constellation, phone, email);
                break;
            case R.id.avatorIV:
                photoPicker.showPicker(getSupportFragmentManager());
                break;
            case R.id.userConstellationTV:
                showConstellationDialog();
                break;
        }
    }

    /**
     * 根据日期算星座
     *
     * @param month 输入的月
     * @param day   输入的日
     * @return 星座
     */
    private String getConstellation(int month, int day) {
        // Expects a month from 1 to 12 and a day of the month. Each DayArr entry is the first day
        // of that month that belongs to the later sign, so an earlier day drops to the previous
        // index. January 15 is below 20 and gives index 0, while March 25 is not below 21 and
        // keeps index 3. December 25 keeps index 12, which wraps to 0 when the array holds twelve
        // names, so late December and early January share the first entry.
        String[] starArr = getResources().getStringArray(R.array.constellation);
        //两个星座分割日 顺序依次 摩羯座-水瓶座-双鱼-白羊-金牛-双子-巨蟹-狮子-处女-天秤-天蝎-射手
        int[] DayArr = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        int index = month;
        // 所查询日字段大于该月份所对应的日，index从1起，故而星座要从下个月起算
        if (day < DayArr[month - 1]) {
            index = index - 1;
        }
        // 当index为0时，属于摩羯座(该数组中摩羯座位于首位)
        if (index >= starArr.length) {
            index = 0;
        }
        return starArr[index];
    }

    /**
     * Null events, or events without obj, are ignored. On errCode 0, the avatar and success toast
     * change only when isChanged parses as true (case-insensitive) and a URL is present; otherwise
     * nothing is shown. A non-zero errCode shows the failure toast.
     */
    public void onEvent(UserHeadImage bean) {
        if (bean == null || bean.obj == null) {
            return;
        }
        int errCode = bean.errCode;
        String msg;
        if (errCode == 0){
            boolean isChange = Boolean.parseBoolean(bean.obj.isChanged);
            if (isChange){
                String headImgUrl = bean.obj.headImgUrl;
                if (!TextUtils.isEmpty(headImgUrl)) {
                    avatarView.setImageURI(Uri.parse(headImgUrl));
                    ToastUtil.show(hostContext, getString(R.string.user_upload_img_success));
                }
            }

        }else {// 有错误
            msg = getString(R.string.user_upload_img_failure);
            ToastUtil.show(hostContext, msg);
        }
    }

    public void onEvent(UserPersonalInfoUpdate bean){
        // A null obj returns before errCode is read, so such an event shows no toast at all.
        if (bean == null || bean.obj == null) return;
        int errCode = bean.errCode;
        if (errCode == 0){
            ToastUtil.show(hostContext, getString(R.string.user_update_info_success));
        }else {
            ToastUtil.show(hostContext, getString(R.string.user_update_info_failure));
        }

    }

    public void onEvent(UserPersonalInfo bean) {
        // A non-zero errCode returns without setting infoLoaded, so the next onResume requests the
        // profile again.
        if (bean == null || bean.obj == null || bean.errCode != 0) {
            return;
        }
        infoLoaded = true;

        emailEdit.setText(bean.obj.email);
        nicknameEdit.setText(bean.obj.nickName);
        phoneEdit.setText(bean.obj.phone);
        // Setting the birthday fires the watcher and recomputes the sign; the next line then
        // overwrites it with the stored sign, so the server value wins.
        birthdayEdit.setText(bean.obj.birthday);
        constellationView.setText(bean.obj.constellatory);
        // sex is used directly as the spinner position, so it must fall within the range of the
        // sex array.
        sexSpinner.setSelection(bean.obj.sex);
        // utype "0" locks the email field and adds an icon on the right of the phone field; "1"
        // locks the phone field and clears its icons; any other value, or null, leaves both fields
        // editable.
        if (bean.obj.utype!=null&&bean.obj.utype.equals("0")){
            emailEdit.setFocusable(false);
            emailEdit.setEnabled(false);
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_layout_come);
            // setCompoundDrawables needs explicit bounds, so the drawable is sized to its minimum
            // width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            phoneEdit.setCompoundDrawables(null, null, drawable, null);
        }else if (bean.obj.utype!=null&&bean.obj.utype.equals("1")){
            phoneEdit.setFocusable(false);
            phoneEdit.setEnabled(false);
            phoneEdit.setCompoundDrawables(null, null, null, null);

        }
        FrescoImageLoader.displayImageUrl(avatarView, bean.obj.headImgUrl);
        // The work block is shown only when profession, province, city and district values are all
        // non-empty; a single missing value hides the whole block.
        if (TextUtils.isEmpty(bean.obj.city_branch)||TextUtils.isEmpty(bean.obj.district_branch)||
                TextUtils.isEmpty(bean.obj.profession)||TextUtils.isEmpty(bean.obj.province_branch)){
            workMessageLayout.setVisibility(View.GONE);
        }else {
            workMessageLayout.setVisibility(View.VISIBLE);
            specialtyView.setText(bean.obj.profession);// 专业
            provinceView.setText(bean.obj.province_branch);// 省份
            cityView.setText(bean.obj.city_branch);// 城市
            organizationView.setText(bean.obj.district_branch);// 院校
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on to photoPicker, which is how results of the picker
        // reach it.
        photoPicker.onActivityResult(requestCode, resultCode, data);
    }

    private void showConstellationDialog() {
        // The dialog is preset to the current star sign. Tapping itemRL dismisses it without a
        // change, and confirm copies the picker's value into constellationView, which save then
        // sends.
        final FullScreenDialog mDialog = new FullScreenDialog(this, R.style.dialog_with_fullscreen,
                R.layout.user_userinfo_constellation_customdialog);
        mDialog.show();
        final UserInfoConstellationPicker picker = (UserInfoConstellationPicker) mDialog.findViewById(R.id.constellationPicker);
        mDialog.findViewById(R.id.itemRL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        // 设置当前星座
        picker.setConstellation(UserInfoActivity.this.constellationView.getText().toString());

        mDialog.findViewById(R.id.confirmTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                String constellationValue = picker.getCurrentInfo();
                UserInfoActivity.this.constellationView.setText(constellationValue);
            }
        });

    }



    @Override
    public void onImageSelected(Bitmap bitmap) {
        try {
            // The bitmap is Base64-encoded and sent as the new head image; the avatar only changes
            // when a UserHeadImage event reports it. An exception here is only printed, and the
            // user sees no message.
            String img = ImagePicker.encodeBase64(bitmap);
            UserApi.getInstance(hostContext.getApplicationContext()).uploadHeadImg(img);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
