/*
 * Applies a purchase result to the mining speed kept in MiningStorage. The billing library calls a
 * with a result. When the result's code a is 0, the listener reads the current plan string from
 * MiningStorage. For the first of twelve plan names that matches, it writes one number as both the
 * level and the rate of that coin. Any other code shows a short failure toast on the activity that
 * created the listener. The activity is used only to reach its speedStore and as the toast's
 * Context; every storage write goes through static MiningStorage methods.
 */
package callbacks;

import android.widget.Toast;

import app.zalrotro.mining.activities.Activity_UpgradeSpeed;

import com.android.billingclient.api.i_2;

import storage.MiningStorage;

/**
 * Implements the billing library's i_2 callback; each instance is bound to one
 * Activity_UpgradeSpeed through the constructor.
 */
public final class BillingPurchaseListener implements i_2 {
    /**
     * Serves as the Context for the failure toast and as the way to reach speedStore; it is final,
     * so it never changes after construction.
     */
    public final Activity_UpgradeSpeed activity;

    /**
     * The result carries no plan name and only its code a is read, so the plan must already be
     * saved in MiningStorage before this runs.
     */
    public final void a(com.android.billingclient.api.g_2 billingResult) {
        // Only code 0 leads to a storage update; every nonzero code takes the toast branch and
        // leaves all levels and rates as they were.
        if (billingResult.a == 0) {
            Activity_UpgradeSpeed activity_UpgradeSpeed = activity;
            // Each getClass() call is only evaluated for its side effect: it throws
            // NullPointerException if speedStore is null. A null speedStore therefore stops the
            // update before any MiningStorage write.
            activity_UpgradeSpeed.speedStore.getClass();
            // Plans are compared in a fixed order, and getPlan() is read again before each test.
            // The tier sets the number (basic 2, standard 3, silver 4, gold 5), and the prefix
            // bnb, btc or eth picks which pair of setters runs.
            if (MiningStorage.getPlan().equals("bnbbasic")) {
                activity_UpgradeSpeed.speedStore.getClass();
                // Level and rate always receive the same value, so after any match the two stay
                // equal for that coin; the other coins are not touched.
                MiningStorage.setBnbLevel(2);
                activity_UpgradeSpeed.speedStore.getClass();
                MiningStorage.setBnbRate(2);
            } else {
                activity_UpgradeSpeed.speedStore.getClass();
                if (MiningStorage.getPlan().equals("btcbasic")) {
                    activity_UpgradeSpeed.speedStore.getClass();
                    MiningStorage.setBtcLevel(2);
                    activity_UpgradeSpeed.speedStore.getClass();
                    MiningStorage.setBtcRate(2);
                } else {
                    activity_UpgradeSpeed.speedStore.getClass();
                    if (MiningStorage.getPlan().equals("ethbasic")) {
                        activity_UpgradeSpeed.speedStore.getClass();
                        MiningStorage.setEthLevel(2);
                        activity_UpgradeSpeed.speedStore.getClass();
                        MiningStorage.setEthRate(2);
                    } else {
                        activity_UpgradeSpeed.speedStore.getClass();
                        if (MiningStorage.getPlan().equals("bnbstandard")) {
                            activity_UpgradeSpeed.speedStore.getClass();
                            MiningStorage.setBnbLevel(3);
                            activity_UpgradeSpeed.speedStore.getClass();
                            MiningStorage.setBnbRate(3);
                        } else {
                            activity_UpgradeSpeed.speedStore.getClass();
                            if (MiningStorage.getPlan().equals("btcstandard")) {
                                activity_UpgradeSpeed.speedStore.getClass();
                                MiningStorage.setBtcLevel(3);
                                activity_UpgradeSpeed.speedStore.getClass();
                                MiningStorage.setBtcRate(3);
                            } else {
                                activity_UpgradeSpeed.speedStore.getClass();
                                if (MiningStorage.getPlan().equals("ethstandard")) {
                                    activity_UpgradeSpeed.speedStore.getClass();
                                    MiningStorage.setEthLevel(3);
                                    activity_UpgradeSpeed.speedStore.getClass();
                                    MiningStorage.setEthRate(3);
                                } else {
                                    activity_UpgradeSpeed.speedStore.getClass();
                                    if (MiningStorage.getPlan().equals("bnbsilver")) {
                                        activity_UpgradeSpeed.speedStore.getClass();
                                        MiningStorage.setBnbLevel(4);
                                        activity_UpgradeSpeed.speedStore.getClass();
                                        MiningStorage.setBnbRate(4);
                                    } else {
                                        activity_UpgradeSpeed.speedStore.getClass();
                                        if (MiningStorage.getPlan().equals("btcsilver")) {
                                            activity_UpgradeSpeed.speedStore.getClass();
                                            MiningStorage.setBtcLevel(4);
                                            activity_UpgradeSpeed.speedStore.getClass();
                                            MiningStorage.setBtcRate(4);
                                        } else {
                                            activity_UpgradeSpeed.speedStore.getClass();
                                            // Example: with plan "ethsilver", the eight earlier
                                            // comparisons fail and this one matches, so both the
                                            // ETH level and the ETH rate become 4.
                                            if (MiningStorage.getPlan().equals("ethsilver")) {
                                                activity_UpgradeSpeed.speedStore.getClass();
                                                MiningStorage.setEthLevel(4);
                                                activity_UpgradeSpeed.speedStore.getClass();
                                                MiningStorage.setEthRate(4);
                                            } else {
                                                activity_UpgradeSpeed.speedStore.getClass();
                                                if (MiningStorage.getPlan().equals("bnbgold")) {
                                                    activity_UpgradeSpeed.speedStore.getClass();
                                                    MiningStorage.setBnbLevel(5);
                                                    activity_UpgradeSpeed.speedStore.getClass();
                                                    MiningStorage.setBnbRate(5);
                                                } else {
                                                    activity_UpgradeSpeed.speedStore.getClass();
                                                    if (MiningStorage.getPlan().equals("btcgold")) {
                                                        activity_UpgradeSpeed.speedStore.getClass();
                                                        MiningStorage.setBtcLevel(5);
                                                        activity_UpgradeSpeed.speedStore.getClass();
                                                        MiningStorage.setBtcRate(5);
                                                    } else {
                                                        activity_UpgradeSpeed.speedStore.getClass();
                                                        // This is the last candidate. A plan matching none
                                                        // of the twelve names, including one in a different
                                                        // letter case such as "ETHGOLD", falls through with
                                                        // no write and no message, even though the code was
                                                        // 0.
                                                        if (MiningStorage.getPlan().equals("ethgold")) {
                                                            activity_UpgradeSpeed.speedStore.getClass();
                                                            MiningStorage.setEthLevel(5);
                                                            activity_UpgradeSpeed.speedStore.getClass();
                                                            MiningStorage.setEthRate(5);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // The message is the same for every nonzero code; the code itself is neither shown nor
            // logged.
            Toast.makeText(activity, "Failed Your Payment", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds the listener to the activity whose speedStore and Context the callback uses.
     */
    public BillingPurchaseListener(Activity_UpgradeSpeed activity_UpgradeSpeed) {
        this.activity = activity_UpgradeSpeed;
    }
}
