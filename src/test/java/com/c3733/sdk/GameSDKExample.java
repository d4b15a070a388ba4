/*
 * Runs one game session against GameSDK and prints each answer. It sets metadata and a logout
 * listener, then calls init, login, role submission, pay, extend, logout and exit in turn. Several
 * answers are posted to the main looper, so runMainLooper follows the steps that answer that way;
 * GameSDKTest sees no init answer before the looper runs. Storage is granted so that init takes
 * the path that loads the core.
 */
package com.c3733.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.c3733.sdk.entity.MetaData;
import com.c3733.sdk.listener.OnExitListener;
import com.c3733.sdk.listener.OnInitListener;
import com.c3733.sdk.listener.OnLoginListener;
import com.c3733.sdk.listener.OnLogoutNotifyListener;
import com.c3733.sdk.listener.OnPaymentListener;
import com.c3733.sdk.params.RoleInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A game's use of the SDK shell, with the core's stand-in: run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class GameSDKExample {

    /**
     * Robolectric's main looper holds posted tasks until it is idled. This runs them all,
     * including LightBroadcastManager deliveries.
     */
    private static void runMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void game() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The player grants storage, which the core's update needs.
        shadowOf(activity.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        GameSDK sdk = GameSDK.defaultSDK();
        // Set before init; with null, the core's init answers initFailure with "MetaData is not
        // set".
        sdk.setMetaData(new MetaData());
        // Registered before logout so that the logout notice prints once the looper runs.
        sdk.registerOnLogoutNotifyListener(new OnLogoutNotifyListener() {
            @Override
            public void onLogout() {
                System.out.println("logout notice: onLogout");
            }
        });

        sdk.init(activity, new OnInitListener() {
            @Override
            public void initSuccess() {
                System.out.println("init: initSuccess");
            }

            @Override
            public void initFailure(String message) {
                System.out.println("init: initFailure " + message);
            }
        });
        // Lets init's answer print before login starts.
        runMainLooper();

        sdk.login(activity, new OnLoginListener() {
            @Override
            public void loginSuccess(String uid, String token) {
                System.out.println("login: loginSuccess uid=" + uid + " token=" + token);
            }

            @Override
            public void loginError(String message) {
                System.out.println("login: loginError " + message);
            }
        });
        runMainLooper();

        // The core keeps the role. GameSDKTest shows that a null role gives a toast instead.
        sdk.submitRoleInfo(new RoleInfo());
        System.out.println("submitRoleInfo: handed to the core");

        // The arguments are the product id, price, description, server id, user id and extra text.
        // The core answers with payError, whose message ends with the product id, here gem60.
        sdk.pay(activity, "gem60", 6.0, "60 gems", "s1", "u1", "", new OnPaymentListener() {
            @Override
            public void payError(String message) {
                System.out.println("pay: payError " + message);
            }
        });
        runMainLooper();

        // The core joins the service name with Arrays.toString of the arguments, so this prints
        // "extend: share[level 3]".
        System.out.println("extend: " + sdk.extend("share", "level 3"));

        // The core broadcasts action.logout; GameSDKTest shows the registered listener is told
        // once the looper runs.
        sdk.logout();
        runMainLooper();

        // GameSDKTest shows that with no core, exit calls onExit at once and finishes the
        // activity.
        sdk.exit(activity, new OnExitListener() {
            @Override
            public void onExit() {
                System.out.println("exit: onExit");
            }
        });
        runMainLooper();
    }
}
