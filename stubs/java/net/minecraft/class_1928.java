// Stand-in for Minecraft's GameRules (class_1928): made for a feature set; no rule is read.
package net.minecraft;

import java.util.Set;

public class class_1928 {
    public class_1928(Set<String> enabledFeatures) {
    }
}
