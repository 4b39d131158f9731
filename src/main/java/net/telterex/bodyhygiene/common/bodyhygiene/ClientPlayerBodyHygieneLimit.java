/*
 * Stores one static hygiene limit; set overwrites it, and the getter returns it, zero until the
 * first set.
 */
package net.telterex.bodyhygiene.common.bodyhygiene;

public class ClientPlayerBodyHygieneLimit {
    private static int bodyHygieneLimit;

    public static void set(int bodyHygieneLimit){
        ClientPlayerBodyHygieneLimit.bodyHygieneLimit = bodyHygieneLimit;
    }

    public static int getPlayerBodyHygieneLimit() {
        return bodyHygieneLimit;
    }
}
