/*
 * Holds a client-side copy of the hygiene value and its limit in two static fields, written and
 * read through plain accessors; both read as 0 until a setter runs.
 */
package net.telterex.bodyhygiene.common.bodyhygiene;

public class ClientBodyHygieneData {
    private static int bodyHygiene;
    private static int bodyHygieneLimit;
    public static void setBodyHygiene(int bodyHygiene){
        ClientBodyHygieneData.bodyHygiene = bodyHygiene;
    }
    public static void setBodyHygieneLimit(int bodyHygieneLimit){
        ClientBodyHygieneData.bodyHygieneLimit = bodyHygieneLimit;
    }
    public static int getBodyHygiene(){
        return ClientBodyHygieneData.bodyHygiene;
    }
    public static int getBodyHygieneLimit(){
        return ClientBodyHygieneData.bodyHygieneLimit;
    }
}
