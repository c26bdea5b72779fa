// Stand-in for the game's options: the field of view and the Controls screen's key mappings.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class Options {

    public final List<KeyMapping> keyMappings = new ArrayList<>();
    private final OptionInstance<Integer> fov = new OptionInstance<>(70);

    public OptionInstance<Integer> fov() {
        return fov;
    }
}
