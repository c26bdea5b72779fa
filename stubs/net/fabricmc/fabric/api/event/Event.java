// Stand-in for Fabric API's event: keeps its handlers in the order registered.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

public final class Event<T> {

    private final List<T> handlers = new ArrayList<>();

    public void register(T handler) {
        handlers.add(handler);
    }

    /** Called by the stand-in game loop to fire the event. */
    public List<T> handlers() {
        return handlers;
    }
}
