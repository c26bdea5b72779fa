// Stand-in for the game's input constants: key codes are plain ints, UNKNOWN (-1) means unbound.
package com.mojang.blaze3d.platform;

public final class InputConstants {

    public static final Key UNKNOWN = new Key(-1);

    private InputConstants() {}

    /**
     * Only KEYSYM; the game's Type also has SCANCODE and MOUSE.
     */
    public enum Type {KEYSYM}

    public record Key(int value) {
        public int getValue() {
            return value;
        }
    }
}
