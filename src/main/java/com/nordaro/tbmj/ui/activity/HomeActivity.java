/*
 * Runs the four-page home screen: a ViewPager of appointment, business, message and me fragments
 * kept in step with four CommonTab indicators, where tab taps move the pager and swipes update the
 * tabs, with mTabIndex tracking the current page. On start it injects views, enables push and may
 * set a user alias, keeps the location passed in the intent and, when online, asks
 * AppUpdatePresenterImpl for update info. A newer server version prompts a dialog whose confirm
 * downloads the package and then opens the installer. It also shows scan-result events in a dialog
 * and needs two back presses within two seconds to exit.
 */
package com.nordaro.tbmj.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.finalteam.okhttpfinal.FileDownloadCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.toolsfinal.FileUtils;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.base.BaseLazyFragment;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.squareup.okhttp.OkHttpClient;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.nordaro.tbmj.R;
import com.nordaro.tbmj.bean.AppUpdateInfoEntity;
import com.nordaro.tbmj.bean.LocationEntity;
import com.nordaro.tbmj.bean.TabEntity;
import com.nordaro.tbmj.common.Constants;
import com.nordaro.tbmj.presenter.impl.AppUpdatePresenterImpl;
import com.nordaro.tbmj.ui.activity.base.BaseActivity;
import com.nordaro.tbmj.ui.adapter.VPFragmentAdapter;
import com.nordaro.tbmj.ui.fragment.AppointmentFragment;
import com.nordaro.tbmj.ui.fragment.BusinessFragment;
import com.nordaro.tbmj.ui.fragment.MeFragment;
import com.nordaro.tbmj.ui.fragment.MessageFragment;
import com.nordaro.tbmj.utils.GetApplicationInformationUtil;
import com.nordaro.tbmj.utils.SharePreferencesUtil;
import com.nordaro.tbmj.view.AppUpdateView;
import com.nordaro.tbmj.view.widget.CommonTab;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends BaseActivity implements View.OnClickListener, AppUpdateView {

    @InjectView(R.id.id_viewpager)
    ViewPager           idViewpager;
    @InjectView(R.id.id_indicator_order)
    CommonTab           idIndicatorOrder;
    /**
     * Tab views in page order; index i here must match fragment i in framents, because the
     * selection code uses one position for both lists.
     */
    private List<CommonTab>         mTabIndicator = new ArrayList<>();
    @InjectView(R.id.id_indicator_busness)
    CommonTab           idIndicatorBusness;
    @InjectView(R.id.id_indicator_message)
    CommonTab           idIndicatorMessage;
    @InjectView(R.id.id_indicator_me)
    CommonTab           idIndicatorMe;

    /**
     * Pages in the same order as mTabIndicator, handed to VPFragmentAdapter.
     */
    private List<BaseLazyFragment> framents       = new ArrayList<>();
    private VPFragmentAdapter mAdapter;
    /**
     * Written only by onPageSelected and onNewIntent.
     */
    private int               mTabIndex           = 0;                      //当前选中的位置
    /**
     * Copied from mTabIndex in onSaveInstanceState and read back in onNewIntent; it lives only in
     * this field and is not written to the Bundle.
     */
    private int               mOldTabIndex        = 0;                      //保存上次的位置
    /**
     * True during the two-second window after the first back press; a Timer thread sets it back to
     * false.
     */
    private Boolean           isExit              = false;
    private AppUpdatePresenterImpl mAppUpdatePresenter;
    private ProgressDialog mProgressDialog;

    void initview() {
        idIndicatorBusness.setOnClickListener(this);
        idIndicatorMe.setOnClickListener(this);
        idIndicatorMessage.setOnClickListener(this);
        idIndicatorOrder.setOnClickListener(this);
        //设置替换图标
        idIndicatorOrder.setTabEntity(new TabEntity(R.drawable.bt_group_met,"预约",R.drawable.bt_group_met_l));
        idIndicatorBusness.setTabEntity(new TabEntity(R.drawable.bt_group_shop,"商家",R.drawable.bt_group_shop_l));
        idIndicatorMessage.setTabEntity(new TabEntity(R.drawable.bt_group_news,"消息",R.drawable.bt_group_news_l));
        idIndicatorMe.setTabEntity(new TabEntity(R.drawable.bt_group_my,"我的",R.drawable.bt_group_my_l));
        // The order added fixes the index: 0 order, 1 business, 2 message, 3 me, matching the
        // fragments below and the cases in onClick.
        mTabIndicator.add(idIndicatorOrder);
        mTabIndicator.add(idIndicatorBusness);
        mTabIndicator.add(idIndicatorMessage);
        mTabIndicator.add(idIndicatorMe);

        //添加底部四个Fragment
        framents.add(new AppointmentFragment());
        framents.add(new BusinessFragment());
        framents.add(new MessageFragment());
        framents.add(new MeFragment());

        mAdapter = new VPFragmentAdapter(getSupportFragmentManager(), framents);

        idViewpager.setAdapter(mAdapter);

        // A limit of 4 exceeds the three off-screen pages, so all four fragments stay alive while
        // switching tabs.
        idViewpager.setOffscreenPageLimit(4);
        idViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes update the tab without animation, and mTabIndex follows so
                // onSaveInstanceState can capture it.
                selectTabWithoutAnim(position);
                mTabIndex = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Marks tab 0, the initial mTabIndex, as selected before any page change event arrives.
        selectTabWithoutAnim(mTabIndex);
    }

    @Override
    public void onClick(View v) {
        // Each tab selects itself with animation and jumps the pager without smooth scrolling;
        // when the page actually changes, the listener's onPageSelected also runs and records
        // mTabIndex.
        switch (v.getId()) {
            case R.id.id_indicator_order:
                selectTab(0);
                idViewpager.setCurrentItem(0, false);
                break;
            case R.id.id_indicator_busness:
                selectTab(1);
                idViewpager.setCurrentItem(1, false);
                break;
            case R.id.id_indicator_message:
                selectTab(2);
                idViewpager.setCurrentItem(2, false);
                break;

            case R.id.id_indicator_me:
                selectTab(3);
                idViewpager.setCurrentItem(3, false);
                break;


        }
    }

    //去除其他Tab的选中状态
    private void resetOtherTabs(int targetTab) {
        // Deselects every tab except targetTab; for a targetTab outside 0..3 all four are
        // deselected and the caller's get then throws IndexOutOfBoundsException.
        for (int i = 0; i < mTabIndicator.size(); i++) {
            if (i != targetTab) {
                mTabIndicator.get(i).setSelected(false);
            }
        }
    }

    //选择某个Tab
    public void selectTab(int targetTab) {
        resetOtherTabs(targetTab);
        mTabIndicator.get(targetTab).setSelected(true);
    }

    //设置某个Tab，无动画
    public void setBottomTab(int targetTab) {
        // Same effect as tapping tab targetTab, for callers outside onClick.
        selectTab(targetTab);
        idViewpager.setCurrentItem(targetTab, false);
    }

    //选择某个Tab无动画
    public void selectTabWithoutAnim(int targetTab) {
        resetOtherTabs(targetTab);
        mTabIndicator.get(targetTab).setSelectedWithoutAnim(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        // Returning false means the inflated menu is not displayed.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_settings:
                // Settings is not handled here; returning false leaves the selection unconsumed.
                return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_home;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            // The event data is cast to String and shown in the scan-result dialog; any other code
            // is ignored.
            case 1000:
                //显示扫描结果
                showAlertDialog((String) eventCenter.getData());
                break;
            default:
                break;
        }
    }

    public void showAlertDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("扫描结果");
        builder.setMessage(message);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog mAlertDialog = builder.create();
        // Outside taps do not close it; the button or the back key does.
        mAlertDialog.setCanceledOnTouchOutside(false);

        mAlertDialog.show();

    }


    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // Injection has to run before initview, which dereferences the injected tabs and pager.
        ButterKnife.inject(this);
        initview();
        PushAgent mPushAgent = PushAgent.getInstance(getApplicationContext());

        //开启推送
        mPushAgent.enable();
        String device_token = UmengRegistrar.getRegistrationId(this);
        // The alias is set only once push registration has produced a non-empty device token.
        if(!TextUtils.isEmpty(device_token)){
            addUMengAlias(mPushAgent);
        }
        //接收传过来的数据
        locationEntity = (LocationEntity) getIntent().getSerializableExtra("LocationEntity");
        mAppUpdatePresenter = new AppUpdatePresenterImpl(this);
        // The update check runs only if a network is connected at this moment.
        if(NetUtils.isNetworkConnected(this)){
            mAppUpdatePresenter.checkAppUpdateInfo();
        }


    }

    private void addUMengAlias(final PushAgent pushAgent) {
        // Skips the alias when the stored uid equals the 获取失败 marker.
        if(!SharePreferencesUtil.getUserInfo(this, "uid").equals("获取失败")){
            // addAlias runs on its own thread so the UI thread does not wait on it; the uid is
            // read again there and any exception is only printed.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        boolean result = pushAgent.addAlias(SharePreferencesUtil.getUserInfo(HomeActivity.this, "uid"), "user");
                        Log.d("App", result + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

    }

    private LocationEntity locationEntity;

    public LocationEntity getLocationEntity(){
        // Lazily builds a default location from Constants with isSuccess false, so callers can
        // tell it apart from a real fix; later calls return that same object until
        // setLocationEntity replaces it.
        if(locationEntity == null){
            locationEntity = new LocationEntity(Constants.DEFAULT_LONGITUDE,Constants.DEFAULT_LATITUDE,Constants.DEFAULT_CITY);
            locationEntity.setIsSuccess(false);
        }
        return locationEntity;
    }

    public void setLocationEntity(LocationEntity locationEntity) {
        this.locationEntity = locationEntity;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press is routed to exitBy2Click.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            exitBy2Click();
        return false;
    }

    /**
     * 双击退出函数
     */
    private void exitBy2Click() {
        // Example: a first press at t=0 sets isExit and shows a toast; a second press before 2000
        // ms finishes and exits the process, while a press after the Timer fires at 2000 ms counts
        // as a new first press.
        if (!isExit) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {

                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 2秒后取消退出状态

        } else {
            finish();
            // Ends the whole process right after finishing this activity.
            System.exit(0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Remembers the current tab in a field so onNewIntent can reselect it.
        mOldTabIndex = mTabIndex;
    }

    //收到新的Intent时恢复上次选中的Tab
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Restores the tab recorded at the last onSaveInstanceState (0 if there was none) and
        // syncs mTabIndex before the new intent is stored.
        selectTab(mOldTabIndex);
        idViewpager.setCurrentItem(mOldTabIndex, false);
        mTabIndex = mOldTabIndex;
        setIntent(intent);

    }


    @Override
    public void getAppUpdateInfo(final AppUpdateInfoEntity appUpdateInfoEntity) {
        // Posts to the UI thread before reading the installed version and showing a dialog.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                int currentCode = GetApplicationInformationUtil.getVersionCode(HomeActivity.this);
                // The dialog appears only for a strictly newer server version: vernum 12 against
                // installed 11 prompts, 11 against 11 does not.
                if(appUpdateInfoEntity.getVernum() > currentCode){
                    showAlerDialog(appUpdateInfoEntity.getInfo(), appUpdateInfoEntity.getUrl());
                }
            }
        });

    }

    public void showAlerDialog(String message, final String url){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("检查更新");
        builder.setMessage(message);
        // Neither back nor an outside tap dismisses it, so the user must choose cancel or confirm.
        builder.setCancelable(false);

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                downlaodAppUpdateApk(url);
                dialog.dismiss();
            }
        });
        AlertDialog mAlertDialog = builder.create();
        mAlertDialog.setCanceledOnTouchOutside(false);

        mAlertDialog.show();
    }

    private void downlaodAppUpdateApk(String url) {
        download(url);
    }

    private static final OkHttpClient client = new OkHttpClient();

    private void download(String url){
        // Saves under the external storage root at /PanPanCat/PanPanCat.apk, and onDone rebuilds
        // the same path to install it.
        final String file_path = Environment.getExternalStorageDirectory().getAbsolutePath();

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle("下载更新包");
        mProgressDialog.setMessage("正在下载...");
        mProgressDialog.setCanceledOnTouchOutside(false);
        // Not cancelable, so the dialog stays until onFailure or onDone dismisses it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Toast.makeText(HomeActivity.this, "下载取消", Toast.LENGTH_SHORT).show();
            }
        });
        mProgressDialog.show();
        File saveFile = new File(file_path + "/PanPanCat/PanPanCat.apk");
        HttpRequest.download(url, saveFile, new FileDownloadCallback() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onProgress(int progress, long networkSpeed) {
                super.onProgress(progress, networkSpeed);

                // Example: progress 40 with a speed formatted by generateFileSize as S gives the
                // message 已下载：40%,当前下载速度：S/s.
                String speed = FileUtils.generateFileSize(networkSpeed);
                mProgressDialog.setMessage("已下载："+ progress + "%,当前下载速度：" + speed +"/s");
            }

            @Override
            public void onFailure() {
                super.onFailure();
                Toast.makeText(HomeActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                mProgressDialog.dismiss();
            }

            @Override
            public void onDone() {
                super.onDone();
                Toast.makeText(HomeActivity.this, "下载完成", Toast.LENGTH_SHORT).show();
                mProgressDialog.dismiss();
                installApk(HomeActivity.this, new File(file_path + "/PanPanCat/PanPanCat.apk"));

            }
        });

    }

    /**
     * Opens the downloaded package with the system installer; setDataAndType sets the file URI and
     * the package MIME type together, and FLAG_ACTIVITY_NEW_TASK lets any Context start it.
     */
    public void installApk(Context context, File file) {
        Intent intent = new Intent();
        // 执行动作
        intent.setAction(Intent.ACTION_VIEW);
        // 执行的数据类型
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("application/vnd.android.package-archive");
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void getAppUpdateInfoFail(String msg) {
        // The presenter's msg is not shown; the user sees a fixed toast, posted on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(HomeActivity.this, "检查更新失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
