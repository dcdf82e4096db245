/*
 * Dialog base that inflates the subclass's layout without a title bar and binds its ButterKnife
 * fields. It widens the window to full width each time it is shown.
 */
package net.obdera.video.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import net.obdera.video.utils.ShakeAnimator;

public abstract class BaseDialog extends Dialog {

    protected View contentView;

    public BaseDialog(@NonNull Context context) {
        super(context);
        // This must come before setContentView, because Android rejects window feature requests
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // getLayoutRes runs inside the constructor, before the subclass's field initializers, so
        // it should return a constant.
        contentView = View.inflate(context, getLayoutRes(), null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
    }

    protected void shakeContent() {
        ShakeAnimator.shake(contentView);
    }

    public abstract int getLayoutRes();

    @Override
    public void show() {
        super.show();
        // The attributes are changed after super.show, once the window is showing.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    protected boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }
}
