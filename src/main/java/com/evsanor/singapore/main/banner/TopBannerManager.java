package com.evsanor.singapore.main.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.singapore.bean.ThreadBean;
import com.evsanor.singapore.support.image.BannerImageLoader;
import com.evsanor.singapore.util.ForumNavigator;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture carousel at the top of the info feed: the feed's threads with pictures, a tap
 * opens the thread. It is shown as the list's header row; its height (half the screen width) is
 * what the action bar fades in over.
 */
public class TopBannerManager implements OnBannerListener {
    private static int topBannerHeight;

    private final Context context;
    private final Banner banner;
    private final List<ThreadBean> threads = new ArrayList<>();

    public TopBannerManager(Context context) {
        this.context = context;
        banner = new Banner(context);
        topBannerHeight = context.getResources().getDisplayMetrics().widthPixels / 2;
        banner.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topBannerHeight));
        banner.setImageLoader(new BannerImageLoader());
        banner.setDelayTime(4000);
        banner.setOnBannerListener(this);
    }

    public static int getTopBannerHeight() {
        return topBannerHeight;
    }

    public View getView() {
        return banner;
    }

    /**
     * Shows the threads that have a picture; with none the carousel hides.
     */
    public void setData(List<ThreadBean> list) {
        threads.clear();
        List<String> images = new ArrayList<>();
        if (list != null) {
            for (ThreadBean thread : list) {
                if (thread.getImageurl() != null && thread.getImageurl().length() > 0) {
                    threads.add(thread);
                    images.add(thread.getImageurl());
                }
            }
        }
        banner.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
        banner.setImages(images).start();
    }

    @Override
    public void OnBannerClick(int position) {
        ForumNavigator.openThread(context, threads.get(position).getTid());
    }

    /**
     * Pausing and resuming with the page need no work; auto-play is stopped at destroy.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        banner.stopAutoPlay();
        threads.clear();
    }
}
