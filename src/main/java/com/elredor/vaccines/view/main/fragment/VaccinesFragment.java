/*
 * Shows the home screen, which has a rotating banner from getBannerList, a list of articles from
 * getArticleList, and three shortcut buttons that open ArticlelistActivity with their own title
 * and a type of "1", "2" or "3". onCreateView binds the views and the adapter, starts both
 * requests and wires pull-to-refresh to run the same two requests again. Both requests do their
 * work on the io scheduler and deliver on the main thread. Each subscription goes into one
 * CompositeSubscription, which onDestroyView clears so the callbacks stop once the view is torn
 * down. Only the banner callbacks stop the refresh header, so it can close before the article list
 * arrives.
 */
package com.elredor.vaccines.view.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.elredor.vaccines.R;
import com.elredor.vaccines.adapter.HomeAdapter;
import com.elredor.vaccines.api.ApiRetrofit;
import com.elredor.vaccines.entity.Articleentity;
import com.elredor.vaccines.entity.Bannerentity;
import com.elredor.vaccines.util.SharedUtil;
import com.elredor.vaccines.view.main.activity.WebviewActivity;
import com.elredor.vaccines.view.sonview.home.ArticlelistActivity;
import com.elredor.vaccines.view.sonview.my.ContactmeActivity;
import com.elredor.vaccines.view.sonview.my.FeedbackActivity;
import com.elredor.vaccines.view.sonview.my.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class VaccinesFragment extends Fragment {

    /**
     * True while an article request is in flight, and getknowledgelist returns at once while it is
     * set. Only onCompleted, onError or onDestroyView clears it, so a request that never terminates
     * blocks every later list reload.
     */
    boolean loading = false;/*防止多任务的标记*/
    private RecyclerView rlknowledge;
    /**
     * 无内容提示
     */
    private TextView tv_no_date;//没有数据提示
    /**
     * Shows either the refresh-failed icon or the no-data icon, depending on which callback set it
     * last.
     */
    private ImageView icon_novisitor;//没有数据提示icon
    /**
     * 自定义滚动轮播图
     */
    private ConvenientBanner convenientBanner;//顶部广告栏控件
    /**
     * Holds only the latest banner response. It is emptied and refilled only when a response has
     * code 1, so a failed fetch keeps the pages shown.
     */
    private List<Bannerentity.DataBean> localImages = new ArrayList<Bannerentity.DataBean>();//轮播图数据集合
    /**
     * Only the article request's onCompleted and onError touch this, and both only hide it.
     */
    private ProgressBar bufferid;//设置加载进度原
    /**
     * Visible only after a successful article response; every other outcome hides it.
     */
    private TextView nomoredate;//没有更多数据了
    private HomeAdapter homeAdapter;//自定义list适配器
    private RefreshLayout refreshLayout;
    /**
     * onDestroyView uses clear() rather than unsubscribe(), which keeps this final container
     * usable, so a view recreated for the same fragment can add new requests.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_vaccines, container, false);

        tv_no_date = view.findViewById(R.id.tv_no_date);
        icon_novisitor = view.findViewById(R.id.image_no_visitor);
        bufferid = view.findViewById(R.id.bufferid);
        rlknowledge = view.findViewById(R.id.rlknowledge);
        // The RecyclerView lays out no items until it has a layout manager, so this must be set
        // before data arrives.
        rlknowledge.setLayoutManager(new LinearLayoutManager(getContext()));
        nomoredate = view.findViewById(R.id.nomoredate);
        //获取到列表数据适配器
        homeAdapter = new HomeAdapter(getContext());
        rlknowledge.setAdapter(homeAdapter);
        // Each article tap opens a web page whose URL is the fixed page plus the article id. For
        // example, id "42" ends the URL with articleID=42.
        homeAdapter.setOnItemClickListener(new HomeAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position, String articleId) {
                Intent intent = new Intent(getContext(), WebviewActivity.class);
                intent.putExtra("title", "大家在看");
                intent.putExtra("url", "https://articles.example/appH5/articles/blfy_Articles.html?articleID=" + articleId);
                startActivity(intent);
            }
        });


        //获取自定义滚动轮播控件
        convenientBanner = view.findViewById(R.id.convenientBanner);
        //获取自定义滚动轮播图数据并设置到控件
        getbannerlist();
        //获取文章列表
        getknowledgelist();
        //设置刷新：
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Limits how far the header can be pulled, as a ratio of its height.
        refreshLayout.setHeaderMaxDragRate(1.5f);
        // A refresh always asks for the banner again. The article request is skipped if one is
        // still loading, and the banner callbacks still close the header.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getbannerlist();
                getknowledgelist();
            }
        });

        /**
         * 马上预约控件设置监听
         */
        view.findViewById(R.id.makeanappointment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ArticlelistActivity.class);
                intent.putExtra("title", "健康知识");
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });

        /**
         * 马上接种控件设置监听
         */
        view.findViewById(R.id.inoculate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ArticlelistActivity.class);
                intent.putExtra("title", "疫苗介绍");
                intent.putExtra("type", "2");
                startActivity(intent);
            }
        });
        /**
         * 接种闹钟控件设置监听
         */
        view.findViewById(R.id.alarmclock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ArticlelistActivity.class);
                intent.putExtra("title", "应急措施");
                intent.putExtra("type", "3");
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * 获取轮播图列表
     */
    private void getbannerlist() {
        // Adds the request to subscriptions so that onDestroyView can cancel it. A new banner
        // request starts on every call, with no in-flight guard.
        subscriptions.add(ApiRetrofit.getInstance().getApiService()
                .getBannerList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bannerentity>() {
                    @Override
                    public void onCompleted() {
                        // This and onError are the fragment's only calls to finishRefresh, so the
                        // header stops when the banner request ends either way.
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        System.out.println(throwable);
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onNext(Bannerentity response) {
                        System.out.println(response);
                        // Only code 1 rebuilds the banner. Any other code leaves the current pages
                        // and click listener as they were.
                        if (response.getCode() == 1) {
                            // Cleared before refilling so that pages from earlier responses do not
                            // pile up across refreshes.
                            localImages.clear();
                            for (Bannerentity.DataBean datas : response.getData()) {
                                localImages.add(datas);
                            }
                            // Pages are reset on every successful response, and each page is built
                            // by HomeFragment's NetworkImageHolderView from the shared localImages
                            // list.
                            convenientBanner.setPages(new CBViewHolderCreator<HomeFragment.NetworkImageHolderView>() {
                                @Override
                                public HomeFragment.NetworkImageHolderView createHolder() {
                                    return new HomeFragment.NetworkImageHolderView();
                                }
                            }, localImages)
                                    //设置自动切换（同时设置了切换时间间隔）
                                    .startTurning(3000)
                                    .setPageIndicator(new int[]{R.drawable.page_now, R.drawable.page})
                                    //设置指示器的位置，左中右
                                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_LEFT);

                            // The listener is replaced with each success and reads the response
                            // captured here, so index i points into the same data the pages were
                            // built from.
                            convenientBanner.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(int i) {
                                    // An approute of 2 opens feedback and an approute of 3 opens
                                    // the contact page. Any other value does nothing on tap.
                                    switch (response.getData().get(i).getApproute()) {
                                        case 2:
                                            // A non-null stored userID counts as logged in.
                                            // Otherwise the login screen opens and a toast asks
                                            // the user to log in first.
                                            if (SharedUtil.getString("userID") != null) {
                                                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                                            } else {
                                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                                Toast.makeText(getActivity(), "请登录后在进行操作", Toast.LENGTH_SHORT).show();
                                            }
                                            break;
                                        case 3:
                                            Intent intent1 = new Intent(getActivity(), ContactmeActivity.class);
                                            intent1.putExtra("title", "联系我们");
                                            // Here type is put as an int, unlike the string types
                                            // given to ArticlelistActivity, so the receiver must
                                            // read it as an int.
                                            intent1.putExtra("type", 1);
                                            startActivity(intent1);
                                            break;
                                    }
                                }
                            });
                        }
                    }
                }));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Clearing unsubscribes before onCompleted or onError can reset loading, so the flag is
        // reset here. Without that, the next view's getknowledgelist would return at once.
        subscriptions.clear();
        loading = false;
        super.onDestroyView();
    }


    /**
     * @description 查询文章列表。<p>
     */
    public void getknowledgelist() {
        if (loading) return;
        loading = true;
        // ArticlelistActivity makes the same call with "100" and its own type as the second and
        // third arguments.
        subscriptions.add(ApiRetrofit.getInstance().getApiService()
                .getArticleList("1", "50", "5")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Articleentity>() {
                    @Override
                    public void onCompleted() {
                        loading = false;/*请求到数据后更改标志*/
                        // Hides the progress bar only when the request ends, so it stays visible
                        // until the stream finishes after onNext.
                        bufferid.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        System.out.println(throwable);
                        loading = false;/*请求到数据后更改标志*/
                        // On failure the list and the no-more footer are hidden and the
                        // refresh-failed icon and text take their place. The user must pull to
                        // retry.
                        icon_novisitor.setImageResource(R.drawable.icon_refreshfailed);
                        icon_novisitor.setVisibility(View.VISIBLE);
                        tv_no_date.setText("网络故障，请检查网络后下拉刷新");
                        tv_no_date.setVisibility(View.VISIBLE);
                        bufferid.setVisibility(View.GONE);
                        rlknowledge.setVisibility(View.GONE);/*隐藏文章列表*/
                        nomoredate.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(Articleentity articleentity) {
                        System.out.println(articleentity.toString());
                        Log.d("print", getClass().getSimpleName() + ">>>>------------->" + articleentity.toString());
                        // Only code 1 fills the list. Any other code shows the no-data state and
                        // hides both the list and the footer.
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
                }));
    }

}
