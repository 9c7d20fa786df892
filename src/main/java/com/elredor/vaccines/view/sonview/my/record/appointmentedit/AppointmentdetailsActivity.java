/*
 * Shows one appointment record, fetched by the id passed in the "orderid" extra, and lets the user
 * edit or delete it. orderDetails fills the text fields and keeps the returned record in infoBean.
 * The edit button hands infoBean to AppointmenteditActivity as a Serializable extra. Delete goes
 * through a confirmation dialog before deleteOrder sends the request. A code-1 reply closes this
 * screen and returns to the list, which reloads on resume. The record is fetched once, in
 * onCreate.
 */
package com.elredor.vaccines.view.sonview.my.record.appointmentedit;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppointmentdetailsActivity extends AppCompatActivity {

    private TextView nametext;
    private TextView sextext;
    private TextView agetext;
    private TextView columntext;

    private String orderid;
    private TextView adresstext;
    private TextView timetext;
    /**
     * infoBean stays null until a code-1 response arrives. Until then a tap on edit does nothing,
     * so the edit screen never opens in add mode.
     */
    private Orderendetailsentity.InfoBean infoBean;
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointmentdetails);

        Window window = AppointmentdetailsActivity.this.getWindow();
        // This is the same status-bar setup as the list screen: from Lollipop a transparent bar is
        // drawn over the content, and on KitKat the translucent flag is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//清除透明状态栏
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);//设置状态栏颜色为透明
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppointmentdetailsActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nametext = findViewById(R.id.nametext);
        sextext = findViewById(R.id.sextext);
        agetext = findViewById(R.id.agetext);
        columntext = findViewById(R.id.columntext);
        adresstext = findViewById(R.id.adresstext);
        timetext = findViewById(R.id.timetext);
        Intent intent = getIntent();
        // If the extra is absent, orderid is null, and that null is what both orderDetails and
        // deleteOrder send as the order id.
        orderid = intent.getStringExtra("orderid");
        orderDetails(orderid);
        findViewById(R.id.edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (infoBean == null) {
                    return;
                }
                Intent intent = new Intent(AppointmentdetailsActivity.this, AppointmenteditActivity.class);
                intent.putExtra("infoBean", infoBean);
                startActivity(intent);
                // Registers this screen under the key "AppointmentdetailsActivity". editOrder in
                // AppointmenteditActivity passes the same key to
                // DestroyActivityUtil.destoryActivity after a successful edit. This screen does
                // not finish itself here.
                DestroyActivityUtil.addDestoryActivityToMap(AppointmentdetailsActivity.this, "AppointmentdetailsActivity");
            }
        });
        findViewById(R.id.detele).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showdialogdelete();
            }
        });

    }

    public void orderDetails(String orderID) {
        // Requests the record for the saved user id and the given order id on the io scheduler.
        // The reply is handled on the main thread, where the text views can be set.
        ApiRetrofit.getInstance().getApiService().orderDetails(SharedUtil.getString("userID"), orderID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Orderendetailsentity>() {
                    @Override
                    public void onCompleted() {
                        System.out.println("xx");
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                        Toast.makeText(AppointmentdetailsActivity.this, "网络故障，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Orderendetailsentity orderendetailsentity) {
                        Log.d("print", getClass().getSimpleName() + ">>>>------------->" + orderendetailsentity.toString());
                        // Responses with any other code leave the fields blank and infoBean
                        // unchanged. Network errors show a toast.
                        if (orderendetailsentity.getCode() == 1) {
                            infoBean = orderendetailsentity.getInfo();
                            nametext.setText(orderendetailsentity.getInfo().getOrderName());
                            sextext.setText(orderendetailsentity.getInfo().getSex());
                            // The age is shown with a unit suffix appended to it.
                            agetext.setText(orderendetailsentity.getInfo().getAge() + "岁");
                            columntext.setText(orderendetailsentity.getInfo().getColumn());
                            adresstext.setText(orderendetailsentity.getInfo().getOrderAdress());
                            timetext.setText(orderendetailsentity.getInfo().getOrderTime());

                        }
                    }
                });
    }


    /**
     * A new dialog is built on each tap and stored in alertDialog before it is shown. The button
     * listeners read that field when clicked, so they dismiss the dialog currently on screen.
     */
    public void showdialogdelete() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_detele, null);

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the request so it closes whatever the outcome.
                // deleteOrder reports the result with a toast.
                alertDialog.dismiss();
                deleteOrder();
            }
        });
        alertDialog = new AlertDialog.Builder(this, R.style.TransparentDialog)
                .setView(view)
                .create();
        alertDialog.show();
    }

    public void deleteOrder() {
        // Deletes the order named by the orderid field from onCreate, not by infoBean, so delete
        // can be sent even when the details request failed.
        ApiRetrofit.getInstance().getApiService().deleteOrder(SharedUtil.getString("userID"), orderid)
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
                        Toast.makeText(AppointmentdetailsActivity.this, "网络故障，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Codeentity codeentity) {
                        // The server's message is toasted for every reply. Only code 1 closes the
                        // screen; on any other code the user stays on the record.
                        Toast.makeText(AppointmentdetailsActivity.this, codeentity.getMsg(), Toast.LENGTH_SHORT).show();
                        if (codeentity.getCode() == 1) {
                            finish();
                        }
                    }
                });
    }


}
