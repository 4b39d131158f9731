/*
 * Defines the mod's settings as a NeoForge config spec with two sections. The player section holds
 * integer amounts that the event handlers add to or take from each player's hygiene limit counter.
 * The hud section holds a flag and four integer offsets. Building the spec runs the constructor
 * once, and the constructor stores each entry's handle in a static field that callers read with
 * get().
 */
package net.telterex.bodyhygiene.common;

import net.neoforged.neoforge.common.ModConfigSpec;

public class ConfigurationServer {
    /**
     * configure calls the constructor with a fresh builder and returns that instance paired with
     * the finished spec, and getValue keeps only the spec. This initializer runs during class
     * loading and fills the static fields declared below. That works only because those fields
     * have no initializers of their own; giving them one, even null, would overwrite the handles
     * right after this line.
     */
    public static ModConfigSpec configSpec = new ModConfigSpec.Builder().configure(ConfigurationServer::new).getValue();

    public static ModConfigSpec.ConfigValue<Integer> walking;
    public static ModConfigSpec.ConfigValue<Integer> sprinting;
    public static ModConfigSpec.ConfigValue<Integer> jump;
    public static ModConfigSpec.ConfigValue<Integer> inRain;
    public static ModConfigSpec.ConfigValue<Integer> inWater;
    public static ModConfigSpec.ConfigValue<Integer> inUnderWater;
    public static ModConfigSpec.ConfigValue<Integer> inShower;
    public static ModConfigSpec.ConfigValue<Integer> inRainSoaping;
    public static ModConfigSpec.ConfigValue<Integer> inWaterSoaping;
    public static ModConfigSpec.ConfigValue<Integer> inUnderWaterSoaping;
    public static ModConfigSpec.ConfigValue<Integer> inShowerSoaping;
    public static ModConfigSpec.ConfigValue<Integer> inWaterDirty;
    public static ModConfigSpec.ConfigValue<Integer> inUnderWaterDirty;
    public static ModConfigSpec.ConfigValue<Integer> onDestroyBlock;

    public static ModConfigSpec.ConfigValue<Boolean> variable;
    public static ModConfigSpec.ConfigValue<Integer> variableX;
    public static ModConfigSpec.ConfigValue<Integer> variableY;
    public static ModConfigSpec.ConfigValue<Integer> barX;
    public static ModConfigSpec.ConfigValue<Integer> barY;

    /**
     * Entries defined between push and pop are stored under that section's name, so walking is
     * read from the key walking inside the player section.
     */
    public ConfigurationServer(ModConfigSpec.Builder builder){
        builder.push("player");
        {
            // A comment applies only to the next defined entry, so this text appears above inRain
            // alone.
            builder.comment("Beneficial events");
            inRain = builder.define("inRain", 1);
            inWater = builder.define("inWater", 3);
            inUnderWater = builder.define("inUnderWater", 5);
            inShower = builder.define("inShower", 5);
            inRainSoaping = builder.define("inRainSoaping", 2);
            inWaterSoaping = builder.define("inWaterSoaping", 6);
            inUnderWaterSoaping = builder.define("inUnderWaterSoaping", 10);
            inShowerSoaping = builder.define("inShowerSoaping", 20);
            builder.comment("Disadvantage events");
            walking = builder.define("walking", 1);
            sprinting = builder.define("sprinting", 2);
            jump = builder.define("jump", 40);
            inWaterDirty = builder.define("inWaterDirty", 8);
            // The file key is inUnderwaterDirty, with a lowercase w, and does not match the field
            // name.
            inUnderWaterDirty = builder.define("inUnderwaterDirty", 18);
            onDestroyBlock = builder.define("onDestroyBlock", 18);
        }
        builder.pop();
        builder.push("hud");
        {
            builder.comment("In Game HUD");
            // Here and in the next two entries the field name differs from the file key: variable
            // is stored as barLevel, variableX as barLevelX and variableY as barLevelY.
            variable = builder.define("barLevel", false);
            builder.comment("Bar Level Position");
            variableX = builder.define("barLevelX", 112);
            variableY = builder.define("barLevelY", -15);
            builder.comment("Bar Position");
            barX = builder.define("barX", 100);
            barY = builder.define("barY", -20);
        }
        builder.pop();


    }
}
