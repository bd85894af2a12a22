// Stand-in for Forge's Capability (not Forge): a capability, known by identity.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
}
