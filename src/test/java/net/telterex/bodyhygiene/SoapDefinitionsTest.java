/*
 * Writes soap definition files into the config folder of a temporary game directory, boots a
 * client once while capturing standard error, and then checks what the soap loader made of them.
 * An edited default and an added soap must register with their colour and destroy time. The three
 * broken files must be logged and left out. A later reload must rewrite a missing default only
 * once common.toml sets soapDefault. All tests share the one directory and boot log, and the last
 * test changes files in it.
 */
package net.telterex.bodyhygiene;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.telterex.bodyhygiene.common.block.SoapBlock;
import net.telterex.bodyhygiene.common.item.SoapItem;
import net.telterex.bodyhygiene.common.json.SoapJson;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

class SoapDefinitionsTest {
    /**
     * Serves both as the file written before boot and as the content expected afterwards, so the
     * tests show that loading did not rewrite an edited default.
     */
    private static final String editedDandelion = "{\"color\": \"123456\", \"resistance\": \"0.7\"}";

    /**
     * Static, so JUnit makes one directory for the whole class and boot() can fill it before any
     * test runs.
     */
    @TempDir
    static Path gameDir;
    static Path soapDir;
    static String bootLog;

    @BeforeAll
    static void boot() throws Exception {
        soapDir = Files.createDirectories(gameDir.resolve("config/bodyhygiene/soap"));
        Files.writeString(soapDir.resolve("dandelion_soap.json"), editedDandelion);
        Files.writeString(soapDir.resolve("mint_soap.json"), "{\"color\": \"3EB489\", \"resistance\": \"0.3\"}");
        Files.writeString(soapDir.resolve("colorless_soap.json"), "{\"resistance\": \"0.1\"}");
        Files.writeString(soapDir.resolve("purple_soap.json"), "{\"color\": \"purple\", \"resistance\": \"0.1\"}");
        Files.writeString(soapDir.resolve("Bad Soap.json"), "{\"color\": \"FFFFFF\", \"resistance\": \"0.1\"}");
        // Standard error goes to an in-memory stream during boot so the loader's error lines can
        // be searched later; the finally block restores the old stream even if the boot throws.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            Game.client(gameDir);
        } finally {
            System.setErr(err);
        }
        bootLog = log.toString();
    }

    /**
     * Looks a soap block up by id and casts it; the tests expect the ids of broken files to come
     * back as null here.
     */
    private static SoapBlock soap(String name) {
        return (SoapBlock) BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("bodyhygiene", name));
    }

    @Test
    void anEditedDefaultAndAnAddedSoapRegisterWithTheirColourAndStrength() throws Exception {
        assertEquals(0x123456, soap("dandelion_soap").getColor());
        assertEquals(0.7f, soap("dandelion_soap").defaultDestroyTime());
        assertEquals(editedDandelion, Files.readString(soapDir.resolve("dandelion_soap.json")));
        assertEquals(0x3EB489, soap("mint_soap").getColor());
        assertEquals(0.3f, soap("mint_soap").defaultDestroyTime());
        SoapItem mint = assertInstanceOf(SoapItem.class, BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("bodyhygiene", "mint_soap")));
        assertEquals(soap("mint_soap"), mint.getBlock());
        assertEquals(1, mint.getDefaultMaxStackSize());
    }

    @Test
    void brokenFilesAreLoggedAndSkipped() {
        assertNull(soap("colorless_soap"));
        assertNull(soap("purple_soap"));
        // Counts every SoapBlock in the registry, so a broken file that had registered would
        // change the total of 19.
        assertEquals(19, BuiltInRegistries.BLOCK.stream().filter(block -> block instanceof SoapBlock).count());
        for (String file : new String[]{"colorless_soap.json", "purple_soap.json", "Bad Soap.json"}) {
            // Each part is searched in the whole log, so the level, the message and the file name
            // need not share a line.
            assertTrue(bootLog.contains("ERROR") && bootLog.contains("Error loading") && bootLog.contains(file), file);
        }
    }

    @Test
    void defaultsAreWrittenAgainOnlyWhenCommonTomlAsksForThem() throws Exception {
        Path common = gameDir.resolve("config/bodyhygiene/common.toml");
        Path poppy = soapDir.resolve("poppy_soap.json");
        Files.delete(poppy);
        SoapJson.loadSoaps();
        assertFalse(Files.exists(poppy));
        // APPEND without CREATE needs common.toml to exist already, so the boot must have written
        // it; the leading newline keeps the key on a line of its own.
        Files.writeString(common, "\nsoapDefault = true\n", StandardOpenOption.APPEND);
        SoapJson.loadSoaps();
        assertTrue(Files.exists(poppy));
        // The rewrite brings back only the missing poppy file and leaves the edited dandelion as
        // it was.
        assertEquals(editedDandelion, Files.readString(soapDir.resolve("dandelion_soap.json")));
    }
}
