/*
 * Drives a user page: it shows the stored nickname and head photo, routes taps to order, wallet,
 * settings and login screens, and uploads a newly picked head photo. initViewsAndEvents wires the
 * labels and listeners, then setHead loads the photo from a locally cached file or downloads it on
 * a worker thread, caching it and recording the file name in the stored user JSON. Event-bus codes
 * refresh or reset the header. A picked photo is sent to the server and, on a "200" answer, shown
 * and cached the same way. Bitmaps are tracked through soft references and recycled in onDestroy,
 * which also drops the views.
 */
package com.nordaro.tbmj.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.obsessive.library.eventbus.EventCenter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nordaro.tbmj.R;
import com.nordaro.tbmj.TbMahjongApplication;
import com.nordaro.tbmj.bean.BaseResponce;
import com.nordaro.tbmj.bean.LabelEntity;
import com.nordaro.tbmj.bean.UserInforEntity;
import com.nordaro.tbmj.common.Constants;
import com.nordaro.tbmj.ui.activity.AboutPanPanCatActivity;
import com.nordaro.tbmj.ui.activity.AccountSettingsActivity;
import com.nordaro.tbmj.ui.activity.HomeActivity;
import com.nordaro.tbmj.ui.activity.LoginActivity;
import com.nordaro.tbmj.ui.activity.MyWalletActivity;
import com.nordaro.tbmj.ui.activity.OrderListActivity;
import com.nordaro.tbmj.ui.activity.OrdersActivity;
import com.nordaro.tbmj.ui.activity.base.BaseFragment;
import com.nordaro.tbmj.utils.BitmapUtil;
import com.nordaro.tbmj.utils.CommonRequest;
import com.nordaro.tbmj.utils.RequestFactory;
import com.nordaro.tbmj.utils.SharePreferencesUtil;
import com.nordaro.tbmj.view.widget.LabelLayout;
import com.nordaro.tbmj.view.widget.WithNewTextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import org.json.JSONException;
import org.json.JSONObject;

public class MeFragment extends BaseFragment implements View.OnClickListener {
    @InjectView(R.id.label_orders)
    LabelLayout labelOrders;
    @InjectView(R.id.label_wallet)
    LabelLayout labelWallet;
    @InjectView(R.id.label_more)
    LabelLayout labelMore;
    @InjectView(R.id.iv_headphoto)
    ImageView ivHeadphoto;
    @InjectView(R.id.iv_setting)
    ImageView ivSetting;
    @InjectView(R.id.iv_tixing)
    ImageView ivTixing;
    @InjectView(R.id.tv_login)
    TextView tvLogin;
    @InjectView(R.id.tv_topay)
    WithNewTextView tvTopay;
    @InjectView(R.id.tv_touse)
    WithNewTextView tvTouse;
    @InjectView(R.id.tv_topj)
    WithNewTextView tvTopj;
    @InjectView(R.id.tv_topayback)
    WithNewTextView tvTopayback;
    /**
     * Latest photo, whether read from the cache file, downloaded or picked; writeBitmaptofile
     * always compresses this field, so it must be set before that call.
     */
    Bitmap ysBitmap;
    /**
     * Soft references let the collector reclaim photos early; onDestroy recycles whichever are
     * still reachable and then sets the list to null.
     */
    List<SoftReference<Bitmap>> tempPhotos = new ArrayList<>();
    /**
     * Set in initViewsAndEvents before setHead runs, since setHead reads the user entity from it.
     */
    TbMahjongApplication app;

