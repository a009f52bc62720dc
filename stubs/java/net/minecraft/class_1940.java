// Stand-in for Minecraft's LevelInfo (class_1940): the settings of a new world; the stand-in keeps its name.
package net.minecraft;

public class class_1940 {
    private final String name;

    public class_1940(String name, class_1934 gameMode, boolean hardcore, class_1267 difficulty, boolean allowCommands, class_1928 gameRules, class_7712 dataConfiguration) {
        this.name = name;
    }

    public String method_27339() { return name; }
}
