// Stand-in for the game's GUI: the HUD's overlay message is printed to standard output.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Gui {

    public final Hud hud = new Hud();

    public static class Hud {
        public void setOverlayMessage(Component message, boolean animateColor) {
            // Printed instead of drawn over the hotbar as in the game.
            System.out.println("[overlay] " + message.getString());
        }
    }
}
