/*
 * Single entry point the game uses to reach a core API (SDKInterface) that DexLoader loads at run
 * time. init checks permissions, registers ActionReceiver for the SDK's broadcasts and starts the
 * update check. loadCore runs on the update-done broadcast or on a repeat init; it creates the
 * core and calls the core's init, and the later init-success broadcast sets initialized. Until
 * coreApi is set, a login is stored and replayed later, logout, submitRoleInfo and extend do
 * nothing, and pay and exit fall back to local handling. Fields without a private modifier are
 * shared with ActionReceiver in this package.
 */
package com.c3733.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.c3733.sdk.entity.MetaData;
import com.c3733.sdk.listener.OnExitListener;
import com.c3733.sdk.listener.OnInitListener;
import com.c3733.sdk.listener.OnLoginListener;
import com.c3733.sdk.listener.OnLogoutNotifyListener;
import com.c3733.sdk.listener.OnPaymentListener;
import com.c3733.sdk.params.PayParams;
import com.c3733.sdk.params.RoleInfo;
import com.c3733.sdk.utils.AppContextHolder;
import com.c3733.sdk.utils.DexLoader;
import com.c3733.sdk.utils.LightBroadcastManager;
import com.c3733.sdk.utils.PermissionUtil;
import com.c3733.sdk.utils.ToastUtil;

import java.io.File;

/**
 * 3733SDK本体
 */
public final class GameSDK {
    /**
     * Created lazily under the class lock in defaultSDK and never reset.
     */
    private static GameSDK instance = null;

    /**
     * Activity上下文
     */
    Context activityContext;
    /**
     * 游戏设置的{@link OnLogoutNotifyListener},登出时会收到通知
     * @see GameSDK#registerOnLogoutNotifyListener(OnLogoutNotifyListener)
     */
    OnLogoutNotifyListener logoutNotifyListener;
    /**
     * 是否已收到初始化成功通知
     */
    boolean initialized;
    /**
     * Null until loadCore succeeds; the methods below check it before calling into the core and
     * log any exception the core throws.
     */
    SDKInterface coreApi;

    /**
     * One receiver per instance; init registers it.
     */
    private BroadcastReceiver actionReceiver = new ActionReceiver(this);
    private Context appContext;
    /**
     * Stored by init and used for every later init result, including those from loadCore and
     * ActionReceiver.
     */
    OnInitListener initListener;
    /**
     * Holds the listener of a login made before the core was loaded, so ActionReceiver can use it
     * when it replays the login.
     */
    OnLoginListener loginListener;
    /**
     * Set by login while coreApi is null, and cleared by ActionReceiver just before the replay.
     */
    boolean loginPending;
    private MetaData metaData;

    private GameSDK() {
        initialized = false;
        coreApi = null;
    }

    /**
     * 取得默认SDK实例
     * @return 默认SDK实例
     */
    public synchronized static GameSDK defaultSDK() {
        // Because the method is synchronized, concurrent first calls get the same instance.
        if (null == instance)
            instance = new GameSDK();

        return instance;
    }

