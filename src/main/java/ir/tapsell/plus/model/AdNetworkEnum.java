/*
 * BaseAdNetwork logs under the constant's name, so VUNGLE is the log tag.
 */
package ir.tapsell.plus.model;

public enum AdNetworkEnum {
    VUNGLE
}
