/*
 * Lets a user set a new password with a phone number, an SMS code and the new password. onCreate
 * runs initViews, which shows the dialling prefix and wires GetCodeButton to send the SMS request,
 * then bindListeners, which routes the delete, country and OK clicks into onClick and phone edits
 * into onTextChanged. OK leads to submitReset, which checks the three fields in order and calls
 * setPassword. On success the screen closes, and if a user is logged in that session is ended and
 * the login screen opened.
 */
package net.obdera.video.ui.activity.user;

import app.util.ProgressDialogUtils;
import app.util.ToastUtils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.video.libraries.base.ActivityStack;
import com.video.libraries.widget.PasswordEditText;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import net.obdera.video.R;
import net.obdera.video.app2.AnalyticsManager;
import net.obdera.video.app2.UserManager;
import net.obdera.video.api.AppApi;
import net.obdera.video.api.PointsFormatter;
import net.obdera.video.bean.BeanCountry;
import net.obdera.video.bean.BeanResult;
import net.obdera.video.ui.activity.CountryCodeActivity;
import net.obdera.video.ui.base.BaseActivity;
import net.obdera.video.utils.KeyboardUtils;
import net.obdera.video.widget.view.GetCodeButton;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
	@BindView(R.id.et_phone)
	EditText etPhone;
	@BindView(R.id.btn_deletePhone)
	ImageView btnDeletePhone;
	@BindView(R.id.tv_country_code)
	TextView tvCountryCode;
	@BindView(R.id.ll_country_area)
	LinearLayout llCountryArea;
	@BindView(R.id.et_security_code)
	EditText etSecurityCode;
	@BindView(R.id.btn_getCode)
	GetCodeButton btnGetCode;
	@BindView(R.id.et_password)
	PasswordEditText etPassword;
	@BindView(R.id.btn_ok)
	Button btnOk;

	/**
	 * Dialling code shown after a plus sign; it starts at 86, so the label reads +86 until a
	 * country is picked.
	 */
	private int countryCode = 86;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_reset_password_layout;
	}

	@Override
	protected void initExtras() {

	}

	private void initViews() {
		// Matches the delete button to any text already in the field at creation; onTextChanged
		// keeps it in step afterwards.
		btnDeletePhone.setVisibility(isEmpty(getInputText(etPhone)) ? View.GONE : View.VISIBLE);
		tvCountryCode.setText("+" + countryCode);
		// The function returns an empty observable when the phone is blank. Otherwise it issues
		// the send request and returns a single true at once, without waiting for the server's
		// reply.
		btnGetCode.init(60, new Function<Object, ObservableSource<Boolean>>() {
			@Override
			public ObservableSource<Boolean> apply(@NonNull Object o) throws Exception {
				String phone = getInputText(etPhone);
				if (isEmpty(phone)) {
					etPhone.requestFocus();
					etPhone.setError("请输入手机号", new ColorDrawable(Color.TRANSPARENT));
					return Observable.empty();
				}
				//发送验证码
				AppApi.getInstance().sendSms(context, "4", phone, new PointsFormatter<BeanResult>() {
					@Override
					public void onResult(int code, String msg) {

					}

					@Override
					public void onLoaded(BeanResult beanResult) {
						// The server's message is shown as it comes, whatever it reports.
						ToastUtils.show(context, beanResult.getMsg());
					}
				});
				return Observable.just(true);
			}
		});
	}

	private void bindListeners() {
		btnDeletePhone.setOnClickListener(this);
		llCountryArea.setOnClickListener(this);
		// The activity is its own TextWatcher; only onTextChanged of its three callbacks does any
		// work.
		etPhone.addTextChangedListener(this);
		btnOk.setOnClickListener(this);
	}

	/**
	 * Checks phone, then code, then password. The first blank one gets focus and an error and the
	 * method returns, so setPassword is called only when all three hold text.
	 */
	private void submitReset() {
		String phone = getInputText(etPhone);
		if (isEmpty(phone)) {
			etPhone.requestFocus();
			etPhone.setError("请输入手机号", new ColorDrawable(Color.TRANSPARENT));
			return;
		}
		String code = getInputText(etSecurityCode);
		if (isEmpty(code)) {
			etSecurityCode.requestFocus();
			etSecurityCode.setError("请输入验证码");
			return;
		}
		String psd = getInputText(etPassword);
		if (isEmpty(psd)) {
			etPassword.requestFocus();
			etPassword.setError("请输入新密码");
			return;
		}
		AppApi.getInstance().setPassword(context, code, phone, psd, new PointsFormatter<BeanResult>() {
			@Override
			public void onResult(int code, String msg) {
				// Dismissing on both paths closes any open progress dialog whatever the outcome.
				ProgressDialogUtils.dismissProgress();
			}

			@Override
			public void onLoaded(BeanResult beanResult) {
				ProgressDialogUtils.dismissProgress();
				ToastUtils.show(context, beanResult.getMsg());
				finish();
				// With a session open, success also logs an analytics logout event, logs out,
				// closes AccountProfileActivity instances and opens the login screen; with none,
				// success only closes this screen.
				if (UserManager.getInstance().isLoggedIn()) {
					AnalyticsManager.getInstance().onEvent(context, "logout");
					UserManager.getInstance().logout(context, new UserManager.LogoutCallback() {
						@Override
						public void onLogout() {
							ProgressDialogUtils.dismissProgress();
							ActivityStack.getInstance().finishActivities(AccountProfileActivity.class);
							UserLoginActivity.start(context);
						}
					});
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_deletePhone: {
				// Clears the code too, so a new number starts with an empty code field.
				etPhone.setText("");
				etSecurityCode.setText("");
				break;
			}
			case R.id.ll_country_area: {
				CountryCodeActivity.start(context, new CountryCodeActivity.OnCountryChosenListener() {
					@Override
					public void onCountryChosen(BeanCountry beanCountry) {
						// A null result leaves the previous code and label unchanged.
						if (beanCountry != null) {
							countryCode = beanCountry.getCountryCode();
							tvCountryCode.setText("+" + countryCode);
						}
					}
				});
				break;
			}
			case R.id.btn_ok: {
				submitReset();
				break;
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		btnDeletePhone.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void initToolbar(Toolbar toolbar) {
		toolbar.setTitle(getString(R.string.title_reset_password));
		super.initToolbar(toolbar);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the soft keyboard each time the screen leaves the foreground.
		KeyboardUtils.hideSoftInput(context, etPhone);
	}
}
