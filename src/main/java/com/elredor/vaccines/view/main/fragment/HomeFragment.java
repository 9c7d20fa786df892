/*
 * Builds the home tab: a pull-to-refresh layout holding three child article sections for types 1,
 * 2 and 3, plus a banner page holder. A pull posts a "Homerefresh" FirstEvent on EventBus for
 * whichever subscribers reload, and the spinner is stopped at once rather than after they finish.
 */
package com.elredor.vaccines.view.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.elredor.vaccines.R;
import com.elredor.vaccines.entity.Bannerentity;
import com.elredor.vaccines.entity.FirstEvent;
import com.elredor.vaccines.view.sonview.home.HomelistFrangment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * The home tab: a section of articles for each type 1, 2 and 3. Pull-to-refresh reloads them all.
 */
public class HomeFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        RefreshLayout refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(layout -> {
            EventBus.getDefault().post(new FirstEvent("Homerefresh"));
            layout.finishRefresh();
        });
        // Child fragments are added only on first creation; after recreation the child fragment
        // manager restores them, and adding again would stack duplicates.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.homelist1, HomelistFrangment.getInstance("1"))
                    .add(R.id.homelist2, HomelistFrangment.getInstance("2"))
                    .add(R.id.homelist3, HomelistFrangment.getInstance("3"))
                    .commit();
        }
        return view;
    }

    /**
     * One banner page: the banner's image.
     */
    public static class NetworkImageHolderView implements Holder<Bannerentity.DataBean> {
        private ImageView imageView;

        /**
         * Makes the page's single ImageView; updateUI writes into this field, so createView must
         * run first for each holder.
         */
        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            // CENTER_CROP fills the page and trims what overflows.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void updateUI(Context context, int position, Bannerentity.DataBean data) {
            // Glide loads the entry's image address asynchronously and ties the request to the
            // given context.
            Glide.with(context).load(data.getImageUrl()).into(imageView);
        }
    }
}
