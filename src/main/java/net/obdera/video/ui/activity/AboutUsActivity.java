/*
 * Shows the about page. getLayoutId fixes the layout, the toolbar gets its title, and onCreate
 * writes the app's version name into tvVersion.
 */
package net.obdera.video.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import net.obdera.video.R;
import net.obdera.video.ui.base.BaseActivity;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        toolbar.setTitle("关于我们");
        super.setupToolbar(toolbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tvVersion = findViewById(R.id.tvVersion);
        try {
            // The version comes from the package manager for this app's own package; if the lookup
            // throws NameNotFoundException, the text stays as the layout has it.
            tvVersion.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }
}
