// Stand-in for the game itself (Minecraft, a host program that is not rebuilt here). The Flow Updater
// stand-in packs this class into client.jar; it prints what the launcher handed it, stays up about
// 10 s so that the launcher's hide and show can be seen, and exits 0.
package stubs.game;

import java.io.File;
import java.util.Arrays;

public class StandInGame {
    public static void main(String[] args) throws InterruptedException {
        String gameDir = ".";
        for (int i = 0; i + 1 < args.length; i++) {
            switch (args[i]) {
                case "--username": System.out.println("Player: " + args[i + 1]); break;
                case "--uuid": System.out.println("UUID: " + args[i + 1]); break;
                case "--version": System.out.println("Version: " + args[i + 1]); break;
                case "--quickPlayMultiplayer": System.out.println("Server: " + args[i + 1]); break;
                case "--gameDir": gameDir = args[i + 1]; break;
                default: break;
            }
        }
        String[] mods = new File(gameDir, "mods").list();
        if (mods != null) Arrays.sort(mods);
        System.out.println("Mods: " + (mods == null ? "[]" : Arrays.toString(mods)));
        System.out.println("Max memory: " + Runtime.getRuntime().maxMemory() / (1024 * 1024) + " MiB");
        Thread.sleep(Long.getLong("standin.game.millis", 10_000L));
        System.out.println("Stand-in game closed");
    }
}
