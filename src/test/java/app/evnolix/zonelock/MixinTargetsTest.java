package app.evnolix.zonelock;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class MixinTargetsTest {
    /** J19: with -Dzonelock.verifyMixins=true the first server tick loads every mixin target. */
    @Test
    void verifiesMixinTargetsOnTheFirstTick() {
        System.setProperty("zonelock.verifyMixins", "true");
        Game game = Game.start();
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            game.host.tickServer(1);
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("Verified 25 mixin targets"), log.toString());
    }
}
