/*
 * Detects whether the activity's screen has a display cutout and how big it is, keeps the result
 * in static fields, and can switch the activity to full-screen drawing into the cutout area. Init
 * must run first: it stores the activity and runs detection, and every other call reads that
 * stored activity. On API 28 and above, the cutout is read from the window insets, once at once
 * and again from a Runnable posted to the decor view. Below API 28, vendor probes run in a fixed
 * order, and only the first one that reports a notch sets the size. Callers read the outcome
 * through getIsNotchScreen and getNotchRects, and call Release when the activity is destroyed.
 */
package com.zaltanex.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.util.List;

public class DisplayCutoutManager {
    private final static String TAG = "CatDogDisplayCutoutManager";
    /**
     * Single shared activity for the whole process; a second Init replaces it, and Release clears
     * it only if the same instance is passed.
     */
    private static Activity mActivity = null;
    private static boolean _isNotchScreen = false; // 是否是全面屏
    /**
     * Index 0 holds the notch width and index 1 its height; it stays {0, 0} when no probe
     * succeeds.
     */
    private static int[] _notchRects = new int[]{0, 0}; // 刘海的矩形大小

    //vivo

    /**
     * vivo是否有刘海屏
     */
    private static final int VIVO_NOTCH = 0x00000020;//是否有凹槽

    /**
     * vivo是否有圆角
     */
    private static final int VIVO_FILLET = 0x00000008;//是否有圆角


    /**
     * 初始化
     *
     * @param activity 上下文
     */
    public static void Init(Activity activity) {
        // The activity must be stored before detection, because getNotchScreenParam and every
        // probe it calls read mActivity.
        mActivity = activity;
        getNotchScreenParam();
    }

    /**
     * Drops the tracked activity when it is destroyed, so the static field does not keep it alive.
     */
    public static void Release(Activity activity) {
        if (mActivity == activity) mActivity = null;
    }

    /**
     * 开启全屏模式 如果需要让你的界面全屏,执行完这句话就对了
     */
    public static void openFullScreenModel() {
        if (mActivity == null) {
            PLog.e(TAG, "没有初始化DisplayCutoutManager,请先调用Init函数...");
        }

        try {
            // Must run before the activity's content is set, since requestWindowFeature rejects
            // calls after content is added; such a failure lands in the catch below and leaves the
            // flags unset.
            if (getCurrentSDKVersion() >= Build.VERSION_CODES.P) {
                mActivity.requestWindowFeature(Window.FEATURE_NO_TITLE);
                WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES; //短边延伸到刘海区域
                mActivity.getWindow().setAttributes(lp);
                int visibility = mActivity.getWindow().getDecorView().getSystemUiVisibility();
                // OR-ing keeps whatever visibility flags were already set and adds
                // layout-behind-bars, hidden status bar and hidden navigation.
                visibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                mActivity.getWindow().getDecorView().setSystemUiVisibility(visibility);
            } else { //android 9以下的，在xml中进行设置
                PLog.e(TAG, "Android P 版本以下的，在xml中进行设置");
            }
        } catch (Exception e) {
            e.printStackTrace();
            //防止有的设备抛出异常
            PLog.e(TAG, "沉浸式布局错误：" + e.getMessage());
        }
    }

    /**
     * 获取状态栏高度
     *
     * @return int 状态栏高度
     */
    public static int getStatusBarHeight() {
        int statusBarHeight = 0;

        if (mActivity == null) {
            PLog.e(TAG, "没有初始化DisplayCutoutManager, 请先调用Init函数.");
            return statusBarHeight;
        }

        // Looks up the platform's own dimen by name; getIdentifier returns 0 when it is absent,
        // which leaves the height at 0.
        int resourceId = mActivity.getBaseContext().getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = mActivity.getBaseContext()
                    .getResources().getDimensionPixelSize(resourceId);
        }

