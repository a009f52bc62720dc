// Stand-in for Minecraft's SoundManager (class_1144): playing a sound prints "[sound] id".
package net.minecraft;

import standin.Printed;

public class class_1144 {
    public void method_4873(class_1113 sound) {
        Printed.print("[sound] " + sound.method_4775());
    }
}
