/*
 * Keeps process-wide static state (application context, environment type, user session, permission
 * check state and a background flag) and reacts when the app as a whole moves to the foreground or
 * the background. onCreate has to run first: it registers the lifecycle observer, fills the
 * statics, creates a not-logged-in session, runs Initializer and starts Koin. Each return to the
 * foreground refreshes the remote config and, when the stored leave time is too old and the user
 * is logged in, marks the session as needing a forced login. The Companion accessors throw an
 * uninitialized-property exception for context, environment type and session if they are read
 * before onCreate has set them.
 */
package com.bridaren.shared;

import org.koin.core.KoinApplication;

import kotlin.Unit;

import auth.LoginRequirement;
import auth.LoginState;
import auth.PermissionCheckState;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.model.UserSession;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.analytics3.AppSessionHelper;

import app.store.AppModule;

import com.bridaren.shared.remote.AppRemoteConfig;
import com.bridaren.shared.remote.MyMobilityRemoteConfigRepository;

import org.koin.core.context.DefaultContextExtKt;

import logging.Logger;

import startup.Initializer;

import org.koin.android.ext.koin.KoinExtKt;

public final class MyMobility extends Application implements LifecycleObserver {

  /**
   * Set in onCreate to this Application, which lets getInstance cast it back to MyMobility.
   */
  public static Context appContext;

  public static String envType;

  /**
   * Stamped on background and cleared on foreground; the timeout check reads the stored preference
   * instead.
   */
  private Long backgroundTimestamp;

  /**
   * Stays true until the first ON_START, so code that runs before any activity starts sees the app
   * as in the background.
   */
  private static boolean isInBackground = true;

  public static UserSession userSession;

  /**
   * Starts as not started and changes only through the static setter or the Companion setter.
   */
  private static PermissionCheckState permissionCheckState =
    PermissionCheckState.PERMISSION_CHECK_NOT_STARTED;

  public static final Companion Companion = new Companion(null);

  public static final class Companion {

    private Companion() {}

    public Companion(DefaultConstructorMarker $constructor_marker) {
      this();
    }

    public final PermissionCheckState getPermissionCheckState() {
      return MyMobility.getPermissionCheckState();
    }

    public final void setPermissionCheckState(
    PermissionCheckState permissionCheckState) {
      Intrinsics.checkNotNullParameter(permissionCheckState, "<set-?>");
      MyMobility.setPermissionCheckState(permissionCheckState);
    }

    /**
     * Throws if read before onCreate has stored the store type.
     */
    public final String getEnvType() {
      String envType = MyMobility.envType;
      if (envType == null) {
        Intrinsics.throwUninitializedPropertyAccessException("ENV_TYPE");
      }

      return envType;
    }

    public final void setEnvType(String envType) {
      Intrinsics.checkNotNullParameter(envType, "<set-?>");
      MyMobility.envType = envType;
    }

    public final Context getAppContext() {
      Context context = MyMobility.appContext;
      if (context == null) {
        Intrinsics.throwUninitializedPropertyAccessException("myMobility");
      }

      return context;
    }

    public final void setAppContext(Context context) {
      Intrinsics.checkNotNullParameter(context, "<set-?>");
      MyMobility.appContext = context;
    }

    public final UserSession getUserSession() {
      UserSession session = MyMobility.userSession;
      if (session == null) {
        Intrinsics.throwUninitializedPropertyAccessException("acmeSession");
      }

      return session;
    }

    /**
     * A null session is ignored here, while the outer static setUserSession stores whatever value
     * it is given.
     */
    public final void setUserSession(UserSession session) {
      if (session != null) {
        MyMobility.setUserSession(session);
      }
    }

    public final boolean isInBackground() {
      return MyMobility.isInBackground();
    }

    public final UserSession getSession() {
      return getUserSession();
    }

    /**
     * The cast holds because onCreate stores the Application instance itself as the context.
     */
    public final MyMobility getInstance() {
      return (MyMobility) getAppContext();
    }

    public final Context getContext() {
      return getAppContext();
    }

    /** The store the build is for; EnvironmentChecks keeps every check live for "playstore". */
    public final String getFlavor() {
      return getInstance().getStoreType();
    }

    /**
     * Reads the static field directly instead of the throwing getter, so it returns false rather
     * than throwing when no session is set.
     */
    public final boolean hasUserSession() {
      UserSession session = MyMobility.getUserSession();
      return session != null;
    }

  }

