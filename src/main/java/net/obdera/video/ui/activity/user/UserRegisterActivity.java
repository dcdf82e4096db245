/*
 * Registration screen: the user enters a username, a password and its confirmation, and the
 * register button checks them in order before calling AppApi.register. When the request loads, the
 * username goes to AppPrefs, and the password does too only when password saving is enabled. The
 * returned user is stored through UserManager, and ActivityStack.finishOthers is called with
 * MainActivity. A text watcher on the username field shows the clear button only while that field
 * has text.
 */
package net.obdera.video.ui.activity.user;

import app.util.ProgressDialogUtils;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.video.libraries.base.ActivityStack;
import com.video.libraries.widget.PasswordEditText;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import net.obdera.video.R;
import net.obdera.video.api.AppApi;
import net.obdera.video.api.PointsFormatter;
import net.obdera.video.app2.AppPrefs;
import net.obdera.video.app2.UserManager;
import net.obdera.video.bean.JBeanUser;
import net.obdera.video.ui.activity.MainActivity;
import net.obdera.video.ui.base.BaseActivity;
import net.obdera.video.utils.PrefManager;

public class UserRegisterActivity extends BaseActivity implements TextWatcher {

	@BindView(R.id.et_username) EditText etUsername;
	@BindView(R.id.btn_user_delete) ImageView btnUserDelete;
	@BindView(R.id.et_password) PasswordEditText etPassword;
	@BindView(R.id.et_sure_password) PasswordEditText etSurePassword;
	@BindView(R.id.btn_register) Button btnRegister;

	private void initListeners() {
		etUsername.addTextChangedListener(this);
		// throttleFirst passes only the first click in each one-second window. Clearing also
		// empties the username, which fires onTextChanged and hides this button again.
		RxView.clicks(btnUserDelete)
				.throttleFirst(1000, TimeUnit.MILLISECONDS)
				.subscribe(new Consumer<Object>() {
					@Override
					public void accept(final Object o) {
						etUsername.setText("");
						etPassword.setText("");
						etSurePassword.setText("");
					}
				});
		// The same one-second throttle applies here, so a quick double tap sends a single
		// registration request.
		RxView.clicks(btnRegister)
				.throttleFirst(1000, TimeUnit.MILLISECONDS)
				.subscribe(new Consumer<Object>() {
					@Override
					public void accept(final Object o) {
						register();
					}
				});
	}

	/**
	 * Sets the starting visibility, because the text watcher reacts only to later edits.
	 */
	private void updateDeleteButton() {
		btnUserDelete.setVisibility(
				isEmpty(getString(etUsername)) ? View.GONE : View.VISIBLE
		);
	}

	/**
	 * Checks stop at the first failure, which focuses that field and shows its error. For example,
	 * the username "abcde" (5 characters) fails the length check, and the password is never read.
	 */
	private void register() {
		final String username = getString(etUsername);

		if (isEmpty(username)) {
			etUsername.requestFocus();
			etUsername.setError("请输入用户名");
			return;
		}

		if (username.length() < 6) {
			etUsername.requestFocus();
			etUsername.setError("用户名不能小于6位");
			return;
		}

		final String password = getString(etPassword);

		if (isEmpty(password)) {
			etPassword.requestFocus();
			etPassword.setError("请输入密码");
			return;
		}

		if (password.length() < 6) {
			etPassword.requestFocus();
			etPassword.setError("密码不能小于6位");
			return;
		}

		String surePassword = getString(etSurePassword);

		if (isEmpty(surePassword)) {
			etSurePassword.requestFocus();
			etSurePassword.setError("请输入确认密码");
			return;
		}

		// The passwords are compared only after each has passed its own checks, so a mismatch is
		// reported on the confirmation field.
		if (!(surePassword.equals(password))) {
			etSurePassword.requestFocus();
			etSurePassword.setError("确认密码与密码不一致，请重新输入");
			return;
		}

		// Both callbacks dismiss the progress dialog, so it closes whichever way the request ends.
		ProgressDialogUtils.showProgress(activity);
		AppApi.getInstance().register(
				activity,
				username,
				password,
				new PointsFormatter<JBeanUser>() {

					@Override
					public void onResult(int code, String info) {
						ProgressDialogUtils.dismissProgress();
					}

					@Override
					public void onLoaded(JBeanUser beanUser) {
						ProgressDialogUtils.dismissProgress();

						AppPrefs.getInstance().setLoginUsername(username);
						// When saving is off, an empty string is stored, which overwrites any
						// password remembered earlier.
						AppPrefs.getInstance().setLoginPassword(PrefManager.getInstance().isSavePassword() ? password : "");

						UserManager.getInstance().saveUser(activity, beanUser.getUser());
						ActivityStack.getInstance().finishOthers(MainActivity.class);
					}
				}
		);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_register;
	}

	@Override
	protected void initToolbar(final Toolbar toolbar) {
		toolbar.setTitle(getString(R.string.s_register));
		super.initToolbar(toolbar);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate and relies on the bound view fields being set by this point.
		this.updateDeleteButton();
		this.initListeners();
	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

	}

	@Override
	public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
		// Uses the same rule as updateDeleteButton, applied to the new text. For example, deleting
		// the last character gives length 0 and hides the button.
		this.btnUserDelete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void afterTextChanged(final Editable s) {
	}
}
