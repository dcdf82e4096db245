/*
 * Signs a user in with a username and password. onCreate fills the form from saved prefs and
 * builds the agreement and register texts in initViews. It then runs bindListeners, which attaches
 * the throttled click streams, the save-password checkbox and the link handler. submitLogin checks
 * both fields and calls userLogin. On success it stores the username, stores or blanks the
 * password according to the save preference, saves the user and finishes with RESULT_OK.
 */
package net.obdera.video.ui.activity.user;

import app.util.AppUtils;
import app.util.ProgressDialogUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.video.libraries.widget.PasswordEditText;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import net.obdera.video.R;
import net.obdera.video.app2.AppPrefs;
import net.obdera.video.app2.UserManager;
import net.obdera.video.api.AppApi;
import net.obdera.video.api.H5Urls;
import net.obdera.video.api.PointsFormatter;
import net.obdera.video.bean.JBeanUser;
import net.obdera.video.ui.activity.SimpleWebViewActivity;
import net.obdera.video.ui.base.BaseActivity;
import net.obdera.video.utils.PrefManager;
import net.obdera.video.utils.URLSpanUtil;
import net.obdera.video.widget.TextActionProvider;

public class UserLoginActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, TextWatcher {
	@BindView(R.id.et_username)
	EditText etUsername;
	@BindView(R.id.et_password)
	PasswordEditText etPassword;
	@BindView(R.id.cb_savePassword)
	AppCompatCheckBox cbSavePassword;
	@BindView(R.id.tv_forget_password)
	TextView tvForgetPassword;
	@BindView(R.id.btn_user_delete)
	ImageView btnUserDelete;
	@BindView(R.id.item_right)
    LinearLayout itemRight;
	@BindView(R.id.btn_login)
	Button btnLogin;
	@BindView(R.id.tv_agree_and_privacy)
	TextView tvAgreeAndPrivacy;
	@BindView(R.id.tv_register)
	TextView tvRegister;

	/**
	 * Time of the last accepted start() call in milliseconds, shared by all callers; it is zero
	 * before the first call, so that call passes.
	 */
	private static long lastStartTime;
	
