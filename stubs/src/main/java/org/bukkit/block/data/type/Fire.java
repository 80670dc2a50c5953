// Stand-in for the Bukkit server API: the data of a fire block.
package org.bukkit.block.data.type;

import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

public class Fire extends BlockData {
    private int age;

    public Fire() {
        super(Material.FIRE);
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    @Override
    public Fire clone() {
        return (Fire) super.clone();
    }
}
