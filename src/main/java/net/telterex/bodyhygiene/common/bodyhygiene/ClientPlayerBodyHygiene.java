/*
 * Stores one static hygiene number; set overwrites it, and the getter returns it, zero before any
 * set.
 */
package net.telterex.bodyhygiene.common.bodyhygiene;

public class ClientPlayerBodyHygiene {
    private static int bodyHygiene;

    public static void set(int bodyHygiene){
        ClientPlayerBodyHygiene.bodyHygiene = bodyHygiene;
    }

    public static int getPlayerBodyHygiene() {
        return bodyHygiene;
    }
}
