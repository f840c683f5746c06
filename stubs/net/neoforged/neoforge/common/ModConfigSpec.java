// Stand-in for NeoForge's ModConfigSpec.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;

public class ModConfigSpec {
    private final String toml;

    private ModConfigSpec(String toml) {
        this.toml = toml;
    }

    public String toToml() {
        return toml;
    }

    public static class Builder {
        private final StringBuilder toml = new StringBuilder();
        private final List<String> path = new ArrayList<>();
        private String comment;

        public Builder push(String name) {
            path.add(name);
            toml.append("\n[").append(String.join(".", path)).append("]\n");
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            if (comment != null) {
                toml.append("\t#").append(comment).append('\n');
                comment = null;
            }
            toml.append('\t').append(name).append(" = ").append(defaultValue).append('\n');
            // Holds no value and cannot be read, unlike NeoForge's BooleanValue, whose get returns
            // the loaded setting.
            return new BooleanValue();
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(toml.toString().strip() + "\n");
        }
    }

    public static class BooleanValue {
    }
}
