// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.inventory;

public class Inventory {
	private final ItemStack[] contents;
	//slots that remove and addItem reach; a player's armor and offhand lie past them
	private final int storage;

	public Inventory(int size, int storage) {
		contents = new ItemStack[size];
		this.storage = storage;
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

	public void setItem(int slot, ItemStack item) {
		contents[slot] = item;
	}

	//empties every storage slot holding that stack
	public void remove(ItemStack item) {
		for(int i = 0; i < storage; i++) {
			if(item != null && item.equals(contents[i])) {
				contents[i] = null;
			}
		}
	}

	//empties every slot, armor and offhand too
	public void clear() {
		setContents(new ItemStack[0]);
	}

	//puts the stack in the first empty storage slot
	public void addItem(ItemStack item) {
		for(int i = 0; i < storage; i++) {
			if(contents[i] == null) {
				contents[i] = item;
				return;
			}
		}
	}
}
