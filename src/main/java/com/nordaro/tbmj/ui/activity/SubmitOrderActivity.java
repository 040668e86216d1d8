/*
 * Lets a user book a table at the shop passed in through the intent. It shows the shop's name and
 * price, takes a date, a start time, an hour count from 1 to 99 and a table type, and keeps the
 * total price in step with the count. initViewsAndEvents binds the views, reads the logged-in
 * user, wires the listeners and fills the fields. onClick routes taps to the pickers, the counter
 * steps or submission. submitOrder turns the shown date and time into epoch seconds and hands
 * everything to the presenter. On success, refreshSubmitOrderData opens PaymentOrderActivity and
 * closes this screen.
 */
package com.nordaro.tbmj.ui.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.nordaro.tbmj.R;
import com.nordaro.tbmj.TbMahjongApplication;
import com.nordaro.tbmj.bean.LocationEntity;
import com.nordaro.tbmj.bean.OrderInfoEntity;
import com.nordaro.tbmj.bean.SendDeskItemResponse;
import com.nordaro.tbmj.bean.UserInforEntity;
import com.nordaro.tbmj.presenter.impl.SubmitOrderPresenterImpl;
import com.nordaro.tbmj.ui.activity.base.BaseActivity;
import com.nordaro.tbmj.utils.SaveGetInformationsUtil;
import com.nordaro.tbmj.view.SubmitOrderView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SubmitOrderActivity extends BaseActivity implements View.OnClickListener,
        DatePickerDialog.OnDateSetListener,TimePickerDialog.OnTimeSetListener,SubmitOrderView{

    @InjectView(R.id.id_toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.id_submit_order_commit)
    Button mSubmitOrderButton;
    @InjectView(R.id.id_submit_order_date)
    TextView mDateTextView;
    @InjectView(R.id.id_submit_order_time)
    TextView mStartTimeTextView;
    @InjectView(R.id.id_submit_order_shop_name)
    TextView mShopNameTextView;
    @InjectView(R.id.id_submit_order_price)
    TextView mShopPriceTextView;
    @InjectView(R.id.id_submit_order_total_price)
    TextView mOrderTotalPriceTextView;
    @InjectView(R.id.id_submit_order_plus)
    TextView mCountPlusTextView;
    @InjectView(R.id.id_submit_order_jian)
    TextView mCountJianTextView;
    @InjectView(R.id.id_submit_order_buy_count)
    EditText mBuyCounEditText;
    @InjectView(R.id.id_submit_order_radio_group)
    RadioGroup mOrderRadioGroup;

    //记录时间
    private Calendar calendar = Calendar.getInstance();
    /**
     * Length of the count text, used only to put the cursor after the last digit.
     */
    private int mTextLenth;
    /**
     * Table type code sent with the order. -1 means no radio button has been chosen yet, and the
     * commit button refuses to submit while it stays -1.
     */
    private int mTreemissone = -1;

    /**
     * Shop item taken from the intent. It supplies the store name, the unit price as a string and
     * the numeric id string.
     */
    private SendDeskItemResponse mSendDeskItemResponse;
    private SubmitOrderPresenterImpl mSubmitOrderPresenter;

    /**
     * Logged-in user from the application object. It stays null when none is available, and
     * submitOrder then offers a login prompt instead of sending.
     */
    private UserInforEntity mUserInforEntity;

    /**
     * Hour count, kept between 1 and 99 by the plus and minus buttons. submitOrder sends this
     * value rather than whatever the edit text holds.
     */
    private int mHours = 1;

    private OrderInfoEntity mOrderInfoEntity;


    @Override
    protected void getBundleExtras(Bundle extras) {
        // Read under the key "shop_detail_data". updateViews dereferences it, so the starting
        // intent has to carry this extra.
        mSendDeskItemResponse = (SendDeskItemResponse) extras.getSerializable("shop_detail_data");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_submit_order;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // Must run first; every injected field is null until it does.
        ButterKnife.inject(this);

        mToolbar.setTitle("提交订单");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        try{
            // A missing user is caught here and leaves mUserInforEntity null. The screen still
            // opens and the null is dealt with at submit time.
            mUserInforEntity = ((TbMahjongApplication) getApplicationContext()).getUserInforEntity();

        }catch (NullPointerException e){
            e.printStackTrace();
        }


        // The presenter gets this activity as its view and answers through refreshSubmitOrderData
        // or refreshDataFail.
        mSubmitOrderPresenter = new SubmitOrderPresenterImpl(this);

        mSubmitOrderButton.setOnClickListener(this);
        mDateTextView.setOnClickListener(this);
        mStartTimeTextView.setOnClickListener(this);
        mCountPlusTextView.setOnClickListener(this);
        mCountJianTextView.setOnClickListener(this);


        //桌型
        mOrderRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button to the code sent to the presenter: rb1 gives 0, rb2
                // gives 3, rb3 gives 2 and rb4 gives 1. Any other id leaves the previous code
                // unchanged.
                int id = group.getCheckedRadioButtonId();
                switch (id){
                    case R.id.id_submit_order_rb1:
                        mTreemissone = 0;
                        break;
                    case R.id.id_submit_order_rb2:
                        mTreemissone = 3;
                        break;
                    case R.id.id_submit_order_rb3:
                        mTreemissone = 2;
                        break;
                    case R.id.id_submit_order_rb4:
                        mTreemissone = 1;
                        break;
                }
                Log.d("App","RadioGroupId --> "+mTreemissone);
            }
        });

        updateViews();

        // Places the cursor after the count text that the layout prefills.
        mTextLenth = mBuyCounEditText.getText().length();
        mBuyCounEditText.setSelection(mTextLenth);

    }

    /**
     * Fills the fields from the shop item and the current time. The total starts as the raw price
     * string because the count starts at 1. Date and time are zero padded, for example month 3,
     * day 7 at 9:05 shows 03月07日 and 09:05.
     */
    private void updateViews(){
        mShopNameTextView.setText(mSendDeskItemResponse.getStore_name());
        mShopPriceTextView.setText(mSendDeskItemResponse.getItems_price()+"元");
        mOrderTotalPriceTextView.setText(mSendDeskItemResponse.getItems_price());

        // Calendar.MONTH is 0-based, hence the +1.
        mDateTextView.setText(formatTime(calendar.get(Calendar.MONTH) + 1) + "月" +
                formatTime(calendar.get(Calendar.DAY_OF_MONTH)) + "日");
        mStartTimeTextView.setText(formatTime(calendar.get(Calendar.HOUR_OF_DAY)) + ":" +
                formatTime(calendar.get(Calendar.MINUTE)));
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
        // Each counter step updates mHours, rewrites the edit text, moves the cursor to the end
        // and recomputes the total.
        switch (v.getId()){
            case R.id.id_submit_order_date:
                showDateSelect();
                break;
            case R.id.id_submit_order_time:
                showTimeSelect();
                break;
            case R.id.id_submit_order_plus:
                // Upper bound: at 99 the tap is ignored.
                if (mHours == 99){
                    return;
                }
                mHours++;
                // Concatenating with "" passes a String; setText(int) would treat the number as a
                // resource id.
                mBuyCounEditText.setText(""+mHours);
                mTextLenth = mBuyCounEditText.getText().length();
                mBuyCounEditText.setSelection(mTextLenth);
                updateTotalPrice();
                break;
            case R.id.id_submit_order_jian:
                // Lower bound: at 1 the tap is ignored, so the count never reaches 0.
                if (mHours == 1){
                    return;
                }
                mHours--;
                mBuyCounEditText.setText(""+mHours);
                mTextLenth = mBuyCounEditText.getText().length();
                mBuyCounEditText.setSelection(mTextLenth);
                updateTotalPrice();
                break;
            case R.id.id_submit_order_commit:
                // Checks run in order: network first, then table type. Only when both pass is an
                // order built.
                if (!NetUtils.isNetworkAvailable(this)){
                    Toast.makeText(this, "检查网络连接", Toast.LENGTH_SHORT).show();
                }else if (mTreemissone == -1){
                    Toast.makeText(this, "选择桌型", Toast.LENGTH_SHORT).show();
                }else {
                    submitOrder();
                }
                break;
        }
    }

    /**
     * Multiplies the count by the parsed unit price and rounds to two decimals. For example, 3
     * hours at "12.5" gives 37.5, Math.round(3750.0) gives 3750, and /100.0 gives 37.5, shown as
     * "37.5" without a trailing zero.
     */
    private void updateTotalPrice(){
        double totalPrice = Math.round(mHours * Double.parseDouble(mSendDeskItemResponse.getItems_price()) * 100)/100.0;
        mOrderTotalPriceTextView.setText(""+totalPrice);
    }

    /**
     * Without a user, shows a Snackbar whose action opens LoginActivity, and nothing is sent. With
     * a user, collects the order fields and passes them to the presenter.
     */
    private void submitOrder(){
        if (mUserInforEntity == null){
            Snackbar.make(mSubmitOrderButton,"请先登录再尝试重新操作",Snackbar.LENGTH_SHORT).setAction("去登录", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(SubmitOrderActivity.this,LoginActivity.class);
                    startActivity(mIntent);
                }
            }).show();
        }else {
            int uid = Integer.valueOf(mUserInforEntity.getUid());

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");//设置日期格式
            // The order time is rebuilt from the displayed texts. The year comes from the calendar,
            // which onDateSet sets to the picked year, because the field shows only month and day.
            // An example string is year + "年3月7日 09:05:00". Unpadded month and day still parse
            // against MM and dd.
            String order_time = calendar.get(Calendar.YEAR)+"年"+mDateTextView.getText().toString()+" "+mStartTimeTextView.getText().toString()+":00";

            try{
                // If the text does not match the pattern, the ParseException is only printed; no
                // order is sent and no message is shown.
                Date newDate = sdf.parse(order_time);

                // Saved location supplies the order city. A null here, or any other null below,
                // lands in the NullPointerException handler.
                LocationEntity mLocationEntity = SaveGetInformationsUtil.getLocation(this);

                // Date.getTime is in milliseconds, so dividing by 1000 gives whole epoch seconds.
                // For example, 90500 ms becomes "90".
                String ordertime = ""+newDate.getTime()/1000;
                String contact_phone = mUserInforEntity.getUsername();
                int hours = mHours;
                int treemissone = mTreemissone;
                // Shop item id arrives as a string and is sent as an int.
                int items_id = Integer.valueOf(mSendDeskItemResponse.getId());
                String nickname = mUserInforEntity.getNickname();
                String order_city = mLocationEntity.getCity();
                mSubmitOrderPresenter.submitOrder(uid,ordertime,contact_phone,hours,treemissone,items_id,nickname,order_city);
            }catch (ParseException e){
                e.printStackTrace();
            }catch (NullPointerException e){
                e.printStackTrace();
                // Reports the data problem to the user, unlike the parse failure above.
                Toast.makeText(this, "数据异常,稍后重试", Toast.LENGTH_SHORT).show();
            }

        }
    }


    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Log.d("onDateSet",year+"年"+monthOfYear+"1月"+dayOfMonth+"日");
        // Month is 0-based. The field shows no year, so the picked one is kept for submitOrder.
        mDateTextView.setText((monthOfYear+1)+"月"+dayOfMonth+"日");
        // Only the year goes into the calendar. Month and day live only in the text view, which
        // submitOrder reads back.
        calendar.set(Calendar.YEAR, year);
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Padded like updateViews. Hour and minute are not stored in the calendar; submitOrder
        // reads them from this text.
        mStartTimeTextView.setText(formatTime(hourOfDay)+":"+formatTime(minute));

    }

    /**
     * The dialog always opens on today's date, not on an earlier pick. Cancelling does nothing, so
     * the fields keep their values.
     */
    public void showDateSelect(){
        Calendar today = Calendar.getInstance();
        DatePickerDialog datePicker=new DatePickerDialog(SubmitOrderActivity.this, this, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));

        datePicker.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });

        datePicker.show();

    }

    @Override
    public void refreshSubmitOrderData(OrderInfoEntity orderInfoEntity) {
        // Stored, then passed to PaymentOrderActivity under "orderInfo". finish removes this
        // screen so Back does not return to the filled form.
        mOrderInfoEntity = orderInfoEntity;
        Intent mIntent = new Intent(this,PaymentOrderActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("orderInfo",mOrderInfoEntity);
        mIntent.putExtras(mBundle);
        startActivity(mIntent);
        Log.d("App",mOrderInfoEntity.toString());
        this.finish();
    }

    @Override
    public void refreshDataFail(String msg) {
        // A failure is only logged; the user sees no message and can tap commit again.
        Log.d("App",msg);
    }

    private void showTimeSelect(){
        Calendar today = Calendar.getInstance();
        // The false argument shows a 12-hour clock. onTimeSet still receives hourOfDay as 0 to 23,
        // so the shown and submitted time is in 24-hour form.
        TimePickerDialog timePickerDialog=new TimePickerDialog(SubmitOrderActivity.this, this,today.get(Calendar.HOUR_OF_DAY), today.get(Calendar.MINUTE), false);
        timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });

        timePickerDialog.show();

    }

    /**
     * Adds a leading zero to one-character results, so 7 becomes "07" while 12 stays "12". The
     * length>0 test always holds for an int's text.
     */
    public String formatTime(int time){
        String mTime = time+"";
        if (mTime.length()>0 && mTime.length()<2){
            mTime = "0"+mTime;
        }
        return mTime;
    }
}
