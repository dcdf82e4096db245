/*
 * Non-cancelable permission-tips dialog whose only action is the tv_cancel view. Tapping it turns
 * off future permission tips in AppPrefs, tells the optional listener, and closes the dialog.
 */
package net.obdera.video.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import net.obdera.video.R;
import net.obdera.video.app2.AppPrefs;

/**
 * 权限提示对话框
 */

public class PermissionTipsDialog extends Dialog
{
    public PermissionChoiceListener mListener;

    public PermissionTipsDialog(@NonNull Activity activity)
    {
        super(activity);
        // The title feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(activity, R.layout.dialog_permission_tips, null);
        setContentView(view);
        // Back and outside taps cannot close it, so the only way out this class offers is
        // tv_cancel.
        setCancelable(false);
        // Binding runs after the content view is set, so the tv_cancel click handler is attached
        // to the inflated view.
        ButterKnife.bind(this, view);
    }

    @OnClick(R.id.tv_cancel)
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.tv_cancel:
                //不再提示
                AppPrefs.getInstance().setShowPermissionTips(false);
                if (null != mListener)
                {
                    // This path always reports true.
                    mListener.onChoose(true);
                }
                dismiss();
                break;
        }
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public PermissionTipsDialog setOnPermissionChoose(PermissionChoiceListener listener)
    {
        this.mListener = listener;
        return this;
    }

    public interface PermissionChoiceListener
    {
        /**
         * 点击事件回调
         *
         * @param hasShowAgain 是否不再提示
         */
        void onChoose(boolean hasShowAgain);
    }
}
