/*
 * Edits the server address kept in AppPrefs. onCreate shows the stored value in etServer, and the
 * save button writes the field back and closes the page.
 */
package net.obdera.video.ui.activity;

import app.util.ToastUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import net.obdera.video.R;
import net.obdera.video.app2.AppPrefs;
import net.obdera.video.ui.base.BaseActivity;

/**
 * 调试：服务器地址，重启后生效
 */
public class DebugActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_debug;
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        toolbar.setTitle("调试");
        super.setupToolbar(toolbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText etServer = findViewById(R.id.etServer);
        etServer.setText(AppPrefs.getInstance().getAppServer());
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the stored preference changes here; nothing on this page switches the
                // running app to the new server, which is what the toast tells the user.
                AppPrefs.getInstance().setAppServer(getInputText(etServer));
                ToastUtils.show(activity, "已保存，重启应用后生效");
                finish();
            }
        });
    }
}
