// Stand-in for Minecraft's Tag: the NBT type ids that are read.
package net.minecraft.nbt;

public interface Tag {
    int TAG_BYTE = 1;
    int TAG_INT = 3;
    int TAG_STRING = 8;
}
