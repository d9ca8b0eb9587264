/*
 * Static accessors over one private SharedPreferences file named after the package. The file holds
 * a balance int and, per coin, a level int and a purchased-rate int, plus the purchase sku string.
 * A MiningStorage must be constructed before any static method runs, because every accessor goes
 * through the static prefs field that only the constructor sets. Several methods are aliases that
 * share keys, so either name reads or writes the same value.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one store of balances, speed levels and the chosen plan. Balances are int counts of
 * 0.00000001 units; levels run from 1 to 5. prefs and preferences name the same instance.
 */
public class MiningStorage {
    /**
     * Null until the constructor runs; until then, any static accessor throws
     * NullPointerException.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences preferences;

    /**
     * Each construction replaces both static fields with the file's shared instance.
     */
    public MiningStorage(Context context) {
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        preferences = prefs;
    }

    public static int getBitcoin() {
        // 0 when no balance has been stored.
        return prefs.getInt("Bitcoin", 0);
    }

    public static int getBtcBalance() {
        // getBtcBalance and getBalance both read the same "Bitcoin" key.
        return getBitcoin();
    }

    public static int getBalance() {
        return getBitcoin();
    }

    public static int getBtcLevel() {
        // The level defaults to 1 when never set, so a fresh install shows the first speed.
        return prefs.getInt("BTCLevel", 1);
    }

    public static int getBnbLevel() {
        return prefs.getInt("BNBLevel", 1);
    }

    public static int getEthLevel() {
        return prefs.getInt("ETHLevel", 1);
    }

    public static int getSpeedLevel() {
        // The general speed level is the ETH level.
        return getEthLevel();
    }

    public static void setBtcLevel(int level) {
        // apply updates the in-memory values at once and writes to disk in the background.
        prefs.edit().putInt("BTCLevel", level).apply();
    }

    public static void setBnbLevel(int level) {
        prefs.edit().putInt("BNBLevel", level).apply();
    }

    public static void setEthLevel(int level) {
        prefs.edit().putInt("ETHLevel", level).apply();
    }

    public static void setBtcSpeed(int level) {
        // The setXSpeed methods only forward to setXLevel and write the same keys.
        setBtcLevel(level);
    }

    public static void setBnbSpeed(int level) {
        setBnbLevel(level);
    }

    public static void setEthSpeed(int level) {
        setEthLevel(level);
    }

    /** The highest level bought for the coin, which the upgrade screen switches to for free. */
    public static void setBtcRate(int level) {
        // A separate key from "BTCLevel", so the purchased level and the current level can differ.
        prefs.edit().putInt("BTCPurchaseSpeed", level).apply();
    }

    public static void setBnbRate(int level) {
        prefs.edit().putInt("BNBPurchaseSpeed", level).apply();
    }

    public static void setEthRate(int level) {
        prefs.edit().putInt("ETHPurchaseSpeed", level).apply();
    }

    public static void setPurchaseSku(String sku) {
        prefs.edit().putString("PurchaseSku", sku).apply();
    }

    public static String getPurchaseSku() {
        // Returns "" when no purchase has been stored.
        return prefs.getString("PurchaseSku", "");
    }

    public static String getPlan() {
        // The plan is the stored purchase sku, read from the same key.
        return getPurchaseSku();
    }
}
