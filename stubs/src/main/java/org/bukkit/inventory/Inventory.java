// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.inventory;

public class Inventory {
	private final ItemStack[] contents;

	public Inventory(int size) {
		contents = new ItemStack[size];
	}

	//a copy of the slots, null where empty
	public ItemStack[] getContents() {
		return contents.clone();
	}

	public void setContents(ItemStack[] items) {
		for(int i = 0; i < contents.length; i++) {
			contents[i] = i < items.length ? items[i] : null;
		}
	}

	//empties every slot holding that stack
	public void remove(ItemStack item) {
		for(int i = 0; i < contents.length; i++) {
			if(item != null && item.equals(contents[i])) {
				contents[i] = null;
			}
		}
	}

	//puts the stack in the first empty slot
	public void addItem(ItemStack item) {
		for(int i = 0; i < contents.length; i++) {
			if(contents[i] == null) {
				contents[i] = item;
				return;
			}
		}
	}
}
