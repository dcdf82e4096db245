package net.obdera.video.stub;

import net.obdera.video.app.App;
import net.obdera.video.app2.AppPrefs;

/**
 * Stands in for the app's Application under Robolectric (@Config(application = StubApp.class)): starts the
 * stand-in server (one per JVM) and points the app at it (app_server, server_key) before App.onCreate.
 */
public class StubApp extends App {

    @Override
    public void onCreate() {
        StubServer server = StubServer.get();
        AppPrefs.getInstance().initPrefs(this);
        AppPrefs.getInstance().setAppServer(server.getBaseUrl());
        AppPrefs.getInstance().setServerKey(server.getPublicKey());
        super.onCreate();
    }
}
