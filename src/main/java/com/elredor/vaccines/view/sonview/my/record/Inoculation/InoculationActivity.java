/*
 * Shows the signed-in user's vaccination records and routes to the edit screen. Each onResume
 * calls myRecordList, which fetches the list on an IO thread for the user id kept in SharedUtil
 * under "userID". On the main thread it then either fills RecordAdapter or shows an empty-list or
 * network-failure message in place of the list. Tapping a row opens InoculationeditActivity with
 * that row's InfoBean, while the add button opens it with no extra, so the editor decides between
 * editing and adding from that extra. Coming back from the editor triggers onResume again, so the
 * list is reloaded after an add or edit.
 */
package com.elredor.vaccines.view.sonview.my.record.Inoculation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elredor.vaccines.R;
import com.elredor.vaccines.adapter.RecordAdapter;
import com.elredor.vaccines.api.ApiRetrofit;
import com.elredor.vaccines.entity.Codeentity;
import com.elredor.vaccines.entity.Recorddetailsentity;
import com.elredor.vaccines.entity.Recordentity;
import com.elredor.vaccines.util.SharedUtil;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

// 记录首页
public class InoculationActivity extends AppCompatActivity {

    private RecyclerView rlrecord;
    private ImageView icon_novisitor;
    private TextView tv_no_date;
    private ProgressBar bufferid;
    private RecordAdapter recordAdapter;
    /**
     * Guards against overlapping list requests: it is set before a request starts and cleared only
     * in onCompleted or onError, so an onResume that arrives while a request is still running is
     * ignored rather than starting a second one.
     */
    boolean loading = false;
    /**
     * Holds the latest list request so onDestroy can unsubscribe it; after that its callbacks are
     * no longer delivered and cannot touch views of a finished activity.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_inoculation);
        Window window = getWindow();
        // Lets the layout draw under a transparent status bar on API 21 and later; API 19 and 20
        // only get a translucent bar, and older versions keep the default.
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
                InoculationActivity.this.finish();
            }
        });
        tv_no_date = findViewById(R.id.tv_no_date);
        icon_novisitor = findViewById(R.id.image_no_visitor);
        bufferid = findViewById(R.id.bufferid);
        rlrecord = findViewById(R.id.rlrecord);
        rlrecord.setLayoutManager(new LinearLayoutManager(this));
        recordAdapter = new RecordAdapter(this);
        rlrecord.setAdapter(recordAdapter);

        // Row taps hand the tapped record to the editor under the "infoBean" key, which must match
        // the key InoculationeditActivity reads with getSerializableExtra to enter edit mode.
        recordAdapter.setOnItemClickListener(new RecordAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position, Recordentity.InfoBean infoBean) {
                Intent intent = new Intent(InoculationActivity.this, InoculationeditActivity.class);
                intent.putExtra("infoBean", infoBean);
                startActivity(intent);
            }
        });

        // 添加记录
        this.findViewById(R.id.addrecord).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extra is attached, so the editor sees a null infoBean and submits a new
                // record instead of an edit.
                Intent intent = new Intent(InoculationActivity.this, InoculationeditActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        // Reloading here rather than only in onCreate refreshes the list each time the user comes
        // back from the editor.
        super.onResume();
        // 记录列表
        myRecordList();

    }

    @Override
    protected void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    //我的接种记录 列表
    public void myRecordList() {

        if (loading) {
            return;
        }
        loading = true;

        // Subscribes on an IO thread and observes on the main thread, so the view updates in the
        // callbacks run on the UI thread; the returned Subscription replaces the field that
        // onDestroy unsubscribes.
        subscription = ApiRetrofit.getInstance().getApiService().myRecordList(SharedUtil.getString("userID")).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Recordentity>() {
                    @Override
                    public void onCompleted() {
                        System.out.println("xx");
                        loading = false;
                        // The progress bar is hidden only once the stream ends, here or in
                        // onError, so it stays visible until the response has been handled.
                        bufferid.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                        loading = false;
                        // On any failure the list is hidden, and the refresh-failed icon and a
                        // network error message are shown in its place.
                        icon_novisitor.setImageResource(R.drawable.icon_refreshfailed);
                        icon_novisitor.setVisibility(View.VISIBLE);
                        tv_no_date.setText("网络故障，请检查网络");
                        tv_no_date.setVisibility(View.VISIBLE);
                        bufferid.setVisibility(View.GONE);
                        rlrecord.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(Recordentity recordentity) {
                        // A code of 1 is treated as a list to show; any other code, with no error
                        // raised, is treated as having no records and shows the add-a-record
                        // prompt.
                        if (recordentity.getCode() == 1) {
                            tv_no_date.setVisibility(View.GONE);
                            icon_novisitor.setVisibility(View.GONE);
                            rlrecord.setVisibility(View.VISIBLE);
                            // Passes the returned records to the adapter for display.
                            recordAdapter.setDatas(recordentity.getInfo());
                        } else {
                            icon_novisitor.setImageResource(R.drawable.icon_novisitor);
                            icon_novisitor.setVisibility(View.VISIBLE);
                            tv_no_date.setText("您还没有添加接种记录，添加接种\n记录后可以清楚记住自己的接种项目哟");
                            tv_no_date.setVisibility(View.VISIBLE);
                            rlrecord.setVisibility(View.GONE);
                        }

                    }

                });
    }

    //接种记录详情
    public void recordDetails() {
        ApiRetrofit.getInstance().getApiService().recordDetails(SharedUtil.getString("userID"), "xx").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Recorddetailsentity>() {
                    @Override
                    public void onCompleted() {
                        System.out.println("xx");
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                    }

                    @Override
                    public void onNext(Recorddetailsentity recorddetailsentity) {
                        recorddetailsentity.getCode();
                    }
                });
    }

    //删除接种记录
    public void deleteRecord() {
        ApiRetrofit.getInstance().getApiService().deleteRecord(SharedUtil.getString("userID"), "1").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Codeentity>() {
                    @Override
                    public void onCompleted() {
                        System.out.println("xx");
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                    }

                    @Override
                    public void onNext(Codeentity codeentity) {
                        codeentity.getCode();
                    }
                });
    }

}
