// Stand-in for Forge's ForgeConfigSpec (not Forge): values by path, read from and written to a TOML file.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /**
     * The loader's part: reads the file, or writes it with the defaults and comments when it is
     * missing. A value that is missing or invalid keeps its default.
     */
    public void load(Path file) throws IOException {
        boolean exists = Files.exists(file);
        try (CommentedFileConfig config = CommentedFileConfig.of(file, TomlFormat.instance())) {
            if (exists) {
                config.load();
            }
            for (ConfigValue<?> value : values) {
                value.read(config.get(value.path));
                if (!exists) {
                    config.set(value.path, value.defaultValue);
                    config.setComment(value.path, value.comment);
                }
            }
            if (!exists) {
                Files.createDirectories(file.toAbsolutePath().getParent());
                config.save();
            }
        }
    }

    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder push(String name) {
            section.add(name);
            return this;
        }

        public Builder pop() {
            section.remove(section.size() - 1);
            return this;
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public BooleanValue define(String key, boolean defaultValue) {
            return add(new BooleanValue(path(key), comment, defaultValue));
        }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            return add(new IntValue(path(key), comment, defaultValue, min, max));
        }

        private List<String> path(String key) {
            // A dotted key stays one path element here; Forge splits it on dots.
            List<String> path = new ArrayList<>(section);
            path.add(key);
            return path;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = null;
            return value;
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }
    }

    public abstract static class ConfigValue<T> {
        final List<String> path;
        final String comment;
        final T defaultValue;
        private T value;

        ConfigValue(List<String> path, String comment, T defaultValue) {
            this.path = path;
            this.comment = comment;
            this.defaultValue = defaultValue;
            // Before load, get gives the default here, where Forge throws until the config is
            // loaded.
            this.value = defaultValue;
        }

        abstract boolean isValid(Object raw);

        @SuppressWarnings("unchecked")
        void read(Object raw) {
            value = isValid(raw) ? (T) raw : defaultValue;
        }

        public T get() {
            return value;
        }

        public void set(T value) {
            // Only the held value changes; Forge's set writes into the loaded config.
            this.value = value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, String comment, boolean defaultValue) {
            super(path, comment, defaultValue);
        }

        @Override
        boolean isValid(Object raw) {
            return raw instanceof Boolean;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(List<String> path, String comment, int defaultValue, int min, int max) {
            super(path, comment, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        boolean isValid(Object raw) {
            return raw instanceof Integer value && value >= min && value <= max;
        }
    }
}
