package app.evnolix.zonelock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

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

    /** Mixins can't be applied here, so at least each one must be in the config the loader reads. */
    @Test
    void mixinConfigListsEveryMixin() throws IOException {
        String config;
        try (InputStream in = ZoneLock.class.getClassLoader().getResourceAsStream("zonelock.mixins.json")) {
            config = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        TreeSet<String> listed = new TreeSet<>();
        Matcher names = Pattern.compile("\"((?:client\\.)?\\w+(?:Mixin|Accessor))\"").matcher(config);
        while (names.find()) listed.add(names.group(1));
        Path root = Path.of("src/main/java/app/evnolix/zonelock/mixin");
        TreeSet<String> written = new TreeSet<>();
        try (Stream<Path> files = Files.walk(root)) {
            files.filter(f -> f.toString().endsWith(".java"))
                    .forEach(f -> written.add(root.relativize(f).toString().replace('/', '.').replace(".java", "")));
        }
        assertEquals(written, listed);
    }
}