    /**
     * 调用Core的扩展接口
     * @param serviceName 服务名
     * @param args 参数列表
     * @return 执行结果
     */
    public final Object extend(String serviceName, Object... args) {
        // Returns null both when the core is absent and when it throws, so callers cannot tell a
        // failure from a null result.
        Object result = null;

        if (null != this.coreApi) {
            try {
                result = this.coreApi.extend(serviceName, args);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 取得{@link Activity}上下文
     * @return {@link Activity}
     */
    public final Context getActivityContext() {
        return this.activityContext;
    }

    /**
     * 取得应用上下文
     * @return 应用上下文@{@link android.app.Application}
     */
    public final Context getContext() {
        return this.appContext;
    }

    /**
     * 取得3733游戏设置
     * @return {@link MetaData}
     */
    public final MetaData getMetaData() {
        return metaData;
    }

    /**
     * 初始化3733
     * @param activity {@link Activity}
     * @param initListener {@link OnInitListener},接收初始化结果
     */
    public final void init(Activity activity, OnInitListener initListener) {
        // Three cases: before init success the full setup runs; after success with a core,
        // initSuccess is reported at once; after success without a core, loadCore runs.
        if (!this.initialized) {
            //检查RECORD_AUDIO权限是否存在
            if (!PermissionUtil.hasPermission(activity, "android.permission.RECORD_AUDIO")) {
                // The RECORD_AUDIO check fails before any state is stored, so a rejected init
                // leaves earlier fields unchanged.
                if (null != initListener)
                    initListener.initFailure("请在AndroidManifest.xml中配置android.permission.RECORD_AUDIO权限");
                return;
            }

            this.activityContext = activity;
            this.appContext = activity.getApplicationContext();
            this.initListener = initListener;
            this.loginPending = false;
            // A repeated init before success clears the pending flag, so a login requested earlier
            // is not replayed.
            this.coreApi = null;

            //为全局Context准备好数据
            AppContextHolder.getInstance().init(this.appContext);
            // The app context holder and the broadcast manager are set up before the receiver is
            // registered and before the update check uses them.
            LightBroadcastManager.getInstance().init(activity);
            IntentFilter filter = new IntentFilter();
            filter.addAction("action.update.done");
            filter.addAction("action.init.success");
            filter.addAction("action.init.failure");
            filter.addAction("action.logout");
            // These four actions are exactly the ones ActionReceiver handles.
            LightBroadcastManager.getInstance().registerReceiver(
                    this.actionReceiver,
                    filter);

            // DexLoader's update check runs only when hasUpdatePermission holds.
            PermissionUtil.grantPermissions(activity);
            //检查SDK更新
            if (PermissionUtil.hasUpdatePermission(activity))
                DexLoader.getInstance().init(activity).checkSDKUpdate(activity);
        } else if (null != this.coreApi) {
            if (null != initListener)
                initListener.initSuccess();
        } else {
            this.loadCore();
        }
    }

    /**
     * 请求登录3733用户，Core尚未加载时在初始化成功后再登录
     * @param activity 发起登录的{@link Activity}
     * @param loginListener {@link OnLoginListener}
     * @see GameSDK#init(Activity, OnInitListener)
     */
    public final void login(Activity activity, OnLoginListener loginListener) {
        // The latest activity replaces the stored one, and ActionReceiver casts it back to
        // Activity when it replays a login.
        if ((null == this.activityContext) || (this.activityContext != activity))
            this.activityContext = activity;

        if (null == this.coreApi) {
            // When login is called several times before the core loads, only the last listener is
            // kept.
            this.loginPending = true;
            this.loginListener = loginListener;
        } else {
            try {
                this.coreApi.login(activity, loginListener);
            } catch (Exception e) {
                e.printStackTrace();

                // A core exception reaches the game as loginError, not as a crash.
                if (null != loginListener)
                    loginListener.loginError("动态库加载失败");
            }
        }
    }

    /**
     * 登出3733用户
     * @see #registerOnLogoutNotifyListener(OnLogoutNotifyListener)
     */
    public final void logout() {
        // Without a core, logout does nothing.
        if (null != this.coreApi) {
            try {
                this.coreApi.logout();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 请求3733发起支付
     * @see #pay(Activity, String, double, String, String, String, String, OnPaymentListener)
     * @param activity 发起支付的{@link Activity}
     * @param payParams {@link PayParams}
     * @param paymentListener {@link OnPaymentListener}
     */
    public final void pay(Activity activity, PayParams payParams, OnPaymentListener paymentListener) {
        // With a null core and a listener, the error is reported locally. Every other case reaches
        // the core call, where an exception is logged and reported to the listener if there is
        // one.
        if ((null == this.coreApi)
                && (null != paymentListener))
            paymentListener.payError("SDK尚未初始化完成");
        else {
            try {
                this.coreApi.pay(activity, payParams, paymentListener);
            } catch (Exception e) {
                e.printStackTrace();

                if (null != paymentListener)
                    paymentListener.payError("动态库加载失败");
            }
        }
    }

    /**
     * 请求3733发起支付
     * @param activity 发起支付的{@link Activity}
     * @param productId 商品Id
     * @param price 商品金额
     * @param description 商品简述
     * @param serverId 游戏服务器id
     * @param userId 用户Id
     * @param others 额外字段
     * @param paymentListener {@link OnPaymentListener}
     */
    public final void pay(Activity activity,
                          String productId,
                          double price,
                          String description,
                          String serverId,
                          String userId,
                          String others,
                          OnPaymentListener paymentListener) {
        // Wraps the separate arguments in PayParams and delegates to the other overload.
        pay(activity,
                new PayParams(productId, price, description, serverId, userId, others),
                paymentListener);
    }

    /**
     * 注册监听登出的接收器
     * @param listener 监听登出的接收器
     */
    public final void registerOnLogoutNotifyListener(OnLogoutNotifyListener listener) {
        // Replaces any earlier listener; setting null stops ActionReceiver from passing logouts
        // on.
        this.logoutNotifyListener = listener;
    }

    /**
     * 设置3733的游戏设置
     * @param metaData {@link MetaData}
     */
    public final void setMetaData(MetaData metaData) {
        this.metaData = metaData;
    }

    /**
     * 提交游戏角色信息
     * @param roleInfo 游戏角色信息
     */
    public final void submitRoleInfo(RoleInfo roleInfo) {
        // Without a core, role info is dropped without notice; a null roleInfo only shows a toast.
        if (null != this.coreApi) {
            if (null == roleInfo)
                ToastUtil.showShortToast("游戏角色信息不能为空");
            else {
                try {
                    this.coreApi.submitRoleInfo(roleInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 加载Core<br>
     * 加载失败时删除本地动态库文件并通知初始化失败，成功时初始化Core
     */
    final void loadCore() {
        // Loads through appContext, so init must have stored it before loadCore runs.
        this.coreApi = DexLoader.getInstance().
                initCore().
                loadCoreApi(this.appContext);
        if (null == this.coreApi) {
            // On failure, both cached jars in the libs directory are deleted before the game is
            // told.
            String libsDir = String.valueOf(DexLoader.getLibsDir(this.appContext));
            File update = new File(libsDir + File.separator + "update.jar");
            File core = new File(libsDir + File.separator + "core.jar");

            //删除本地存储的动态库文件
            if (update.exists()) update.delete();
            if (core.exists()) core.delete();

            PermissionUtil.grantPermissions(this.appContext);
            if (null != this.initListener)
                this.initListener.initFailure("动态库加载失败");
        }
        //初始化Core
        else {
            try {
                // initSuccess is not sent here; the game hears of success only through the
                // init-success broadcast handled by ActionReceiver.
                this.coreApi.init();
            } catch (Exception e) {
                e.printStackTrace();

                if (null != this.initListener)
                    this.initListener.initFailure("动态库加载失败");
            }
        }
    }

    /**
     * 退出游戏<br>
     * Core未加载或调用失败时通知监听器，结束{@link Activity}并终止进程
     * @param activity {@link Activity}
     * @param listener {@link OnExitListener}
     */
    public final void exit(Activity activity, OnExitListener listener){
        // Without a core, the listener runs first, then the activity is finished and the process
        // killed; both of these steps are skipped if the activity is already finishing.
        if (null == this.coreApi) {
            if (null != listener)
                listener.onExit();
            if (!activity.isFinishing()) {
                activity.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
        else {
            try {
                this.coreApi.exit(activity, listener);
            } catch (Exception e) {
                e.printStackTrace();

                // A failing core exit falls back to the same local shutdown as the no-core branch.
                if (null != listener)
                    listener.onExit();
                if (!activity.isFinishing()) {
                    activity.finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        }
    }
}
