/*
 * Orders top-module ServerConfig entries in ascending order of AmountFormatter.parseRank of each
 * entry's nonce. LotteryResponseListener sorts gridItems with it, and its logic matches
 * ChildModuleComparator.
 */
package com.unicom.wopay.life.ui;

import com.unicom.wopay.utils.AmountFormatter;
import com.unicom.wopay.utils.database.model.ServerConfig;

import java.util.Comparator;

class TopModuleComparator implements Comparator {

    final LotteryResponseListener owner;

    TopModuleComparator(LotteryResponseListener owner) {
        this.owner = owner;
    }

    public int compareByRank(ServerConfig sc1, ServerConfig sc2) {
        int rank1, rank2;
        rank1 = AmountFormatter.parseRank(sc1.getNonce());
        rank2 = AmountFormatter.parseRank(sc2.getNonce());
        // Equal ranks give 0, so Collections.sort keeps those entries in their original order.
        // Ranks 4 and 2 give 1.
        return (rank1 == rank2) ? 0 : ((rank1 > rank2) ? 1 : -1);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByRank((ServerConfig) o1, (ServerConfig) o2);
    }
}
