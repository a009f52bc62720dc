// Stand-in for Minecraft's DimensionOptionsRegistryHolder (class_7723): which ground the overworld gets.
package net.minecraft;

public record class_7723(boolean flat) {
}
