/*
 * Combines the ServiceStarter.PromoCardCallback contract with a nested listener for selecting,
 * binding with a position, and closing promo cards.
 */
package com.my.target;

import core.PromoCard;

public interface PromoCardEventSource extends ServiceStarter.PromoCardCallback {

    /**
     * Listener for events performed on promo cards.
     */
    interface PromoCardActionListener {

        void onCardSelected(PromoCard card);

        void onCardBound(PromoCard card, int pos);

        void onCardClosed(PromoCard card);
    }
}