  /**
   * This constant is used both as the environment type and, through getFlavor, as the flavor.
   */
  private final String getStoreType() {
    return "playstore";
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // ProcessLifecycleOwner sends ON_START and ON_STOP for the app as a whole, which calls the two
    // annotated methods below.
    ProcessLifecycleOwner.Companion.get().getLifecycle().addObserver((LifecycleObserver)this);
    Companion.setAppContext((Context)this);
    Companion.setEnvType(this.getStoreType());
    // Each process start replaces any session with a fresh one that is not logged in and needs no
    // forced login.
    userSession = new UserSession();
    userSession.setNeedLoginStatus(LoginRequirement.FORCEFUL_LOGIN_NOT_REQUIRED);
    UserSession session = MyMobility.userSession;
    if (session == null) {
      Intrinsics.throwUninitializedPropertyAccessException("acmeSession");
    }

    session.setLoginStatus(LoginState.NOT_LOGGED_IN);
    Initializer.init((Context)this);
    // The lambda gives Koin the application context and the AppModule module.
    DefaultContextExtKt.startKoin(koinApplication -> configureKoin$lambda$0(this, (KoinApplication) koinApplication));
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public final void onAppForegrounded() {
    isInBackground = false;
    // Both initialize and activate run on every return to the foreground, not just the first one.
    AppRemoteConfig.INSTANCE.initialize((Context)this);
    AppRemoteConfig.INSTANCE.activateRemoteConfig();
    long leftAppTime = AppSessionHelper.INSTANCE.getLongPref("session_time_out");
    long currentTime = System.currentTimeMillis();
    // For example, leaving at 1,000,000 ms and returning at 1,800,000 ms gives 800,000, which is
    // over the limit; returning at 1,500,000 ms gives 500,000, which changes nothing.
    long timeDifference = currentTime - leftAppTime;
    this.backgroundTimestamp = null;
    Logger.logger.debug("Time when user left the app: " + leftAppTime + " millis");
    Logger.logger.debug("Time when user came back to the app: " + currentTime + " millis");
    Logger.logger.debug("Time elapsed since the user left the app: " + timeDifference + " millis");
    // 12 minutes
    if (timeDifference > 720000L) {
      UserSession session = userSession;
      if (userSession == null) {
        Intrinsics.throwUninitializedPropertyAccessException("acmeSession");
      }

      // Only a logged-in session is flagged, and it is marked with the timeout reason.
      if (session.getLoginStatus() == LoginState.LOGGED_IN) {
        Logger.logger.debug("Should be redirected to login screen.");
        UserSession currentSession = userSession;
        if (userSession == null) {
          Intrinsics.throwUninitializedPropertyAccessException("acmeSession");
        }

        currentSession.setNeedLoginStatus(LoginRequirement.FORCEFUL_LOGIN_REQUIRED_TIMEOUT);
      }
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  public final void onAppBackgrounded() {
    // Each time the app goes to the background, the flag is set, the time is stamped and a remote
    // config fetch is started.
    isInBackground = true;
    this.backgroundTimestamp = System.currentTimeMillis();
    MyMobilityRemoteConfigRepository.Companion.fetchActivateRemote();
  }

  public static final PermissionCheckState getPermissionCheckState() {
    return permissionCheckState;
  }

  /**
   * Stores any value, null included.
   */
  public static final void setPermissionCheckState(PermissionCheckState value) {
    permissionCheckState = value;
  }

  public static final UserSession getUserSession() {
    return userSession;
  }

  public static final void setUserSession(UserSession value) {
    userSession = value;
  }

  public static final UserSession getSession() {
    return Companion.getUserSession();
  }

  public static final MyMobility getInstance() {
    return Companion.getInstance();
  }

  public static final boolean isInBackground() {
    return isInBackground;
  }

  /**
   * Returns Unit because the startKoin configuration block is a Kotlin function that has to return
   * it.
   */
  private static final Unit configureKoin$lambda$0(MyMobility this$0, KoinApplication $this$startKoin) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    Intrinsics.checkNotNullParameter($this$startKoin, "$this$startKoin");
    KoinExtKt.androidContext($this$startKoin, (Context)this$0);
    $this$startKoin.modules(AppModule.getModule());
    return Unit.INSTANCE;
  }
}