        PLog.e("Tracer___", "获取状态栏高度:" + statusBarHeight);
        return statusBarHeight;
    }

    /**
     * 判断是否是全面屏
     */
    private static void getNotchScreenParam() {
        if (mActivity == null) {
            PLog.e(TAG, "没有初始化DisplayCutoutManager, 请先调用Init函数.");
            return;
        }

        try {
            // 其他设备特殊处理
            vivox21NotchScreen();// 挖孔手机

            if (getCurrentSDKVersion() >= Build.VERSION_CODES.P) {   //判断如果是android P 直接使用系统自带的
                View decorView = mActivity.getWindow().getDecorView();
                // The posted Runnable runs later on the UI thread, after attachment, so on API 28+
                // getIsNotchScreen may still read false right after Init returns.
                decorView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            WindowInsets windowInsets = decorView.getRootWindowInsets();
                            if (windowInsets != null) {
                                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                                if (displayCutout != null) {
                                    List<Rect> rects = displayCutout.getBoundingRects();
                                    if (rects != null) { // 刘海属性判断
                                        // Only a non-empty list marks a notch; an empty list
                                        // leaves the earlier result untouched.
                                        if (rects.size() >= 1) {
                                            setNotch(true);
                                            setNotchRects(rects);
                                        }
                                    }
                                } else {
                                    PLog.d(TAG, "displayCutout 为 null。。。。");
                                }
                            } else {
                                PLog.e("Tracer___", "获得到的windowInsets 为空。。。");
                            }
                        } catch (Exception e) {
                            PLog.e(TAG, "判断全面屏参数有问题。。。" + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });

            } else {
                Context context = mActivity.getBaseContext();
                // Else-if chain: probes are tried in order and the first one that reports true
                // wins, so later probes never run once one matches.
                if (hasNotchAtHuaWei(context)) { // 华为
                    setNotch(true);
                    setNotchRects(getNotchSizeAtHuaWei(context));
                } else if (hasNotchAtOppo(context)) { // oppo
                    setNotch(true);
                    setNotchRects(getNotchSizeAtOppo());
                } else if (hasNotchAtVivo(context)) { // vivo
                    setNotch(true);
                    setNotchRects(getNotchSizeAtVivo(context));
                } else if (hasNotchAtXiaoMi(context)) { // xiaomi
                    setNotch(true);
                    setNotchRects(getNotchSizeAtXiaoMi(context));
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            PLog.e(TAG, "null object reference");
        } catch (Exception e) {
            e.printStackTrace();
            PLog.e(TAG, "获取全面屏参数失败..." + e.getMessage());
        }
    }

    // 挖孔屏手机单独处理
    private static void vivox21NotchScreen() {
        PLog.d(TAG, "vivo x21 机型判断...");

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowInsets windowInsets = mActivity.getWindow().getDecorView().getRootWindowInsets();
                if (windowInsets != null) {
                    DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                    if (displayCutout != null) {
                        List<Rect> rects = displayCutout.getBoundingRects();
                        if (rects != null && rects.size() > 0) { // 刘海属性判断
                            setNotch(true);
                            setNotchRects(rects);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            PLog.e(TAG, "某些机型出问题:" + e.getMessage());
        }

    }

    /**
     * 判断刘海的封装矩形
     *
     * @param rects 刘海矩形
     */
    private static void setNotchRects(List<Rect> rects) {
        // Only the first bounding rect is used, even when the cutout reports several. Width and
        // height are written into the existing array in place, so an array returned earlier by
        // getNotchRects sees the change.
        if (rects.size() > 0) {
            Rect r = rects.get(0);
            if (r != null) {
                _notchRects[0] = r.right - r.left;
                _notchRects[1] = r.bottom - r.top;
            }
        }
    }

    /********* 判断华为机型是否有刘海   **/

    private static boolean hasNotchAtHuaWei(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            @SuppressWarnings("rawtypes") Class HwNotchSizeUtil = classLoader.
                    loadClass("com.huawei.android.util.HwNotchSizeUtil");
            @SuppressWarnings("unchecked") Method get
                    = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // The looked-up method is static, so the receiver passed to invoke is ignored. The
            // return inside finally swallows every exception, so any failure yields false.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            PLog.e(TAG, "hasNotchAtHuaWei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            PLog.e(TAG, "hasNotchAtHuaWei NoSuchMethodException");
        } catch (Exception e) {
            PLog.e(TAG, "hasNotchAtHuaWei Exception:" + e.getMessage());
        } finally {
            return ret;
        }
    }

    private static int[] getNotchSizeAtHuaWei(Context context) {
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader classLoader = context.getClassLoader();
            @SuppressWarnings("rawtypes") Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            @SuppressWarnings("unchecked") Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            // Replaces the default {0, 0} with whatever array the vendor method returns; on any
            // failure the default is returned.
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            PLog.e(TAG, "getNotchSizeAtHuaWei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            PLog.e(TAG, "getNotchSizeAtHuaWei NoSuchMethodException");
        } catch (Exception e) {
            PLog.e(TAG, "getNotchSizeAtHuaWei Exception:" + e.getMessage());
        } finally {
            return ret;
        }
    }

    /********* 判断Vivo机型是否有刘海   **/

    @SuppressWarnings({"TryWithIdenticalCatches", "SameReturnValue"})
    private static boolean hasNotchAtVivo(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            @SuppressWarnings("rawtypes") Class FtFeature = classLoader.loadClass("android.util.FtFeature");
            @SuppressWarnings("unchecked") Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            // Passes the VIVO_NOTCH flag to the vendor feature check; a missing class or method
            // logs and yields false.
            ret = (boolean) get.invoke(FtFeature, VIVO_NOTCH);
        } catch (ClassNotFoundException e) {
            PLog.e(TAG, "hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            PLog.e(TAG, "hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e) {
            PLog.e(TAG, "hasNotchAtVivo Exception:" + e.getMessage());
        } finally {
            return ret;
        }
    }

    private static int[] getNotchSizeAtVivo(Context context) {
        // Defaults are in density-independent units and are returned unscaled if density cannot be
        // read. Example: with density 2.0, width becomes (int)(200 + 0.5) = 200 and height
        // (int)(54 + 0.5) = 54; the + 0.5 rounds to the nearest pixel.
        int[] ret = new int[]{100, 27};
        try {
            float density = context.getResources().getDisplayMetrics().density;
            if (density > 0.0f) {
                ret[0] = (int) (100.0f * density + 0.5f);
                ret[1] = (int) (27.0f * density + 0.5f);
            }
        } catch (Exception e) {
            PLog.e(TAG, "getNotchSizeAtVivo Exception:" + e.getMessage());
        }
        return ret;
    }

    /********* 判断OPPO机型是否有刘海   **/
    private static boolean hasNotchAtOppo(Context context) {
        boolean ret = false;
        try {
            // Checks a system feature flag via the package manager; no reflection is needed, and
            // any exception yields false.
            ret = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Exception e) {
            PLog.e(TAG, "hasNotchAtOppo Exception:" + e.getMessage());
        } finally {
            return ret;
        }
    }

    private static int[] getNotchSizeAtOppo() {
        // Fixed width, with the height raised to the status bar height when that is larger.
        // Example: a status bar of 96 gives {324, 96}, while a status bar of 60 keeps {324, 80}.
        // getStatusBarHeight returns 0 without an activity, which keeps 80.
        int[] ret = new int[]{324, 80};
        int statusBarHeight = getStatusBarHeight();
        if ((statusBarHeight > 0) && (statusBarHeight > ret[1])) {
            ret[1] = statusBarHeight;
        }
        return ret;
    }

    /********* 判断小米机型是否有刘海   **/
    private static boolean hasNotchAtXiaoMi(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            @SuppressWarnings("rawtypes") Class SystemProperties = classLoader.loadClass("android.os.SystemProperties");
            @SuppressWarnings("unchecked") Method get = SystemProperties.getMethod("get", String.class);
            // Reads a system property through reflection on a hidden class.
            Object notch = get.invoke(SystemProperties, "ro.miui.notch");
            // Only the exact string "1" counts as a notch; any other value, or null, gives false.
            ret = notch != null && String.valueOf(notch).equals("1");
        } catch (ClassNotFoundException e) {
            PLog.e(TAG, "hasNotchAtXiaoMi ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            PLog.e(TAG, "hasNotchAtXiaoMi NoSuchMethodException");
        } catch (Exception e) {
            PLog.e(TAG, "hasNotchAtXiaoMi Exception:" + e.getMessage());
        } finally {
            return ret;
        }
    }

    private static int[] getNotchSizeAtXiaoMi(Context context) {
        int[] ret = new int[]{0, 0};
        try {
            // Each dimension is looked up on its own, so a device exposing only one of them gets
            // that value and 0 for the other.
            int resourceId = context.getResources().getIdentifier("notch_width", "dimen", "android");
            int resourceId2 = context.getResources().getIdentifier("notch_height", "dimen", "android");
            if (resourceId > 0) {
                ret[0] = context.getResources().getDimensionPixelSize(resourceId);
            }
            if (resourceId2 > 0) {
                ret[1] = context.getResources().getDimensionPixelSize(resourceId2);
            }
        } catch (Exception e) {
            PLog.e(TAG, "getNotchSizeAtXiaoMi Exception:" + e.getMessage());
        } finally {
            return ret;
        }
    }

    private static int getCurrentSDKVersion() {
        return Build.VERSION.SDK_INT;
    }


    public static boolean getIsNotchScreen() {
        return _isNotchScreen;
    }

    /**
     * Returns the live array, not a copy, so a caller that writes into it changes the stored size.
     */
    public static int[] getNotchRects() {
        return _notchRects;
    }

    private static void setNotch(boolean value) {
        _isNotchScreen = value;
    }

    /**
     * Replaces the array reference itself, unlike the List overload, which writes into the current
     * array. An array a caller obtained before this call no longer tracks later updates.
     */
    private static void setNotchRects(int[] value) {
        _notchRects = value;
    }

}
