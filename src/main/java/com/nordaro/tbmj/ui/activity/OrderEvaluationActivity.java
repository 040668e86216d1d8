/*
 * Screen for rating a finished order with three star ratings, a text review and up to three
 * photos, which go to the presenter when the commit button is pressed. initViewsAndEvents binds
 * the views, reads the order's ids from the intent and wires the clicks. Photo taps open the
 * multi-image selector, whose result lands in onActivityResult and is stored in mSelectPath. On
 * commit, onClick gathers every value through the OrderEvaluationView getters, which read the
 * widgets and mSelectPath at that moment. showDislog keeps its dialog in a field so that
 * closeDialog can dismiss it later.
 */
package com.nordaro.tbmj.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.nordaro.tbmj.R;
import com.nordaro.tbmj.presenter.impl.OrderEvaluationPresenterImpl;
import com.nordaro.tbmj.ui.activity.base.BaseActivity;
import com.nordaro.tbmj.utils.BitmapUtil;
import com.nordaro.tbmj.utils.SharePreferencesUtil;
import com.nordaro.tbmj.view.OrderEvaluationView;
import com.nordaro.tbmj.view.widget.RatingBar;

import java.util.ArrayList;
import java.util.HashMap;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class OrderEvaluationActivity extends BaseActivity implements View.OnClickListener, OrderEvaluationView {

    @InjectView(R.id.id_toolbar)
    Toolbar idToolbar;
    @InjectView(R.id.ratingbar1)
    RatingBar ratingbar1;
    @InjectView(R.id.ratingbar2)
    RatingBar ratingbar2;
    @InjectView(R.id.ratingbar3)
    RatingBar ratingbar3;
    @InjectView(R.id.iv_photo1)
    ImageView ivPhoto1;
    @InjectView(R.id.iv_photo2)
    ImageView ivPhoto2;
    @InjectView(R.id.iv_photo3)
    ImageView ivPhoto3;
    @InjectView(R.id.et_evaluate)
    EditText etEvaluate;
    @InjectView(R.id.btn_commit)
    Button btn_commit;
    @InjectView(R.id.ll_main)
    ScrollView ll_main;
    /**
     * Selected image paths in selection order. The field is null until the first successful
     * selection, and is then reused both to preselect those images in the picker and to build the
     * upload map.
     */
    private ArrayList<String> mSelectPath;
    /**
     * Request code that onActivityResult checks to recognise the picker's result.
     */
    private static final int REQUEST_IMAGE = 2;
    /**
     * Read from the launching intent: items_name only titles the toolbar, while order_id and id
     * are passed on to the presenter.
     */
    private String order_id,items_name;
    private OrderEvaluationPresenterImpl orderEvaluationPresenterImpl;
    private String id;
    private Dialog dialog;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_order_evaluation;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return ll_main;
    }

    @Override
    protected void initViewsAndEvents() {

        // Binds the annotated fields through the generated injector, and every widget access below
        // depends on this running first.
        ButterKnife.inject(this);
        orderEvaluationPresenterImpl = new OrderEvaluationPresenterImpl(this,this);
        // The launching intent must carry an extras bundle, because getExtras is dereferenced
        // directly; a missing key just yields null.
        id = getIntent().getExtras().getString("id");
        order_id = getIntent().getExtras().getString("order_id");
        items_name = getIntent().getExtras().getString("items_name");

        idToolbar.setTitle(items_name);
        // The title is set before the toolbar is installed as the action bar, and
        // getSupportActionBar on the next line relies on that installation.
        setSupportActionBar(idToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Two of the ratings start at five stars, while ratingbar1 keeps whatever value its widget
        // starts with.
        ratingbar2.setStar(5.0f);
        ratingbar3.setStar(5.0f);
        // All three photo slots share one handler, so tapping any of them opens the same picker
        // for the whole set.
        ivPhoto3.setOnClickListener(this);
        ivPhoto2.setOnClickListener(this);
        ivPhoto1.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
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
        return false;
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
	public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_photo1:
            case R.id.iv_photo2:
            case R.id.iv_photo3:
                boolean showCamera =  true;
                // Three matches the three thumbnail slots filled in onActivityResult.
                int maxNum = 3;
                int selectedMode = 1;

                // 打开图片选择
                Intent intent = new Intent(OrderEvaluationActivity.this, MultiImageSelectorActivity.class);
                // 是否显示调用相机拍照
                intent.putExtra("show_camera", showCamera);
                // 最大图片选择数量
                intent.putExtra("max_select_count", maxNum);
                // 设置模式
                intent.putExtra("select_count_mode", selectedMode);
                // 默认选择图片,回填选项(支持String ArrayList)
                if(mSelectPath != null && mSelectPath.size() > 0){
                    // Passing the earlier paths reopens the picker with them already chosen, so a
                    // second visit edits the set instead of starting over.
                    intent.putExtra("default_list", mSelectPath);
                }
                startActivityForResult(intent, REQUEST_IMAGE);
                break;
            case R.id.btn_commit:
                // Arguments are evaluated left to right during the click, so the photos are read
                // and encoded here before the presenter is called. The scores become strings by
                // concatenation; for example, 4.5f gives "4.5".
                orderEvaluationPresenterImpl.toSendEvaluate(SharePreferencesUtil.getUserInfo(OrderEvaluationActivity.this,"uid"),order_id,id,getEvaluate(),getTotalityScrore()+"",getEnvrionmentSrore()+"",getServiceStore()+"",getPhotoMaps());
                break;
        }
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or unrelated result leaves mSelectPath and the thumbnails as they were.
        if(requestCode==REQUEST_IMAGE&&resultCode==RESULT_OK){
            // 获取返回的图片列表
            mSelectPath = data.getStringArrayListExtra("select_result");
            // Every slot is reset to a placeholder once a new selection arrives, so a slot the new
            // result does not fill shows no leftover image.
            ivPhoto1.setImageDrawable(getDrawable(R.drawable.ico_camera));
            ivPhoto2.setImageDrawable(getDrawable(R.drawable.ico_comments_2));
            ivPhoto3.setImageDrawable(getDrawable(R.drawable.ico_comments_2));
            // A null or empty result keeps all three placeholders.
            if(mSelectPath != null&&mSelectPath.size()>=1){
                // 设置成选择图片之后的图片
                try {
                    // Each slot shows a 150x120 thumbnail of its path, in selection order. With
                    // fewer than three paths, get throws at the first missing index, and the catch
                    // leaves that slot and any later one with the placeholder icons set above.
                    ivPhoto1.setImageBitmap(BitmapUtil.getLittleimage(mSelectPath.get(0),150,120));
                    ivPhoto2.setImageBitmap(BitmapUtil.getLittleimage(mSelectPath.get(1),150,120));
                    ivPhoto3.setImageBitmap(BitmapUtil.getLittleimage(mSelectPath.get(2),150,120));
                }catch (Exception e){
                    Log.d("OrderEvaluation",e.getMessage());
                }

            }
        }
    }

    @Override
    public float getTotalityScrore() {
        return ratingbar1.getStartCount();
    }

    @Override
    public float getEnvrionmentSrore() {
        return ratingbar2.getStartCount();
    }

    @Override
    public float getServiceStore() {
        return ratingbar3.getStartCount();
    }

    @Override
    public String getEvaluate() {
        return etEvaluate.getText().toString();
    }

    @Override
    public HashMap<String,Object> getPhotoMaps() {
        // Keys line up with the indexes of mSelectPath. With two paths the map holds
        // evaluation_picture0 and evaluation_picture1, and the failing get for index 2 is caught.
        // If mSelectPath is still null, the first get throws and the map comes back empty.
        HashMap<String, Object> hashMap = new HashMap();
        try {
            hashMap.put("evaluation_picture0", BitmapUtil.bitmapToBase64(BitmapUtil.getBitMapBySrcPath(mSelectPath.get(0))));
            hashMap.put("evaluation_picture1", BitmapUtil.bitmapToBase64(BitmapUtil.getBitMapBySrcPath(mSelectPath.get(1))));
            hashMap.put("evaluation_picture2", BitmapUtil.bitmapToBase64(BitmapUtil.getBitMapBySrcPath(mSelectPath.get(2))));
        }catch (Exception e){
            Log.d("OrderEvaluationActivity",e.getMessage());
        }
        return hashMap;
    }


    @Override
    public void showDislog() {
        // Each call builds a new non-cancelable dialog and overwrites the field, so closeDialog
        // reaches only the latest one.
        AlertDialog.Builder builder = new AlertDialog.Builder(OrderEvaluationActivity.this);
        builder.setMessage("正在发布...");
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.show();
    }

	@Override
	public void closeDialog() {
        // The null check covers a call made before showDislog has ever run.
        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
	}
}
