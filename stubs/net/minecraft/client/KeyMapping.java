// Stand-in for the game's key mapping: a named action, the key code bound to it and the clicks not yet consumed.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {

    public enum Category {MISC}

    private final String name;
    private int keyCode;
    private int clickCount;

    /**
     * Ignores type and category, which the game's KeyMapping keeps.
     */
    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
        this.name = name;
        this.keyCode = keyCode;
    }

    public String getName() {
        return name;
    }

    /** As the Controls screen assigns a key. */
    public void setKey(int keyCode) {
        this.keyCode = keyCode;
    }

    /** Queues a click when this mapping is bound to that key; an unbound mapping gets none. */
    public void click(int keyCode) {
        if (keyCode == this.keyCode && keyCode != InputConstants.UNKNOWN.getValue()) {
            clickCount++;
        }
    }

    /** True once for each click queued since the last call. */
    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }
}
