/*
 * Guards the mixins, which this host does not apply. The first test sets the verifyMixins property
 * before boot, runs one tick with standard error captured and expects the line that reports 25
 * verified targets. The second test compares the mixin names listed in zonelock.mixins.json with
 * the source files under the mixin folder. The third test reads each mixin's @Mixin targets from
 * its class file and requires any handler aimed at a static target method to be static itself.
 */
package app.evnolix.zonelock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.classfile.Annotation;
import java.lang.classfile.AnnotationValue;
import java.lang.classfile.Attributes;
import java.lang.classfile.ClassFile;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.Inject;

class MixinTargetsTest {
    /** J19: with -Dzonelock.verifyMixins=true the first server tick loads every mixin target. */
    @Test
    void verifiesMixinTargetsOnTheFirstTick() {
        // The property is set before Game.start, and the tick that follows is the first one.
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
        // The captured log is also the failure message, so a wrong count shows what was printed.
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
        // Accepts a name ending in Mixin or Accessor, with an optional client. prefix for classes
        // in the client subfolder.
        Matcher names = Pattern.compile("\"((?:client\\.)?\\w+(?:Mixin|Accessor))\"").matcher(config);
        while (names.find()) listed.add(names.group(1));
        Path root = Path.of("src/main/java/app/evnolix/zonelock/mixin");
        TreeSet<String> written = new TreeSet<>();
        try (Stream<Path> files = Files.walk(root)) {
            files.filter(f -> f.toString().endsWith(".java"))
                    .forEach(f -> written.add(root.relativize(f).toString().replace('/', '.').replace(".java", "")));
        }
        // Set equality ignores order, so a mixin missing from either side, or an extra one, fails.
        assertEquals(written, listed);
    }

    /** Mixin refuses a handler that isn't static in a static target method, and the config is required. */
    @Test
    void handlersOfStaticTargetsAreStatic() throws Exception {
        Path root = Path.of("src/main/java/app/evnolix/zonelock/mixin");
        List<Path> sources;
        try (Stream<Path> files = Files.walk(root)) {
            sources = files.filter(f -> f.toString().endsWith(".java")).toList();
        }
        int staticTargets = 0;
        for (Path source : sources) {
            // Each source file is turned into a class name and loaded, so every file must compile
            // to a class of that name.
            Class<?> mixin = Class.forName("app.evnolix.zonelock.mixin."
                    + root.relativize(source).toString().replace('/', '.').replace(".java", ""));
            byte[] bytes;
            try (InputStream in = mixin.getResourceAsStream(mixin.getSimpleName() + ".class")) {
                bytes = in.readAllBytes();
            }
            // @Mixin is kept in the class file only, so its targets are read from there.
            List<Class<?>> targets = new ArrayList<>();
            // orElseThrow fails the test for a mixin class that has no invisible annotations at
            // all.
            for (Annotation annotation : ClassFile.of().parse(bytes)
                    .findAttribute(Attributes.runtimeInvisibleAnnotations()).orElseThrow().annotations())
                if (annotation.classSymbol().displayName().equals("Mixin"))
                    for (AnnotationValue value : ((AnnotationValue.OfArray) annotation.elements().getFirst().value()).values())
                        targets.add((Class<?>) ((AnnotationValue.OfClass) value).classSymbol()
                                .resolveConstantDesc(MethodHandles.lookup()));
            for (Method handler : mixin.getDeclaredMethods()) {
                Inject inject = handler.getAnnotation(Inject.class);
                WrapOperation wrap = handler.getAnnotation(WrapOperation.class);
                ModifyReturnValue modify = handler.getAnnotation(ModifyReturnValue.class);
                // A handler with none of the three annotations gets no method names and is
                // skipped.
                String[] methods = inject != null ? inject.method() : wrap != null ? wrap.method()
                        : modify != null ? modify.method() : new String[0];
                for (String method : methods) {
                    // The descriptor after "(" is dropped, so every overload with that name is
                    // considered.
                    String name = method.split("\\(")[0];
                    for (Class<?> target : targets) {
                        // Searches the target and its superclasses, but not its interfaces, for
                        // methods of that name.
                        List<Method> found = Stream.<Class<?>>iterate(target, c -> c != null, Class::getSuperclass)
                                .flatMap(c -> Arrays.stream(c.getDeclaredMethods()))
                                .filter(m -> m.getName().equals(name)).toList();
                        // A name found nowhere in that chain fails the test.
                        assertFalse(found.isEmpty(), target.getName() + " has no " + name);
                        // If any same-named method is static, the target counts as static and the
                        // handler must be static too.
                        if (found.stream().noneMatch(m -> Modifier.isStatic(m.getModifiers()))) continue;
                        staticTargets++;
                        assertTrue(Modifier.isStatic(handler.getModifiers()),
                                handler.getName() + " into static " + target.getName() + "." + name);
                    }
                }
            }
        }
        // Guarantees that the static rule was checked at least once and did not pass for lack of
        // cases.
        assertTrue(staticTargets > 0);
    }
}
