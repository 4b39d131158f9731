package net.telterex.bodyhygiene.common.bodyhygiene;

public class ClientPlayerBodyHygiene {
    private static int bodyHygiene;

    public static void set(int bodyhygiene){
        ClientPlayerBodyHygiene.bodyHygiene = bodyhygiene;
    }

    public static int getPlayerBodyHygiene() {
        return bodyHygiene;
    }
}
