// Stand-in for the game itself (Minecraft, a host program that is not rebuilt here). The Flow Updater
// stand-in packs this class into client.jar; it prints what the launcher handed it, stays up about
// 10 s so that the launcher's hide and show can be seen, and exits 0.
package stubs.game;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StandInGame {
    public static void main(String[] args) throws InterruptedException, IOException {
        List<String> log = new ArrayList<>();
        String gameDir = null;
        for (int i = 0; i + 1 < args.length; i++) {
            switch (args[i]) {
                case "--username": log.add("Player: " + args[i + 1]); break;
                case "--uuid": log.add("UUID: " + args[i + 1]); break;
                case "--version": log.add("Version: " + args[i + 1]); break;
                case "--quickPlayMultiplayer": log.add("Server: " + args[i + 1]); break;
                case "--gameDir": gameDir = args[i + 1]; break;
                default: break;
            }
        }
        String[] mods = gameDir == null ? null : new File(gameDir, "mods").list();
        if (mods != null) Arrays.sort(mods);
        log.add("Mods: " + (mods == null ? "[]" : Arrays.toString(mods)));
        log.add("Max memory: " + Runtime.getRuntime().maxMemory() / (1024 * 1024) + " MiB");
        log.forEach(System.out::println);
        if (gameDir != null) {
            File logs = new File(gameDir, "logs");
            logs.mkdirs();
            Files.write(new File(logs, "latest.log").toPath(), log);
        }
        Thread.sleep(Long.getLong("standin.game.millis", 10_000L));
        System.out.println("Stand-in game closed");
    }
}
