// Stand-in for Minecraft's Scoreboard (class_269): a sidebar objective with its lines and the teams that colour them.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_269 {
    private class_266 sidebar;
    private final List<class_9011> lines = new ArrayList<>();
    private final Map<String, class_268> teams = new HashMap<>();

    public class_266 method_1189(class_8646 slot) {
        // Every slot but the sidebar gives null here; the game keeps an objective for each slot.
        return slot == class_8646.field_45157 ? sidebar : null;
    }

    public Collection<class_9011> method_1184(class_266 objective) {
        return objective != null && objective == sidebar ? List.copyOf(lines) : List.of();
    }

    public class_268 method_1164(String owner) { return teams.get(owner); }

    /** Host setup: a sidebar titled so (null removes it), with no lines yet. */
    public void setSidebar(String title) {
        sidebar = title == null ? null : new class_266(class_2561.method_43470(title));
        lines.clear();
        teams.clear();
    }

    /** Host setup: one sidebar line, shown as prefix + owner + suffix when a prefix or suffix is given. */
    public void addSidebarLine(String prefix, String owner, String suffix) {
        lines.add(new class_9011(owner));
        if (prefix != null || suffix != null) {
            teams.put(owner, new class_268(class_2561.method_43470(prefix == null ? "" : prefix), class_2561.method_43470(suffix == null ? "" : suffix)));
        }
    }
}
