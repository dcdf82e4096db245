/*
 * Base activity that fixes a creation order for its subclasses and ties them into the shared
 * activity stack, ButterKnife binding and PermissionUtils. onCreate registers the activity, runs
 * the readIntent and initExtras hooks, sets the layout from getLayoutId, binds views, sets up a
 * view with id toolbar if the layout has one, and finally calls initData; onDestroy unbinds and
 * unregisters. It also offers small helpers for reading and testing text from views.
 */
package com.video.libraries.base;

import app.util.PermissionUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hxyy.libraries.R;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

/**
 * 所有activity的基类，便于做些公共的功能处理
 *
 */
public abstract class HMBaseActivity extends RxAppCompatActivity {
    /**
     * activity and context both refer to this instance from the start of onCreate.
     */
    protected HMBaseActivity activity;
    protected HMBaseActivity context;
    /** 页面名称，用于统计 */
    protected String pageName = getClass().getSimpleName();
    /** 是否沉浸式 */
    protected boolean immersive;
    /** 是否需要留出状态栏的高度 */
    protected boolean statusBarPadding;
    /** 用于解绑定的对象 */
    private Unbinder unbinder;

    /**
     * Layout resource set in onCreate; it must hold every view ButterKnife binds.
     */
    protected abstract int getLayoutId();

    /**
     * Hook for reading extras; runs before the layout exists, so views are not yet bound here.
     */
    protected void readIntent() {
    }

    protected void initExtras() {
    }

    protected void initToolbar(Toolbar toolbar) {
    }

    protected void setupToolbar(Toolbar toolbar) {
    }

    /**
     * Runs last in onCreate, when views are bound and the toolbar is set up.
     */
    protected void initData() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        // Registered before any hook runs and removed again in onDestroy.
        ActivityStack.getInstance().addActivity(this);

        // The intent is read before the views exist; initData runs after binding and the toolbar.
        readIntent();
        initExtras();
        setContentView(getLayoutId());
        // Binding must follow setContentView because it looks up views in the inflated layout; the
        // Unbinder it returns is released in onDestroy.
        unbinder = ButterKnife.bind(this);

        // findViewById gives null when the layout has no view with this id, and then all toolbar
        // setup is skipped.
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            initToolbar(toolbar);
            setupToolbar(toolbar);
            // There is no action bar, so the options menu is put on the toolbar here.
            onCreateOptionsMenu(toolbar.getMenu());
            // The AppCompat back arrow finishes this activity when tapped.
            toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder stays null until binding has run.
        if (unbinder != null) {
            unbinder.unbind();
        }
        ActivityStack.getInstance().removeActivity(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding here lets PermissionUtils find and run the callback stored for requestCode.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 输入框中去掉首尾空白的文字
     */
    protected String getInputText(EditText editText) {
        return getString(editText);
    }

    /**
     * Returns the raw text without trimming, unlike getInputText.
     */
    protected String getText(EditText editText) {
        return editText.getText().toString();
    }

    protected String getString(TextView textView) {
        return textView.getText().toString().trim();
    }

    /**
     * isEmpty, isEmptyText and isEmptyString all use TextUtils.isEmpty, true for null or length 0;
     * text of only spaces counts as non-empty.
     */
    protected boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    protected boolean isEmptyText(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    protected boolean isEmptyString(String text) {
        return TextUtils.isEmpty(text);
    }
}
