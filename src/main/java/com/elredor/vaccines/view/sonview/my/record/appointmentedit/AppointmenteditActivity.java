/*
 * A form that adds a new appointment record or edits an existing one, depending on whether an
 * infoBean extra arrives in the intent. cal holds the appointment time. It starts one minute ahead
 * of now and, in edit mode, is overwritten with the record's time. After that it changes only
 * through the confirm button of the bottom time-picker dialog, and submit formats and sends it.
 * Submit checks the five text fields in order. In add mode it then calls addNewOrder directly; in
 * edit mode it asks for confirmation before calling editOrder. A code-1 reply finishes this
 * screen, and after an edit the details screen's key is also passed to DestroyActivityUtil.
 */
package com.elredor.vaccines.view.sonview.my.record.appointmentedit;

import android.app.Dialog;
import android.content.Intent;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.elredor.vaccines.R;
import com.elredor.vaccines.api.ApiRetrofit;
import com.elredor.vaccines.entity.Codeentity;
import com.elredor.vaccines.entity.Orderendetailsentity;
import com.elredor.vaccines.util.DestroyActivityUtil;
import com.elredor.vaccines.util.SharedUtil;
import com.elredor.vaccines.util.ToastUtil;
import com.ycuwq.datepicker.date.DatePicker;
import com.ycuwq.datepicker.time.HourAndMinutePicker;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppointmenteditActivity extends AppCompatActivity {

    /**
     * The confirmation dialog for an edit, rebuilt by each showdialogeditOrder call and read by
     * that dialog's own buttons.
     */
    private AlertDialog alertDialog1;
    /**
     * The bottom time-picker dialog, rebuilt by each showtime call.
     */
    private Dialog alertDialog;
    private TextView time, ordertimeeti;
    private DatePicker datePicker;
    private HourAndMinutePicker hourAndMinutePicker;
    /**
     * cal is shared by onCreate, the submit handler and showtime. onCreate assigns it before any
     * click can run, so the submit and picker handlers always find it set.
     */
    private Calendar cal;
    /**
     * Set only in edit mode. It supplies the initial field values and the orderID that editOrder
     * sends.
     */
    private Orderendetailsentity.InfoBean infoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointmentedit);

        Window window = AppointmenteditActivity.this.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//清除透明状态栏
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);//设置状态栏颜色为透明
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppointmenteditActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        EditText ordernameedt = findViewById(R.id.ordernameedt);
        EditText ordersexedt = findViewById(R.id.ordersexedt);
        EditText orderageedt = findViewById(R.id.orderageedt);
        EditText orderprojectedt = findViewById(R.id.orderprojectedt);
        EditText orderaddressedt = findViewById(R.id.orderaddressedt);
        ordertimeeti=findViewById(R.id.ordertimeeti);
        ordertimeeti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showtime();
            }
        });
        // Replaced below by the time in cal, which is the one submitted.
        ordertimeeti.setText(getTodayDate());
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in the order name, sex, age, project, address. The first
                // empty one gets a toast and nothing is sent. TextUtils.isEmpty counts only a
                // zero-length string as empty, so a field holding only spaces passes.
                String ordername = ordernameedt.getText().toString();
                if (TextUtils.isEmpty(ordername)) {
                    ToastUtil.showTextToas(AppointmenteditActivity.this,"请编辑名字");
                } else {
                    String ordersex = ordersexedt.getText().toString();
                    if (TextUtils.isEmpty(ordersex)) {
                        ToastUtil.showTextToas(AppointmenteditActivity.this,"请编辑性别");
                    } else {
                        String orderage = orderageedt.getText().toString();
                        if (TextUtils.isEmpty(orderage)) {
                            ToastUtil.showTextToas(AppointmenteditActivity.this,"请编辑年龄");
                        } else {
                            String orderproject = orderprojectedt.getText().toString();
                            if (TextUtils.isEmpty(orderproject)) {
                                ToastUtil.showTextToas(AppointmenteditActivity.this,"请编辑项目");
                            } else {
                                String orderaddress = orderaddressedt.getText().toString();
                                if (TextUtils.isEmpty(orderaddress)) {
                                    ToastUtil.showTextToas(AppointmenteditActivity.this,"请编辑地址");
                                } else {

                                    // The submitted time comes from cal, not from the text in
                                    // ordertimeeti, and is formatted to the minute with seconds
                                    // dropped.
                                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                    String ordertime = df.format(cal.getTime());

                                    // An edit needs an extra confirmation step, but a new record
                                    // is sent at once.
                                    if (infoBean != null) {
                                        showdialogeditOrder(infoBean.getOrderID(), ordername, ordersex, orderage, orderproject, orderaddress, ordertime);
                                    } else {
                                        addNewOrder(ordername, ordersex, orderage, orderproject, orderaddress, ordertime);
                                    }
                                }
                            }
                        }
                    }

                }
            }
        });

        // Sets the start time one minute ahead with seconds zeroed. At 09:59:40 the add gives
        // 10:00:40 and the set gives 10:00:00, shown as today's date with 10:00. Milliseconds are
        // left as they are, but the format drops them.
        cal = Calendar.getInstance();
        cal.add(Calendar.MINUTE, 1);
        cal.set(Calendar.SECOND, 0);
        ordertimeeti.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(cal.getTime()));

        Intent intent = getIntent();


        // getSerializableExtra returns null when the extra is absent, which selects add mode.
        infoBean = (Orderendetailsentity.InfoBean) intent.getSerializableExtra("infoBean");
        if (infoBean != null) {
            Log.d("printmm", getClass().getSimpleName() + ">>>>------------->" + infoBean.toString());
            ordernameedt.setText(infoBean.getOrderName());
            ordersexedt.setText(infoBean.getSex());
            orderageedt.setText(infoBean.getAge());
            orderprojectedt.setText(infoBean.getColumn());
            orderaddressedt.setText(infoBean.getOrderAdress());
            ordertimeeti.setText(infoBean.getOrderTime());
            // cal moves to the stored time so the picker opens there and an unchanged submit sends
            // it again. If the text does not parse, the exception is ignored: cal keeps now plus
            // one minute while the field shows the stored text.
            try { cal.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(infoBean.getOrderTime())); } catch (ParseException e) { }
        }


    }

    /**
     * Formats the current moment to the minute, so 14:05:59 shows as 14:05. Seconds are cut off,
     * not rounded.
     */
    public static String getTodayDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(new Date());
    }


    /**
     * Sends a new record for the user id saved under "userID". The request runs on the io
     * scheduler and the reply is handled on the main thread. The server's message is toasted for
     * any reply, and only code 1 closes the form.
     */
    public void addNewOrder(String orderName, String ordersex, String orderage, String column, String orderaddress, String ordertime) {
        ApiRetrofit.getInstance().getApiService().addNewOrder(SharedUtil.getString("userID"), orderName, ordersex, orderage, column, orderaddress, ordertime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Codeentity>() {
                    @Override
                    public void onCompleted() {
                        System.out.println("xx");

                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                        Toast.makeText(AppointmenteditActivity.this, "网络故障，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Codeentity codeentity) {
                        Toast.makeText(AppointmenteditActivity.this, codeentity.getMsg(), Toast.LENGTH_SHORT).show();
                        if (codeentity.getCode() == 1) {
                            finish();
                        }
                    }
                });
    }


    /**
     * The listeners capture the already validated values, so confirm passes them to editOrder
     * unchanged. Cancel only closes the dialog and leaves the form open for further changes.
     */
    public void showdialogeditOrder(String orderID, String orderName, String ordersex, String orderage, String column, String orderaddress, String ordertime) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_edit, null);

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog1.dismiss();
            }
        });
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the request, so a failure reported by editOrder
                // leaves the user on the form with the values still filled in.
                alertDialog1.dismiss();
                editOrder(orderID, orderName, ordersex, orderage, column, orderaddress, ordertime);
            }
        });
        alertDialog1 = new AlertDialog.Builder(this, R.style.TransparentDialog)
                .setView(view)
                .create();
        alertDialog1.show();
    }

    /**
     * Updates the record named by orderID for the saved user id. Reply handling matches
     * addNewOrder except for the extra step on success.
     */
    public void editOrder(String orderID, String orderName, String ordersex, String orderage, String column, String orderaddress, String ordertime) {
        ApiRetrofit.getInstance().getApiService().editOrder(SharedUtil.getString("userID"), orderID, orderName, ordersex, orderage, column, orderaddress, ordertime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Codeentity>() {
                    @Override
                    public void onCompleted() {
                        System.out.println("xx");
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                        Toast.makeText(AppointmenteditActivity.this, "网络故障，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Codeentity codeentity) {
                        Toast.makeText(AppointmenteditActivity.this, codeentity.getMsg(), Toast.LENGTH_SHORT).show();
                        if (codeentity.getCode() == 1) {
                            // Passes the key that AppointmentdetailsActivity registered just
                            // before it opened this form, then this screen finishes.
                            DestroyActivityUtil.destoryActivity("AppointmentdetailsActivity");
                            finish();
                        }
                    }
                });
    }



    /**
     * Builds a fresh bottom dialog each time, with the pickers set from cal. Calendar months count
     * from 0 and the picker's months from 1, so the month is raised by one here and lowered by one
     * when read back. In March cal holds 2, the picker shows 3, and confirming sets 2 again.
     */
    private void showtime() {
        alertDialog = new Dialog(this, R.style.BottomDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_calendar, null);

        time = view.findViewById(R.id.time);
        datePicker = view.findViewById(R.id.datePicker);
        hourAndMinutePicker = view.findViewById(R.id.hourAndMinutePicker);
        datePicker.setDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
        hourAndMinutePicker.setTime(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
        // The header text previews the picker's date followed by its time. Both selection
        // listeners below refresh it, but it never feeds cal.
        time.setText(datePicker.getDate() + hourAndMinutePicker.gettime());
        view.findViewById(R.id.cancel2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel moves the pickers to the current time but leaves cal as it is, so the
                // field is rewritten with cal's existing time and the earlier choice stands.
                datePicker.setDate(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                hourAndMinutePicker.setTime(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE));

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String s = simpleDateFormat.format(cal.getTime().getTime());
                ordertimeeti.setText(s);
                alertDialog.dismiss();

            }
        });

        view.findViewById(R.id.sure2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The five-field cal.set keeps the seconds already in cal, which are zero from
                // onCreate or from the parsed record time, so the stored time is exact to the
                // minute.
                cal.set(datePicker.getYear(), datePicker.getMonth() - 1, datePicker.getDay(), hourAndMinutePicker.getHour(), hourAndMinutePicker.getMinute());
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String s = simpleDateFormat.format(cal.getTime().getTime());
                ordertimeeti.setText(s);
                alertDialog.dismiss();
            }
        });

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
        alertDialog.setContentView(view);
        // The layout params are read after setContentView, when the view holds them. Setting the
        // width to the screen width makes the sheet span edge to edge, and the gravity below pins
        // it to the bottom.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        alertDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        alertDialog.show();
    }

}
