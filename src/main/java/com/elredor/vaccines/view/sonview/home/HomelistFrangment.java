/*
 * Shows a short list of articles for one article type, loaded through the ApiRetrofit service and
 * drawn by HomeAdapter. getInstance stores the type in the arguments bundle, and onActivityCreated
 * reads it back and starts the first load. While the fragment is resumed, a FirstEvent with the
 * message "Homerefresh" on EventBus reloads the same type. getknowledgelist shares the loading
 * flag and the subscription field with onDestroyView, which cancels a request still in flight.
 * Each result shows either the list with its footer link or a placeholder for empty data or a
 * network failure.
 */
package com.elredor.vaccines.view.sonview.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elredor.vaccines.R;
import com.elredor.vaccines.adapter.HomeAdapter;
import com.elredor.vaccines.api.ApiRetrofit;
import com.elredor.vaccines.entity.Articleentity;
import com.elredor.vaccines.entity.FirstEvent;
import com.elredor.vaccines.view.main.activity.WebviewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomelistFrangment extends Fragment {
    /**
     * Article type id sent to the API as articlesTypeID; it stays null until onActivityCreated
     * copies it from the arguments.
     */
    private String position;
    private RecyclerView rlknowledge;

    private TextView tv_no_date, gotokp;
    private ImageView icon_novisitor;
    private HomeAdapter homeAdapter;
    private ProgressBar bufferid;
    /**
     * Set while a list request is in flight. It is cleared in onCompleted, onError and
     * onDestroyView, so another load can start only after the previous one has finished.
     */
    boolean loading = false;
    /**
     * Holds only the latest request, because each call to getknowledgelist overwrites it;
     * onDestroyView uses it to cancel.
     */
    private Subscription subscription;

    /**
     * The type goes into the arguments bundle rather than a field, so the value is still there
     * when the framework recreates the fragment.
     */
    public static HomelistFrangment getInstance(String position) {
        HomelistFrangment f = new HomelistFrangment();
        Bundle bundle = new Bundle();
        bundle.putString("position", position);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homelist, null);
        tv_no_date = view.findViewById(R.id.tv_no_date);
        icon_novisitor = view.findViewById(R.id.image_no_visitor);
        bufferid = view.findViewById(R.id.bufferid);
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append("到底了，前往疫苗科普页查看更多");
        gotokp = view.findViewById(R.id.gotokp);
        gotokp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts "VaccinesFragment" for other EventBus subscribers; this fragment's own
                // handler ignores it, since it only acts on "Homerefresh".
                EventBus.getDefault().post(new FirstEvent("VaccinesFragment"));
            }
        });
        //设置部分文字颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getActivity().getColor(R.color.colorapptheme));
        // Colours characters 6 to 10 of the footer text: counting from index 0, the span starts at
        // 疫 and ends before 查, so "疫苗科普页" is tinted and the rest keeps the default colour.
        style.setSpan(foregroundColorSpan, 6, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        gotokp.setMovementMethod(LinkMovementMethod.getInstance());
        gotokp.setText(style);
        rlknowledge = view.findViewById(R.id.rlknowledge);
        rlknowledge.setLayoutManager(new LinearLayoutManager(getContext()));
        homeAdapter = new HomeAdapter(getContext());
        rlknowledge.setAdapter(homeAdapter);
        // Maps the item type to the page title; any type other than 1, 2 or 3 keeps the default
        // "健康知识" set just above.
        homeAdapter.setOnItemClickListener(new HomeAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int type, String id) {
                String title = "健康知识";
                switch (type) {
                    case 1:
                        title = "健康知识";
                        break;
                    case 2:
                        title = "疫苗介绍";
                        break;
                    case 3:
                        title = "不良反应";
                        break;
                }
                Intent intent = new Intent(getContext(), WebviewActivity.class);
                intent.putExtra("title", title);
                // The article id is appended to the query string as it is, without encoding.
                intent.putExtra("url", "https://www.app-host.example/h5/articles/blfy_Articles.html?articleID=" + id);
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Relies on the arguments that getInstance set.
        Bundle bundle = getArguments();
        position = bundle.getString("position");
        getknowledgelist(position);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering only between onResume and onPause means a refresh event posted while the
        // fragment is paused is not delivered; the two calls must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Cancelling keeps the callbacks from touching views that no longer exist. Resetting
        // loading just below lets a recreated view start a fresh load.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        loading = false;
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FirstEvent event) {
        if (event.getMsg().equals("Homerefresh")) {
            getknowledgelist(position);
        }
    }

    public void getknowledgelist(String articlesTypeID) {
        if (loading) {
            return;
        }
        loading = true;
        // Sends fixed arguments "1" and "4" with the type id. The request runs on the io scheduler
        // and the callbacks run on the main thread, so they can update views directly.
        subscription = ApiRetrofit.getInstance().getApiService().getArticleList("1", "4", articlesTypeID).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Articleentity>() {
            @Override
            public void onCompleted() {
                // The spinner is hidden only here on the success path; onError hides it itself.
                loading = false;
                bufferid.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                System.out.println(e);
                loading = false;
                icon_novisitor.setImageResource(R.drawable.icon_refreshfailed);
                icon_novisitor.setVisibility(View.VISIBLE);
                tv_no_date.setText("网络断开，请检查网络后下拉刷新");
                tv_no_date.setVisibility(View.VISIBLE);
                bufferid.setVisibility(View.GONE);
                rlknowledge.setVisibility(View.GONE);
                gotokp.setVisibility(View.GONE);
            }

            @Override
            public void onNext(Articleentity articleentity) {
                System.out.println(articleentity.toString());
                Log.d("print", this.getClass().getSimpleName() + ">>>>------------->" + articleentity.toString());
                // Code 1 shows the list and the footer link. Any other code shows the "no data"
                // placeholder and leaves the adapter's previous data in place.
                if (articleentity.getCode() == 1) {
                    tv_no_date.setVisibility(View.GONE);
                    icon_novisitor.setVisibility(View.GONE);
                    rlknowledge.setVisibility(View.VISIBLE);
                    homeAdapter.setDatas(articleentity.getInfo());
                    gotokp.setVisibility(View.VISIBLE);
                } else {
                    icon_novisitor.setImageResource(R.drawable.icon_novisitor);
                    icon_novisitor.setVisibility(View.VISIBLE);
                    tv_no_date.setText("暂无数据");
                    tv_no_date.setVisibility(View.VISIBLE);
                    rlknowledge.setVisibility(View.GONE);
                    gotokp.setVisibility(View.GONE);
                }
            }
        });
    }
}
