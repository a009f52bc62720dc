// Stand-in for Fabric API's PacketSender: handed to join listeners; the stand-in sends no packets.
package net.fabricmc.fabric.api.networking.v1;

/**
 * This has no methods, unlike Fabric's PacketSender, which sends packets.
 */
public interface PacketSender {
}
