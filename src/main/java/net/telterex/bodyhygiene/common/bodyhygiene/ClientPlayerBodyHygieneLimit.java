package net.telterex.bodyhygiene.common.bodyhygiene;

public class ClientPlayerBodyHygieneLimit {
    private static int bodyhygieneLimit;

    public static void set(int bodyhygieneLimit){
        ClientPlayerBodyHygieneLimit.bodyhygieneLimit = bodyhygieneLimit;
    }

    public static int getPlayerBodyHygieneLimit() {
        return bodyhygieneLimit;
    }
}
