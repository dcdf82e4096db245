/*
 * Signs a user in with a phone number and an SMS verification code. initViews fills the agreement
 * text and country code and starts watching the phone field. initListeners then hooks up the code
 * button, country chooser, clear icon, login and register taps. The chosen country code, 86 until
 * changed, is kept in one field and sent with the login. On success the screen returns RESULT_OK
 * and closes, and it also closes on resume whenever a user is already logged in.
 */
package net.obdera.video.ui.activity.user;

import app.util.AppUtils;
import app.util.ToastUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import net.obdera.video.R;
import net.obdera.video.api.AppApi;
import net.obdera.video.api.H5Urls;
import net.obdera.video.api.PointsFormatter;
import net.obdera.video.app2.UserManager;
import net.obdera.video.bean.BeanCountry;
import net.obdera.video.bean.BeanResult;
import net.obdera.video.bean.BeanUser;
import net.obdera.video.ui.activity.CountryCodeActivity;
import net.obdera.video.ui.activity.SimpleWebViewActivity;
import net.obdera.video.ui.base.BaseActivity;
import net.obdera.video.utils.URLSpanUtil;
import net.obdera.video.widget.TextActionProvider;
import net.obdera.video.widget.view.GetCodeButton;

public class PhoneLoginActivity extends BaseActivity implements TextWatcher {
  /**
   * Shared by all instances through start, so launches 300 ms or less apart are merged into one.
   */
  private static long lastClickTime;

  @BindView(R.id.et_phone) EditText etPhone;
  @BindView(R.id.tv_country_code) TextView tvCountryCode;
  @BindView(R.id.iv_delete_phone) ImageView ivDeletePhone;
  @BindView(R.id.ll_country_area) LinearLayout llCountryArea;
  @BindView(R.id.btn_getCode) GetCodeButton btnGetCode;
  @BindView(R.id.et_security_code) EditText etSecurityCode;
  @BindView(R.id.btn_login) Button btnLogin;
  @BindView(R.id.tv_register) TextView tvRegister;
  @BindView(R.id.tv_agree_and_privacy) TextView tvAgreeAndPrivacy;

  /**
   * Starts at 86 and shows as +86; the country chooser replaces it, and submitLogin sends it as a
   * string.
   */
  private int countryCode = 86;

  private void initListeners() {
    // Link taps in the agreement text open the link's url in SimpleWebViewActivity.
    URLSpanUtil.process(tvAgreeAndPrivacy, context.getResources().getColor(R.color.colorPrimary), false, new URLSpanUtil.OnUrlClickListener() {
      @Override
      public void onUrlClick(String url) {
        SimpleWebViewActivity.start(context, url);
      }
    });
    btnGetCode.init(60, new Function<Object, ObservableSource<Boolean>>() {
      @Override
      public ObservableSource<Boolean> apply(@NonNull Object what) {
        final String mobile = getInputText(etPhone);
        if (isEmpty(mobile)) {
          etPhone.requestFocus();
          etPhone.setError("请输入手机号", new ColorDrawable(Color.TRANSPARENT));
          // The function's observable is what the button receives: empty when the phone is
          // missing, and true once the SMS request has been sent.
          return Observable.empty();
        }
        AppApi.getInstance().sendSms(context, "3", mobile,new PointsFormatter<BeanResult>() {
          @Override
          public void onResult(int code, String message) {
            // The button is reset in the onResult callback; the message of a loaded result is
            // shown as a toast.
            btnGetCode.reset();
          }

          @Override
          public void onLoaded(BeanResult data) {
            ToastUtils.showToast(context, data.getMsg());
          }
        });
        return Observable.just(true);
      }
    });
    RxView.clicks(llCountryArea).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
      @Override
      public void accept(Object o) {
        CountryCodeActivity.start(context, new CountryCodeActivity.OnCountryChosenListener() {
          @Override
          public void onCountryChosen(BeanCountry data) {
            // A null choice leaves the previous code and its label unchanged.
            if (data != null) {
              countryCode = data.getCountryCode();
              tvCountryCode.setText("+" + countryCode);
            }
          }
        });
      }
    });
    RxView.clicks(ivDeletePhone).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
      @Override
      public void accept(Object o) {
        // Clearing the phone also clears the code, and the text watcher hides this icon once the
        // phone is empty.
        etPhone.setText("");
        etSecurityCode.setText("");
      }
    });
    // 登录
    RxView.clicks(btnLogin).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
      @Override
      public void accept(Object o) {
        submitLogin();
      }
    });
    RxView.clicks(tvRegister).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
      @Override
      public void accept(Object o) {
        AppUtils.startActivityByClass(context, UserRegisterActivity.class);
      }
    });
  }

  private void initViews() {
    String text1 = getString(R.string.login_agree_prefix);
    String agreementUrl = H5Urls.agreementUrl();
    String link1 = "<a href=" + agreementUrl + ">" + getString(R.string.user_agreement) + "</a>";
    String privacyUrl = H5Urls.privacyUrl();
    String link2 = "、<a href=" + privacyUrl +">" + getString(R.string.privacy_policy) + "</a>等,";
    String text2 = "<br>" + getString(R.string.login_hint_new_user);
    // Html.fromHtml turns the two anchors into link spans, which initListeners later hands to
    // URLSpanUtil.
    tvAgreeAndPrivacy.setText(Html.fromHtml(text1 + link1 + link2 + text2));
    tvCountryCode.setText("+" + countryCode);
    // Set once here because the watcher added below reports only later changes.
    ivDeletePhone.setVisibility(isEmpty(getInputText(etPhone)) ? View.GONE : View.VISIBLE);
    etPhone.addTextChangedListener(this);
  }

  private void submitLogin() {
    final String mobile = getInputText(etPhone);
    // Phone is checked before code, so with both empty only the phone field gets focus and an
    // error.
    if (isEmpty(mobile)) {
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
    // countryCode goes as its decimal string, so the default is sent as "86".
    UserManager.getInstance().login(context, code, mobile, String.valueOf(countryCode), new UserManager.LoginCallback() {
      @Override
      public void onLogin(BeanUser user) {
        // RESULT_OK tells the caller that the login went through.
        setResult(Activity.RESULT_OK);
        finish();
      }
    });
  }

  public static void start(Activity activity) {
    long time = System.currentTimeMillis();
    // Example: a call 250 ms after the previous one returns here; one 301 ms later opens the
    // screen and becomes the new reference time.
    if (time - lastClickTime <= 300) return;
    lastClickTime = time;
    AppUtils.startActivitySafely(activity, new Intent(activity, PhoneLoginActivity.class));
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_phone_login;
  }

  @Override
  protected void setupToolbar(Toolbar toolbar) {
    toolbar.setTitle(getString(R.string.phone_login_title));
    super.setupToolbar(toolbar);
  }

  @Override
  protected void initData() {

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initViews();
    initListeners();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_phone_login, menu);
    MenuItem menuItem = menu.findItem(R.id.action_login);
    // The cast assumes the menu's login item declares a TextActionProvider.
    TextActionProvider provider = (TextActionProvider) MenuItemCompat.getActionProvider(menuItem);
    provider.setText(context.getResources().getString(R.string.account_login));
    provider.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AppUtils.startActivityByClass(context, UserLoginActivity.class);
      }
    });
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Coming back here after signing in elsewhere, such as on the account login screen opened from
    // the menu, closes this screen too.
    if (UserManager.getInstance().isLoggedIn()) {
      finish();
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Hides the clear icon when the phone field is empty and shows it otherwise.
    ivDeletePhone.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
  }

  @Override
  public void afterTextChanged(Editable s) {

  }
}
