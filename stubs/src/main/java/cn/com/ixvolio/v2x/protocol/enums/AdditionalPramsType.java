// Replacement for the unavailable natively backed V2X protocol library: kinds of additional request parameters.
package cn.com.ixvolio.v2x.protocol.enums;

public enum AdditionalPramsType {
    ORIGINAL, ENCRYPTION_KEY, UNIFIED, COMPACT_UNIFIED, UNKNOWN
}
