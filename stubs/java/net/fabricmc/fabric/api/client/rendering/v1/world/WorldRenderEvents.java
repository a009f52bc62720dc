// Stand-in for Fabric API's WorldRenderEvents: the after-entities stage.
package net.fabricmc.fabric.api.client.rendering.v1.world;

import net.fabricmc.fabric.api.event.Event;

public final class WorldRenderEvents {
    public static final Event<AfterEntities> AFTER_ENTITIES = new Event<>(listeners -> context -> {
        for (AfterEntities listener : listeners) listener.afterEntities(context);
    });

    private WorldRenderEvents() {
    }

    @FunctionalInterface
    public interface AfterEntities {
        void afterEntities(WorldRenderContext context);
    }
}
