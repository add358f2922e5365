/*
 * Connects the app's Facebook SDK session to the game server. It sets the application id and opens
 * or restores a Session for read with the shared permissions list. When the session opens, one of
 * two status callbacks stores the access token and its expiry in the socket API's user data and
 * sends the token to the server, either as a login or as an account bind. A ProgressDialog passed
 * along is shown while this runs and is dismissed when the server request ends or the login fails.
 * clearSession undoes the local login state.
 */
package com.syderio.pokerking.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.Session;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;
import com.facebook.Settings;
import com.facebook.TokenCachingStrategy;
import com.syderio.common.WrapHandler;
import com.syderio.common.http.QAsyncHandler;
import com.syderio.pokerking.HoldemApplication;
import com.syderio.pokerking.PKActivity;
import com.syderio.pokerking.util.Utils;
import com.syderio.pokerkingprovip.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.List;

import javax.security.auth.login.LoginException;

public class FacebookUtil {

    /**
     * Read permissions passed to every open request in this class; the list is empty unless a
     * caller assigns one first.
     */
    public static List<String> permissions = Collections.emptyList();

    /**
     * Builds an instance of the given class through its public constructor taking (Context,
     * String, TokenCachingStrategy). Any of the four reflective failures is printed and yields
     * null, so callers must check the result.
     */
    public static <T> T newFacebookSession(Class<T> object, Context context, String applicationId, TokenCachingStrategy tokenCachingStrategy) {
        try {
            Constructor<T> constructor = object.getConstructor(Context.class, String.class, TokenCachingStrategy.class);
            constructor.setAccessible(true);
            return constructor.newInstance(context, applicationId, tokenCachingStrategy);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sets the SDK's global application id and builds a new, unopened Session bound to the same
     * id.
     */
    public static Session newSession(Context context) {
        Settings.setApplicationId(HoldemSocketApi.FACEBOOK_API);
        return new Session.Builder(context).setApplicationId(HoldemSocketApi.FACEBOOK_API).build();
    }

    /**
     * Starts a Facebook login whose token goes to the server's loginFacebook through
     * FBStatusLoginCallback. A null session is replaced by a fresh one, which is made the active
     * session before any open call.
     */
    public static void startFacebook(Activity activity, Session session, QAsyncHandler<String> callback, ProgressDialog pd) {
        setFacebookId(activity, HoldemSocketApi.FACEBOOK_API);
        if (session == null) session = newSession(activity);
        Session.setActiveSession(session);
        // A session created with a cached token is opened directly from that token.
        if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
            session.openForRead(new Session.OpenRequest(activity).setPermissions(permissions).setCallback(new FBStatusLoginCallback(callback, pd)));
        }
        // A session that is neither opened nor closed gets its own open request; otherwise
        // openActiveSession opens the active session and may show the login UI.
        if (!session.isOpened() && !session.isClosed()) {
            session.openForRead(new Session.OpenRequest(activity).setPermissions(permissions).setCallback(new FBStatusLoginCallback(callback, pd)));
        } else {
            Session.openActiveSession(activity, true, permissions, new FBStatusLoginCallback(callback, pd));
        }
    }

    public static void setFacebookId(Context context, String facebookId) {
        // Via RefUtil, sets the allowsKatanaAuth field of the SSO_WITH_FALLBACK behavior to false
        // by name, then sets the global application id; the context argument is not used.
        RefUtil.setFieldValue(SessionLoginBehavior.SSO_WITH_FALLBACK, "allowsKatanaAuth", false);
        Settings.setApplicationId(facebookId);
    }

    public static void setSession(Session session) {
        // Only a non-null session with no application id is changed: the id is written into its
        // applicationId field by reflection so later requests carry the app's id.
        if (session != null && session.getApplicationId() == null &&
                !HoldemSocketApi.FACEBOOK_API.equals(session.getApplicationId())) {
            RefUtil.setFieldValue(session, "applicationId", HoldemSocketApi.FACEBOOK_API);
        }
    }

    /**
     * Links a Facebook account through the server's bindFacebook. With no active session, or a
     * closed one, a session is restored from the activity's saved state or newly built, then
     * opened, and FBStatusCallback does the bind once it opens. An active session that is not
     * closed skips the SDK and binds its current token at once.
     */
    public static void facebookConnect(final PKActivity activity, final QAsyncHandler<String> callback) {
        CacheUtil.clear();
        setFacebookId(activity, HoldemSocketApi.FACEBOOK_API);
        Session session = Session.getActiveSession();
        setSession(session);

        // The dialog stays up until a callback dismisses it on success or on login failure.
        final ProgressDialog pd = new ProgressDialog(activity);
        pd.setTitle(Utils.getString(R.string.login_as, "Facebook Account"));
        pd.show();

        if (session == null || session.isClosed()) {
            if (activity.savedInstanceState != null) {
                session = Session.restoreSession(activity, null, new FBStatusCallback(callback, pd), activity.savedInstanceState);
                setSession(session);
            }
            if (session == null) {
                session = newSession(activity);
                setSession(session);
            }
            Session.setActiveSession(session);
            if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
                session.openForRead(new Session.OpenRequest(activity).setPermissions(permissions).setCallback(new FBStatusCallback(callback, pd)));
            }
            // check if available
            if (!session.isOpened() && !session.isClosed()) {
                session.openForRead(new Session.OpenRequest(activity).setPermissions(permissions).setCallback(new FBStatusCallback(callback, pd)));
            } else {
                Session.openActiveSession(activity, true, permissions, new FBStatusCallback(callback, pd));
            }
        } else {
            // On success only the dialog is dismissed here; other outcomes go to the wrapped
            // callback.
            final WrapHandler<String> h = new WrapHandler<String>(callback) {
                @Override
                public void doSuccess(String content, Object cookie) throws Exception {
                    pd.dismiss();
                }
            };
            // The token is stored in user data before the bind request is sent.
            HoldemSocketApi.getInst().getUserData().setAccessToken(session.getAccessToken());
            HoldemSocketApi.getInst().bindFacebook(session.getAccessToken(), h);
        }

    }

