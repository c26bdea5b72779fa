// Stand-in for the game's entity type: its id, category and size.
package net.minecraft.world.entity;

import net.minecraft.resources.Identifier;

public class EntityType {

    private final Identifier key;
    private final MobCategory category;
    final float width;
    final float height;

    public EntityType(Identifier key, MobCategory category, float width, float height) {
        this.key = key;
        this.category = category;
        this.width = width;
        this.height = height;
    }

    /**
     * Returns the key stored in the type, whereas the game looks it up in its registry.
     */
    public static Identifier getKey(EntityType type) {
        return type.key;
    }

    public MobCategory getCategory() {
        return category;
    }
}
