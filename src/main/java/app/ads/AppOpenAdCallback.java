package app.ads;

import c.e.b.b.a.l;
import c.e.b.b.a.a_2;

import com.dalverix.numberlocation.Ads.AppOpenManager;

public class AppOpenAdCallback extends l {
    public final AppOpenManager manager;

    public AppOpenAdCallback(AppOpenManager appOpenManager) {
        manager = appOpenManager;
    }

    /**
     * isShowingAd is static, so this flag is shared across every AppOpenManager instance.
     */
    @Override
    public void c() {
        AppOpenManager.isShowingAd = true;
    }

    /**
     * Drops the used ad and resets the flag before fetchAd, so a fresh ad replaces it.
     */
    @Override
    public void a() {
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        manager.fetchAd();
    }

    @Override
    public void b(a_2 error) {
    }
}
