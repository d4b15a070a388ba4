/*
 * Finds, swaps in and loads the core library kept in the app's external files libs folder.
 * initCore first replaces core.jar with a waiting update.jar. loadCoreApi then builds a
 * DexClassLoader over core.jar and creates CORE_CLASS as an SDKInterface. initCore takes its
 * folder from AppContextHolder, so that holder must be initialised before it. checkSDKUpdate only
 * broadcasts action.update.done through LightBroadcastManager.
 */
package com.c3733.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.c3733.sdk.SDKInterface;

import java.io.File;

import dalvik.system.DexClassLoader;

/**
 * 动态库加载器：Core保存在外部文件目录libs下的core.jar，更新包为update.jar
 */
public final class DexLoader {
    /**
     * Core的类名
     */
    private static final String CORE_CLASS = "com.c3733.sdk.core.SDKCore";

    /**
     * GameSDKTest nulls this field by reflection, looking it up by the name instance, so renaming
     * it breaks the reset between tests.
     */
    private static DexLoader instance = null;

    private DexLoader() {
    }

    public synchronized static DexLoader getInstance() {
        if (null == instance)
            instance = new DexLoader();

        return instance;
    }

    /**
     * 取得动态库目录，外部存储不可用时为null
     */
    public static File getLibsDir(Context context) {
        return context.getExternalFilesDir("libs");
    }

    /**
     * 动态库目录的Context取自GameSDK初始化时设好的{@link AppContextHolder}
     */
    public DexLoader init(Activity activity) {
        return this;
    }

    /**
     * 检查SDK更新<br>
     * No update server is named in this code, so none is asked: the update is done at once and
     * "action.update.done" has the core loaded.
     */
    public void checkSDKUpdate(Activity activity) {
        LightBroadcastManager.getInstance().sendBroadcast(new Intent("action.update.done"));
    }

    /**
     * 有update.jar时用它替换core.jar
     */
    public DexLoader initCore() {
        File libsDir = getLibsDir(AppContextHolder.getInstance().getContext());
        File update = new File(libsDir, "update.jar");

        // If libsDir is null, update names a relative path, so it is not checked. In GameSDKTest a
        // one-byte update.jar is turned into a one-byte core.jar here.
        if (null != libsDir && update.exists()) {
            File core = new File(libsDir, "core.jar");
            core.delete();
            update.renameTo(core);
        }
        return this;
    }

    /**
     * 从core.jar加载Core，失败时返回null
     */
    public SDKInterface loadCoreApi(Context context) {
        try {
            File core = new File(getLibsDir(context), "core.jar");
            // The parent is the app's class loader, so SDKInterface resolves to the app's own
            // class and the cast below holds. Optimised output goes to the private dex folder. The
            // null library path means no native libraries are searched.
            DexClassLoader loader = new DexClassLoader(core.getAbsolutePath(),
                    context.getDir("dex", Context.MODE_PRIVATE).getAbsolutePath(),
                    null,
                    context.getClassLoader());
            return (SDKInterface) loader.loadClass(CORE_CLASS).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
