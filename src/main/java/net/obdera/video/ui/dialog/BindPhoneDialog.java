/*
 * Dialog that either binds a phone number or unbinds the current one, chosen once at construction
 * by whether the stored user already has a mobile. The user requests an SMS code with the code
 * button, and commit then checks the phone and code. In bind mode commit calls AppApi.bindPhone
 * directly; in unbind mode it first shows a confirmation naming the username, then calls
 * AppApi.unbindMobile. When a request loads, the stored mobile is updated through UserManager and
 * the dialog closes. A progress dialog is shown before each request and dismissed in both
 * callbacks.
 */
package net.obdera.video.ui.dialog;

import app.util.AlertDialogUtils;
import app.util.ProgressDialogUtils;
import app.util.ToastUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import net.obdera.video.R;
import net.obdera.video.api.AppApi;
import net.obdera.video.api.PointsFormatter;
import net.obdera.video.app2.UserManager;
import net.obdera.video.bean.BeanResult;
import net.obdera.video.bean.JBeanBase;
import net.obdera.video.widget.view.GetCodeButton;

/**
 * Dialog for binding and unbinding a phone number.
 */
public class BindPhoneDialog extends Dialog implements TextWatcher {

    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.iv_close) ImageView ivClose;
    @BindView(R.id.edt_phone) EditText edtPhone;
    @BindView(R.id.edt_code) EditText edtCode;
    @BindView(R.id.btn_get_code) GetCodeButton btnGetCode;
    @BindView(R.id.btn_cancel) Button btnCancel;
    @BindView(R.id.btn_commit) Button btnCommit;
    @BindView(R.id.btn_delete_phone) ImageView btnDeletePhone;
    @BindView(R.id.tv_country_code) TextView tvCountryCode;
    @BindView(R.id.ll_country_area) LinearLayout llCountryArea;

    /**
     * Kept for the progress, toast and confirm dialogs, which all take an Activity.
     */
    private Activity activity;

    /**
     * Mobile read from the stored user in initView: empty means bind mode, and anything else means
     * unbind mode. It is not reloaded while the dialog exists.
     */
    private String mobile;

    public BindPhoneDialog(Activity context) {
        super(context);
        this.activity = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = View.inflate(context, R.layout.dialog_bind_phone, null);
        setContentView(contentView);
        // Back presses and outside taps do not close the dialog; only the close and cancel buttons
        // or a loaded request do.
        setCancelable(false);
        ButterKnife.bind(this, contentView);
        // initView runs before initListeners, so mobile is set before any click handler can read
        // it.
        initView();
        initListeners();
    }

    private void initListeners() {
        edtPhone.addTextChangedListener(this);
        // Throttled like the other buttons, so only the first click per second is handled.
        // Clearing the field fires onTextChanged, which hides this button again.
        RxView.clicks(btnDeletePhone)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        edtPhone.setText("");
                    }
                });

        RxView.clicks(ivClose)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        dismiss();
                    }
                });

        // This function runs when the code button is used. It returns Observable.empty() when the
        // phone is missing and Observable.just(true) once the SMS request has been started.
        this.btnGetCode.init(60, new Function<Object, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(@NonNull Object o) {
                String phone = getString(edtPhone);
                // Input made only of spaces counts as missing, because getString trims before
                // isEmpty checks it.
                if (isEmpty(phone)) {
                    edtPhone.requestFocus();
                    edtPhone.setError("请输入手机号", new ColorDrawable(Color.TRANSPARENT));
                    return Observable.empty();
                }

                if (isEmpty(BindPhoneDialog.this.mobile)) {
                }

                ProgressDialogUtils.showProgress(activity);
                // Sends the phone typed in the field. In unbind mode that is the stored mobile,
                // because the field is prefilled and disabled.
                AppApi.getInstance().sendSms(
                        activity,
                        "1",
                        phone,
                        new PointsFormatter<BeanResult>() {
                            @Override
                            public void onResult(int code, String msg) {
                                ProgressDialogUtils.dismissProgress();
                                // Only this callback resets the code button. onLoaded leaves the
                                // button as it is and just shows the server message.
                                btnGetCode.reset();
                            }

                            @Override
                            public void onLoaded(BeanResult result) {
                                ProgressDialogUtils.dismissProgress();
                                ToastUtils.showMessage(activity, result.getMsg());
                            }
                        }
                );
                // Returned right after sendSms is called, whatever the reply turns out to be.
                return Observable.just(true);
            }
        });

        RxView.clicks(btnCancel)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        dismiss();
                    }
                });

        RxView.clicks(btnCommit)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        // The phone is checked before the code, so when both are empty only the
                        // phone error appears.
                        final String phone = getString(edtPhone);
                        if (isEmpty(phone)) {
                            edtPhone.requestFocus();
                            edtPhone.setError("请输入手机号", new ColorDrawable(Color.TRANSPARENT));
                            return;
                        }

                        final String code = getString(edtCode);
                        if (isEmpty(code)) {
                            edtCode.requestFocus();
                            edtCode.setError("请输入验证码");
                            return;
                        }
                        // The mode comes from the mobile loaded at construction, not from the
                        // field's text.
                        if (isEmpty(mobile)) {
                            //绑定逻辑
                            bindPhone(phone, code);
                            return;
                        } else {
                            //解绑逻辑
                            String username = UserManager.getInstance().loadUser().getUsername();
                            String title = "重要提醒";
                            String content = "解绑手机后将不能使用手机号登录，请一定牢记您的用户名："
                                    + username;

                            AlertDialogUtils.showConfirmDialog(activity, title, content,new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Unbinding runs only if the user confirms; otherwise the
                                    // dialog stays open with its input.
                                    unbindPhone(phone,code);
                                }
                            });
                        }

                    }
                });
    }

    private void bindPhone(String phone, String code) {
        ProgressDialogUtils.showProgress(activity);
        AppApi.getInstance().bindPhone(
                activity,
                phone,
                code,
                new PointsFormatter<JBeanBase>() {
                    @Override
                    public void onResult(int code, String msg) {
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void onLoaded(JBeanBase jbean) {
                        ProgressDialogUtils.dismissProgress();
                        ToastUtils.showMessage(activity, jbean.getMsg());
                        // Stores the field's current trimmed text, which is the same value that
                        // was passed as phone.
                        UserManager.getInstance().updateMobile(getString(edtPhone));
                        dismiss();
                    }
                }
        );
    }

    private void initView() {
        // Needs a stored user, because loadUser() is dereferenced directly here and in commit's
        // unbind branch.
        this.mobile = UserManager.getInstance().loadUser().getMobile();
        tvTitle.setText(isEmpty(mobile) ? "手机号绑定" : "手机号解绑");
        // In unbind mode the phone is fixed to the stored number, the clear button is hidden and
        // the code field gets focus. In bind mode the phone field is editable and focused.
        if (!isEmpty(mobile)) {
            edtPhone.setText(mobile);
            edtPhone.setEnabled(false);
            btnDeletePhone.setVisibility(View.GONE);
            edtCode.requestFocus();
        } else {
            edtCode.clearFocus();
            edtPhone.setEnabled(true);
            edtPhone.requestFocus();
        }
    }

    private void unbindPhone(String phone, String code) {
        ProgressDialogUtils.showProgress(activity);
        AppApi.getInstance().unbindMobile(
                activity,
                phone,
                code,
                new PointsFormatter<JBeanBase>() {
                    @Override
                    public void onResult(int code, String msg) {
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void onLoaded(JBeanBase jbean) {
                        ProgressDialogUtils.dismissProgress();
                        ToastUtils.showMessage(activity, jbean.getMsg());
                        // An empty mobile marks the user as unbound, so the next dialog opens in
                        // bind mode.
                        UserManager.getInstance().updateMobile("");
                        dismiss();
                    }
                }
        );
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // initView sets the phone text before this watcher is registered, so in unbind mode the
        // clear button stays hidden.
        this.btnDeletePhone.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public String getString(TextView textView) {
        // Trims surrounding whitespace; for example, "  abc  " becomes "abc".
        return textView.getText().toString().trim();
    }

    public boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }
}
