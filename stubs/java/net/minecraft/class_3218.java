// Stand-in for Minecraft's ServerWorld (class_3218): the integrated server's world, which the client also shows (an instant sync).
package net.minecraft;

public class class_3218 extends class_1937 {
    public class_3218(class_5321<class_1937> key, long seed, int groundY, String topBlock, String fillerBlock) {
        super(key, seed, groundY, topBlock, fillerBlock);
    }
}
