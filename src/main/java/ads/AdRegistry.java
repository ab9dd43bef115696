package ads;

import android.content.Context;

/**
 * 广告类型常量与初始化入口。
 * <p>
 * 统一记录各广告加载器的类名，并提供只执行一次的初始化入口。
 */
public class AdRegistry {

    public static final String interstitialAdClassName = InterstitialAdLoader.class.getName();
    public static final String bannerAdClassName = ShortcutIdReader.class.getName();
    public static final String nativeAdClassName = NativeAdLoader.class.getName();
    public static final String fullscreenAdClassName = ShortcutInfoReader.class.getName();
    public static final String rewardedAdClassName = RewardedAdLoader.class.getName();
    public static final String splashAdClassName = Analytics.class.getName();

    private static boolean initialized = false;

    /**
     * 首次调用时标记为已初始化，之后的调用不做任何事。
     */
    public static void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
    }
}
