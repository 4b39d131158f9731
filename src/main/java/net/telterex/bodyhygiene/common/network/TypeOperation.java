/*
 * Operation kinds whose ordinals are sent as one packet byte.
 */
package net.telterex.bodyhygiene.common.network;

public enum TypeOperation {
    /**
     * Declaration order fixes each ordinal on the wire, so reordering constants changes what
     * received bytes mean.
     */
    add,
    sub,
    set,
}
