/*
 * Error-report dialog that asks for report content and a code, with a font-count label, inflated
 * from the layout that getLayoutRes returns. Taps on the submit button are throttled and then go
 * to submit(), which checks the two fields in order.
 */
package net.obdera.video.ui.dialog;

import app.util.ToastUtils;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import net.obdera.video.R;
import net.obdera.video.widget.RadiusTextView;

/**
 * 错误反馈弹窗
 */
public class ErrorReportDialog extends BaseDialog
{
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_font_count)
    TextView tvFontCount;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_submit)
    RadiusTextView btnSubmit;

    public ErrorReportDialog(@NonNull Context context)
    {
        super(context);
        // btnSubmit must already be bound once super(context) returns, because bindClicks reads it
        // straight away.
        bindClicks();
    }

    private void bindClicks()
    {
        // Only the first tap in each one-second window passes: taps at 0 ms and 400 ms give one
        // submit, and a tap at 1100 ms gives another.
        RxView.clicks(btnSubmit)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>()
                {
                    @Override
                    public void accept(Object o) throws Exception
                    {
                        submit();
                    }
                });
    }

    @Override
    public int getLayoutRes()
    {
        return R.layout.dialog_error_report;
    }

    /**
     * 上报错误信息
     */
    private void submit()
    {
        // The content field is checked before the code field, so an empty content field is the
        // only one reported even if both are empty. The field that failed gets a toast and then
        // shakeContent; when both are filled, the method returns before shakeContent.
        if (isEmpty(etContent.getText().toString()))
        {
            ToastUtils.show(getContext(), "请输入内容");
        }
        else if (isEmpty(etCode.getText().toString()))
        {
            ToastUtils.show(getContext(), "请输入验证码");
        }
        else
        {
            return;
        }
        shakeContent();
    }
}
