/*
 * Keeps the single signed-in user in a local database row and drives login, refresh and logout
 * around it. login and refreshUser fetch the user through AppApi and store it with saveUser. Login
 * and logout also notify AnalyticsManager and run SyncManager. isLoggedIn and getToken read back
 * the stored row.
 */
package net.obdera.video.app2;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util.ProgressDialogUtils;
import net.obdera.video.api.AppApi;
import net.obdera.video.api.PointsFormatter;
import net.obdera.video.bean.BeanUser;
import net.obdera.video.bean.BeanUserDao;
import net.obdera.video.bean.JBeanUser;

public class UserManager {
    // The signed-in user is stored under this fixed key.
    private static final Long DEFAULT_USER_ID = 10000L;

    private static UserManager instance = new UserManager();

    private final BeanUserDao userDao;

    private UserManager() {
        userDao = DatabaseManager.getInstance().getDaoSession().getBeanUserDao();
    }

    public static UserManager getInstance() {
        return instance;
    }

    public String getToken() {
        BeanUser user = loadUser();
        if (user == null) {
            return null;
        }
        return user.getToken();
    }

    /**
     * The progress dialog covers the request. On an error result it is only dismissed and the
     * callback is not invoked; on success the user is stored through performLogin.
     */
    public void login(Activity activity, String username, String password, String code, LoginCallback callback) {
        ProgressDialogUtils.showProgress(activity);
        AppApi.getInstance().login(activity, username, password, new PointsFormatter<JBeanUser>() {
            @Override
            public void onResult(int errno, String error) {
                ProgressDialogUtils.dismissProgress();
            }

            @Override
            public void onLoaded(JBeanUser jBeanUser) {
                ProgressDialogUtils.dismissProgress();
                BeanUser user = jBeanUser.getUser();
                performLogin(user, activity, password, "", false, callback);
            }
        });
    }

    public void refreshUser(Activity activity, LoginCallback callback) {
        // Without a stored user and token, the callback gets null and no request is made.
        if (!isLoggedIn()) {
            if (callback != null) {
                callback.onLogin(null);
            }
            return;
        }
        AppApi.getInstance().getUserInfo(activity, new PointsFormatter<JBeanUser>() {
            @Override
            public void onResult(int errno, String error) {
                // A failed refresh reports null but keeps the stored user.
                if (callback != null) {
                    callback.onLogin(null);
                }
            }

            @Override
            public void onLoaded(JBeanUser jBeanUser) {
                BeanUser user = jBeanUser.getUser();
                saveUser(null, user);
                if (callback != null) {
                    callback.onLogin(jBeanUser.getUser());
                }
            }
        });
    }

    /**
     * Order: store the user, record the login, tell the caller, then run syncAll(true), so the
     * sync sees the new user.
     */
    private void performLogin(BeanUser user, Activity activity, String password, String code, boolean accountLogin, LoginCallback callback) {
        saveUser(activity, user);
        AnalyticsManager.getInstance().onLogin(activity, user);
        if (callback != null) {
            callback.onLogin(user);
        }
        SyncManager.getInstance().syncAll(true);
    }

    public void logout(@NonNull Activity activity, LogoutCallback callback) {
        // syncAll(false) runs before the stored user is deleted. The analytics sign-off happens
        // with the old user still loaded.
        SyncManager.getInstance().syncAll(false);
        BeanUser oldUser = loadUser();
        AnalyticsManager.getInstance().onLogout(activity, oldUser);
        saveUser(activity, null);
        if (callback != null) {
            callback.onLogout();
        }
    }

    /**
     * Every user is stored under the same fixed key, so at most one row exists. Passing null
     * deletes that row, which is how logout clears the session.
     */
    public void saveUser(Activity activity, BeanUser user) {
        if (user != null) {
            user.setDaoId(DEFAULT_USER_ID);
            userDao.insertOrReplace(user);
        } else {
            userDao.deleteByKey(DEFAULT_USER_ID);
        }
    }

    public void updateMobile(String mobile) {
        BeanUser user = loadUser();
        if (user != null) {
            user.setMobile(mobile);
        }
        // With no stored user this passes null, which deletes the (already absent) row.
        saveUser(null, user);
    }

    public BeanUser loadUser() {
        return userDao.load(DEFAULT_USER_ID);
    }

    public boolean isLoggedIn() {
        BeanUser user = loadUser();
        // A stored user with an empty token counts as logged out.
        return user != null && !TextUtils.isEmpty(user.getToken());
    }

    public interface LoginCallback {
        void onLogin(BeanUser user);
    }

    public interface LogoutCallback {
        void onLogout();
    }
}
