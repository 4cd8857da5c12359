// Stand-in for Minecraft 1.12.2's EntityList: makes entities by registered id.
package net.minecraft.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public class EntityList {
    private static final Map<ResourceLocation, Function<World, ? extends Entity>> FACTORIES = new HashMap<>();

    /** Registers another mod's entity under id. */
    public static void register(ResourceLocation id, Function<World, ? extends Entity> factory) {
        FACTORIES.put(id, factory);
    }

    /** createEntityByIDFromName: a new entity of that registered id, or null. */
    public static Entity func_188429_b(ResourceLocation id, World world) {
        Function<World, ? extends Entity> factory = FACTORIES.get(id);
        return factory == null ? null : factory.apply(world);
    }
}
