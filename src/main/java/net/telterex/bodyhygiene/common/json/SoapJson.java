/*
 * Builds soap blocks and items from JSON files in the config folder bodyhygiene/soap. It uses
 * common.toml to decide whether to write the bundled defaults, creates the folder, and writes any
 * default file that is absent. It then lists every .json file and registers a block and a matching
 * item named after it. A bad file is logged and the rest still load; a failure reading, writing or
 * listing the folder ends the load.
 */
package net.telterex.bodyhygiene.common.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.telterex.bodyhygiene.BodyHygiene;
import net.telterex.bodyhygiene.common.block.SoapBlock;
import net.telterex.bodyhygiene.common.item.SoapItem;
import net.telterex.bodyhygiene.common.register.BlockRegister;
import net.telterex.bodyhygiene.common.register.ItemRegister;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.fml.loading.FMLPaths;

public class SoapJson {
    public static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static void loadSoaps() {
        Path folder = FMLPaths.CONFIGDIR.get().resolve("bodyhygiene/soap/");
        // Only read here as plain text lines, not parsed as TOML.
        Path common = FMLPaths.CONFIGDIR.get().resolve("bodyhygiene/common.toml");
        Path dandelionSoap = FMLPaths.CONFIGDIR.get().resolve("bodyhygiene/soap/dandelion_soap.json");
        Path poppySoap = FMLPaths.CONFIGDIR.get().resolve("bodyhygiene/soap/poppy_soap.json");
        Path blueOrchidSoap = FMLPaths.CONFIGDIR.get().resolve("bodyhygiene/soap/blue_orchid_soap.json");
        Path alliumSoap = FMLPaths.CONFIGDIR.get().resolve("bodyhygiene/soap/allium_soap.json");
        Path azureBluetSoap = FMLPaths.CONFIGDIR.get().resolve("bodyhygiene/soap/azure_bluet_soap.json");
        Path redTulipSoap = FMLPaths.CONFIGDIR.get().resolve("bodyhygiene/soap/red_tulip_soap.json");
        Path orangeTulipSoap = FMLPaths.CONFIGDIR.get().resolve("bodyhygiene/soap/orange_tulip_soap.json");
        Path whiteTulipSoap = FMLPaths.CONFIGDIR.get().resolve("bodyhygiene/soap/white_tulip_soap.json");
        Path pinkTulipSoap = FMLPaths.CONFIGDIR.get().resolve("bodyhygiene/soap/pink_tulip_soap.json");
        Path oxeyeDaisySoap = FMLPaths.CONFIGDIR.get().resolve("bodyhygiene/soap/oxeye_daisy_soap.json");
        Path cornflowerSoap = FMLPaths.CONFIGDIR.get().resolve("bodyhygiene/soap/cornflower_soap.json");
        Path lilyOfTheValleySoap = FMLPaths.CONFIGDIR.get().resolve("bodyhygiene/soap/lily_of_the_valley_soap.json");
        Path witherRoseSoap = FMLPaths.CONFIGDIR.get().resolve("bodyhygiene/soap/wither_rose_soap.json");
        Path sporeBlossomSoap = FMLPaths.CONFIGDIR.get().resolve("bodyhygiene/soap/spore_blossom_soap.json");
        Path sunflowerSoap = FMLPaths.CONFIGDIR.get().resolve("bodyhygiene/soap/sunflower_soap.json");
        Path lilacSoap = FMLPaths.CONFIGDIR.get().resolve("bodyhygiene/soap/lilac_soap.json");
        Path roseBushSoap = FMLPaths.CONFIGDIR.get().resolve("bodyhygiene/soap/rose_bush_soap.json");
        Path peonySoap = FMLPaths.CONFIGDIR.get().resolve("bodyhygiene/soap/peony_soap.json");
        try {
            // проверяем common.toml
            boolean soapDefault = true;
            if (Files.exists(common)) {
                List<String> lines = Files.readAllLines(common);
                // Defaults stay on when the file is absent. Once it exists, they are on only if
                // some line, trimmed and ignoring case, is exactly "soapDefault = true", so
                // "soapDefault=true" without spaces turns them off.
                soapDefault = lines.stream().anyMatch(line -> line.trim().equalsIgnoreCase("soapDefault = true"));
            }
            if (!Files.exists(folder)) {
                // Must run before the defaults are written, since writeString does not create
                // parent directories.
                Files.createDirectories(folder);
            }
            if (soapDefault) {
                Map<Path, String> soap = Map.ofEntries(
                        Map.entry(dandelionSoap, SoapContent.dandelionSoap),
                        Map.entry(poppySoap, SoapContent.poppySoap),
                        Map.entry(blueOrchidSoap, SoapContent.blueOrchidSoap),
                        Map.entry(alliumSoap, SoapContent.alliumSoap),
                        Map.entry(azureBluetSoap, SoapContent.azureBluetSoap),
                        Map.entry(redTulipSoap, SoapContent.redTulipSoap),
                        Map.entry(orangeTulipSoap, SoapContent.orangeTulipSoap),
                        Map.entry(whiteTulipSoap, SoapContent.whiteTulipSoap),
                        Map.entry(pinkTulipSoap, SoapContent.pinkTulipSoap),
                        Map.entry(oxeyeDaisySoap, SoapContent.oxeyeDaisySoap),
                        Map.entry(cornflowerSoap, SoapContent.cornflowerSoap),
                        Map.entry(lilyOfTheValleySoap, SoapContent.lilyOfTheValleySoap),
                        Map.entry(witherRoseSoap, SoapContent.witherRoseSoap),
                        Map.entry(sporeBlossomSoap, SoapContent.sporeBlossomSoap),
                        Map.entry(sunflowerSoap, SoapContent.sunflowerSoap),
                        Map.entry(lilacSoap, SoapContent.lilacSoap),
                        Map.entry(roseBushSoap, SoapContent.roseBushSoap),
                        Map.entry(peonySoap, SoapContent.peonySoap)
                );
                for (Map.Entry<Path, String> entry : soap.entrySet()) {
                    // Skipping existing files keeps user edits instead of rewriting them on every
                    // load.
                    if (!Files.exists(entry.getKey())) {
                        Files.writeString(entry.getKey(), entry.getValue());
                    }
                }
            }
            // теперь читаем json-файлы и регистрируем
            try (Stream<Path> files = Files.list(folder)) {
                // Files.list gives no order guarantee, so registration order follows the file
                // system.
                files.filter(f -> f.toString().endsWith(".json")).forEach(file -> {
                    try (Reader reader = Files.newBufferedReader(file)) {
                        JsonObject json = GSON.fromJson(reader, JsonObject.class);

                        // A missing key makes get return null, and the resulting exception is
                        // caught below, skipping this file.
                        String color = json.get("color").getAsString().trim();
                        float resistance = json.get("resistance").getAsFloat();
                        // Hex without a prefix: "FFEC4F" parses to 16772175, while a leading "#"
                        // makes parseInt throw.
                        int colorInt = Integer.parseInt(color, 16);
                        // "dandelion_soap.json" becomes the id bodyhygiene:dandelion_soap; every
                        // ".json" in the name is removed, not just the suffix.
                        String idString = file.getFileName().toString().replace(".json", "");
                        // tryBuild returns null for a name with characters invalid in a resource
                        // path, and the following getPath call then throws into the catch.
                        ResourceLocation id = ResourceLocation.tryBuild("bodyhygiene", idString);
                        // The block is built inside the supplier; strength sets both hardness and
                        // blast resistance to the file's value.
                        Supplier<Block> blockReg = BlockRegister.block.register(id.getPath(), () ->
                                new SoapBlock(BlockBehaviour.Properties.of().sound(SoundType.STONE).strength(resistance), colorInt));
                        // Registered under the block's path, and gets the block through the
                        // returned supplier when the item is constructed; each stack holds one
                        // item.
                        ItemRegister.item.register(id.getPath(), () -> new SoapItem(blockReg.get(), new Item.Properties().stacksTo(1)));
                        BodyHygiene.logger.info("Registered soap: {}", id);
                    } catch (Exception e) {
                        BodyHygiene.logger.error("Error loading {}", file, e);
                    }
                });
            }

        } catch (IOException e) {
            // Covers reading common.toml, creating the folder, writing defaults and listing files,
            // so any of these failing stops the whole load.
            BodyHygiene.logger.error("Error reading soap", e);
        }
    }
}