    /**
     * Logs out locally: closes the SDK session and clears its token only when a token with a
     * positive expiry is stored, then wipes the pokerKing preferences and the user data's session.
     */
    public static void clearSession() {
        HoldemSocketApi api = HoldemSocketApi.getInst();
        if (api.getUserData().getAccessToken() != null && api.getUserData().getAccessExpires() > 0) {
            try {
                // A null active session or an SDK failure throws here and is swallowed, so the
                // local clearing below still runs.
                Session.getActiveSession().closeAndClearTokenInformation();
            } catch (Exception e) {
            }
        }

        SharedPreferences mPrefs = HoldemApplication.app.getSharedPreferences("pokerKing", Context.MODE_PRIVATE);
        SharedPreferences.Editor mPrefsEdit = mPrefs.edit();
        mPrefsEdit.clear();
        // commit writes synchronously, so the preferences are empty before the user data is
        // cleared.
        mPrefsEdit.commit();
        api.getUserData().clearSession();
    }

    /**
     * Session status listener for the bind flow. When the session opens it stores the token and
     * its expiry as epoch milliseconds and sends the token to bindFacebook. A CLOSED_LOGIN_FAILED
     * state dismisses a showing dialog and reports failure with a null throwable. Other states are
     * ignored.
     */
    static class FBStatusCallback implements Session.StatusCallback {
        private final QAsyncHandler<String> callback;

        /**
         * With this constructor pd stays null and every dialog step is skipped.
         */
        public FBStatusCallback(QAsyncHandler<String> callback) {
            this.callback = callback;
        }
        ProgressDialog pd;
        public FBStatusCallback(QAsyncHandler<String> callback, ProgressDialog pd) {
            this.callback = callback;
            this.pd = pd;
        }


        @Override
        public void call(Session session, SessionState state, Exception exception) {
            if (session.isOpened()) {
                HoldemSocketApi.getInst().getUserData().setAccessToken(session.getAccessToken());
                HoldemSocketApi.getInst().getUserData().setAccessExpires(session.getExpirationDate().getTime());
                HoldemSocketApi.getInst().bindFacebook(session.getAccessToken(), new WrapHandler<String>(callback) {
                    @Override
                    public void doSuccess(String content, Object cookie) throws Exception {
                        if (pd != null) pd.dismiss();
                    }

                    @Override
                    public void onThrowable(Throwable t, Object cookie) {
                        // The dialog is dismissed before the base error handling runs.
                        if (pd != null) pd.dismiss();
                        super.onThrowable(t, cookie);
                    }
                });
                // The dialog is shown again as non-cancelable while the bind request runs; the
                // handler above dismisses it when the request ends.
                if (pd != null) {
                    pd.dismiss();
                    pd.setCancelable(false);
                    pd.show();
                }
            } else if (session.getState() == SessionState.CLOSED_LOGIN_FAILED) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                callback.onThrowable(null, null);
            }
        }
    }


    /**
     * Same flow as FBStatusCallback, but the token goes to loginFacebook. On login failure it
     * reports a LoginException, and any exception from dismissing the dialog is ignored.
     */
    public static class FBStatusLoginCallback implements Session.StatusCallback {
        private final QAsyncHandler<String> callback;

        public FBStatusLoginCallback(QAsyncHandler<String> callback) {
            this.callback = callback;
        }
        ProgressDialog pd;
        public FBStatusLoginCallback(QAsyncHandler<String> callback, ProgressDialog pd) {
            this.callback = callback;
            this.pd = pd;
        }


        @Override
        public void call(Session session, SessionState state, Exception exception) {
            if (session.isOpened()) {
                HoldemSocketApi.getInst().getUserData().setAccessToken(session.getAccessToken());
                HoldemSocketApi.getInst().getUserData().setAccessExpires(session.getExpirationDate().getTime());
                HoldemSocketApi.getInst().loginFacebook(session.getAccessToken(), new WrapHandler<String>(callback) {
                    @Override
                    public void doSuccess(String content, Object cookie) throws Exception {
                        if (pd != null) pd.dismiss();
                    }

                    @Override
                    public void onThrowable(Throwable t, Object cookie) {
                        if (pd != null) pd.dismiss();
                        super.onThrowable(t, cookie);
                    }
                });
                // Reshown non-cancelable until the loginFacebook request ends.
                if (pd != null) {
                    pd.dismiss();
                    pd.setCancelable(false);
                    pd.show();
                }
            } else if (session.getState() == SessionState.CLOSED_LOGIN_FAILED) {
                if (pd != null) {
                    try {
                        pd.dismiss();
                    }catch (Exception e) {}
                }
                callback.onThrowable(new LoginException(), null);
            }
        }
    }
}