	public static void start(Context context) {
		// Calls at most 300 ms apart collapse into one. After a start at 1000, a call at 1250 (gap
		// 250) is dropped and one at 1301 (gap 301) goes through; dropped calls leave
		// lastStartTime unchanged.
		long now = System.currentTimeMillis();
		if (now - lastStartTime <= 300)
			return;
		lastStartTime = now;
		Intent destIntent = new Intent(context, UserLoginActivity.class);
		context.startActivity(destIntent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_user_login;
	}

	@Override
	protected void initExtras() {

	}

	private void initViews() {
		etUsername.setText(AppPrefs.getInstance().getLoginUsername());
		etPassword.setText(AppPrefs.getInstance().getLoginPassword());
		btnUserDelete.setVisibility(isEmpty(getInputText(etUsername)) ? View.GONE : View.VISIBLE);

        String part1 = getString(R.string.str_agree_and_privacy_begin);
        String part2 = "<a href=" + H5Urls.agreementUrl() +">" + getString(R.string.str_agree_and_privacy_part_1) + "</a>";
        String part3 = "、<a href=" + H5Urls.privacyUrl() +">" + getString(R.string.str_agree_and_privacy_part_2) + "</a>等,";
        String part4 = "<br>" + getString(R.string.str_agree_and_privacy_end);
        // Set as HTML with two links; bindListeners later hands this view to URLSpanUtil, so it
        // must run after this, as onCreate's order ensures.
        tvAgreeAndPrivacy.setText(Html.fromHtml(part1 + part2 + part3 + part4));

        tvRegister.setText(Html.fromHtml("没有账号，<font color=#0080FE>立即注册</font>"));

	}

	private void bindListeners() {
		etUsername.addTextChangedListener(this);
		// The box is checked before its listener is attached, so restoring the saved state does
		// not write it back through onCheckedChanged.
		cbSavePassword.setChecked(PrefManager.getInstance().isSavePassword());
		cbSavePassword.setOnCheckedChangeListener(this);
		// throttleFirst passes the first click in each 1000 ms window and drops the rest, so a
		// double tap opens one screen or sends one login.
		RxView.clicks(tvRegister).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
			@Override
			public void accept(Object o) throws Exception {
				AppUtils.startActivityByClass(context, UserRegisterActivity.class);
			}
		});
		RxView.clicks(btnUserDelete).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
			@Override
			public void accept(Object o) throws Exception {
				// Clears the password as well, so emptying the username never leaves the previous
				// password in the form.
				etUsername.setText("");
				etPassword.setText("");
			}
		});		
		RxView.clicks(btnLogin).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
			@Override
			public void accept(Object o) throws Exception {
				submitLogin();
			}
		});
		RxView.clicks(tvForgetPassword).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
			@Override
			public void accept(Object o) throws Exception {
				AppUtils.startActivityByClass(context, ResetPasswordActivity.class);
			}
		});
        // Taps on links in the agreement text are routed to SimpleWebViewActivity with the tapped
        // url.
        URLSpanUtil.process(tvAgreeAndPrivacy, context.getResources().getColor(R.color.colorPrimary), false, new URLSpanUtil.OnUrlClickListener() {
			@Override
			public void onUrlClick(String url) {
				SimpleWebViewActivity.start(context, url);
			}
		});
	}

	/**
	 * Username, then password, are each checked for blank and then for fewer than 6 characters.
	 * The first failure focuses the field, shows an error and returns, so a 5-character password
	 * never reaches userLogin.
	 */
	private void submitLogin() {
		final String username = getInputText(etUsername);
		if (isEmpty(username)) {
			etUsername.requestFocus();
			etUsername.setError("请输入用户名");
			// Sets the right padding to itemRight's current width and keeps the other three
			// paddings.
			etUsername.setPadding (etUsername.getPaddingLeft(),etUsername.getPaddingTop(), itemRight.getWidth(), etUsername.getPaddingBottom());
			return;
		}
		if (username.length()<6){
			etUsername.requestFocus();
			etUsername.setError("用户名不能小于6位");
			etUsername.setPadding (etUsername.getPaddingLeft(),etUsername.getPaddingTop(), itemRight.getWidth(), etUsername.getPaddingBottom());
			return;
		}

		final String password = getInputText(etPassword);
		if (isEmpty(password)) {
			etPassword.requestFocus();
			etPassword.setError("请输入密码");
			return;
		}
		if (password.length()<6){
			etPassword.requestFocus();
			etPassword.setError("密码不能小于6位");
			return;
		}
		ProgressDialogUtils.showProgress(context);
		AppApi.getInstance().userLogin(context, username, password, new PointsFormatter<JBeanUser>() {
			@Override
			public void onResult(int code, String msg) {
				ProgressDialogUtils.dismissProgress();
			}

			@Override
			public void onLoaded(JBeanUser beanUser) {
				ProgressDialogUtils.dismissProgress();
				AppPrefs.getInstance().setLoginUsername(username);
				// The username is always kept. The password is kept only when the save option is
				// on; otherwise an empty string replaces any stored one.
				AppPrefs.getInstance().setLoginPassword(PrefManager.getInstance().isSavePassword() ? password : "");
				UserManager.getInstance().saveUser(context, beanUser.getUser());
				// RESULT_OK tells a caller that started this screen for a result that the login
				// succeeded.
				setResult(Activity.RESULT_OK);
				finish();
			}
		});
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Written at once on toggle and read by onLoaded at the next successful login.
		PrefManager.getInstance().setSavePassword(isChecked);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		btnUserDelete.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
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
	protected void initToolbar(Toolbar toolbar) {
		toolbar.setTitle(getString(R.string.title_activity_user_login));
		super.initToolbar(toolbar);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_text_action, menu);
		MenuItem menuItem = menu.findItem(R.id.action_text);
		// The cast requires menu_text_action to declare a TextActionProvider for action_text; its
		// click opens registration, as tvRegister does.
		TextActionProvider tap = (TextActionProvider) MenuItemCompat.getActionProvider(menuItem);
		tap.setText(context.getResources().getString(R.string.text_sign_up));
		tap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtils.startActivityByClass(context, UserRegisterActivity.class);
			}
		});
		return super.onCreateOptionsMenu(menu);
	}
}
