// Stand-in for youth5201314's Banner 1.4.x (served only as 2.x, another API): tap on a banner page.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
