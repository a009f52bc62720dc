// Stand-in for Minecraft's GeneratorOptions (class_5285): the seed (structures and bonus chest are not generated here).
package net.minecraft;

public class class_5285 {
    private final long seed;

    /**
     * Both flags are dropped; Minecraft's options keep them.
     */
    public class_5285(long seed, boolean generateStructures, boolean bonusChest) {
        this.seed = seed;
    }

    public long method_28028() { return seed; }
}
