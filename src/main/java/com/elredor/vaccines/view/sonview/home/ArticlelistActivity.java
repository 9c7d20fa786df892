/*
 * Lists the articles of one category. The caller passes a title and a type string in the Intent,
 * and the type is sent as the third argument of getArticleList, with "100" as the second. onCreate
 * styles the status bar, binds the views and the adapter, wires pull-to-refresh to
 * getknowledgelist and makes the first request. The loading flag drops any call made while a
 * request is in flight. Tapping an article opens WebviewActivity under the same title, and the one
 * subscription field, holding the latest request, is unsubscribed in onDestroy.
 */
package com.elredor.vaccines.view.sonview.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.elredor.vaccines.R;
import com.elredor.vaccines.adapter.HomeAdapter;
import com.elredor.vaccines.api.ApiRetrofit;
import com.elredor.vaccines.entity.Articleentity;
import com.elredor.vaccines.view.main.activity.WebviewActivity;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * describe: 查看文章集合类<p>
 */
public class ArticlelistActivity extends AppCompatActivity {
    /**
     * Set before a request and reset only in onCompleted or onError. A refresh made while it is
     * set does nothing, and the running request's finishRefresh closes the header.
     */
    boolean loading = false;/*防止多任务的标记*/
    private RecyclerView rlknowledge;
    private TextView tv_no_date;//没有数据提示
    private ImageView icon_novisitor;//没有数据提示icon

    private ProgressBar bufferid;//设置加载进度原
    private TextView nomoredate;//没有更多数据了
    private HomeAdapter homeAdapter;//自定义list适配器
    private RefreshLayout refreshLayout;
    /**
     * Overwritten by each request. A new request starts only after the previous one has ended, so
     * no live subscription is dropped.
     */
    private Subscription subscription;
    /**
     * type：标识
     */
    private String type;/*标识查看的是 应急措施、疫苗接种、*/

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_articlelist);
        Window window = getWindow();
        // On Lollipop and above, the content is laid out under the status bar and the window
        // paints the bar transparent. On KitKat, only the translucent status flag is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().
                    setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView title = findViewById(R.id.tv_sign_in);
        Intent intent = getIntent();
        // The title is kept in titlestr so that the article click listener below can pass it on to
        // WebviewActivity.
        title.setText(titlestr = intent.getStringExtra("title"));
        type = intent.getStringExtra("type");/*获取传进来的类型*/
        tv_no_date = findViewById(R.id.tv_no_date);
        icon_novisitor = findViewById(R.id.image_no_visitor);
        bufferid = findViewById(R.id.bufferid);
        rlknowledge = findViewById(R.id.rlknowledge);
        rlknowledge.setLayoutManager(new LinearLayoutManager(ArticlelistActivity.this));
        nomoredate = findViewById(R.id.nomoredate);
        //获取到列表数据适配器
        homeAdapter = new HomeAdapter(this);
        rlknowledge.setAdapter(homeAdapter);
        homeAdapter.setOnItemClickListener(new HomeAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position, String articleId) {
                Intent intent = new Intent(ArticlelistActivity.this, WebviewActivity.class);
                intent.putExtra("title", titlestr);
                intent.putExtra("url", "https://articles.example/appH5/articles/blfy_Articles.html?articleID=" + articleId);
                startActivity(intent);
            }
        });

        //设置刷新：
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setHeaderMaxDragRate(1.5f);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getknowledgelist();
            }
        });
        // The first load runs after refreshLayout is assigned, because both terminal callbacks
        // call finishRefresh on it.
        getknowledgelist();
    }

    /**
     * 获取当前页面的标题
     */
    private String titlestr;

    /**
     * @description 查询文章列表。<p>
     */
    public void getknowledgelist() {
        if (loading) return;
        loading = true;
        subscription = ApiRetrofit.getInstance().getApiService()
                .getArticleList("1", "100", type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Articleentity>() {
                    @Override
                    public void onCompleted() {
                        loading = false;/*请求到数据后更改标志*/
                        // Called in both onCompleted and onError, so the header stops whether the
                        // request succeeded or failed.
                        refreshLayout.finishRefresh();
                        bufferid.setVisibility(View.GONE);

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        System.out.println(throwable);
                        loading = false;/*请求到数据后更改标志*/
                        icon_novisitor.setImageResource(R.drawable.icon_refreshfailed);
                        icon_novisitor.setVisibility(View.VISIBLE);
                        tv_no_date.setText("网络断开，请检查网络后下拉刷新");
                        tv_no_date.setVisibility(View.VISIBLE);
                        bufferid.setVisibility(View.GONE);
                        rlknowledge.setVisibility(View.GONE);/*隐藏文章列表*/
                        nomoredate.setVisibility(View.GONE);
                        refreshLayout.finishRefresh();/*停止刷新*/
                    }

                    @Override
                    public void onNext(Articleentity articleentity) {
                        System.out.println(articleentity.toString());
                        Log.d("print", getClass().getSimpleName() + ">>>>------------->" + articleentity.toString());
                        // Only code 1 shows the list. Any other code shows the no-data icon and
                        // text instead.
                        if (articleentity.getCode() == 1) {
                            tv_no_date.setVisibility(View.GONE); /*隐藏提示控件*/
                            icon_novisitor.setVisibility(View.GONE);/*隐藏提示控件*/
                            rlknowledge.setVisibility(View.VISIBLE);/*显示文章列表*/
                            homeAdapter.setDatas(articleentity.getInfo());
                            nomoredate.setVisibility(View.VISIBLE);
                        } else {
                            //没有数据
                            icon_novisitor.setImageResource(R.drawable.icon_novisitor);
                            icon_novisitor.setVisibility(View.VISIBLE);
                            tv_no_date.setText("暂无数据");
                            tv_no_date.setVisibility(View.VISIBLE);
                            rlknowledge.setVisibility(View.GONE);/*隐藏文章列表*/
                            nomoredate.setVisibility(View.GONE);
                        }

                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The subscription is non-null here because onCreate always starts a request, since
        // loading is false on the first call.
        subscription.unsubscribe();
        super.onDestroy();
    }
}
