/*
 * Robolectric tests of GameSDK that record every listener answer as text in answers and compare
 * the list. Each test starts from new GameSDK, DexLoader and LightBroadcastManager singletons,
 * with storage granted. Most tests call init, which sets MetaData and idles the main looper so
 * that posted answers land before the assertions. The tests cover init success and failure, login
 * and pay around init, the null role toast, logout and exit, the update.jar swap and a core that
 * fails to load.
 */
package com.c3733.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import dalvik.system.DexClassLoader;

import com.c3733.sdk.entity.MetaData;
import com.c3733.sdk.listener.OnInitListener;
import com.c3733.sdk.listener.OnExitListener;
import com.c3733.sdk.listener.OnLoginListener;
import com.c3733.sdk.listener.OnLogoutNotifyListener;
import com.c3733.sdk.listener.OnPaymentListener;
import com.c3733.sdk.utils.DexLoader;
import com.c3733.sdk.utils.LightBroadcastManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameSDKTest {
    /**
     * Every listener answer as text, in arrival order; tests compare its toString.
     */
    private final List<String> answers = new ArrayList<>();
    private Activity activity;
    private GameSDK sdk;

    private final OnInitListener initListener = new OnInitListener() {
        @Override
        public void initSuccess() {
            answers.add("initSuccess");
        }

        @Override
        public void initFailure(String message) {
            answers.add("initFailure " + message);
        }
    };

    @Before
    public void setUp() throws Exception {
        // Each of these singletons keeps itself in a static field named instance. Nulling it gives
        // each test new ones, so receivers registered by earlier tests are gone. AppContextHolder
        // is not reset.
        for (Class<?> singleton : new Class<?>[] {GameSDK.class, DexLoader.class, LightBroadcastManager.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Most tests need storage granted; loginStaysPendingWhenInitSucceedsWithoutTheCore denies
        // it again.
        shadowOf(activity.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        sdk = GameSDK.defaultSDK();
    }

    private void init(MetaData metaData) {
        sdk.setMetaData(metaData);
        sdk.init(activity, initListener);
        // Answers are posted to the main looper, which Robolectric runs only when idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initLoadsTheCoreAndReportsSuccess() {
        init(new MetaData());

        assertEquals("[initSuccess]", answers.toString());
        // getContext is expected to be the application, and getActivityContext the activity passed
        // to init.
        assertSame(activity.getApplication(), sdk.getContext());
        assertSame(activity, sdk.getActivityContext());
        // extend reaches the loaded core, which returns the name followed by Arrays.toString of
        // the arguments: share then [1, x].
        assertEquals("share[1, x]", sdk.extend("share", 1, "x"));
    }

    @Test
    public void initFailsWithoutRecordAudioOrMetaData() throws Exception {
        PackageManager packageManager = activity.getPackageManager();
        PackageInfo info = packageManager.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
        // Reinstalling the package info with a new requestedPermissions list changes the declared
        // permissions seen through the package manager. This first init lacks RECORD_AUDIO.
        info.requestedPermissions = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};
        shadowOf(packageManager).installPackage(info);
        init(new MetaData());
        info.requestedPermissions = new String[] {"android.permission.RECORD_AUDIO"};
        shadowOf(packageManager).installPackage(info);
        // RECORD_AUDIO is declared now but MetaData is null, so the failure message comes from the
        // core's init instead.
        init(null);

        assertEquals("[initFailure 请在AndroidManifest.xml中配置android.permission.RECORD_AUDIO权限, "
                + "initFailure MetaData is not set]", answers.toString());
    }

    @Test
    public void loginBeforeTheCoreIsAnsweredAfterInit() {
        sdk.setMetaData(new MetaData());
        sdk.init(activity, initListener);
        sdk.login(activity, new OnLoginListener() {
            @Override
            public void loginSuccess(String uid, String token) {
                answers.add("loginSuccess " + uid.startsWith("guest") + " " + !token.isEmpty());
            }

            @Override
            public void loginError(String message) {
                answers.add("loginError " + message);
            }
        });
        // Nothing arrives before the looper runs. After it runs, init's answer comes first and
        // login's follows, with a guest uid and a non-empty token.
        assertTrue(answers.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[initSuccess, loginSuccess true true]", answers.toString());
    }

    @Test
    public void loginStaysPendingWhenInitSucceedsWithoutTheCore() {
        // Without the storage grant, init is expected to succeed without loading the core.
        shadowOf(activity.getApplication()).denyPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        sdk.setMetaData(new MetaData());
        sdk.init(activity, initListener);
        sdk.login(activity, new OnLoginListener() {
            @Override
            public void loginSuccess(String uid, String token) {
                answers.add("loginSuccess");
            }

            @Override
            public void loginError(String message) {
            }
        });
        // A bare action.init.success broadcast, then a second init. The expected list has
        // loginSuccess only after both initSuccess answers.
        LightBroadcastManager.getInstance().sendBroadcast(new Intent("action.init.success"));
        shadowOf(Looper.getMainLooper()).idle();
        sdk.init(activity, initListener);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[initSuccess, initSuccess, loginSuccess]", answers.toString());
    }

    @Test
    public void payBeforeInitFailsAndAfterInitReachesTheCore() {
        OnPaymentListener listener = new OnPaymentListener() {
            @Override
            public void payError(String message) {
                answers.add(message);
            }
        };
        // Before init, pay is expected to fail with the not-initialised message as the first
        // answer.
        sdk.pay(activity, "gem60", 6.0, "60 gems", "s1", "u1", "", listener);
        init(new MetaData());
        // There is no looper run after this call, so the core's payError must arrive synchronously
        // as the third answer, with the product id at the end.
        sdk.pay(activity, "gem60", 6.0, "60 gems", "s1", "u1", "", listener);

        assertEquals("SDK尚未初始化完成", answers.get(0));
        assertTrue(answers.get(2).endsWith("gem60"));
    }

    @Test
    public void nullRoleInfoShowsAToast() {
        init(new MetaData());
        // A null role is expected to raise this toast rather than an exception.
        sdk.submitRoleInfo(null);

        assertEquals("游戏角色信息不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutNotifiesTheRegisteredListener() {
        // Registered before init, and still expected to hear the logout once the looper runs.
        sdk.registerOnLogoutNotifyListener(new OnLogoutNotifyListener() {
            @Override
            public void onLogout() {
                answers.add("onLogout");
            }
        });
        init(new MetaData());
        sdk.logout();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[initSuccess, onLogout]", answers.toString());
    }

    @Test
    public void exitWithoutTheCoreFinishesTheActivity() {
        // With no init and no core, onExit is expected at once, without a looper run, and the
        // activity is expected to be finishing.
        sdk.exit(activity, new OnExitListener() {
            @Override
            public void onExit() {
                answers.add("onExit");
            }
        });

        assertEquals("[onExit]", answers.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updateJarBecomesTheCore() throws Exception {
        File libs = DexLoader.getLibsDir(activity);
        // A one-byte update.jar. After init it must be gone and core.jar must have that length,
        // while init still succeeds.
        FileOutputStream update = new FileOutputStream(new File(libs, "update.jar"));
        update.write(7);
        update.close();
        init(new MetaData());

        assertFalse(new File(libs, "update.jar").exists());
        assertEquals(1, new File(libs, "core.jar").length());
        assertEquals("[initSuccess]", answers.toString());
    }

    /** A class loader that can't be made: the core fails to load. */
    @Implements(DexClassLoader.class)
    public static class ShadowFailingDexClassLoader {
        @Implementation
        protected void __constructor__(String dexPath, String optimizedDirectory, String librarySearchPath,
                                       ClassLoader parent) {
            throw new IllegalStateException("no dex");
        }
    }

    @Test
    @Config(shadows = ShadowFailingDexClassLoader.class)
    public void aCoreThatFailsToLoadIsDeleted() throws Exception {
        // An empty core.jar exists beforehand. The failed load is expected to delete it and report
        // the load-failure message through initFailure.
        File core = new File(DexLoader.getLibsDir(activity), "core.jar");
        assertTrue(core.createNewFile());
        init(new MetaData());

        assertFalse(core.exists());
        assertEquals("[initFailure 动态库加载失败]", answers.toString());
    }
}
