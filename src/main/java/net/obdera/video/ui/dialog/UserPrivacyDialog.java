/*
 * Non-cancelable user-agreement dialog. The constructor renders an HTML notice with two links, and
 * tapping a link opens it in SimpleWebViewActivity. The agree and cancel views both go to onClick,
 * which stores the choice in AppPrefs, tells the optional listener, and then dismisses the dialog.
 */
package net.obdera.video.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.obdera.video.R;
import net.obdera.video.api.H5Urls;
import net.obdera.video.app2.AppPrefs;
import net.obdera.video.ui.activity.SimpleWebViewActivity;
import net.obdera.video.utils.URLSpanUtil;

/**
 * 用户协议弹窗
 */

public class UserPrivacyDialog extends Dialog {
    public UserChoiceListener mListener;

    @BindView(R.id.tv_content)
    TextView tvContent;

    public UserPrivacyDialog(@NonNull Activity activity) {
        super(activity);
        // The title feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(activity, R.layout.dialog_user_privacy, null);
        setContentView(view);
        setCancelable(false);
        // tvContent is bound here, which has to happen before it is filled with text below.
        ButterKnife.bind(this, view);
        // The two %s slots take the agreement URL first and the privacy URL second, matching the
        // order of the link texts.
        String content = String.format(
                "亲爱的用户，欢迎您：<br>" +
                        " 为了保障您的权益，在使用本产品前应当阅读并同意<a href=%s>《用户协议》</a>和<a href=%s>《隐私协议》</a>，" +
                        " 我们将按照政策内容使用和保护您的信息。如您同意，请点击“同意”开始我们的服务",
                H5Urls.agreementUrl(), H5Urls.privacyUrl());
        tvContent.setText(Html.fromHtml(content));

        // URLSpanUtil rewrites the link spans with the given colour and hands each tapped URL to
        // the callback instead of opening it directly.
        URLSpanUtil.process(tvContent, -13071149, false, new URLSpanUtil.OnUrlClickListener() {
            @Override
            public void onUrlClick(String url) {
                SimpleWebViewActivity.start(activity, url);
            }
        });
    }

    @OnClick({R.id.tv_agree, R.id.tv_cancel})
    public void onClick(View view) {
        // Agree stores false for showing the privacy dialog and reports true. Cancel stores true
        // and reports false. Any other id returns early, so the dialog stays open and nothing is
        // written.
        switch (view.getId()) {
            case R.id.tv_agree:
                //同意协议
                AppPrefs.getInstance().setShowUserPrivacy(false);
                if (null != mListener) {
                    mListener.onChoose(true);
                }
                break;
            case R.id.tv_cancel:
                //不同意协议
                AppPrefs.getInstance().setShowUserPrivacy(true);
                if (null != mListener) {
                    mListener.onChoose(false);
                }
                break;
            default:
                return;
        }
        // Reached only for the agree and cancel cases, so both of them close the dialog.
        dismiss();
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public UserPrivacyDialog setOnUserChoose(UserChoiceListener listener) {
        this.mListener = listener;
        return this;
    }


    public interface UserChoiceListener {
        /**
         * 点击事件回调
         *
         * @param isAgree 是否同意
         */
        void onChoose(boolean isAgree);
    }
}
