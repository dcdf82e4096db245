/*
 * Sets up the application process: MultiDex is installed before anything else loads, then
 * preferences, database, channel, API client and preference manager are initialized in order.
 */
package net.obdera.video.app;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import app.core.DebugConfig;
import net.obdera.video.api.AppApi;
import net.obdera.video.app2.AppPrefs;
import net.obdera.video.app2.ChannelManager;
import net.obdera.video.app2.DatabaseManager;
import net.obdera.video.utils.PrefManager;

public class App extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        AppPrefs.getInstance().initPrefs(this);
        DatabaseManager.getInstance().init(this);

        ChannelManager.getInstance().loadChannel(this);

        // AppPrefs must already be initialized here, because its app server value becomes the API
        // base URL.
        AppApi.getInstance().init(this, AppPrefs.getInstance().getAppServer());
        PrefManager.getInstance().init(this);

        DebugConfig.setEnabled(false);
    }

}
