// Stand-in for the game (Forge 47): a config spec whose values read a TOML file through night-config.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraftforge.fml.config.IConfigSpec;

/**
 * Reads a TOML file and falls back to defaults per value on each read, unlike Forge, which
 * corrects the loaded file and saves it.
 */
public class ForgeConfigSpec implements IConfigSpec<ForgeConfigSpec> {
    private final List<ConfigValue<?>> values = new ArrayList<>();
    private Config config;

    public boolean isLoaded() { return config != null; }

    /** Reads the file, first writing it with the defaults when it is absent. */
    public void load(Path file) {
        try {
            if (Files.notExists(file)) {
                Config defaults = TomlFormat.newConfig();
                values.forEach(v -> defaults.set(v.path, v.defaultValue));
                Files.createDirectories(file.getParent());
                new TomlWriter().write(defaults, file, WritingMode.REPLACE);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        config = new TomlParser().parse(file, FileNotFoundAction.THROW_ERROR);
    }

    public static class Builder {
        private final ForgeConfigSpec spec = new ForgeConfigSpec();
        private final List<String> prefix = new ArrayList<>();

        /**
         * Adds the name as one path segment, while Forge splits a dotted name into several.
         */
        public Builder push(String name) { prefix.add(name); return this; }

        public Builder pop() { prefix.remove(prefix.size() - 1); return this; }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(), name, defaultValue, Boolean.class::isInstance);
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(), name, defaultValue, v -> v instanceof Integer i && i >= min && i <= max);
        }

        public ForgeConfigSpec build() { return spec; }

        private <T, V extends ConfigValue<T>> V add(V value, String name, T defaultValue, Predicate<Object> valid) {
            value.spec = spec;
            value.path = new ArrayList<>(prefix);
            value.path.add(name);
            value.defaultValue = defaultValue;
            value.valid = valid;
            spec.values.add(value);
            return value;
        }
    }

    /** A value of the file; a missing, mistyped or out-of-range one reads as its default. */
    public static class ConfigValue<T> {
        ForgeConfigSpec spec;
        List<String> path;
        T defaultValue;
        Predicate<Object> valid;

        @SuppressWarnings("unchecked")
        public T get() {
            // Before load, config is null, so this throws NullPointerException where Forge throws
            // IllegalStateException; Forge also caches the value.
            Object value = spec.config.get(path);
            return valid.test(value) ? (T) value : defaultValue;
        }

        public void set(T value) { spec.config.set(path, value); }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {}

    public static class IntValue extends ConfigValue<Integer> {}
}
