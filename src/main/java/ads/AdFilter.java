package ads;

import adlist.AdListBuilder;
import model.AdItem;
import app.resource.StringDecoder;

import java.util.ArrayList;

/**
 * 广告过滤：根据 position 选取对应加载器的广告项。
 */
public class AdFilter {

    /**
     * 根据 position 选取原生、全屏或插屏加载器的广告项，找到时加入 target。
     */
    public static void collectMixedAds(String position, ArrayList<AdItem> source, ArrayList<AdItem> target) {
        AdItem item = null;
        if (position.equals(StringDecoder.decode("", ""))) {
            item = AdListBuilder.findItem(AdRegistry.nativeAdClassName, StringDecoder.decode("", ""), source);
        } else if (position.equals(StringDecoder.decode("", ""))) {
            item = AdListBuilder.findItem(AdRegistry.fullscreenAdClassName, StringDecoder.decode("", ""), source);
        } else if (position.equals(StringDecoder.decode("", ""))) {
            item = AdListBuilder.findItem(AdRegistry.interstitialAdClassName, StringDecoder.decode("", ""), source);
        } else if (position.startsWith(StringDecoder.decode("", ""))) {
            item = AdListBuilder.findItem(AdRegistry.nativeAdClassName, position, source);
        } else if (position.startsWith(StringDecoder.decode("", ""))) {
            item = AdListBuilder.findItem(AdRegistry.interstitialAdClassName, position, source);
        } else if (position.startsWith(StringDecoder.decode("", ""))) {
            item = AdListBuilder.findItem(AdRegistry.fullscreenAdClassName, position, source);
        }
        if (item != null) {
            target.add(item);
        }
    }

    /**
     * 根据 position 选取激励加载器的广告项，找到时加入 target。
     */
    public static void collectNativeAds(String position, ArrayList<AdItem> source, ArrayList<AdItem> target) {
        AdItem item = null;
        if (position.equals(StringDecoder.decode("", ""))) {
            item = AdListBuilder.findItem(AdRegistry.rewardedAdClassName, StringDecoder.decode("", ""), source);
        } else if (position.startsWith(StringDecoder.decode("", ""))) {
            item = AdListBuilder.findItem(AdRegistry.rewardedAdClassName, position, source);
        }
        if (item != null) {
            target.add(item);
        }
    }

    /**
     * 根据 position 选取 Banner 加载器的广告项，找到时加入 target。
     */
    public static void collectBannerAds(String position, ArrayList<AdItem> source, ArrayList<AdItem> target) {
        AdItem item = null;
        if (position.equals(StringDecoder.decode("", ""))) {
            item = AdListBuilder.findItem(AdRegistry.bannerAdClassName, StringDecoder.decode("", ""), source);
        } else if (position.startsWith(StringDecoder.decode("", ""))) {
            item = AdListBuilder.findItem(AdRegistry.bannerAdClassName, position, source);
        }
        if (item != null) {
            target.add(item);
        }
    }
}
