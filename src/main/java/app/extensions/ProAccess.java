package app.extensions;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import app.config.AppConstants;
import app.prefs2.PrefsHelper;

/**
 * The remove-ads products. Ownership is the ads-removed flag that the purchase sync sets once
 * Play Billing reports a purchase; prices are the last ones the store returned, kept per product.
 */
public enum ProAccess {
    /** Yearly subscription at its base price. */
    REMOVE_AD("remove_ads_yearly", true, ""),
    /** The same subscription through its discount offer. */
    REMOVE_AD_OFF("remove_ads_yearly", true, "off"),
    /** The same subscription through the offer shown when the user turns back. */
    RETAIN("remove_ads_yearly", true, "retain"),
    /** One-time purchase. */
    LIFETIME("remove_ads_lifetime", false, "");

    /** The product whose price fills the invite messages. */
    public static final ProAccess labelKey = REMOVE_AD;

    private static final String PREFS = "billing_prices";

    public final String productId;
    public final boolean isSubscription;
    public final String offerTag;

    ProAccess(String productId, boolean isSubscription, String offerTag) {
        this.productId = productId;
        this.isSubscription = isSubscription;
        this.offerTag = offerTag;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // --- ownership ---

    public static boolean isPurchased(Context context) {
        return PrefsHelper.isAdRemoved(context);
    }

    public static boolean isPurchased(Context context, ProAccess info) {
        return info != null && isPurchased(context);
    }

    public static boolean isOwned(Context context, ProAccess info) {
        return isPurchased(context, info);
    }

    /** The store has offered this entry (its price is known), so the screens may offer it. */
    public static boolean isActive(Context context, ProAccess info) {
        return info != null && !TextUtils.isEmpty(getFormattedPrice(context, info));
    }

    /** True when any purchase in the list, in whatever state, is one of these products. */
    public static boolean hasMatchingPurchase(List<Purchase> purchases) {
        if (purchases == null) {
            return false;
        }
        for (Purchase purchase : purchases) {
            for (String product : purchase.getProducts()) {
                if (!findByProductId(product).isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The first product of the given kind that a completed purchase in the list holds, or null. */
    public static ProAccess findActive(List<Purchase> purchases, boolean subscription) {
        if (purchases == null) {
            return null;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            for (String product : purchase.getProducts()) {
                for (ProAccess info : findByProductId(product)) {
                    if (info.isSubscription == subscription) {
                        return info;
                    }
                }
            }
        }
        return null;
    }

    // --- catalogue ---

    public static List<String> getProductIds(boolean subscription) {
        List<String> ids = new ArrayList<>();
        for (ProAccess info : values()) {
            if (info.isSubscription == subscription && !ids.contains(info.productId)) {
                ids.add(info.productId);
            }
        }
        return ids;
    }

    public static List<ProAccess> findByProductId(String productId) {
        List<ProAccess> list = new ArrayList<>();
        for (ProAccess info : values()) {
            if (info.productId.equals(productId)) {
                list.add(info);
            }
        }
        return list;
    }

    public static boolean isDebugLogEnabled() {
        return AppConstants.DEBUG;
    }

    // --- prices ---

    private void savePrice(Context context, String firstPrice, long firstMicros, String regularPrice) {
        prefs(context).edit()
                .putString(name() + "_price", firstPrice)
                .putLong(name() + "_micros", firstMicros)
                .putString(name() + "_regular_price", regularPrice)
                .apply();
    }

    /** Keeps a one-time product's price. */
    public void saveDetails(Context context, ProductDetails details) {
        if (context == null || details == null) {
            return;
        }
        ProductDetails.OneTimePurchaseOfferDetails offer = details.getOneTimePurchaseOfferDetails();
        if (offer != null) {
            savePrice(context, offer.getFormattedPrice(), offer.getPriceAmountMicros(), offer.getFormattedPrice());
        }
    }

    /**
     * Keeps each entry's price from its offer: the offer carrying its tag, or the tagless base plan
     * for an entry without one. The first pricing phase is what is paid now, the last the regular price.
     */
    public static void saveOffers(Context context, List<ProductDetails.SubscriptionOfferDetails> offers, List<ProAccess> entries) {
        if (context == null || offers == null || entries == null) {
            return;
        }
        for (ProAccess info : entries) {
            for (ProductDetails.SubscriptionOfferDetails offer : offers) {
                List<String> tags = offer.getOfferTags();
                boolean matches = TextUtils.isEmpty(info.offerTag)
                        ? tags == null || tags.isEmpty()
                        : tags != null && tags.contains(info.offerTag);
                List<ProductDetails.PricingPhase> phases = offer.getPricingPhases().getPricingPhaseList();
                if (matches && !phases.isEmpty()) {
                    ProductDetails.PricingPhase first = phases.get(0);
                    ProductDetails.PricingPhase last = phases.get(phases.size() - 1);
                    info.savePrice(context, first.getFormattedPrice(), first.getPriceAmountMicros(), last.getFormattedPrice());
                    break;
                }
            }
        }
    }

    /** The price paid now, as the store formats it, or "" before the store has answered. */
    public static String getFormattedPrice(Context context, ProAccess info) {
        return prefs(context).getString(info.name() + "_price", "");
    }

    public static long getPriceMicros(Context context, ProAccess info) {
        return prefs(context).getLong(info.name() + "_micros", 0L);
    }

    /** The regular price after any offer, or "" before the store has answered. */
    public static String getPrice(Context context, ProAccess info) {
        return prefs(context).getString(info.name() + "_regular_price", "");
    }

    public static String getLabel(Context context, ProAccess info) {
        String price = getFormattedPrice(context, info);
        return price != null ? price : "";
    }

    /** The currency part of a formatted price: "US$12.99" gives "US$", "12,99 €" gives "€". */
    public static String getCurrencySymbol(String formattedPrice) {
        if (formattedPrice == null) {
            return "";
        }
        return formattedPrice.replaceAll("[\\d.,\\s\\u00A0\\u200F\\u200E]", "");
    }
}