    /**
     * Parses only the upload reply; it is set to null in onDestroy.
     */
    Gson gson = new GsonBuilder().create();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_me;
    }

    @Override
    protected void onFirstUserVisible() {
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        app = (TbMahjongApplication) getActivity().getApplication();
        // The more label is built with null in place of the orders label's right-hand text, and
        // the wallet label gets no entity here.
        LabelEntity ordersEntity = new LabelEntity(R.drawable.order_all_order, "我的预约", R.drawable.arrow_rightbotton, "查看全部订单");
        LabelEntity moreEntity = new LabelEntity(R.drawable.ic_more, "更多", R.drawable.arrow_rightbotton, null);
        labelOrders.setLabelEntity(ordersEntity);
        labelMore.setLabelEntity(moreEntity);

        labelOrders.setOnClickListener(this);
        labelMore.setOnClickListener(this);
        labelWallet.setOnClickListener(this);
        ivHeadphoto.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
        ivTixing.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        tvTopj.setHasnew(false);
        tvTopay.setOnClickListener(this);
        tvTopayback.setOnClickListener(this);
        tvTouse.setOnClickListener(this);
        tvTopj.setOnClickListener(this);
        ivHeadphoto.setOnClickListener(this);
        // The same name-or-prompt rule runs again in setHead once a user entity exists.
        tvLogin.setText(getUserName() == null ? "请点击登录" : getUserName());
        setHead();
    }

    /**
     * Leaves the header untouched when the application holds no user entity or the entity has no
     * photo value. A bare file name is read from app storage; a value containing the separator, or
     * a file that fails to open, falls through to the download branch.
     */
    void setHead() {
        UserInforEntity entity = app.getUserInforEntity();
        if (entity != null) {
            tvLogin.setText(getUserName() == null ? "请点击登录" : getUserName());
            if (entity.getHeadportrait() != null && !"".equals(entity.getHeadportrait())) {
                FileInputStream fileInputStream = null;
                try {
                    // a bare file name refers to a locally cached copy
                    if (!entity.getHeadportrait().contains(File.separator))
                        fileInputStream = getActivity().openFileInput(
                                entity.getHeadportrait());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Example: a name like yyyyMMddhhmmss.jpg that is no longer on disk makes
                // openFileInput throw FileNotFoundException, so the photo is fetched again.
                if (fileInputStream == null) {
                    // The network fetch runs off the main thread. Only the view update is posted
                    // back through runOnUiThread, on the activity read while the page is shown.
                    final Activity activity = getActivity();
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();

                            ysBitmap = BitmapUtil
                                    .getNetWorkBitmap(entity.getHeadportrait());
                            // A null result leaves the header and the stored value unchanged.
                            if (ysBitmap != null) {
                                // The name is fourteen digits of local time plus .jpg, eighteen
                                // characters with no separator, so the next setHead takes the
                                // local-file branch.
                                String filename = new SimpleDateFormat(
                                        "yyyyMMddhhmmss").format(new Date());
                                filename += ".jpg";
                                writeBitmaptofile(filename);
                                // The cache file name replaces the fetched value in the entity and
                                // in the stored JSON, so later loads skip the network.
                                app.getUserInforEntity().setHeadportrait(
                                        filename);
                                saveInfoToChache(app.getUserInforEntity());
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A page left meanwhile has no view to show it in.
                                        if (ivHeadphoto != null) {
                                            tempPhotos.add(new SoftReference<Bitmap>(ysBitmap));
                                            ivHeadphoto.setImageBitmap(ysBitmap);
                                        }
                                    }
                                });
                            }
                        }
                    }.start();

                } else {
                    try {
                        // decodeStream returns null for data it cannot decode, which clears the
                        // image view instead of throwing; the soft reference then holds null,
                        // which onDestroy skips.
                        ysBitmap = BitmapFactory.decodeStream(fileInputStream);
                        tempPhotos.add(new SoftReference<Bitmap>(ysBitmap));
                        fileInputStream.close();
                        ivHeadphoto.setImageBitmap(ysBitmap);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {

            case Constants.EVENT_LOGINSUCCESS:
                // setHead runs on the main thread 100 ms later, through tvLogin's message queue.
                tvLogin.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        setHead();
                    }
                }, 100);
                break;
            case 102:
                // The cast fails if the event data is not a String.
                tvLogin.setText((String) eventCenter.getData());
                break;
            case 100:
                tvLogin.setText("请点击登录");
                ivHeadphoto.setImageResource(R.drawable.ico_store_management);
                break;

        }

    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the view fields through the generated injector's reset; the async callbacks test
        // ivHeadphoto for null because of this.
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View view) {
        if (view == ivTixing) {
            ((HomeActivity) getActivity()).setBottomTab(2);
            return;
        }
        if (!checkLogin()) {
            readyGo(LoginActivity.class);
            return;
        }
        if (view == labelOrders) {
            readyGo(OrdersActivity.class);
        } else if (view == labelMore) {
            Intent mIntent = new Intent(getActivity(), AboutPanPanCatActivity.class);
            startActivity(mIntent);
        } else if (view == ivHeadphoto) {
            PhotoPickerIntent intent = new PhotoPickerIntent(
                    getActivity());
            intent.setPhotoCount(1);
            intent.setShowCamera(true);
            intent.setShowGif(true);
            // Request code 100 is what onActivityResult matches; the picker is limited to one
            // photo, which the result handler also requires.
            startActivityForResult(intent, 100);
        } else if (view == labelWallet) {
            readyGo(MyWalletActivity.class);
        } else if (view == tvLogin) {
            // already logged in: nothing to do
        } else if (view == tvTopay) {
            Intent mintent = new Intent(getActivity(), OrderListActivity.class);
            // typeoforder is 1 here, 2 for tvTouse, 3 for tvTopj and 4 for tvTopayback, and all
            // four open the same list screen.
            mintent.putExtra("typeoforder", 1);
            startActivity(mintent);
        } else if (view == tvTopj) {
            Intent mintent = new Intent(getActivity(), OrderListActivity.class);
            mintent.putExtra("typeoforder", 3);
            startActivity(mintent);

        } else if (view == tvTouse) {
            Intent mintent = new Intent(getActivity(), OrderListActivity.class);
            mintent.putExtra("typeoforder", 2);
            startActivity(mintent);

        } else if (view == tvTopayback) {
            Intent mintent = new Intent(getActivity(), OrderListActivity.class);
            mintent.putExtra("typeoforder", 4);
            startActivity(mintent);
        } else if (view == ivSetting) {
            Intent mIntent = new Intent(getActivity(), AccountSettingsActivity.class);
            startActivity(mIntent);
        }

    }

    /**
     * Logged in means the userInfo preference file holds a non-empty userInfo string; a missing
     * entry reads as empty, and saveInfoToChache rewrites that same entry.
     */
    public boolean checkLogin() {

        SharedPreferences sharedPreferences = getActivity()
                .getSharedPreferences("userInfo",
                        Context.MODE_PRIVATE);
        String userInfo = sharedPreferences.getString("userInfo", "");
        if ("".equals(userInfo))
            return false;
        return true;
    }

    /**
     * Returns null for an empty or missing nickname and for the stored failure marker, so callers
     * show the login prompt in all three cases.
     */
    public String getUserName() {
        String user_name = SharePreferencesUtil.getUserInfo(getActivity(),
                "nickname");
        if (TextUtils.isEmpty(user_name) || user_name.equals("获取失败"))
            user_name = null;
        return user_name;
    }

    /**
     * Puts the entity's JSON under "data" in the stored user JSON and writes it back under the
     * same key checkLogin reads. If either parse fails, nothing is written. commit is synchronous.
     * It goes through the application, so it also works once the page is left.
     */
    void saveInfoToChache(UserInforEntity entity) {
        SharedPreferences sharedPreferences = app
                .getSharedPreferences("userInfo",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String userInfo =  new GsonBuilder().create().toJson(
                entity);
        JSONObject user = null;
        try {
            // The base object is the user JSON the application already holds, so other top-level
            // keys are kept as they are.
            user = new JSONObject(app.getUserInfo());
            // put replaces any earlier data entry with the entity's fields as serialized by Gson.
            user.put("data", new JSONObject(userInfo));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (user != null) {
            editor.putString("userInfo", user.toString());
            editor.commit();
        }


    }

    /**
     * Writes ysBitmap as a quality-100 JPEG into app-private storage. MODE_PRIVATE replaces a file
     * of the same name. Errors are only printed, and callers still record the file name. It goes
     * through the application, so it also works once the page is left.
     */
    void writeBitmaptofile(String filename) {
        FileOutputStream fos = null;
        try {
            fos = app.openFileOutput(filename, Context.MODE_PRIVATE);
            // ysBitmap is read at the time of the call, so the worker thread and the upload
            // callback each save whichever bitmap the field holds then.
            ysBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!(resultCode == Activity.RESULT_OK))
            return;
        if (requestCode == 100) {
            List<String> photos = data
                    .getStringArrayListExtra("SELECTED_PHOTOS");
            if (photos != null && photos.size() == 1) {
                String path = photos.get(0);
                // The picked file is loaded through BitmapUtil.getLittleimage and then turned into
                // a string for the headportrait request field.
                ysBitmap = BitmapUtil.getLittleimage(path);
                String base64str = BitmapUtil.convertIconToString(ysBitmap);
                // Tracked at once so onDestroy recycles it even if the upload never answers.
                tempPhotos.add(new SoftReference<Bitmap>(ysBitmap));
                // Starts from RequestFactory's base parameters; the photo string is added as
                // headportrait before the POST.
                HashMap<String, Object> map = RequestFactory
                        .CreateWithUidRequest(getActivity());
                map.put("headportrait", base64str);
                new CommonRequest(
                        "/Api/Member/updateHeadportrait", map,
                        "post") {

                    @Override
                    public void onSuccess(String out) {
                        // A page left meanwhile has let go of its views and parser and recycled
                        // the bitmap, so it takes no answer.
                        if (ivHeadphoto == null) {
                            return;
                        }

                        BaseResponce response = gson.fromJson(
                                out,BaseResponce.class);
                        // Only code 200 shows and caches the new photo; any other code, or
                        // onFailed, leaves the old picture on screen although ysBitmap already
                        // holds the new one.
                        if ("200".equals(response.getCode())) {
                            ivHeadphoto.setImageBitmap(ysBitmap);
                            // Same eighteen-character name scheme as setHead, so the next load
                            // reads this file locally.
                            String filename = new SimpleDateFormat(
                                    "yyyyMMddhhmmss").format(new Date());
                            filename += ".jpg";
                            writeBitmaptofile(filename);
                            app.getUserInforEntity().setHeadportrait(
                                    filename);
                            saveInfoToChache(app.getUserInforEntity());
                        }
                    }

                    // Failures are ignored: no message is shown and nothing is cached.
                    @Override
                    public void onFailed(HashMap<String, Object> req,
                                         String resmsg) {

                    }
                }.request();

            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        labelOrders = null;
        labelWallet = null;
        labelMore = null;
        ivHeadphoto = null;
        ivSetting = null;
        ivTixing = null;
        tvLogin = null;
        tvTopay = null;
        tvTouse = null;
        tvTopj = null;
        tvTopayback = null;
        if (tempPhotos != null && tempPhotos.size() > 0) {
            for (SoftReference<Bitmap> srf : tempPhotos) {
                // A reference already cleared by the collector returns null and is skipped, and
                // isRecycled keeps a bitmap listed twice from being recycled twice.
                if (srf.get() != null && !srf.get().isRecycled()) {
                    srf.get().recycle();

                }
            }
        }

        // Any later add to this list would hit null, which is why the async callbacks check
        // ivHeadphoto before touching it.
        tempPhotos = null;
        gson = null;
        // System.gc only asks the runtime for a collection, which may not run right away.
        System.gc();
    }
}
