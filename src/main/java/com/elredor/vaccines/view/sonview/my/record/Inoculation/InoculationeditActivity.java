/*
 * Form for adding a vaccination record or, when started with an "infoBean" extra, editing an
 * existing one. onCreate wires the fields, sets the submit handler and initialises cal; in edit
 * mode it then fills every field and cal from the stored record. The vaccination time lives in
 * cal: the bottom sheet built by showtime reads it into its pickers and writes the confirmed
 * choice back, and submit formats it as yyyy-MM-dd HH:mm. Submit validates the inputs and sends
 * them through addNewRecord or editRecord, depending on whether infoBean is null. A reply with
 * code 1 closes the screen, so the list reloads.
 */
package com.elredor.vaccines.view.sonview.my.record.Inoculation;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elredor.vaccines.R;
import com.elredor.vaccines.api.ApiRetrofit;
import com.elredor.vaccines.entity.Codeentity;
import com.elredor.vaccines.entity.Recordentity;
import com.elredor.vaccines.util.SharedUtil;
import com.elredor.vaccines.util.ToastUtil;
import com.ycuwq.datepicker.date.DatePicker;
import com.ycuwq.datepicker.time.HourAndMinutePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//添加记录
public class InoculationeditActivity extends AppCompatActivity {

    /**
     * Clickable field that shows the chosen time; its text is for display only, since submit reads
     * the time from cal.
     */
    private TextView ordertimeeti;
    /**
     * These picker views and the preview text are replaced each time showtime builds a new dialog.
     */
    private HourAndMinutePicker hourAndMinutePicker;
    private DatePicker datePicker;
    private TextView time;
    private Dialog alertDialog;
    /**
     * The vaccination time that is actually submitted, shared by onCreate, the submit handler and
     * the picker dialog.
     */
    private Calendar cal;
    /**
     * Record being edited, or null when adding; this null check picks editRecord or addNewRecord
     * on submit.
     */
    private Recordentity.InfoBean infoBean;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_inoculationedit);
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        this.findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InoculationeditActivity.this.finish();
            }
        });

        EditText vaccinesnameedt = findViewById(R.id.vaccinesnameedt);
        EditText ordernameedt = findViewById(R.id.ordernameedt);
        EditText ordersexedt = findViewById(R.id.ordersexedt);
        EditText orderageedt = findViewById(R.id.orderageedt);
        EditText frequencyedt = findViewById(R.id.frequencyedt);
        EditText enterpriseedt = findViewById(R.id.enterpriseedt);
        EditText batchedt = findViewById(R.id.batchedt);
        EditText companyedt = findViewById(R.id.companyedt);

        ordertimeeti = findViewById(R.id.ordertimeeti);
        // Opens the bottom time picker; each tap builds a fresh dialog seeded from cal.
        ordertimeeti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showtime();
            }
        });
        // Replaced below by the time in cal, which is the one submitted.
        ordertimeeti.setText(getTodayDate());
        // 完成

        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            // Runs only on a click after onCreate has returned, so cal and infoBean, which are
            // assigned later in onCreate, are already set when it reads them.
            @Override
            public void onClick(View v) {

                // Fields are checked in form order, and the first empty one stops submission with
                // a toast naming it; only the batch field is optional.
                String vaccinesname = vaccinesnameedt.getText().toString();
                if(TextUtils.isEmpty(vaccinesname)){
                    ToastUtil.showTextToas(InoculationeditActivity.this, "请输入受种疫苗名称");
                    return;
                }
                String ordername = ordernameedt.getText().toString();
                if(TextUtils.isEmpty(ordername)){
                    ToastUtil.showTextToas(InoculationeditActivity.this, "请输入接种人名字");
                    return;
                }
                String ordersex = ordersexedt.getText().toString();
                if(TextUtils.isEmpty(ordersex)){
                    ToastUtil.showTextToas(InoculationeditActivity.this, "请输入性别");
                    return;
                }
                String orderage = orderageedt.getText().toString();
                if(TextUtils.isEmpty(orderage)){
                    ToastUtil.showTextToas(InoculationeditActivity.this, "请输入年龄");
                    return;
                }
                String frequency = frequencyedt.getText().toString();
                if(TextUtils.isEmpty(frequency)){
                    ToastUtil.showTextToas(InoculationeditActivity.this, "请输入受种剂次");
                    return;
                }
                String enterprise = enterpriseedt.getText().toString();
                if(TextUtils.isEmpty(enterprise)){
                    ToastUtil.showTextToas(InoculationeditActivity.this, "请输入生产企业");
                    return;
                }
                String batch = batchedt.getText().toString();
                if(TextUtils.isEmpty(batch)){
                    // An empty batch is sent as this placeholder text instead of blocking
                    // submission.
                    batch = "无";
                }
                String company = companyedt.getText().toString();
                if(TextUtils.isEmpty(company)){
                    ToastUtil.showTextToas(InoculationeditActivity.this, "请输入接种单位");
                    return;
                }
                // Formats cal to minute precision; for hour 9 and minute 5 the time part is 09:05,
                // since HH is zero-padded 24-hour time.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String time = simpleDateFormat.format(cal.getTime());

                // Edit mode keeps the record id held in infoBean, which editRecord reads;
                // otherwise a new record is created.
                if(infoBean != null){
                    editRecord( vaccinesname,  ordername,  ordersex,
                             orderage,  frequency,  enterprise,  batch,
                             company, time);
                }else{
                    addNewRecord( vaccinesname,  ordername,  ordersex,
                             orderage,  frequency,  enterprise,  batch,
                             company,  time);
                }

            }
        });
        // 初始化当前时间
        cal = Calendar.getInstance();
        // 时间设为一分钟后，秒数清零
        cal.add(Calendar.MINUTE, 1);
        // Seconds are zeroed because only minutes are shown and submitted; for example, at
        // 14:30:45 cal becomes 14:31:00 and the field shows 14:31 after the date.
        cal.set(Calendar.SECOND, 0);
        ordertimeeti.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(cal.getTime()));

        // 是修改界面
        infoBean = (Recordentity.InfoBean) getIntent().getSerializableExtra("infoBean");
        // In edit mode the stored values, including the stored time in the text and in cal, replace
        // the defaults set above.
        if(infoBean != null){
            Log.d("printmm", getClass().getSimpleName() + ">>>>------------->" + infoBean.toString());
            vaccinesnameedt.setText(infoBean.getVaccineName());
            ordernameedt.setText(infoBean.getVaccinepeople());
            ordersexedt.setText(infoBean.getSex());
            orderageedt.setText(infoBean.getAge());
            frequencyedt.setText(infoBean.getDose());
            enterpriseedt.setText(infoBean.getManufacturer());
            batchedt.setText(infoBean.getVaccineBatch());
            companyedt.setText(infoBean.getVaccineUnit());
            ordertimeeti.setText(infoBean.getVaccineTime());
            // The stored time is parsed back with the same pattern, so the picker opens on it and
            // an unchanged submit resends it. If parsing fails, the exception is swallowed and cal
            // keeps the default of one minute ahead; that default is what gets submitted while the
            // field shows the stored text.
            try { cal.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(infoBean.getVaccineTime())); } catch (ParseException e) { }
        }

    }

    /**
     * Formats the current moment to minute precision in the device's default time zone and locale.
     */
    public static String getTodayDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return formatter.format(new Date());
    }

    //添加接种记录
    public void addNewRecord(String vaccinesname, String ordername, String ordersex,
                             String orderage, String frequency, String enterprise, String batch, String company, String time) {
        // Sends the user id stored under "userID" plus the form values on an IO thread and handles
        // the reply on the main thread. The server message is toasted for any reply, but only code
        // 1 closes the screen, so a rejected add leaves the form filled for another try.
        ApiRetrofit.getInstance().getApiService().addNewRecord(SharedUtil.getString("userID"), vaccinesname, ordername, ordersex, orderage, frequency, enterprise, batch, company, time).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Codeentity>() {
                    @Override
                    public void onCompleted() {
                        System.out.println("xx");
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                        // Any error from the call keeps the screen open and shows a generic
                        // network toast.
                        Toast.makeText(InoculationeditActivity.this, "网络故障，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Codeentity codeentity) {
                        Toast.makeText(InoculationeditActivity.this, codeentity.getMsg(), Toast.LENGTH_SHORT).show();
                        if (codeentity.getCode() == 1) {
                            InoculationeditActivity.this.finish();
                        }
                    }
                });
    }

    //编辑接种记录
    public void editRecord(String vaccinesname, String ordername, String ordersex,
                           String orderage, String frequency, String enterprise, String batch, String company, String time) {
        // In the shown flow this runs only when infoBean is set, and its record id is sent
        // alongside the edited values.
        String id = infoBean.getRecordID();
        ApiRetrofit.getInstance().getApiService().editRecord(SharedUtil.getString("userID"), id, vaccinesname, ordername, ordersex, orderage, frequency, enterprise, batch, company, time).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Codeentity>() {
                    @Override
                    public void onCompleted() {
                        System.out.println("xx");
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                        Toast.makeText(InoculationeditActivity.this, "网络故障，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Codeentity codeentity) {
                        // Same reply handling as addNewRecord: toast the message, and close only
                        // on code 1.
                        Toast.makeText(InoculationeditActivity.this, codeentity.getMsg(), Toast.LENGTH_SHORT).show();
                        if (codeentity.getCode() == 1) {
                            InoculationeditActivity.this.finish();
                        }
                    }
                });
    }

    /**
     * 底部弹窗
     */
    private void showtime() {
        //创建对话框
        alertDialog = new Dialog(this, R.style.BottomDialog);
        //获取要显示的视图
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_calendar, null);
        // The listeners below read these fields, so they refer to the most recently built dialog.
        time = view.findViewById(R.id.time);
        datePicker = view.findViewById(R.id.datePicker);
        hourAndMinutePicker = view.findViewById(R.id.hourAndMinutePicker);
        // Calendar months run 0 to 11 while the picker takes 1 to 12, hence the plus one; for
        // example, Calendar.MONTH 0 shows as month 1.
        datePicker.setDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
        hourAndMinutePicker.setTime(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
        // Shows the starting value in the preview before either wheel moves.
        time.setText(datePicker.getDate() + hourAndMinutePicker.gettime());
        view.findViewById(R.id.cancel2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the wheels to the current time but leaves cal unchanged. The field is
                // written from cal and the dialog closes.
                datePicker.setDate(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                hourAndMinutePicker.setTime(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE));
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String time = simpleDateFormat.format(cal.getTime().getTime());
                ordertimeeti.setText(time);
                alertDialog.dismiss();
            }
        });
        // Within the dialog, confirm is the only action that writes the wheels back into cal.
        view.findViewById(R.id.sure2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The minus one undoes the month shift made when seeding the picker. The
                // five-argument set leaves seconds untouched, and they are already zero from the
                // default or from parsing.
                cal.set(datePicker.getYear(), datePicker.getMonth() - 1, datePicker.getDay(), hourAndMinutePicker.getHour(), hourAndMinutePicker.getMinute());
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String time = simpleDateFormat.format(cal.getTime().getTime());
                ordertimeeti.setText(time);
                alertDialog.dismiss();
            }
        });
        // Both wheel listeners rebuild the preview from the two pickers together, so changing
        // either keeps the date and time parts in step.
        datePicker.setOnDateSelectedListener(new DatePicker.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                time.setText(datePicker.getDate() + hourAndMinutePicker.gettime());

            }
        });
        hourAndMinutePicker.setOnTimeSelectedListener(new HourAndMinutePicker.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(int hour, int minute) {
                time.setText(datePicker.getDate() + hourAndMinutePicker.gettime());
            }
        });
        //将视图添加到对话框
        alertDialog.setContentView(view);
        //设置dialog的宽度为当前手机屏幕的宽度
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        marginLayoutParams.width = getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(marginLayoutParams);
        // Anchors the dialog window to the bottom of the screen, which together with the full
        // width makes it a bottom sheet.
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        //获取window窗口
        Window window = alertDialog.getWindow();
        //设置窗口动画
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        //显示对话框
        alertDialog.show();

    }
}
