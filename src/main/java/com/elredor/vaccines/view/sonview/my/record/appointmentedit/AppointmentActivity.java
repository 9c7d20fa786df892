/*
 * Shows the signed-in user's appointment records as a list fetched from the server, and opens the
 * details screen for a tapped record or the edit screen to add a new one. onCreate only wires
 * views and click handlers; the list is requested in onResume, so it is fetched again each time
 * the user comes back from adding, editing or deleting a record. myorderList shares the loading
 * flag and the subscription field with the lifecycle methods. loading drops overlapping requests,
 * and onDestroy unsubscribes the latest request so its callbacks stop updating views.
 */
package com.elredor.vaccines.view.sonview.my.record.appointmentedit;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elredor.vaccines.R;
import com.elredor.vaccines.adapter.OrderAdapter;
import com.elredor.vaccines.api.ApiRetrofit;
import com.elredor.vaccines.entity.Orderentity;
import com.elredor.vaccines.util.SharedUtil;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppointmentActivity extends AppCompatActivity {

    private RecyclerView rlorder;
    private OrderAdapter orderAdapter;
    private LinearLayout rlorderly;
    private TextView tv_no_date;
    private ProgressBar bufferid;
    /**
     * loading is true while a list request is in flight. It blocks a second request until the first
     * one completes or errors.
     */
    boolean loading = false;
    private ImageView icon_novisitor;
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment);
        Window window = AppointmentActivity.this.getWindow();
        // From Lollipop up, the window drops the translucent status flag, lays content out under
        // the status bar and paints the bar transparent. KitKat has no status bar color, so only
        // the translucent flag is used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//清除透明状态栏
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);//设置状态栏颜色为透明
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppointmentActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_no_date = findViewById(R.id.tv_no_date);
        icon_novisitor = findViewById(R.id.image_no_visitor);
        bufferid = findViewById(R.id.bufferid);
        rlorder = findViewById(R.id.rlorder);
        rlorderly = findViewById(R.id.rlorderly);
        rlorder.setLayoutManager(new LinearLayoutManager(this));
        orderAdapter = new OrderAdapter(this);
        rlorder.setAdapter(orderAdapter);
        // The adapter reports the tapped record's id, which is passed under the "orderid" extra
        // that AppointmentdetailsActivity reads in onCreate.
        orderAdapter.setOnItemClickListener(new OrderAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position, String orderID) {
                Intent intent = new Intent(AppointmentActivity.this, AppointmentdetailsActivity.class);
                intent.putExtra("orderid", orderID);
                startActivity(intent);
            }
        });
        findViewById(R.id.addorder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without an infoBean extra, so the edit screen opens in add mode with
                // empty fields.
                Intent intent = new Intent(AppointmentActivity.this, AppointmenteditActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show and on every return to this screen, so the list picks up changes
        // made in the details and edit screens.
        myorderList();
    }

    @Override
    protected void onDestroy() {
        // Only the latest request is held. Unsubscribing it keeps onNext and onError from touching
        // views of a destroyed activity.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    public void myorderList() {
        if (loading) {
            return;
        }
        loading = true;
        // The user id saved in SharedUtil under "userID" selects whose orders come back. The
        // request runs on the io scheduler and the reply is delivered on the main thread, so the
        // callbacks may update views directly.
        subscription = ApiRetrofit.getInstance().getApiService().myorderList(SharedUtil.getString("userID"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Orderentity>() {
                    @Override
                    public void onCompleted() {
                        System.out.println("xx");
                        // RxJava delivers exactly one of onCompleted or onError, so loading is
                        // cleared on both paths.
                        loading = false;
                        // The progress bar is hidden only when the stream ends, in onCompleted or
                        // onError, not in onNext, so it stays visible until the request finishes.
                        bufferid.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                        loading = false;
                        // On a failed request the refresh-failed picture and a network-error text
                        // replace the list, and both list containers are hidden.
                        icon_novisitor.setImageResource(R.drawable.icon_refreshfailed);
                        icon_novisitor.setVisibility(View.VISIBLE);
                        tv_no_date.setText("网络故障，请检查网络");
                        tv_no_date.setVisibility(View.VISIBLE);
                        bufferid.setVisibility(View.GONE);
                        rlorder.setVisibility(View.GONE);
                        rlorderly.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(Orderentity orderentity) {
                        // Code 1 means the server returned records: the empty-state picture and
                        // text are hidden and the adapter receives the list. Any other code is
                        // treated as having no records and shows the empty-state picture and
                        // prompt.
                        if (orderentity.getCode() == 1) {
                            Log.d("print", getClass().getSimpleName() + ">>>>------------->" + orderentity.toString());
                            tv_no_date.setVisibility(View.GONE);
                            icon_novisitor.setVisibility(View.GONE);
                            rlorder.setVisibility(View.VISIBLE);
                            rlorderly.setVisibility(View.VISIBLE);
                            orderAdapter.setDatas(orderentity.getInfo());
                        } else {
                            icon_novisitor.setImageResource(R.drawable.icon_novisitor);
                            icon_novisitor.setVisibility(View.VISIBLE);
                            tv_no_date.setText("您还没有添加预约记录，添加预约\n记录后可以清楚记住自己的预约事项哟");
                            tv_no_date.setVisibility(View.VISIBLE);
                            rlorder.setVisibility(View.GONE);
                            rlorderly.setVisibility(View.GONE);
                        }
                    }
                });
    }
}
