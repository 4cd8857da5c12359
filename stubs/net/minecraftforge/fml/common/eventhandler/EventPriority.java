// Stand-in for Forge 1.12.2's EventPriority: handlers run in this order.
package net.minecraftforge.fml.common.eventhandler;

/**
 * Forge also has HIGHEST, HIGH and LOW.
 */
public enum EventPriority {
    NORMAL,
    LOWEST
}
