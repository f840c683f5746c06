// Stand-in for the NeoForge loader's IModBusEvent.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
