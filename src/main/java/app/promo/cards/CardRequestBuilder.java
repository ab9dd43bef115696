package app.promo.cards;

import app.resource.StringDecoder;

import params.AdParam;

import ads.AdConfig;
import ads.AdItem;

import java.util.ArrayList;

public class CardRequestBuilder {
    public static void addSecondCard(ArrayList<AdItem> monetizationList, AdParam rrc) {
        AdConfig config = new AdConfig("");
        if (rrc != null) {
            if (rrc.getLayout() != 0) {
                config.getBundle().putInt(StringDecoder.decode("",""), rrc.getLayout());
            }
        }
        AdItem adItem = new AdItem(PackageChecker.dualImageCardName, StringDecoder.decode("",""), config);
        monetizationList.add(adItem);
    }

    public static void addFirstCard(ArrayList<AdItem> monetizationList, AdParam rrc) {
        AdConfig config = new AdConfig("");
        if (rrc != null) {
            if (rrc.getLayout() != 0) {
                config.getBundle().putInt(StringDecoder.decode("",""), rrc.getLayout());
            }
            if (rrc.getAltLayout() != 0) {
                config.getBundle().putInt(StringDecoder.decode("",""), rrc.getAltLayout());
            }
        }
        AdItem adItem = new AdItem(PackageChecker.imageCardName, StringDecoder.decode("",""), config);
        monetizationList.add(adItem);
    }
}
