package app.promo.cards;

import app.resource.StringDecoder;

import schedule.AdListBuilder;

import ads.AdItem;

import java.util.ArrayList;

public class CardDispatcher {

    public static void dispatchFirstCard(String load, ArrayList<AdItem> monetizationList, ArrayList<AdItem> monetizationScheduleList) {
        AdItem adItem = null;
        if (load.equals(StringDecoder.decode("",""))) {
            adItem = AdListBuilder.build(PackageChecker.imageCardName, StringDecoder.decode("",""), monetizationList);
        }
        if (adItem != null) {
            monetizationScheduleList.add(adItem);
        }
    }

    public static void dispatchSecondCard(String load, ArrayList<AdItem> monetizationList, ArrayList<AdItem> monetizationScheduleList) {
        AdItem adItem = null;
        if (load.equals(StringDecoder.decode("",""))) {
            adItem = AdListBuilder.build(PackageChecker.dualImageCardName, StringDecoder.decode("",""), monetizationList);
        }
        if (adItem != null) {
            monetizationScheduleList.add(adItem);
        }
    }
}
