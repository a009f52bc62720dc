/*
 * Holds mod-wide constants: the id, a shared logger, the mod and game versions read from loader
 * metadata when the class initializes, and a static slot for the running instance.
 */
package s;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class VelterenMod {
    public static final String MOD_ID = "velteren";
    public static final Logger LOGGER = LoggerFactory.getLogger("Velteren");
    /** Живой экземпляр мода. */
    public static StreakConfig instance;
    /** Версия читается из метаданных загруженного мода. */
    public static final String VERSION = getModVersion(MOD_ID);
    public static final String MC_VERSION = getModVersion("minecraft");

    private VelterenMod() {}

    /**
     * Returns 0.0.0 when no loaded mod has that id.
     */
    private static String getModVersion(String modId) {
        return FabricLoader.getInstance().getModContainer(modId)
                .map(mod -> mod.getMetadata().getVersion().getFriendlyString())
                .orElse("0.0.0");
    }
}
