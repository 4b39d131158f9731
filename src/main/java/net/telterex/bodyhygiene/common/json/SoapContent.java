/*
 * Default JSON contents for the soap config files, one text block per flower soap. Each object has
 * a hex "color" string, which the loader parses in base 16, and a "resistance" string, which it
 * reads as a float and passes to the block's strength.
 */
package net.telterex.bodyhygiene.common.json;

public class SoapContent {
    /**
     * Both values are quoted strings; Gson's getAsFloat still parses "0.1" into 0.1f, so they need
     * not be JSON numbers.
     */
    public static String dandelionSoap = """
            {
              "color": "FFEC4F",
              "resistance": "0.1"
            }""";
    public static String poppySoap = """
            {
              "color": "ED302C",
              "resistance": "0.1"
            }""";
    public static String blueOrchidSoap = """
            {
              "color": "27A9F4",
              "resistance": "0.1"
            }""";
    public static String alliumSoap = """
            {
              "color": "B878ED",
              "resistance": "0.1"
            }""";
    public static String azureBluetSoap = """
            {
              "color": "D6E8E8",
              "resistance": "0.1"
            }""";
    public static String redTulipSoap = """
            {
              "color": "BF2529",
              "resistance": "0.1"
            }""";
    public static String orangeTulipSoap = """
            {
              "color": "D37D32",
              "resistance": "0.1"
            }""";
    public static String whiteTulipSoap = """
            {
              "color": "F7F7F7",
              "resistance": "0.1"
            }""";
    public static String pinkTulipSoap = """
            {
              "color": "EBC5FD",
              "resistance": "0.1"
            }""";
    public static String oxeyeDaisySoap = """
            {
              "color": "E7D4A4",
              "resistance": "0.1"
            }""";
    public static String cornflowerSoap = """
            {
              "color": "466AEB",
              "resistance": "0.1"
            }""";
    public static String lilyOfTheValleySoap = """
            {
              "color": "E7E7E7",
              "resistance": "0.1"
            }""";
    /**
     * Changing a value here only affects config files written after the change, because existing
     * files are never rewritten.
     */
    public static String witherRoseSoap = """
            {
              "color": "42352E",
              "resistance": "0.1"
            }""";
    public static String sporeBlossomSoap = """
            {
              "color": "DC5BAA",
              "resistance": "0.1"
            }""";
    /**
     * Same color string as the dandelion entry, so these two soaps differ only by their registry
     * name.
     */
    public static String sunflowerSoap = """
            {
              "color": "FFEC4F",
              "resistance": "0.1"
            }""";
    public static String lilacSoap = """
            {
              "color": "B66BB2",
              "resistance": "0.1"
            }""";
    /**
     * Shares its color with the red tulip entry.
     */
    public static String roseBushSoap = """
            {
              "color": "BF2529",
              "resistance": "0.1"
            }""";
    /**
     * Each field here is paired with a file path of the same name in SoapJson and is written only
     * when that file is absent.
     */
    public static String peonySoap = """
            {
              "color": "DE93F1",
              "resistance": "0.1"
            }""";
}
