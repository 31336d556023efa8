/*
 * Startup screen. If the activity was brought to the front, init finishes at once. Otherwise it
 * sets up analytics, resets BaseActivity timers and runs the startup initializers, then either
 * fetches remote config or opens MainActivity after one second. Both config fetches set
 * AppConfig.adClosed, AppConfig.vacation and BaseActivity.adIntervalMillis, retry on error through
 * a shared counter, and end in proceedAfterConfig. That method waits 500 ms, initializes the ad
 * SDK if needed and loads a splash ad. Ads being off, SDK init failure, load or render failure and
 * the splash closing each lead to startMainActivity, which finishes this activity without a
 * transition.
 */
package com.telrorex.writing.useven.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.rxjava.rxlife.RxLife;
import com.telrorex.writing.useven.R;
import com.telrorex.writing.useven.base.AdManager;
import com.telrorex.writing.useven.base.AppConfig;
import com.telrorex.writing.useven.base.BaseActivity;
import com.telrorex.writing.useven.base.ScreenUtils;
import com.telrorex.writing.useven.common.AppBaseActivity;
import com.telrorex.writing.useven.loginAndVip.model.AdConfigModel;
import com.telrorex.writing.useven.manager.AppInitializer;
import com.telrorex.writing.useven.manager.StartupTasks;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public class LauncherActivity extends AppBaseActivity {
    @BindView(R.id.splash_container)
    @SuppressLint("NonConstantResourceId")
    FrameLayout mSplashContainer;

    /**
     * Shared by both fetches and starting at 1. Errors at 1 and 2 retry, and an error at 3
     * proceeds, so at most three requests are sent.
     */
    private int retryCount = 1;

    private void startMainActivity() {
        Intent intent = new Intent(context, MainActivity.class);
        startActivity(intent);
        // Finishing removes the launcher from the back stack, and the finish override removes the
        // transition animation.
        finish();
    }

    private void fetchAdConfig() {
        RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key", AppConfig.getConfigKey());
        request.asClass(AdConfigModel.class).to(RxLife.toMain(this)).subscribe(new DisposableObserver<AdConfigModel>() {
            @Override
            public void onNext(AdConfigModel result) {
                if (result.getCode() == 200) {
                    Map<String, String> obj = result.getObj();
                    if (obj != null) {
                        String status = obj.get("status");
                        // The channel resource string is used as a key into the config map. Ads
                        // close when status is "0" and that key's value equals "2.5", ignoring
                        // case.
                        if ("0".equals(status) && "2.5".equalsIgnoreCase(obj.get(getString(R.string.channel)))) {
                            AppConfig.adClosed = true;
                        }

                        // Neither check in this branch sets adClosed back to false, so an earlier
                        // true stays.
                        if (result.getCloseAd() == 1) {
                            AppConfig.adClosed = true;
                        }
                        AppConfig.vacation = result.getVacation();

                        // Status "0" forces a two-minute interval and vacation 0. Otherwise
                        // vacation 0 gives 120000 ms, 1 gives 60000 ms and 2 gives 30000 ms, and
                        // any other value leaves the interval as it was.
                        if ("0".equals(status)) {
                            BaseActivity.adIntervalMillis = 2 * 60 * 1000L;
                            AppConfig.vacation = 0;
                        } else {
                            if (AppConfig.vacation == 0) {
                                BaseActivity.adIntervalMillis = 2 * 60 * 1000L;
                            } else if (AppConfig.vacation == 1) {
                                BaseActivity.adIntervalMillis = 60 * 1000L;
                            } else if (AppConfig.vacation == 2) {
                                BaseActivity.adIntervalMillis = 30 * 1000L;
                            }
                        }
                    } else {
                        // When the map is null or the code is not 200, adClosed is overwritten
                        // from closeAd alone, which can turn it back to false.
                        AppConfig.adClosed = result.getCloseAd() == 1;
                    }
                } else {
                    AppConfig.adClosed = result.getCloseAd() == 1;
                }
                // Any delivered response moves startup on, whatever its code. Only errors retry.
                proceedAfterConfig();
            }

            @Override
            public void onError(Throwable error) {
                if (retryCount > 2) {
                    proceedAfterConfig();
                } else {
                    retryCount++;
                    fetchAdConfig();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 初始化友盟分析和应用统计
     */
    private void initUmengAnalytics() {
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY",
                getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * init CSJ ad sdk and show splash
     */
    private void initAdSdkAndShowSplash() {
        if (!AppConfig.adClosed) {
            Log.i("广告TAG", "开始初始化");
            //判断sdk初始化是否完成，完成了直接去拉取广告，否则主动初始化
            if (TTAdSdk.isInitSuccess()) {
                Log.i("广告TAG", "初始化成功1");
                loadSplashAd();
            } else {
                // On failure, ads are marked closed so later code that reads adClosed sees them
                // off, and startup continues to the main screen.
                AdManager.initSdk(new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                        Log.i("广告TAG", "初始化成功");
                        loadSplashAd();
                    }

                    @Override
                    public void fail(int code, String msg) {
                        Log.i("广告TAG", "初始化失败");
                        AppConfig.adClosed = true;
                        startMainActivity();
                    }
                });
            }
        } else {
            startMainActivity();
        }
    }

    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        int mScreenWidth;
        int mScreenHeight;

        mScreenWidth = ScreenUtils.getScreenWidth(this);
        mScreenHeight = ScreenUtils.getScreenHeight(this);
        //创建adId，设置请求广告参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AppConfig.getSplashCodeId())
                .setExpressViewAcceptedSize(ScreenUtils.getScreenWidthDp(this), ScreenUtils.pxToDp(LauncherActivity.this, mScreenHeight))
                .setImageAcceptedSize(mScreenWidth, mScreenHeight)
                .build();
        //请求穿山甲广告
        AdManager.getTTAdManager().createAdNative(this).loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess() {
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                startMainActivity();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                // A null ad is ignored, and this branch does not start the main screen.
                if (csjSplashAd == null) {
                    return;
                }
                //拿到开屏广告View
                mSplashContainer.setVisibility(View.VISIBLE);
                //展示广告
                csjSplashAd.showSplashView(mSplashContainer);
                //设置监听事件
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                        startMainActivity();
                    }
                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                startMainActivity();
            }
        }, 3000);
    }

    private void fetchAdConfigByAppKey() {
        RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");
        // Uses the package name as the config key instead of AppConfig.getConfigKey. Unlike
        // fetchAdConfig, it also stores the app name and the four per-store values, and it skips
        // the channel "2.5" check.
        request.add("key", "com.telrorex.writing.useven");
        request.asClass(AdConfigModel.class).to(RxLife.toMain(this)).subscribe(new DisposableObserver<AdConfigModel>() {
            @Override
            public void onNext(AdConfigModel result) {
                if (result.getCode() == 200) {
                    Map<String, String> obj = result.getObj();
                    if (obj != null) {
                        AppConfig.setAppName(obj.get("appName"));

                        AppConfig.setHuawei(obj.get("huawei"));
                        AppConfig.setVivo(obj.get("vivo"));
                        AppConfig.setXiaomi(obj.get("xiaomi"));
                        AppConfig.setOppo(obj.get("oppo"));

                        if (result.getCloseAd() == 1) {
                            AppConfig.adClosed = true;
                        }
                        AppConfig.vacation = result.getVacation();

                        if ("0".equals(obj.get("status"))) {
                            BaseActivity.adIntervalMillis = 2 * 60 * 1000L;
                            AppConfig.vacation = 0;
                        } else {
                            if (AppConfig.vacation == 0) {
                                BaseActivity.adIntervalMillis = 2 * 60 * 1000L;
                            } else if (AppConfig.vacation == 1) {
                                BaseActivity.adIntervalMillis = 60 * 1000L;
                            } else if (AppConfig.vacation == 2) {
                                BaseActivity.adIntervalMillis = 30 * 1000L;
                            }
                        }
                    } else {
                        AppConfig.adClosed = result.getCloseAd() == 1;
                    }
                } else {
                    AppConfig.adClosed = result.getCloseAd() == 1;
                }
                proceedAfterConfig();
            }

            @Override
            public void onError(Throwable error) {
                if (retryCount > 2) {
                    proceedAfterConfig();
                } else {
                    retryCount++;
                    // Uses the same retryCount as fetchAdConfig, so the three-request limit covers
                    // both fetches together.
                    fetchAdConfigByAppKey();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 在配置接口处理完成后的逻辑
     */
    private void proceedAfterConfig() {
        // 如果 adId 为空，则关闭广告
        if (TextUtils.isEmpty(AppConfig.getSplashCodeId())) {
            // Without a splash code id there is nothing to load, so initAdSdkAndShowSplash goes
            // straight to the main screen.
            AppConfig.adClosed = true;
        }
        // 延迟 500ms 后再执行后续逻辑
        new Handler(getMainLooper()).postDelayed(() -> {
            // 初始化 CSJ ad SDK 和开屏广告
            initAdSdkAndShowSplash();
        }, 500);
    }

    @Override
    public void finish() {
        super.finish();
        // 去掉启动页的页面转场动画
        overridePendingTransition(0, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void init() {
        // 应用从后台被带到前台时直接结束启动页, 不再重复执行启动流程
        Intent intent = getIntent();
        // A launch brought to the front reuses a running task, so the startup sequence does not
        // run again.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        initUmengAnalytics();

        // Both timers are reset before any ad logic runs on this launch.
        BaseActivity.startTime = 0L;
        BaseActivity.beginTime = 0L;

        if (StartupTasks.enabled) {
            StartupTasks.run();
        }

        AppInitializer.getInstance().initialize();

        if (AppConfig.configEnabled) {
            // A config key of "1" or an empty splash code id selects the package-name fetch, which
            // can also fill those AppConfig values. Otherwise the key-based fetch runs.
            if ("1".equals(AppConfig.getConfigKey()) || TextUtils.isEmpty(
                    AppConfig.getSplashCodeId())) {
                fetchAdConfigByAppKey();
            } else {
                fetchAdConfig();
            }
        } else {
            // 延迟 1000 毫秒后进入主页
            new Handler(getMainLooper()).postDelayed(this::startMainActivity, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        // The splash ad views are removed before the base teardown. The check guards against the
        // container being null.
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        super.onDestroy();
    }
}
