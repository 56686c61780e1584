package com.lorbera.klnmy.utils.luck;

import java.util.List;
import java.util.Random;

/**
 * Weighted draw for the lucky wheel.
 */
public class LotteryUtil {

    private static final Random random = new Random();

    /**
     * Picks an index with a chance proportional to its weight (negative weights count as 0); -1
     * when the list is empty or every weight is 0.
     */
    public static int lottery(List<Double> orignalRates) {
        if (orignalRates == null || orignalRates.isEmpty()) {
            return -1;
        }
        double sum = 0;
        for (Double rate : orignalRates) {
            if (rate != null && rate > 0) {
                sum += rate;
            }
        }
        if (sum <= 0) {
            return -1;
        }
        double pick = random.nextDouble() * sum;
        double upTo = 0;
        int last = -1;
        for (int i = 0; i < orignalRates.size(); i++) {
            Double rate = orignalRates.get(i);
            if (rate == null || rate <= 0) {
                continue;
            }
            last = i;
            upTo += rate;
            if (pick < upTo) {
                return i;
            }
        }
        return last;
    }
}
