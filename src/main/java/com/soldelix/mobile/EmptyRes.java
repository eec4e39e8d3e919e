package com.soldelix.mobile;

/**
 * Empty resource holder.
 */
public final class EmptyRes {
}
