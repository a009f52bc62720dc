// Stand-in for Minecraft's DataConfiguration (class_7712): the enabled feature flags; SAFE_MODE is vanilla only.
package net.minecraft;

import java.util.Set;

public record class_7712(Set<String> comp_1011) {
    public static final class_7712 field_40260 = new class_7712(Set.of("minecraft:vanilla"));
}
