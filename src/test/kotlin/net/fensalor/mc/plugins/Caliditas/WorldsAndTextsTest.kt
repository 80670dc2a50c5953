/*
 * Checks how data is chosen for each world: files in a world's own folder under worlds/ override
 * the generic_world data file by file. A file that cannot be used gives way to the generic data.
 * Each test writes files, runs "cali reload" so they are read, and compares loaders by identity:
 * assertSame means the world uses the generic loader object itself.
 */
package net.fensalor.mc.plugins.Caliditas

import net.fensalor.mc.plugins.Caliditas.loaders.BiomesDataLoader
import net.fensalor.mc.plugins.Caliditas.loaders.FactorsLoader
import net.fensalor.mc.plugins.Caliditas.loaders.LoadersManager
import net.fensalor.mc.plugins.Caliditas.loaders.LoadersManagerHelper
import net.fensalor.mc.plugins.Caliditas.loaders.LocaleLoader
import org.bukkit.Material
import org.bukkit.World
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotSame
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class WorldsAndTextsTest : PluginTest() {

    /**
     * The generic data's loaders, keyed by loader class.
     */
    private val generic get() = LoadersManager.worldToLoadersMap["generic_world"]!!

    @Test
    fun `a world's own folder overrides the generic data, missing files fall back, unloading drops it`() {
        write("worlds/world/heat_sources.json", """[{"materialName": "TORCH", "radius": 12}]""")
        reload()
        // The set is compared whole, so any generic heat source merged in would fail the test.
        assertEquals(setOf(HeatSource(Material.TORCH, 12)), LoadersManagerHelper.getHeatSourceLoader(world).sources)
        assertSame(generic[BiomesDataLoader::class.java],
                LoadersManagerHelper.getBiomesDataLoader(world))

        // createWorld fires WorldLoadEvent, and unloadWorld fires WorldUnloadEvent before removing
        // the world; the map is expected to follow both.
        val nether = server.createWorld("nether", World.Environment.NETHER)
        assertTrue("nether" in LoadersManager.worldToLoadersMap)
        server.unloadWorld(nether)
        assertFalse("nether" in LoadersManager.worldToLoadersMap)
    }

    @Test
    fun `malformed JSON and out-of-range values in a world's files are refused for the generic data`() {
        write("worlds/world/biomes.json", """[{"biomeName": "PLAINS", """)
        // tempStepDivisor is -1.0 here, so the generic value of 100.0 is expected instead.
        write("worlds/world/misc_config.json", """{"defaultTempUnit": "CELSIUS", "tempStepDivisor": -1.0,
            "minimumTempStep": 0.1, "maximumTempStep": 1.0, "defaultConsumableFlagsDurationSeconds": 5,
            "featureBurningFurnacesEnabled": true, "featureFireStockingEnabled": true,
            "disableTemperatureStateChangeChatMessages": false}""")
        // This is the world's only factor file, and the world is expected to end up with the
        // generic factors loader itself.
        write("worlds/world/factors/hot.factor", """{"factorName": "Hot", "tempChange": 1.0, "condition": "DAY"}""")
        reload()
        assertSame(generic[BiomesDataLoader::class.java],
                LoadersManagerHelper.getBiomesDataLoader(world))
        assertEquals(100.0, LoadersManagerHelper.getWorldConfigLoader(world).tempStepDivisor)
        assertSame(LoadersManagerHelper.getFactorsLoader(world),
                generic[FactorsLoader::class.java])
    }

    @Test
    fun `texts come in the player's language, in en_us when missing, and a world's own locale comes first`() {
        write("locale_pl_pl.json", """[{"name": "CMD_AVAILABLE_COMMANDS", "text": "Dostępne komendy:"}]""")
        write("worlds/world/locale_en_us.json", """[{"name": "STATE_NORMAL", "text": "comfortable"}]""")
        reload()
        val p = join()
        // The locale is set after joining, so the language is taken when the command runs, not at
        // join.
        p.locale = "pl_pl"
        run(p, "cali")
        assertEquals("Dostępne komendy:", p.messages[0])
        // The pl_pl file has no text for this line, so it comes from en_us.
        assertEquals("/cali enable <true|false> - switch body temperature on or off", p.messages[1])

        world.time = 6000
        server.tick(1)
        // §a is ChatColor.GREEN, and "comfortable" comes from the world's own en_us file, not the
        // generic one.
        assertEquals("Body temperature: §acomfortable", bars(p).single().title)
        assertNotSame(generic[LocaleLoader::class.java],
                LoadersManagerHelper.getLocaleLoader(world))
    }
}
