// Stand-in for one of the game's options: holds its value.
package net.minecraft.client;

public final class OptionInstance<T> {

    private final T value;

    public OptionInstance(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }
}
