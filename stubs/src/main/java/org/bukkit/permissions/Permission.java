// Stand-in for the Bukkit server API: a named permission.
package org.bukkit.permissions;

public class Permission {
    private final String name;

    public Permission(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Permission && ((Permission) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
